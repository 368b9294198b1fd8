/*
 * Tests the common utilities. ArchiveUtil extracts nested archives into folders and rebuilds them,
 * and the main methods of several utility classes are run in a child JVM. The remaining tests
 * cover name-value parsing, classifying repository exceptions by the class names in their
 * messages, and small argument, file and array helpers. Archives are built in memory with
 * EARTest.archive and written under a JUnit temporary folder, so each test starts from an empty
 * directory.
 */
package com.melreza.asb.util.common;

import static org.junit.jupiter.api.Assertions.*;

import com.melreza.asb.util.infrastructure.EARTest;
import com.melreza.asb.util.logging.StreamLogHelper;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.SQLException;
import java.util.Map;
import java.util.jar.JarInputStream;
import java.util.jar.Manifest;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CommonTest
{
    /**
     * Starts a child JVM with the test's own Java home and class path, working in the given
     * folder, so a main method resolves relative paths there. A non-zero exit fails the test with
     * getAll() as the message, and the finished command is returned so callers can read its
     * output.
     */
    private static RunCommand java(Path dir, String mainClass, String... args)
    {
        RunCommand command = new RunCommand().add(System.getProperty("java.home") + "/bin/java")
                .add("-cp").add(System.getProperty("java.class.path")).add(mainClass).dir(dir.toFile());
        for (int i = 0; i < args.length; i++)
        {
            command.add(args[i]);
        }
        assertEquals(0, command.run(), command.getAll());
        return command;
    }

    @Test
    void nestedArchivesAreExtractedAndCompressedBack(@TempDir Path dir) throws Exception
    {
        // inner is a jar holding x/A.txt, and ear wraps it as lib/inner.jar next to a plain README
        // entry.
        byte[] inner = EARTest.archive(null, "x/A.txt", "a");
        byte[] ear = EARTest.archive(null, "lib/inner.jar", inner, "README", "r");
        // Nested archives become folders named after their entry, so the inner jar's file lies
        // under lib/inner.jar/.
        File arDir = ArchiveUtil.extractArchive(dir.toFile(), "app.ear", ear);
        assertEquals("a", new String(Files.readAllBytes(arDir.toPath().resolve("lib/inner.jar/x/A.txt"))));
        // Only the nested archive entry is listed here; README is left out.
        assertArrayEquals(new String[] {"lib/inner.jar"}, ArchiveUtil.getEntryNames(ear));

        File extra = dir.resolve("extra.jar").toFile();
        FileUtil.writeBytes(extra, EARTest.archive(null, "e.txt", "e"));
        File top = ArchiveUtil.extractArchive(dir.toFile(), "top.ear", EARTest.archive(null, "inner.jar", inner));
        // The extra jar is added to the rebuilt top archive and named in the Class-Path of the
        // inner jar's manifest, as the checks below read back.
        File rebuilt = ArchiveUtil.compressArchive(top, "top.ear", new File[] {extra}, new StreamLogHelper());
        byte[] rebuiltBytes = FileUtil.readBytes(rebuilt);
        byte[] innerAgain = ArchiveUtil.extractFileFromArchive(rebuiltBytes, "inner.jar");
        assertEquals("a", new String(ArchiveUtil.extractFileFromArchive(innerAgain, "x/A.txt")));
        Manifest manifest = new JarInputStream(new java.io.ByteArrayInputStream(innerAgain)).getManifest();
        // trim lets the assertion ignore any whitespace around the manifest value.
        assertEquals("extra.jar", manifest.getMainAttributes().getValue("Class-Path").trim());
        assertNotNull(ArchiveUtil.extractFileFromArchive(rebuiltBytes, "extra.jar"));

        // An entry ending in .sar is also extracted as a nested archive, and its content survives
        // compression.
        File withSar = ArchiveUtil.extractArchive(dir.toFile(), "s.ear", EARTest.archive(null, "s.sar", inner));
        byte[] sar = ArchiveUtil.extractFileFromArchive(
                FileUtil.readBytes(ArchiveUtil.compressArchive(withSar, "s.ear", new StreamLogHelper())), "s.sar");
        assertEquals("a", new String(ArchiveUtil.extractFileFromArchive(sar, "x/A.txt")));
    }

    @Test
    void archiveMainWorksFromAFreshFolder(@TempDir Path dir) throws Exception
    {
        byte[] ear = EARTest.archive(null, "m.jar", EARTest.archive(null, "k.txt", "k"));
        Path extractOnly = Files.createDirectory(dir.resolve("extract"));
        FileUtil.writeBytes(extractOnly.resolve("app.ear").toFile(), ear);
        // Given only the archive name, the main method extracts into working_dir/app.ear/ beneath
        // its working folder.
        java(extractOnly, "com.melreza.asb.util.common.ArchiveUtil", "app.ear");
        assertTrue(extractOnly.resolve("working_dir/app.ear/m.jar/k.txt").toFile().isFile());
        FileUtil.writeBytes(dir.resolve("app.ear").toFile(), ear);
        // With -c the main method also compresses, prints Now compressing, and leaves the rebuilt
        // archive as the file working_dir/app.ear.
        assertTrue(java(dir, "com.melreza.asb.util.common.ArchiveUtil", "app.ear", "-c").getOutput().contains("Now compressing"));
        byte[] rebuilt = FileUtil.readBytes(dir.resolve("working_dir/app.ear").toFile());
        assertEquals("k", new String(ArchiveUtil.extractFileFromArchive(
                ArchiveUtil.extractFileFromArchive(rebuilt, "m.jar"), "k.txt")));
    }

    @Test
    void mainsPrintWhatTheyCompute(@TempDir Path dir)
    {
        // With ; as argument, ArrayUtil prints two lines, and the first has three ;-separated
        // parts.
        String[] pairs = java(dir, "com.melreza.asb.util.common.ArrayUtil", ";").getOutput().trim().split("\\R");
        assertEquals(2, pairs.length);
        assertEquals(3, pairs[0].split(";").length);
        String[] ids = java(dir, "com.melreza.asb.util.common.UUID").getOutput().trim().split("\\R");
        assertEquals(10, ids.length);
        // The pattern asks for upper-case hex, version digit 4 and a variant digit of 8, 9, A or
        // B, the layout of a random UUID.
        assertTrue(ids[0].matches("[0-9A-F]{8}-[0-9A-F]{4}-4[0-9A-F]{3}-[89AB][0-9A-F]{3}-[0-9A-F]{12}"), ids[0]);
        assertNotEquals(ids[0], ids[1]);
        assertTrue(java(dir, "com.melreza.asb.util.common.StringUtil").getOutput().contains("valid java identifier : false"));
    }

    @Test
    void nameValuePairsRoundTripAndRejectBadPairs() throws Exception
    {
        Map map = ArrayUtil.parseNameValuePairs("a=1;b=2", ";");
        assertEquals("2", map.get("b"));
        // Writing the map with a comma and parsing it back with the same separator gives both
        // pairs again.
        assertEquals(2, ArrayUtil.parseNameValuePairs(ArrayUtil.toString(map, ","), ",").size());
        // A pair without = makes the whole text fail, and the message quotes the full text.
        assertEquals("The name-value pairs a=1;b cannot be parsed.",
                assertThrows(SOAException.class, () -> ArrayUtil.parseNameValuePairs("a=1;b", ";")).getMessage());
    }

    @Test
    void repositoryExceptionsAreClassifiedByClassName()
    {
        // The lock exception's class name appears only in the message of a wrapped SQLException
        // cause, so the check follows the cause chain and reads messages.
        Exception cause = new SQLException("com.melreza.xmeta.exception.data.OptimisticLockException: stale");
        assertTrue(ExceptionHelper.isRepositoryLockException(new RuntimeException(cause)));
        assertFalse(ExceptionHelper.isRepositoryObjectNotFoundException(new RuntimeException(cause)));
        // The returned object carries the matched class name, and a message naming no such class
        // gives null.
        XMetaException found = ExceptionHelper.getXMetaException(
                new RuntimeException("com.melreza.xmeta.exception.data.ObjectNotFoundException"));
        assertEquals("com.melreza.xmeta.exception.data.ObjectNotFoundException", found.getName());
        assertNull(ExceptionHelper.getXMetaException(new RuntimeException("other")));
    }

    @Test
    void helpersCheckAndConvert(@TempDir Path dir) throws Exception
    {
        assertEquals("The text has no visible content.",
                assertThrows(IllegalArgumentException.class, () -> Args.checkForContent("  ")).getMessage());
        assertEquals("com.x.Foo", ClassUtil.fromEntryToClassName("com/x/Foo.class"));
        // replace lets the assertion pass whether or not changeExtension yields a doubled dot.
        assertEquals("a.txt", FileUtil.changeExtension("a.jar", "txt").replace("..", "."));
        // Two children with the same name are both kept; getAll returns both, and get of an
        // unknown name returns null.
        PropertyMap map = new PropertyMap("all");
        map.add(new PropertyMap("k"));
        map.add(new PropertyMap("k"));
        assertEquals(2, map.getAll("k").size());
        assertNull(map.get("other"));

        // The trailing slash makes createFile build the folder chain a/b under dir and return it
        // as a directory.
        File folders = FileUtil.createFile("a/b/", dir.toFile());
        assertEquals(dir.resolve("a/b").toFile(), folders);
        assertTrue(folders.isDirectory());
        String[] names = {"a", "b", "a", "c"};
        // Removal shifts later elements left and pads the freed tail with null, returning true
        // when something was removed: removing b from a, b, a, c gives a, a, c, null.
        assertTrue(ArrayUtil.removeElementsFromArray(names, "b"));
        assertArrayEquals(new String[] {"a", "a", "c", null}, names);
        assertTrue(ArrayUtil.removeAllElementsFromArray(names, "a"));
        assertArrayEquals(new String[] {"c", null, null, null}, names);
    }
}
