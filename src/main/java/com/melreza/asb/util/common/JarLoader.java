package com.melreza.asb.util.common;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.jar.JarEntry;
import java.util.jar.JarInputStream;

/*******************************************************************************
* Reads the classes and resources of a jar held as a byte array.
*******************************************************************************/
public class JarLoader {
  /**
  * @param jarBytes the contents of the jar
  */
  public JarLoader(byte[] jarBytes) {
    this.jarBytes = jarBytes;
  }

  /**
  * Gets the bytes of a class.
  *
  * @param className the fully qualified name of the class
  * @return the class bytes, or <code>null</code> if the jar does not hold it
  */
  public byte[] getClassBytes(String className) throws IOException {
    return getResource(ClassUtil.fromClassToEntryName(className));
  }

  /**
  * Gets the bytes of a resource.
  *
  * @param name the entry name of the resource
  * @return the resource bytes, or <code>null</code> if the jar does not hold it
  */
  public byte[] getResource(String name) throws IOException {
    return ArchiveUtil.extractFileFromArchive(jarBytes, name);
  }

  /**
  * Gets the next class of the jar, in archive order.
  *
  * @return the next class, or <code>null</code> after the last one
  */
  public ClassData getNextClassData() throws IOException {
    if (jis == null) {
      jis = new JarInputStream(new ByteArrayInputStream(jarBytes));
    }
    for (JarEntry entry; (entry = jis.getNextJarEntry()) != null;) {
      if (entry.getName().endsWith(".class")) {
        return new ClassData(ClassUtil.fromEntryToClassName(entry.getName()),
                             new Resource(jis).getBytes());
      }
    }
    return null;
  }

  /**
  * Ends the iteration of classes.
  */
  public void close() throws IOException {
    if (jis != null) {
      jis.close();
    }
  }

  /**
  * A class of the jar: its name and bytes.
  */
  public static class ClassData {
    ClassData(String className, byte[] classBytes) {
      this.className = className;
      this.classBytes = classBytes;
    }

    public String getClassName() {
      return className;
    }

    public byte[] getClassBytes() {
      return classBytes;
    }

    private String className;
    private byte[] classBytes;
  }

  private byte[] jarBytes;
  private JarInputStream jis;
}
