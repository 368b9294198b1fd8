package com.melreza.asb.util.infrastructure;

import com.melreza.asb.util.common.JarLoader;
import com.melreza.asb.util.common.Resource;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.jar.JarInputStream;
import java.util.zip.ZipEntry;

/**
 * Reads the jars contained in an EAR held as a byte array.
 */
public class EARReader implements java.io.Serializable {

    /**
     * Creates an EARReader
     * 
     * @param ear
     *            A EAR object
     */
    public EARReader(EAR ear) {
        this.arBytes = ear.getContent();
    }

    /**
     * Creates an EARReader
     * 
     * @param arBytes
     *            A byte[] which represents the ear file.
     */
    public EARReader(byte[] arBytes) {
        this.arBytes = arBytes;
    }

    /**
     * Gets the jars from the EAR.
     * 
     * @return An array of JarBinary objects
     * @exception IOException
     */
    public JarBinary[] getJars() throws IOException {
        // With no filter, every .jar entry is accepted.
        return getJars(null);
    }

    /**
     * Gets jars from the EAR that are accepted by the passed filter.
     * 
     * @param filter
     *            A JarEntryFilter
     * @return An array of JarBinary objects
     * @exception IOException
     */
    public JarBinary[] getJars(JarEntryFilter filter) throws IOException {
        // This EAR exists only to be passed to the filter; each call reparses the whole archive.
        EAR ear = new EAR("", arBytes);
        ArrayList jarEntries = new ArrayList();
        JarInputStream jis = new JarInputStream(new ByteArrayInputStream(arBytes));
        try {
            for (ZipEntry entry; (entry = jis.getNextEntry()) != null;) {
                String name = entry.getName();
                // Only entries whose names end in lower-case ".jar" count, and their bytes are
                // read from the current position of jis.
                if (name.endsWith(".jar") && (filter == null || filter.accept(ear, name))) {
                    jarEntries.add(new JarBinary(name, new Resource(jis).getBytes()));
                } else if (name.endsWith(".class")) {
            // An archive holding a .class entry is treated as a plain jar: the whole byte array
            // becomes its only JarBinary, and jars collected so far are dropped.
            return new JarBinary[] {new JarBinary(arBytes)};
                }
            }
        } finally {
            jis.close();
        }
        return (JarBinary[]) jarEntries.toArray(new JarBinary[jarEntries.size()]);
    }

    /**
     * Gets a JarBinary from the EAR with the supplied name
     * 
     * @return JarBinary
     * @exception IOException
     */
    public JarBinary getJarByName(final String name) throws IOException {
        JarBinary[] jars = getJars(new JarEntryFilter() {
            public boolean accept(EAR ear, String entryName) {
                // Matches the full entry path, case-sensitive; null is returned when no entry
                // matches.
                return entryName.equals(name);
            }
        });
        return (jars.length > 0) ? jars[0] : null;
    }

    /**
     * Gets the JarBinary that provides the class.
     * 
     * @return JarBinary
     * @exception IOException
     */
    public JarBinary getJarForClass(String className) throws ClassNotFoundException, IOException {
        // Returns the first jar, in archive order, that holds the class; null when none does.
        JarBinary[] jars = getJars();
        for (int idx = 0; idx < jars.length; idx++) {
            JarLoader jarLoader = new JarLoader(jars[idx].getBytes());
            if (jarLoader.getClassBytes(className) != null) {
                return jars[idx];
            }
        }
        return null;
    }

    private final byte[] arBytes;
}
