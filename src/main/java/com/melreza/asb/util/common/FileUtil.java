package com.melreza.asb.util.common;

import com.melreza.asb.util.common.resources.Strings;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.jar.Manifest;

/**
 * Static file helpers. The private constructor keeps the class from being instantiated.
 */
public final class FileUtil {
    /** Size used for all byte buffers read from streams */
    private static final int BUFFER_SIZE = 2048;

    /** Constant for the period */
    private static final String DOT = ".";
    
    /**
     * Prevent instantiation of the class
     */
    private FileUtil() {
    }

    /**
     * Modifies the file name to return a new file name.  The new file
     * extension is added onto the non-extension part of the name.  The
     * extension may have a dot or not, otherwise a dot is assumed to be
     * the first part in the extension.
     *
     * @param fileName <code>String</code> file name to change the extension
     *        of
     * @param ext <code>String</code> extension to apply to the file
     * @return <code>String</code> object representation of the new file name
     *         with the changed extension
     */
    public static String changeExtension(String fileName, String ext) {
        StringBuffer buffer = new StringBuffer();

        // Chop off the extension, if there is one
        int index = fileName.lastIndexOf('.');
        // The last dot in the whole name counts. "a.b.txt" with "xml" gives "a.b.xml", and "a.txt"
        // with ".xml" gives "a.xml". A null or empty ext returns the name with its extension
        // removed.
        if (index > -1) {
            buffer.append(fileName.substring(0, index));
        }
        else {
            buffer.append(fileName);
        }

        // Add on the extension and append a period
        if ((ext != null) && (ext.length() > 0)) {
            if (ext.charAt(0) != '.')
                buffer.append('.');
                
            buffer.append(ext);
        }

        return buffer.toString();
    }

    /**
     * Returns the portions of the pathName that are not the file name
     * to provide the base path for the name.
     *
     * @param pathName <code>String</code> path name to strip off the file
     *        name portion of it
     * @return <code>String</code> object representation of the base path
     *         name
     */
    public static String getPath(String pathName) {
        // "a/b/c.txt" gives "a/b". A bare name has no parent and gives "".
        File path = new File(pathName).getParentFile();
        return (path == null) ? "" : path.getPath();
    }

    /**
     * Returns the portions of the <code>pathName</code> that are the file
     * name in the path.  If there is not a file name then the empty
     * <code>String</code> object is returned.
     *
     * @param pathName <code>String</code> path name to strip off the path
     *        portion of it.
     * @return <code>String</code> object representation of the file name
     */
    public static String getFileName(String pathName) {
        // The slash is used as the separator before the file name
        char sep = '/';

        // Convert the platform separator to the slash if they differ
        char platformSep = System.getProperty("file.separator").charAt(0);
        // After the replace both '/' and the platform separator count. Because replace keeps the
        // length, the index also fits pathName. "dir/file.txt" gives "file.txt", "dir/" gives "",
        // and a name without a separator is returned as is.
        String resolvedPathName = pathName;
        if (platformSep != sep) {
          resolvedPathName = pathName.replace(platformSep, sep);
        }
        
        int index = resolvedPathName.lastIndexOf(sep);
        if (++index > 0) {
            if (index < pathName.length()) {
                return pathName.substring(index);
            }
            else {
                return "";
            }
        }
        else {
            return pathName;
        }
    }

    /**
     * Creates a temporary directory according to the given
     * name. This method makes use of {@link File#createTempFile(java.lang.String, java.lang.String)}
     * to create a unique directory for the unique name.
     *
     * @param name the base name for the directory
     * @return the unique temporary directory
     * @throws IOException if the directory could not be created
     */
    public static File createTmpDir(String name) throws IOException {
        // First generate a unique name for a temporary file
        File dir = File.createTempFile(name, null);

        // Delete the file but keep the name
        dir.delete();

        // Recreate the temp directory under a unique name
        if (!dir.exists() && !dir.mkdir()) {
            throw new IOException(Strings.E_FAIL_CREATE_DIR.getText(dir.getAbsolutePath()));
        }

        return dir;
    }

    /**
     * Read the bytes from the given file.
     *
     * @param file the file to read
     * @return the bytes of the file
     * @exception IOException if the file could not be read
     */
    public static byte[] readBytes(File file) throws IOException {
        // Reads the whole file into memory. The stream is closed even when reading fails.
        FileInputStream istream = new FileInputStream(file);
        try {
            return new Resource(istream).getBytes();
        }
        finally {
            istream.close();
        }
    }

    /**
     * Write bytes to a file
     *
     * @param file the file to write to
     * @param bytes the byte array to write
     * @exception IOException if write fails
     */
    public static void writeBytes( File file, byte[] bytes ) throws IOException
    {
        // Replaces any existing content of file. The stream is closed even when writing fails.
        FileOutputStream ostream = new FileOutputStream(file);
        try {
            ostream.write( bytes );
        }
        finally {
            ostream.close();
        }
    }

    /**
     * Use this method to search a file in specified folder or directory.
     *
     * @param folderOrDir <code>File</code> object of directory or folder.
     * @param fileName <code>String</code> object specified file name to find.
     * @return <code>ArrayList</code> object which is a collection of the files specified by file name.
     * 
     * @exception IOException if read file fails.
     */
    public static ArrayList searchFile( File folderOrDir,String fileName ) throws IOException
    {
      // Matches names exactly and case-sensitively anywhere below the folder, and directories with
      // that name are included too.
      ArrayList fileOrFolderList = exploreFolder(folderOrDir);
      ArrayList resultList = new ArrayList();
      if ( fileOrFolderList.size() > 0 )
      {
        Iterator fileListIterator = fileOrFolderList.iterator();
        while ( fileListIterator.hasNext() )
        {
          File searchFile = (File) fileListIterator.next();
          if ( searchFile.getName().equals( fileName ) )
          {
            resultList.add( searchFile );
          }
        }
      }
      return resultList;
    }

    /**
     * Use this method to recursive iterator files and folders in specified folder or directory.
     *
     * @param folderOrFile <code>File</code> object of directory or folder.
     * @return <code>ArrayList</code> object which is a collection of all files
     * and directories(folders).
     */
    private static ArrayList exploreFolder( File folderOrFile )
    {
      // Store all the files and folders in this folder.
      ArrayList result = new ArrayList();
      // listFiles returns null for a non-directory or an unreadable directory, and Arrays.asList
      // then throws NullPointerException. folderOrFile must be a readable directory.
      File[] filesOrDirs = folderOrFile.listFiles();
      List filesDirsList = Arrays.asList( filesOrDirs );
      Iterator filesIterator = filesDirsList.iterator();

      File tempFile = null;
      while ( filesIterator.hasNext() )
      {
        tempFile = (File) filesIterator.next();
        // Each directory is added before its contents, giving depth-first order.
        result.add( tempFile );

        // If the file is directory, then explore recursively.
        if ( tempFile.isDirectory() )
        {
          ArrayList innerList = exploreFolder( tempFile );
          result.addAll( innerList );
        }
      }

      if ( result.size() > 0 )
      {
        Iterator resultIterator = result.iterator();
        while ( resultIterator.hasNext() )
        {
          tempFile = (File) resultIterator.next();
        }
      }
      return result;
    }

    /**
     * Utility method for while creates and returns a file through the provided parent directory.
     * If pathName contains the 'path' part, this method will create a new folder under the
     * parentDir.
     *
     *
     * @param pathName <code>String</code> object of specified file name which may be contain
     *      * directory info.
     * @param parentDir <code>File</code> object of parent directory.
     * @return <code>File</code> object which is created.
     * @exception IOException if file creation fails.
     */
    public static File createFile(String pathName, File parentDir)
        throws IOException {
        // "a/b/c.txt" under parentDir creates parentDir/a/b and an empty c.txt. An existing file
        // is left untouched. Returns the directory when pathName has no file name part.
        File path = parentDir;
        // A name that ends with a separator, such as "a/b/", is all folders.
        String p = (getFileName(pathName).length() > 0) ? getPath(pathName) : pathName;
        if (p.length() > 0) {
            //create the folder structure if required
            path = new File(parentDir, p);
            path.mkdirs();
        }
        String f = getFileName(pathName);
        if (f.length() > 0) {
            File file = new File(path, f);
            file.createNewFile();
            return file;
        }

        return path;
    }

    /**
     * Delete the directory and all the files under it
     * 
     * @param dir the directory of files to delete
     * @return <code>true</code> if the directory is deleted successfully
     */
    public static boolean deleteDirStructure(File dir) {
        // Children are removed first because File.delete fails on a non-empty directory. A plain
        // file gives a null listing and is deleted directly.
        File[] files = dir.listFiles();
        if (files != null) {
            // delete each file and recurse into directories
            for (int i = 0; i < files.length; i++) {
                File f = files[i];
                if (f.isDirectory()) {
                    deleteDirStructure(f);
                } else {
                    f.delete();
                }
            }
        }
        // Only the outcome for dir itself is returned, so a child that could not be deleted shows
        // up as false here.
        return dir.delete();
    }

    /**
     * Writes a MANIFEST.MF to the specified directory.
     *
     * @param dir The directory to write the manifest file into.
     * @param manifest The manifest to write.
     * @return The path location of the manifest file.
     * @exception IOException if the manifest file write fails.
     */
    public static File writeManifest(File dir, Manifest manifest)
        throws IOException {
        File manifestFile = null;
        FileOutputStream ostream = null;
        try {
            // Always named MANIFEST.MF in dir, replacing any existing one. dir must already exist.
            manifestFile = new File(dir, "MANIFEST.MF");
            ostream = new FileOutputStream(manifestFile);
            manifest.write(ostream);
            return manifestFile;
        } finally {
            if (ostream != null) {
                ostream.close();
            }
        }
    }

    /**
     * This method will traverse the directory specified and add into the
     *      supplied ArrayList all files below that directory.
     * @param list collection to add the files to
     * @param dir directory to list all files from
     */
    public static void addFilesInDirectory(ArrayList list, File dir) {
        // Only plain files are added, and directories are descended into. dir must be a readable
        // directory, or the null listing throws NullPointerException.
        File[] files = dir.listFiles();

        for (int i = 0; i < files.length; i++) {
            if (files[i].isDirectory()) {
                addFilesInDirectory(list, files[i]);
            } else {
                list.add(files[i]);
            }
        }
    }

    /**
     * Writes the contents of an input stream to an output stream.  The method
     * will not close either stream.
     * 
     * @param is The stream to read from.
     * @param os The stream to write into.
     * @throws IOException If any error occurs during read/write.
     */
    public static void writeToOutputStream(InputStream is, OutputStream os)
        throws IOException {
        int len = 0;
        byte[] buffer = new byte[BUFFER_SIZE];
        // For a non-empty buffer, read returns at least one byte or -1 at end of stream. Copies up
        // to 2048 bytes at a time and neither flushes nor closes.
        while ((len = is.read(buffer)) > 0) {
            os.write(buffer, 0, len);
        }
    }

    /**
     * Copies a set of files into directory.
     * 
     * @param srcFiles An array of source files to copy.
     * @param destDir The destination directory
     * @throws IOException If any error occurs during copy.
     */
    public static void copyFilesToDir( File[] srcFiles, File destDir)
    throws IOException {
      for (int i = 0; i < srcFiles.length; i++) {
        FileOutputStream fos = null;
        FileInputStream fis = null;
        try {
          // Each file keeps its own name in destDir and overwrites what is there. Two sources with
          // the same name leave the later one.
          fos = new FileOutputStream( new File(destDir, srcFiles[i].getName()) );
          fis = new FileInputStream(srcFiles[i]);
  
          writeToOutputStream(fis, fos);
        } finally {
          if (fos != null)
            fos.close();
          if (fis != null)
            fis.close();
        }
      }
    }
    
    public static String getFileExtension(String fileName) {
        // Includes the dot: "a.txt" gives ".txt". A name whose only dot is at index 0, such as
        // ".profile", gives "", and so does a name with no dot.
        return fileName.lastIndexOf(DOT) > 0 ?
               fileName.substring(fileName.lastIndexOf(DOT)) : "";
    }
    
    public static File[] listFilesOfExtension(File dir, String[] extensions) {
        // Extensions must carry the leading dot, e.g. {".jar", ".zip"}, and match
        // case-sensitively. A null listing becomes an empty array.
        File[] fileList = dir.listFiles(new ExtensionFilenameFilter(extensions));
        if (fileList == null) {
            return new File[0];
        }
        return fileList;
    }
    
    public static URL[] convertToURL(File[] filesToConvert) throws MalformedURLException {
        // The result has the same length and order as the input.
        URL[] fileURLs = new URL[filesToConvert.length];
        for (int i = 0; i < filesToConvert.length; i++) {
            fileURLs[i] = filesToConvert[i].toURL();
        }
        return fileURLs;
    }
    
    static class ExtensionFilenameFilter implements FilenameFilter {
        private String[] extensions;
        
        public ExtensionFilenameFilter(String[] extensions) {
            this.extensions = extensions;
        }
        
        /**
         * Exact match of the dotted extension against the list, so extensions must be non-null.
         */
        public boolean accept(File dir, String name) {
            String fileExtension = FileUtil.getFileExtension(name); 
            return ArrayUtil.contains(extensions, fileExtension);
        }
    }
}
