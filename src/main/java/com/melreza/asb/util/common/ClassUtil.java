package com.melreza.asb.util.common;

import com.melreza.asb.util.common.resources.Strings;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLDecoder;

/**
 * Class containing utility methods for building up classes.
 */
public final class ClassUtil {

    /**  URL encoding */
    public static final String URL_ENCODING  = "UTF-8";
    /** Extension used on the class */
    public final static String CLASS_EXT = ".class";

    /**
     * Prevent instantiation.
     */
    private ClassUtil() {
    }

    /**
     * Reflects about on a class to determine what was the last classpath used
     * to load the class.
     *
     * @param loader <code>ClassLoader</code> used to find the class file
     * @param clazz <code>Class</code> object to reflect on
     * @return <code>String</code> object representation of the last classpath
     *         used to load the class
     */
    public static String reflectClasspath(ClassLoader loader, Class clazz) {
        // Resource name for the class, e.g. com.x.Foo becomes com/x/Foo.class. The class must be
        // visible to loader, since a null URL fails at getPath.
        String cFile = clazz.getName().replace('.', '/') + CLASS_EXT;
        URL url = loader.getResource(cFile);

        String path;
        try {
            // Decoding turns escapes such as %20 back into the characters of a file system path;
            // a plus sign stays a plus sign.
            path = URLDecoder.decode(url.getPath().replace("+", "%2B"), URL_ENCODING);
        }
        catch (UnsupportedEncodingException e) {
            throw new Error(Strings.E_UNSUPPORTED_ENCODING.getText(URL_ENCODING));
        }
        String protocol = url.getProtocol();
        // An archive path looks like "file:/C:/lib/a.jar!/com/x/Foo.class". Index 7 is ':' only
        // when a drive letter follows "file:/", so that form drops 6 characters
        // ("C:/lib/a.jar..."), while "file:/opt/a.jar..." drops 5 ("/opt/a.jar..."). The part
        // before '!' is the archive.
        if (protocol.equals("jar") || protocol.equals("wsjar") || protocol.equals("zip")) {
            // The JAR path may be a file system path or a file: URL, so
            //   strip the URL prefix to get just the file system path.
            if (path.startsWith("file:")) {
                // skip past file: or file:/ depending on the protocol format
                if (path.charAt(7) == ':')
                    path = path.substring(6);
                else
                    path = path.substring(5);
            }
            return path.substring(0, path.indexOf('!'));
        }
        else {
            // A directory path looks like "/C:/classes/com/x/Foo.class". The slash before a drive
            // letter is dropped, and removing the resource name leaves "C:/classes/" with its
            // trailing slash.
            if (path.length() >= 3 && path.charAt(0) == '/' && path.charAt(2) == ':')
                path = path.substring(1);
            return path.substring(0, path.length() - cFile.length());
        }
    }


    /**
     * Reflects about on a classloader to determine the actual class path
     * that was used to create it.
     *
     * @param loader <code>ClassLoader</code> object to reflect on
     * @param resource <code>String</code> object which is the name of 
     *                 a resource from which the path is to be returned.
     *                 e.g. "COM/name/xxx/yyy.properties" for a properties 
     *                 file or "some/name.txt" for a resource file.
     * @return <code>String</code> object representation of the last classpath
     *         used to load the class
     */
    public static String reflectClasspath(ClassLoader loader, String resource) {
        // The resource must be found by loader, and must equal the tail of the URL path, for the
        // final strip to cut in the right place. Parsing follows the class-based overload.
        URL url = loader.getResource(resource);

        String path;
        try {
            path = URLDecoder.decode(url.getPath(), URL_ENCODING);
        }
        catch (UnsupportedEncodingException e) {
            throw new Error(Strings.E_UNSUPPORTED_ENCODING.getText(URL_ENCODING));
        }
        String protocol = url.getProtocol();
        if (protocol.equals("jar") || protocol.equals("wsjar") || protocol.equals("zip")) {
            // The JAR path may be a file system path or a file: URL, so
            //   strip the URL prefix to get just the file system path.
            if (path.startsWith("file:")) {
                // skip past file: or file:/ depending on the protocol format
                if (path.charAt(7) == ':')
                    path = path.substring(6);
                else
                    path = path.substring(5);
            }
            return path.substring(0, path.indexOf('!'));
        }
        else {
            if (path.length() >= 3 && path.charAt(0) == '/' && path.charAt(2) == ':')
                path = path.substring(1);
            return path.substring(0, path.length() - resource.length());
        }
    }


    /**
     * Returns the class that declares the given method.
     *
     * @param method The method to use
     * @param clazz The class to start searching from
     */
    public static Class findClassDeclaringMethod(Method method, Class clazz)
    {
      // Walks from clazz up through superclasses, matching name and parameter types.
      // getDeclaredMethod also sees non-public methods. Interfaces are not searched. Returns null
      // when no class in the chain declares the method.
      Class classCandidate = clazz;
      
      while (classCandidate != null)
      {
        try
        {
          classCandidate.getDeclaredMethod(method.getName(), method.getParameterTypes());

          return classCandidate;
        }
        catch (NoSuchMethodException nsme)
        {
          // Intentionally left blank
        }

        classCandidate = classCandidate.getSuperclass();
      }

      return null;
    }

    /**
     * Returns the name part of the given class.
     *
     * @param clazz The class object to use
     * @return The name part without the package information
     */
    public static String getName(Class clazz)
    {
      // Arrays are named after their innermost component type and depth, e.g. String[][] gives
      // "String_2dArray" and int[] gives "int_Array".
      if (clazz.isArray())
      {
        Class arrayClass = clazz;
        int   level      = 0;
        
        while (arrayClass.isArray())
        {
          arrayClass = arrayClass.getComponentType();
          level++;
        }
        
        if (level > 1)
        {
          return getName(new StringBuffer(arrayClass.getName()).append("_").append(level).append("dArray").toString());
        }
        else
        {
          return getName(new StringBuffer(arrayClass.getName()).append("_Array").toString());
        }
      }
      else
      {
        return getName(clazz.getName());
      }
    }

    /**
     * Returns the name part of the given class name.
     *
     * @param className The class name
     * @return The name part without the package information
     */
    public static String getName(String className)
    {
      // When there is no dot, lastIndexOf gives -1 and the whole name is returned. A nested class
      // keeps its "Outer$Inner" form.
      return className.substring(className.lastIndexOf('.') + 1);
    }

    /**
     * Returns the package part of the given class.
     *
     * @param clazz The class object to use
     * @return The package part without the name information
     */
    public static String getPackageName(Class clazz)
    {
      return getPackageName(clazz.getName());
    }

    /**
     * Returns the package part of the given class name.
     *
     * @param className The class name
     * @return The package part without the name information
     */
    public static String getPackageName(String className)
    {
      // The name must contain a dot. A class without a package gives -1 here, and substring then
      // throws StringIndexOutOfBoundsException.
      return className.substring(0, className.lastIndexOf('.'));
    }

    /**
     * Converts from a zip entry name to a class name.
     *
     * @param entryName The entry name to convert
     * @return The class name for the entry
     */
    public static String fromEntryToClassName(String entryName) {
      // The index is taken on the original name, which is valid because replace keeps the length.
      // "com/x/Foo.class" gives "com.x.Foo". A name without ".class" throws.
      return entryName.replace('/', '.').substring(0, entryName.lastIndexOf(".class"));
    }

    /**
     * Converts from a class name to a zip entry name.
     *
     * @param className The name of the class to convert
     * @return The entry name for the class
     */
    public static String fromClassToEntryName(String className) {
      // Inverse of fromEntryToClassName: "com.x.Foo" gives "com/x/Foo.class".
      return className.replace('.', '/').concat(".class");
    }
}
