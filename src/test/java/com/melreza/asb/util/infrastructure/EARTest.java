/*
 * Tests the enterprise archive model. EAR wraps archive bytes together with their application.xml,
 * EARReader lists the jars inside, and EARClassLoader defines classes and serves resources from
 * those jars. The public archive builder is also used by CommonTest to make archives in memory.
 * The last test reads values from ASBProperties and ISFConfigProperties.
 */
package com.melreza.asb.util.infrastructure;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.function.Supplier;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;
import javax.tools.ToolProvider;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class EARTest
{
    /**
     * The descriptor names first.jar as its only module, so getEjbJarNames starts with it and a
     * WAR added later is inserted after it.
     */
    private static final String APP_XML = "<?xml version=\"1.0\"?>\n"
            + "<!DOCTYPE application SYSTEM \"http://example.invalid/application.dtd\">\n"
            + "<application><display-name>app</display-name>"
            + "<module><ejb>first.jar</ejb></module><library-directory>lib</library-directory></application>";

    /** Builds an archive of the given entries (name, bytes, name, bytes ...), with an optional manifest. */
    public static byte[] archive(Manifest manifest, Object... entries) throws Exception
    {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // Without a manifest, the stream writes no manifest entry.
        JarOutputStream jos = manifest == null ? new JarOutputStream(bos) : new JarOutputStream(bos, manifest);
        // Arguments come in name and content pairs; an odd count fails at entries[i + 1].
        for (int i = 0; i < entries.length; i += 2)
        {
            jos.putNextEntry(new JarEntry((String) entries[i]));
            // String content is encoded as UTF-8; any other content must already be a byte array.
            jos.write(entries[i + 1] instanceof String ? ((String) entries[i + 1]).getBytes("UTF-8") : (byte[]) entries[i + 1]);
            jos.closeEntry();
        }
        // close writes the zip central directory, so the bytes taken after it form a complete
        // archive.
        jos.close();
        return bos.toByteArray();
    }

    /** Compiles demo.Hello, a Supplier of "hello", into a jar that also holds demo/hello.txt. */
    public static byte[] helloJar(Path dir) throws Exception
    {
        Path src = dir.resolve("Hello.java");
        Files.write(src, ("package demo; public class Hello implements java.util.function.Supplier<String> {"
                + " public String get() { return \"hello\"; } }").getBytes("UTF-8"));
        // Needs a JDK, because getSystemJavaCompiler returns null on a plain runtime. The class
        // goes to demo/Hello.class under dir, and a non-zero result fails the test.
        assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-proc:none", "-d", dir.toString(), src.toString()));
        Manifest manifest = new Manifest();
        manifest.getMainAttributes().putValue("Manifest-Version", "1.0");
        // This title is what the loaded class's package later reports.
        manifest.getMainAttributes().putValue("Implementation-Title", "hello");
        return archive(manifest, "demo/Hello.class", Files.readAllBytes(dir.resolve("demo/Hello.class")),
                "demo/hello.txt", "hi");
    }

    @Test
    void classesLoadFromAJarInsideTheEar(@TempDir Path dir) throws Exception
    {
        byte[] hello = helloJar(dir);
        // first.jar is both present in the archive and named in application.xml; addEJBJar adds
        // hello.jar, which is listed after it.
        EAR ear = new EAR("app.ear", archive(null, "META-INF/application.xml", APP_XML, "first.jar", archive(null, "a.txt", "a")));
        ear.addEJBJar("hello.jar", hello);
        assertEquals(Arrays.asList("first.jar", "hello.jar"), ear.getEjbJarNames());

        EARReader reader = new EARReader(ear);
        assertEquals(2, reader.getJars().length);
        // The reader finds the jar by its class entry and hands back its exact bytes.
        assertArrayEquals(hello, reader.getJarForClass("demo.Hello").getBytes());
        assertArrayEquals(hello, reader.getJarByName("hello.jar").getBytes());
        assertNull(reader.getJarByName("none.jar"));

        EARClassLoader loader = new EARClassLoader(reader);
        Class c = loader.loadClass("demo.Hello");
        // The loader defines the class itself, so it is the class's loader and its package takes
        // the jar manifest's title.
        assertSame(loader, c.getClassLoader());
        assertEquals("hello", ((Supplier) c.getDeclaredConstructor().newInstance()).get());
        assertEquals("hello", c.getPackage().getImplementationTitle());
        InputStream in = loader.getResourceAsStream("demo/hello.txt");
        assertEquals("hi", new String(in.readAllBytes(), "UTF-8"));
        assertEquals("The class demo.Missing was not found.",
                assertThrows(ClassNotFoundException.class, () -> loader.loadClass("demo.Missing")).getMessage());
        assertEquals("The argument earReader must not be null.",
                assertThrows(IllegalArgumentException.class, () -> new EARClassLoader(null)).getMessage());
    }

    @Test
    void earChangesAreWrittenBack(@TempDir Path dir) throws Exception
    {
        EAR ear = new EAR("app.ear", archive(null, "META-INF/application.xml", APP_XML));
        // addWAR adds the WAR entry and a web module with its context root, which the written
        // application.xml shows.
        ear.addWAR("web.war", "/web", archive(null, "index.html", "<p/>"));
        ear.addFile("lib/util.jar", new byte[] {1, 2});
        File appXml = dir.resolve("application.xml").toFile();
        ear.writeFile("META-INF/application.xml", appXml);
        String xml = new String(Files.readAllBytes(appXml.toPath()), "UTF-8");
        assertTrue(xml.contains("<module><ejb>first.jar</ejb></module><module><web><web-uri>web.war</web-uri>"
                + "<context-root>/web</context-root></web></module><library-directory>"), xml);
        // The WAR does not count as an EJB jar.
        assertEquals(Arrays.asList("first.jar"), ear.getEjbJarNames());
        // The filter sees each candidate jar's name; none passes here, so the result is empty even
        // though web.war was added.
        assertEquals(0, new EARReader(ear).getJars(new JarEntryFilter()
        {
            public boolean accept(EAR e, String name)
            {
                return name.startsWith("web");
            }
        }).length);
    }

    @Test
    void optionalPropertyFilesAreRead()
    {
        // The expected values are those of the test's own property files, and a key that is absent
        // falls back to the given default.
        assertEquals("/opt/asb", ASBProperties.getASBHome());
        assertTrue(ASBProperties.getASBJaccPolicyDebug());
        assertFalse(ASBProperties.getASBJaccPolicyConfigDebug());
        assertEquals("server", ISFConfigProperties.getProperty("server.keystore.alias"));
        assertEquals("fallback", ISFConfigProperties.getProperty("no.such.key", "fallback"));
    }
}
