package com.melreza.asb.util.common;

import com.melreza.asb.util.common.resources.Strings;
import com.melreza.asb.util.logging.LogHelper;
import com.melreza.asb.util.logging.StreamLogHelper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarInputStream;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

/**
 * This provides utilities for handling archive files.
 *
 */

public class ArchiveUtil
{
    public static String JAR_EXT = ".jar";
    public static String EAR_EXT = ".ear";
    public static String SAR_EXT = ".sar";
    public static String WAR_EXT = ".war";
    public static String[] AR_EXTENSIONS = new String[]{JAR_EXT, EAR_EXT, SAR_EXT, WAR_EXT};

    public static String MANIFEST_FILE = "Manifest.mf";

    /**
     * From the given content of JAR file, extracts a particular file by name. Name should be
     * relative to the jar file's root.
     *
     * @param arContents the contents of a JAR file in byte array format.
     * @param entryName where the specific file is located within the jar
     * @return a byte array containing the contents of the specific file, or <code>null</code> if it is not found
     * @throws java.io.IOException if an error occurs while reading contents from the jar file.
     */
    public static byte[] extractFileFromArchive(byte[] arContents, String entryName) throws IOException
    {
        JarInputStream jis = null;
        try
        {
            jis = new JarInputStream(new ByteArrayInputStream(arContents));
            JarEntry nextEntry = null;
            while ((nextEntry = jis.getNextJarEntry()) != null)
            {
                String anEntryName = nextEntry.getName();
                // Matching is exact and case sensitive, against names that use '/'. The first
                // entry with that name wins.
                if (anEntryName.equals(entryName))
                {
                    // found the file, return it
                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    // After getNextJarEntry the stream yields only the current entry's bytes, so
                    // this copies just the matched file.
                    FileUtil.writeToOutputStream(jis, bos);
                    return bos.toByteArray();
                }
            }
            // must not have found the file
            return null;
        }
        finally
        {
            // A failure to close is swallowed so that it cannot replace the returned value or an
            // exception already in flight.
            try
            {
                // close the jar input stream
                if (jis != null)
                {
                    jis.close();
                    jis = null;
                }
            }
            catch (IOException ie)
            {
                ie = null;
            }
        }
    }

    /**
     * From the given content of a jar file, this extracts all of its contents on to the given directory with provided name. 
     * All the embedded archive files contained within this jar will also be extracted on to this directory. all jar 
     * files will be essentially exploded. 
     *
     * @param location where the archive will be extracted.
     * @param arName name of the archive that is to be extracted.
     * @param arContents byte array of the contents to be extracted.
     *
     * @return a directory where the archive is being extracted.
     *
     * @throws IOException if an error occurs while reading contents from the archive.
     * @throws IOException if an error occurs while creating directory path. 
     * @throws FileNotFoundException if a directory for extraction could not be located.
     */
    public static File extractArchive(File location, String arName, byte[] arContents)
            throws IOException, FileNotFoundException
    {
        return extractArchive(location, arName, arContents, AR_EXTENSIONS);
    }

    /**
     * From the given content of a jar file, this extracts all of its contents on to the given directory with provided name.
     * All the embedded archive files contained within this jar will also be extracted on to this directory. all jar 
     * files will be essentially exploded. 
     *
     * @param location where the archive will be extracted.
     * @param arName name of the archive that is to be extracted.
     * @param arContents byte array of the contents to be extracted.
     * @param arExtensions is a list of archive extensions that can be automatically extracted if they are inside the archive.
     *
     * @return a directory where the archive is being extracted.
     *
     * @throws IOException if an error occurs while reading contents from the archive.
     * @throws IOException if an error occurs while creating directory path. 
     * @throws FileNotFoundException if a directory for extraction could not be located.
     */
    public static File extractArchive(File location, String arName, byte[] arContents, String[] arExtensions)
            throws IOException, FileNotFoundException
    {
        return extractArchive(location, arName, arContents, arExtensions, true);
    }

    /**
     * From the given content of a jar file, this extracts all of its contents on to the given directory with provided name.
     * All the embedded archive files contained within this jar will also be extracted on to this directory. all jar 
     * files will be essentially exploded. 
     *
     * @param location where the archive will be extracted.
     * @param arName name of the archive that is to be extracted.
     * @param arContents byte array of the contents to be extracted.
     * @param arExtensions is a list of archive extensions that can be automatically extracted if they are inside the archive.
     * @param deleteFolderContents indicates whether the destination folder should be cleaned out before the extraction 
     *        takes place.
     *
     * @return a directory where the archive is being extracted.
     *
     * @throws IOException if an error occurs while reading contents from the archive.
     * @throws IOException if an error occurs while creating directory path. 
     * @throws FileNotFoundException if a directory for extraction could not be located.
     */
    public static File extractArchive(File location, String arName, byte[] arContents, String[] arExtensions, boolean deleteFolderContents)
            throws IOException, FileNotFoundException
    {
        JarInputStream jis = null;
        try
        {
            // create a directory with this name
            File arDir = new File(location, arName);
            // if the directory already exists, delete its contents for consistent results.
            if (deleteFolderContents && arDir.exists())
            {
                if (!FileUtil.deleteDirStructure(arDir))
                {
                    // some files could not be deleted, so use a different
                    // directory name derived from the contents' hash code
                    arDir = new File(location, arName + arContents.hashCode());
                }
            }

            if (!(arDir.exists() || arDir.mkdirs()))
            {
                throw new IOException(Strings.E_FAIL_CREATE_DIR.getText(arDir.getAbsolutePath()));
            }

            // init the jar input stream
            jis = new JarInputStream(new ByteArrayInputStream(arContents));
            JarEntry nextEntry = null;

            // read all entries
            while ((nextEntry = jis.getNextJarEntry()) != null)
            {
                String entryName = nextEntry.getName();
                // Runs before anything is written for the entry, so a name such as "../x" or an
                // absolute path is rejected before it can create or overwrite files outside arDir.
                checkEntryInsideDir(arDir, entryName);
                // write the contents of this entry in a byte array.
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                // The whole entry is buffered before its type is checked, because a nested archive
                // is extracted again from its bytes. A directory entry yields an empty buffer.
                FileUtil.writeToOutputStream(jis, bos);
                // create a directory in this file's parent path. 
                String parent = new File(entryName).getParent();
                // Entries may arrive without their directory entries, so each file's parent path
                // is created on demand.
                if (parent != null)
                {
                    File parentDir = new File(arDir, parent);
                    if (!(parentDir.exists() || parentDir.mkdirs()))
                    {
                        throw new IOException(Strings.E_FAIL_CREATE_DIR.getText(parentDir.getAbsolutePath()));
                    }
                    parentDir = null;
                }
                // if this file represents an archive, extract it in the respective directory.
                String fileExtension = FileUtil.getFileExtension(entryName);
                if (ArrayUtil.contains(arExtensions, fileExtension))
                {
                    // A nested archive is exploded into a directory named after the entry itself,
                    // e.g. "lib/a.jar" becomes the directory arDir/lib/a.jar, and no file of that
                    // name is written. The recursive call uses AR_EXTENSIONS and clears the
                    // folder, not the arExtensions and deleteFolderContents given here.
                    // compressArchive depends on this layout to rebuild the file.
                    extractArchive(arDir, entryName, bos.toByteArray());
                }
                else
                {
                    if (nextEntry.isDirectory())
                    {
                        File nextEntryDir = null;
                        try
                        {
                            nextEntryDir = new File(arDir, nextEntry.getName());
                            if (!(nextEntryDir.exists() || nextEntryDir.mkdirs()))
                            {
                                throw new IOException(Strings.E_FAIL_CREATE_DIR.getText(nextEntryDir.getAbsolutePath()));
                            }
                        }
                        finally
                        {
                            nextEntryDir = null;
                        }
                    }
                    else
                    {
                        // write out the contents of this entry into a file with same name.
                        FileUtil.writeBytes(new File(arDir, entryName), bos.toByteArray());
                    }
                }
            }
            // check for manifest file.
            Manifest manifest = jis.getManifest();
            FileOutputStream fos = null;
            if (manifest != null)
            {
                try
                {
                    // make sure to keep the META-INF directory
                    File manifestDir = new File(arDir, "META-INF");
                    if (!(manifestDir.exists() || manifestDir.mkdirs()))
                    {
                        throw new IOException(Strings.E_FAIL_CREATE_DIR.getText(manifestDir.getAbsolutePath()));
                    }
                    // write out the manifest
                    fos = new FileOutputStream(new File(manifestDir, "MANIFEST.MF"));
                    manifest.write(fos);
                }
                finally
                {
                    try
                    {
                        if (fos != null)
                        {
                            fos.close();
                        }
                    }
                    catch (Exception e)
                    {
                        // eat it.
                    }
                }
            }
            return arDir;
        }
        finally
        {
            // Close failures are swallowed so that they cannot mask the result or an earlier
            // exception.
            try
            {
                // close the jar input stream
                if (jis != null)
                {
                    jis.close();
                    jis = null;
                }
            }
            catch (IOException ie)
            {
                ie = null;
            }
        }
    }

    /**
     * Verifies that the given entry name resolves to a location within the given directory.
     *
     * @param baseDir directory the entry is extracted into.
     * @param entryName name of the archive entry.
     *
     * @throws IOException if the entry resolves to a location outside of the directory.
     */
    private static void checkEntryInsideDir(File baseDir, String entryName) throws IOException
    {
        String basePath = baseDir.getCanonicalPath();
        String targetPath = new File(baseDir, entryName).getCanonicalPath();
        // Canonical paths resolve ".." and links before comparing. The prefix ends with a
        // separator so that a base of "/out/app" does not accept "/out/app2/x". A target equal to
        // the base is allowed for entries such as "./".
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        if (!targetPath.equals(basePath) && !targetPath.startsWith(prefix))
        {
            throw new IOException("Archive entry is outside of the target directory: " + entryName);
        }
    }

    /**
     * Extract the archives in an array of archive Files. This will also delete the files that have been 
     * extracted.
     *
     * @param arFiles to be extracted
     *
     * @return set of directories where the archives are being extracted.
     *
     * @throws IOException if an error occurs while reading contents from the archive.
     * @throws IOException if an error occurs while creating directory path. 
     * @throws IOException if an error occurs while deleting archive file. 
     * @throws FileNotFoundException if a directory for extraction could not be located.
     */
    public static File[] extractArchive(File[] arFiles) throws IOException, FileNotFoundException
    {
        File[] arDirs = new File[arFiles.length];
        for (int i = 0; i < arFiles.length; i++)
        {
            File aArFile = arFiles[i];
            // we will extract the archive in the parent directory of this file.
            File parentDirectory = aArFile.getParentFile();
            // read the contents of this AR file
            byte[] aArBytes = FileUtil.readBytes(aArFile);
            // delete this ar file.
            if (!aArFile.delete())
            {
                throw new IOException(Strings.W_FAIL_DELETE_FILE.getText(aArFile.getAbsolutePath()));
            }
            // this will create a directory containing the files in the AR file.
            arDirs[i] = extractArchive(parentDirectory, aArFile.getName(), aArBytes);
        }
        return arDirs;
    }

    /**
     * Compresses a given directory into an ear, war, etc. file. This will compress all the WARs and JARs inside this 
     * directory hierarchy by calling compressArchive on them.
     *
     * @param arDir is a directory that contains ear, war, jar, etc. files, or directories.
     * @param arName name of the archive that is to be created.
     * @param additionalJars a list of additional jars to be added to the classpath
     * @param logHelper a stream log helper that can be used for logging information/warning messages to the user.
     *
     * @return an archive file that has been created.
     *
     * @throws IOException if any error occurs while reading files/directories specified in the directory, or if it 
     *      occurs while closing streams.
     * @throws FileNotFoundException if arDir is not a directory.
     */
    public static File compressArchive(File arDir, String arName,
            File[] additionalJars, LogHelper logHelper)
            throws IOException, FileNotFoundException
    {
        if (!arDir.isDirectory())
        {
            throw new FileNotFoundException(Strings.E_NOT_A_DIRECTORY.getText(arDir.getAbsolutePath()));
        }
        // copy the additional jars into the directory
        if ((additionalJars != null) && (additionalJars.length > 0))
        {
            for (int i = 0; i < additionalJars.length; i++)
            {
                // Jars already present by name are left untouched. Copy failures are ignored, but
                // the jar is still added to Class-Path below.
                if (!(new File(arDir, additionalJars[i].getName())).exists())
                {
                    try
                    {
                        FileUtil.copyFilesToDir(new File[]{additionalJars[i]}, arDir);
                    }
                    catch (Exception e1)
                    {
                        // ignore if we fail to copy the file to the directory
                    }
                }
            }
        }
        StringBuffer additionalJarBuf = new StringBuffer();
        if (additionalJars != null)
        {
            for (int i = 0; i < additionalJars.length; i++)
            {
                // Names are space-separated with a trailing space, e.g. "a.jar b.jar ". This is
                // the form the Class-Path attribute expects.
                additionalJarBuf.append(additionalJars[i].getName()).append(" ");
            }
        }
        File[] jarDirs = arDir.listFiles(new ArDirectoryFilenameFilter(
                new String[]{WAR_EXT, JAR_EXT}));
        // Only the direct .war and .jar subdirectories of arDir get the extra Class-Path. Deeper
        // archives are compressed unchanged.
        for (int i = 0; i < jarDirs.length; i++)
        {
            // get the path to this ar's manifest file, if one is not present then create a new manifest file
            File manifestDir = new File(jarDirs[i], "META-INF");
            if (!manifestDir.exists())
            {
                manifestDir.mkdirs();
            }
            File[] manifestFiles = manifestDir.listFiles();
            if (manifestFiles.length == 0)
            {
                File aManifestFile = new File(manifestDir, MANIFEST_FILE);
                if (!aManifestFile.exists())
                {
                    aManifestFile.createNewFile();
                }
                manifestFiles = new File[]{aManifestFile};
            }
            for (int j = 0; j < manifestFiles.length; j++)
            {
                File f = manifestFiles[j];
                String path = f.getCanonicalPath();
                if (path.toUpperCase().endsWith(MANIFEST_FILE.toUpperCase()))
                {
                    FileInputStream fis = new FileInputStream(f);
                    Manifest aManifest = new Manifest();
                    try
                    {
                        aManifest.read(fis);
                    }
                    finally
                    {
                        if (fis != null)
                        {
                            fis.close();
                        }
                    }
                    Attributes attr = aManifest.getMainAttributes();
                    String classPath = attr.getValue(Attributes.Name.CLASS_PATH);
                    if ((classPath != null) && (classPath.length() > 0))
                    {
                        // The additional jars are appended to an existing Class-Path rather than
                        // replacing it, e.g. "x.jar" becomes "x.jar a.jar b.jar ".
                        classPath = classPath + " " + additionalJarBuf.toString();
                    }
                    else
                    {
                        classPath = additionalJarBuf.toString();
                    }
                    attr.put(Attributes.Name.CLASS_PATH, classPath);
                    // A manifest without a version is written without its attributes.
                    attr.putIfAbsent(Attributes.Name.MANIFEST_VERSION, "1.0");
                    FileOutputStream fos = new FileOutputStream(f);
                    try
                    {
                        aManifest.write(fos);
                    }
                    finally
                    {
                        if (fos != null)
                        {
                            fos.close();
                        }
                    }
                    // Only the first manifest found in META-INF is rewritten.
                    break;
                }
            }
        }
        return compressArchive(arDir, arName, logHelper);
    }

    /**
     * Compresses a given directory into an ear, war, etc. file. This will compress all the WARs and JARs inside this 
     * directory hierarchy by calling compressArchive on them.
     *
     * @param arDir is a directory that contains ear, war, jar, etc. files, or directories.
     * @param arName name of the archive that is to be created.
     * @param logHelper a stream log helper that can be used for logging information/warning messages to the user.
     *
     * @return an archive file that has been created.
     *
     * @throws IOException if any error occurs while reading files/directories specified in the directory, or if it 
     *      occurs while closing streams.
     * @throws FileNotFoundException if arDir is not a directory.
     */
    public static File compressArchive(File arDir, String arName, LogHelper logHelper)
            throws IOException, FileNotFoundException
    {
        return compressArchive(arDir, arName, true, logHelper);
    }

    /**
     * Compresses a given directory into an ear, war, etc. file. This will compress all the WARs and JARs inside this
     * directory hierarchy by calling compressArchive on them.
     *
     * @param arDir is a directory that contains ear, war, jar, etc. files, or directories.
     * @param arName name of the archive that is to be created.
     * @param deleteDirectory whether the directory should be deleted once its contents have been compressed
     * @param logHelper a stream log helper that can be used for logging information/warning messages to the user.
     * @return an archive file that has been created.
     * @throws IOException if any error occurs while reading files/directories specified in the directory, or if it
     *      occurs while closing streams.
     * @throws FileNotFoundException if arDir is not a directory.
     */
    public static File compressArchive(File arDir, String arName, boolean deleteDirectory, LogHelper logHelper)
            throws IOException, FileNotFoundException
    {
        if (!arDir.isDirectory())
        {
            throw new FileNotFoundException(Strings.E_NOT_A_DIRECTORY.getText(arDir.getAbsolutePath()));
        }

        // JUST compress, do not change anything
        // Every kind of archive that extraction explodes is rebuilt.
        File[] jarDirectories = arDir.listFiles(new ArDirectoryFilenameFilter(
                AR_EXTENSIONS));

        if (jarDirectories.length > 0)
        {
            for (int i = 0; i < jarDirectories.length; i++)
            {
                // compress the nested archive directories first
                compressArchive(jarDirectories[i], jarDirectories[i].getName(), logHelper);
            }
        }

        // populate the list of files.
        ArrayList fileList = new ArrayList();
        FileUtil.addFilesInDirectory(fileList, arDir);

        // Initialize the output stream
        ByteArrayOutputStream arBos = new ByteArrayOutputStream();

        // a jar output stream with the directory's manifest file.
        JarOutputStream arJos = null;
        try
        {
            String arPath = arDir.getCanonicalPath();
            Manifest manifest = null;
            Iterator iter = fileList.iterator();
            while (iter.hasNext())
            {
                File f = (File)iter.next();
                String path = f.getCanonicalPath();
                // The manifest is recognised by a case-insensitive suffix match on the canonical
                // path. Only the first match in the file list is used, and it may come from any
                // depth of the tree.
                if (path.toUpperCase().endsWith(MANIFEST_FILE.toUpperCase()))
                {
                    manifest = new Manifest();
                    FileInputStream fis = new FileInputStream(f);
                    try
                    {
                        manifest.read(fis);
                    }
                    finally
                    {
                        if (fis != null)
                        {
                            fis.close();
                        }
                    }
                    break;
                }
            }

            if (manifest != null)
            {
                arJos = new JarOutputStream(arBos, manifest);
            }
            else
            {
                arJos = new JarOutputStream(arBos);
            }
            // the manifest is already written by the stream, so add only the other files.
            iter = fileList.iterator();
            while (iter.hasNext())
            {
                File f = (File)iter.next();
                String path = f.getCanonicalPath();
                // Files matching the manifest suffix are skipped because JarOutputStream already
                // wrote the manifest passed to its constructor. Without a manifest, the archive
                // has none.
                if (!path.toUpperCase().endsWith(MANIFEST_FILE.toUpperCase()))
                {
                    if (path.startsWith(arPath))
                    {
                        // Makes the path relative by dropping the directory prefix and its
                        // separator, e.g. "/w/app.ear" and "/w/app.ear/lib/a.jar" give
                        // "lib/a.jar".
                        path = path.substring(arPath.length() + 1);
                    }
                    addJarEntry(arJos, path, f);
                }
            }

            // The directory is removed before the archive file is written. In the nested calls
            // arFile has the same path as arDir, so the directory must be gone first. This works
            // because the archive is held in memory in arBos.
            if (deleteDirectory && !FileUtil.deleteDirStructure(arDir))
            {
                logHelper.warn(Strings.W_FAIL_DELETE_DIR, arDir.getAbsolutePath());
            }

            // Closing writes the central directory into arBos. It must happen before toByteArray,
            // or the bytes would not form a complete archive.
            arJos.close();

            // We want this file to be stored in directory's parent's path.
            File arFile = new File(arDir.getParent(), arName);
            FileUtil.writeBytes(arFile, arBos.toByteArray());
            return arFile;
        }
        finally
        {
            if (arJos != null)
            {
                arJos.close();
            }
            if (arBos != null)
            {
                arBos.close();
            }
        }
    }

    /**
     * Writes the contents of given file with name as given path to this jar stream.
     *
     * @param jarStream to write the contents into.
     * @param path is the name of this file relative to the path of the jar.
     * @param f is the file whose contents are to be written.
     *
     * @throws IOException if an error occurs while reading/writing contents.
     * @throws FileNotFoundException if file f specified does not exist.
     */
    private static void addJarEntry(JarOutputStream jarStream, String path, File f)
            throws IOException
    {
        // open an input stream on this file
        FileInputStream fis = new FileInputStream(f);
        try
        {
            addJarEntry(jarStream, path, fis);
        }
        finally
        {
            if (fis != null)
            {
                fis.close();
            }
        }
    }

    /**
     * Reads the contents of passed inputstream and writes to a jar stream.
     *
     * @param jarStream on to write the contents of input stream that is passed.
     * @param path to copy the contents of the input stream to.
     * @param is from where the contents will be read.
     *
     * @throws IOException if an error occurs while stream is read or written.
     */
    private static void addJarEntry(JarOutputStream jarStream, String path, InputStream is) throws IOException
    {
        // Jar entry names use '/', so Windows separators from the relative file path are
        // converted.
        jarStream.putNextEntry(new JarEntry(path.replace('\\', '/')));
        FileUtil.writeToOutputStream(is, jarStream);
        jarStream.closeEntry();
    }

    /**
     * Writes the contents of the given archive to this file as a jar/war/ear, etc. file.
     *
     * @param arFileName to place it as.
     * @param arContents contents you want to write.
     * @param arDirectory containing the archive file.
     *
     * @return a file representing the archive file that is created.
     *
     * @throws IOException if an error occurs while files are written to directory.
     * @throws SecurityException if new directory can't be created to write this archive into.
     * @throws FileNotFoundException if the file location can't be created or if its not a normal file.
     */
    public static File dumpArchiveContents(String arFileName, byte[] arContents, String arDirectory)
            throws FileNotFoundException, IOException, SecurityException
    {
        // dump the archive onto the directory specified.
        File arFileDir = new File(arDirectory);
        // delete the directory first
        if (arFileDir.exists())
        {
            FileUtil.deleteDirStructure(arFileDir);
        }
        arFileDir.mkdirs();

        // write out the contents to the files
        File arFile = new File(arFileDir, arFileName);
        FileOutputStream fos = null;
        try
        {
            fos = new FileOutputStream(arFile);
            fos.write(arContents);
            return arFile;
        }
        finally
        {
            try
            {
                if (fos != null)
                {
                    fos.close();
                    fos = null;
                }
            }
            catch (Exception e)
            {
                // eat it.
            }
        }
    }

    /**
     * Given an archive byte array, this returns the names of the entries within that byte array. Note that it only 
     * returns the names of those entries that end with ".jar" extension. This is handy when reading names of an 
     * ear file. 
     *
     * @param arContents byte array of the contents of a jar file.
     *
     * @return the names of all the entries in this byte array.
     *
     * @throws IOException if an error occurs while reading the bytes.
     */
    public static String[] getEntryNames(byte[] arContents) throws IOException
    {
        JarInputStream jis = new JarInputStream(new ByteArrayInputStream(arContents));
        ArrayList jarEntryList = new ArrayList();
        JarEntry jarEntry = null;
        while ((jarEntry = jis.getNextJarEntry()) != null)
        {
            // when reading EAR files, we need only the names of the jar file.
            if (jarEntry.getName().endsWith(JAR_EXT))
            {
                jarEntryList.add(jarEntry.getName());
            }
        }
        return (String[])jarEntryList.toArray(new String[0]);
    }

    public static void main(String[] args) throws Exception
    {
        // get  a jar file
        byte[] jarBytes = FileUtil.readBytes(new File(args[0]));
        // dump these contents in some directory
        File workingDir = new File("working_dir");
        workingDir.mkdirs();
        FileUtil.writeBytes(new File(workingDir, new File(args[0]).getName()), jarBytes);
        // extract it, exploding nested ear, war and jar files.
        File extractedFile = extractArchive(workingDir, new File(args[0]).getName(), jarBytes, new String[]{".ear", ".war", ".jar"});
        // now pack it up in another file
        System.out.println(" Now compressing the same archive ");
        File[] additionalJars = new File[]{new File("V:/SOA/res/common/thirdparty/jboss/aop_dr4/lib/jboss-aop.jar"),
                                           new File("V:/SOA/res/common/thirdparty/jboss/aop_dr4/lib/javassist.jar")};
        // The archive path is required; an optional second argument "-c" triggers recompression.
        if (args.length > 1 && args[1].equals("-c"))
        {
            compressArchive(extractedFile, extractedFile.getName(), additionalJars,
                    new StreamLogHelper());
        }
    }

    /**
     * A filename filter that accepts only directories whose names carry one of the given
     * archive extensions.
     *
     */
    public static class ArDirectoryFilenameFilter implements FilenameFilter
    {
        String[] extensions;

        /**
         * Only files in the provided directory with given extensions are accepted.
         *
         * @param extensions list of extensions
         */
        public ArDirectoryFilenameFilter(String[] extensions)
        {
            this.extensions = extensions;
        }

        /**
         * Tests if a specified file should be included in a file list.
         *
         * @param dir the directory in which the file was found.
         * @param name the name of the file.
         *
         * @return <code>true</code> if and only if the name should be included in the file list; <code>false</code>
         *      otherwise.
         */
        public boolean accept(File dir, String name)
        {
            String fileExtension = FileUtil.getFileExtension(name);
            // Accepts only directories, such as an exploded "web.war", and never a plain file with
            // that extension.
            if (ArrayUtil.contains(extensions, fileExtension) && new File(dir, name).isDirectory())
            {
                return true;
            }
            return false;
        }
    }
}
