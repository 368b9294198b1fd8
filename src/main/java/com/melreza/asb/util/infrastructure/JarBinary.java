package com.melreza.asb.util.infrastructure;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.jar.JarInputStream;
import java.util.jar.Manifest;

/**
 * A jar held as a byte array.
 */
public class JarBinary implements java.io.Serializable {

    static final long serialVersionUID = 1L;

    /**
     * @param name
     *            The entry name of the jar in its archive
     * @param bytes
     *            The contents of the jar
     */
    public JarBinary(String name, byte[] bytes) {
        this.name = name;
        this.bytes = bytes;
    }

    /**
     * @param bytes
     *            The contents of the jar
     */
    public JarBinary(byte[] bytes) {
        this(null, bytes);
    }

    public byte[] getBytes() {
        return bytes;
    }

    /**
     * @return The manifest of the jar, or null if it has none
     */
    public Manifest getManifest() throws IOException {
        JarInputStream jis = new JarInputStream(new ByteArrayInputStream(bytes));
        try {
            return jis.getManifest();
        } finally {
            jis.close();
        }
    }

    private String name;

    private byte[] bytes;
}
