/*
 * Loads classes and resources from the jars inside an EAR, which it gets from an EARReader on each
 * cache miss. Both findClass and getResourceAsStream first check one HashMap cache keyed by name.
 * On a miss they scan the jars in the order getJars returns them, and the first jar that matches
 * wins. When a jar holds a requested class, every class in that jar is cached and its packages are
 * defined from that jar's manifest. Resources found in no jar fall through to the inherited
 * lookup.
 */
package com.melreza.asb.util.infrastructure;

import com.melreza.asb.util.common.JarLoader;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.jar.Attributes;
import java.util.jar.Manifest;

/**
 * ClassLoader for a Binary Package. This class is used to load EJB classes in a delivered EAR
 * package.
 * 
 */
public class EARClassLoader extends ClassLoader {

    /**
     * Create an EAR Classloader for the specified binary package.
     * 
     * @param earReader
     *            The loadable EAR Package
     */
    public EARClassLoader(EARReader earReader) {
        // A null parent makes the bootstrap loader the parent, as with ClassLoader(ClassLoader).
        this(earReader, null);
    }

    /**
     * Create an EAR Classloader for the specified binary package and parent ClassLoader.
     * 
     * @param earReader
     *            The loadable EAR Package
     * @param parent
     *            The parent class loader
     */
    public EARClassLoader(EARReader earReader, ClassLoader parent) {
        super(parent);
        if (earReader == null)
            throw new IllegalArgumentException(Strings.E_ARGNULL.getText("earReader"));
        this.earReader = earReader;
        // One cache for both class bytes and resource bytes; entries are added but never removed.
        this.resourceMap = new HashMap();
    }

    public InputStream getResourceAsStream(String name) {
        try {
            // An IOException while reading a jar is swallowed so the inherited lookup is still
            // tried.
            byte[] bytes = loadResourceData(name);
            if (bytes != null)
                return new ByteArrayInputStream(bytes);
        } catch (IOException eIO) {
        }
        return super.getResourceAsStream(name);
    }

    public Class findClass(String name) throws ClassNotFoundException {
        try {
            byte[] classBytes = loadClassData(name);
            // Null means no jar in the EAR holds the class.
            if (classBytes == null)
                throw new ClassNotFoundException(Strings.E_CLASSNOTFOUND.getText(name));

            return defineClass(name, classBytes, 0, classBytes.length);
        } catch (IOException eIO) {
            throw new ClassNotFoundException(Strings.E_CLASSNOTFOUND.getText(name), eIO);
        }
    }

    private byte[] loadResourceData(String name) throws IOException {
        // Only hits are stored, so a resource found in no jar is searched for again on every call.
        byte[] rslt = (byte[]) resourceMap.get(name);
        if (rslt == null) {
            // Each getJars call parses the whole EAR byte array again.
            JarBinary[] jars = earReader.getJars();
            for (int i = 0; i < jars.length; i++) {
                rslt = loadResourceData(jars[i], name);
                if (rslt != null) {
                    resourceMap.put(name, rslt);
                    break;
                }
            }
        }
        return rslt;
    }

    private byte[] loadResourceData(JarBinary jar, String name) throws IOException {
        JarLoader loader = null;
        try {
            // A fresh JarLoader serves each lookup and is closed in the finally block; close
            // errors are ignored because the result is already in hand.
            loader = new JarLoader(jar.getBytes());
            return loader.getResource(name);
        } finally {
            if (loader != null)
                try {
                    loader.close();
                } catch (IOException eIO) {
                }
        }
    }

    private byte[] loadClassData(String name) throws IOException {
        byte[] rslt = (byte[]) resourceMap.get(name);
        if (rslt == null) {
            JarBinary[] jars = earReader.getJars();
            for (int i = 0; i < jars.length; i++) {
                // The class is tested one jar at a time; only a jar that holds it is fully loaded
                // into the cache, so later requests for its other classes are cache hits.
                if (hasClassData(jars[i], name))
                    loadClassData(jars[i]);
                // The cache is read again because it is filled only when this jar held the class.
                rslt = (byte[]) resourceMap.get(name);
                // The first jar that holds the class wins.
                if (rslt != null)
                    break;

            }
        }
        return rslt;
    }

    private boolean hasClassData(JarBinary jar, String name) throws IOException {
        JarLoader loader = null;
        try {
            loader = new JarLoader(jar.getBytes());
            return (loader.getClassBytes(name) != null);
        } finally {
            if (loader != null)
                try {
                    loader.close();
                } catch (IOException eIO) {
                }
        }
    }

    private void loadClassData(JarBinary jar) throws IOException {

        JarLoader loader = null;
        loader = new JarLoader(jar.getBytes());
        JarLoader.ClassData cd = loader.getNextClassData();
        while (cd != null) {
            String name = cd.getClassName();
            byte[] classBytes = cd.getClassBytes();
            // put replaces any entry already cached under the same name, including one from an
            // earlier jar.
            resourceMap.put(name, classBytes);

            // classes in the default package have no package to define
            int lastDot = name.lastIndexOf('.');
            // For "a.b.C" lastDot is 3 and the package is "a.b"; a name with no dot gives null, so
            // no package is defined.
            String packName = lastDot > 0 ? name.substring(0, lastDot) : null;
            // getPackage also checks ancestor loaders, so a package already known is not defined
            // twice; definePackage throws IllegalArgumentException for a duplicate.
            if (packName != null && getPackage(packName) == null) {
                String specTitle = null;
                String specVersion = null;
                String specVendor = null;
                String implTitle = null;
                String implVersion = null;
                String implVendor = null;

                // Attributes come from this jar's main manifest section; any that are absent stay
                // null.
                Manifest manifest = jar.getManifest();
                if (manifest != null) {
                    Attributes attrs = manifest.getMainAttributes();
                    if (attrs != null) {
                        specTitle = attrs.getValue(Attributes.Name.SPECIFICATION_TITLE);
                        specVersion = attrs.getValue(Attributes.Name.SPECIFICATION_VERSION);
                        specVendor = attrs.getValue(Attributes.Name.SPECIFICATION_VENDOR);
                        implTitle = attrs.getValue(Attributes.Name.IMPLEMENTATION_TITLE);
                        implVersion = attrs.getValue(Attributes.Name.IMPLEMENTATION_VERSION);
                        implVendor = attrs.getValue(Attributes.Name.IMPLEMENTATION_VENDOR);
                    }
                }

                // A null seal base leaves the package unsealed.
                definePackage(packName, specTitle, specVersion, specVendor, //
                        implTitle, implVersion, implVendor, null);
            }
            cd = loader.getNextClassData();
        }
        loader.close();
    }

    private EARReader earReader;

    private HashMap resourceMap;

}
