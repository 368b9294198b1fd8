package com.melreza.asb.util.infrastructure;

import com.melreza.asb.util.common.Resource;
import com.melreza.asb.util.common.XMLUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarInputStream;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Represents an implementation specific J2EE EAR file ( Enterprise Archive file ). Allows the file
 * to be added to and represents a binary file that was loaded from an input stream
 *  
 */

public class EAR implements java.io.Serializable {

    /**
     * Content is held whole in memory. Each add method rebuilds the full archive into a new array
     * and replaces content only at the end, so a failure leaves the previous bytes in place.
     */
    static final long serialVersionUID = 1L;

    /**
     * Constructs a EAR and sets the filename and content
     * 
     */
    public EAR(String filename, byte[] content) {
        this.filename = filename;
        // The array is kept by reference, so later changes to the caller's array show up here.
        this.content = content;
    }

    /**
     * Constructs a EAR and initializes its contents from an {@link InputStream}
     */
    public EAR(String filename, InputStream istream) throws IOException {
        // constuct the EAR by initializing the filename and content
        this(filename, new Resource(istream).getBytes());
    }

    /**
     * Get the filename
     * 
     * @return String - containing filename
     */
    public String getFilename() {
        return filename;
    }

    /**
     * Get the content
     * 
     * @return byte array containing contents of the file
     */
    public byte[] getContent() {
        // Returns the held array itself; writing to it alters this EAR.
        return content;
    }

    /**
     * Sets the original file name for the archive
     * 
     */
    public void setFilename(String filename) {
        this.filename = filename;
    }

    /**
     * Sets the content of a file
     * 
     */
    public void setContent(byte[] content) {
        this.content = content;
    }

    /**
     * Writes a file contained within the EAR to an external file. <br>
     * <br>
     * 
     */
    public void writeFile(String nameOfFile, File placeToWrite) throws IOException {
        JarInputStream jis = new JarInputStream(new ByteArrayInputStream(content));
        try {
      byte[] buf = new byte[0x40000]; //256K
      for (JarEntry entry; (entry = jis.getNextJarEntry()) != null;) {
        String name = entry.getName();
                // Only the first entry with exactly this name is written; if none matches, no file
                // is created or touched.
                if (nameOfFile.equals(name)) {
                    FileOutputStream fos = new FileOutputStream(placeToWrite);
                    try {
                        // JarInputStream.read returns -1 at the end of the current entry, so only
                        // the matched entry is copied.
                        for (int len; (len = jis.read(buf)) > 0;) {
                            fos.write(buf, 0, len);
                        }
                    } finally {
                        fos.close();
                    }
                    break;
                }
            }
        } finally {
            jis.close();
    }
    }

    /**
     * Adds an EJB JAR to the EAR archive. Modifies the internal content of the archive by adding
     * an ejb module entry for the passed in EJB JAR to the application.xml and adding the EJB JAR
     * itself to the EAR archive.
     * 
     * 
     * @param jarName
     *            is the name of the EJB jar being added
     * @param jarToAdd
     *            is the binary content of the EJB jar being added
     * 
     */
    public void addEJBJar(String jarName, byte[] jarToAdd) throws IOException {
        ByteArrayInputStream bis = new ByteArrayInputStream(content);
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        JarOutputStream jos = null;
        JarInputStream jis = new JarInputStream(bis);
        // getManifest takes META-INF/MANIFEST.MF out of the entry sequence, so passing it to the
        // new stream is the only way it is kept.
        Manifest manifest = jis.getManifest();
        if (manifest == null) {
            jos = new JarOutputStream(bos);
        } else {
            jos = new JarOutputStream(bos, manifest);
        }
        // Entries are copied in their original order, except application.xml, which is rewritten
        // with the new ejb module.
        for (JarEntry entry; (entry = jis.getNextJarEntry()) != null;) {
            if (APPXML_PATH.equals(entry.getName())) {
                addEjbToAppXml(jos, jis, entry, jarName);
            } else
                copyEntry(jos, jis, entry);
        }
        jis.close();
        bis.close();
        // The new jar goes last. If the name is already in the archive, putNextEntry throws
        // ZipException for a duplicate entry and content stays unchanged.
        JarEntry entry = new JarEntry(jarName);
        jos.putNextEntry(entry);
        jos.write(jarToAdd);
        jos.closeEntry();
        jos.close();
        bos.close();
        // Taken only after jos.close() has written the central directory; bytes taken earlier
        // would not form a complete archive.
        this.content = bos.toByteArray();

    }

    /**
     * Adds an Web Archive to the EAR archive. Modifies the internal content of the archive by
     * creating an entry for the passed in WAR. The application.xml entry is updated with a web
     * module for the added WAR.
     * 
     * @param warName
     *            is the name of the WAR being added
     * @param contextRoot
     *            is the context root of the WAR
     * @param warToAdd
     *            is the binary content of the WAR being added
     * 
     */
    public void addWAR(String warName, String contextRoot, byte[] warToAdd) throws IOException {
        // Same rebuild as addEJBJar, but application.xml gets a web module holding a web-uri and a
        // context-root.
        ByteArrayInputStream bis = new ByteArrayInputStream(content);
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        JarOutputStream jos = null;
        JarInputStream jis = new JarInputStream(bis);
        Manifest manifest = jis.getManifest();
        if (manifest == null) {
            jos = new JarOutputStream(bos);
        } else {
            jos = new JarOutputStream(bos, manifest);
        }
        for (JarEntry entry; (entry = jis.getNextJarEntry()) != null;) {
            if (APPXML_PATH.equals(entry.getName())) {
                addWarToAppXml(jos, jis, entry, warName, contextRoot);
            } else
                copyEntry(jos, jis, entry);
        }
        jis.close();
        bis.close();
        JarEntry entry = new JarEntry(warName);
        jos.putNextEntry(entry);
        jos.write(warToAdd);
        jos.closeEntry();
        jos.close();
        bos.close();
        this.content = bos.toByteArray();
    }

    /**
     * Adds a supporting class/jar file to the EAR archive. Modifies the underlying content of the
     * EAR archive by adding a new entry for the passed in file. The MF entry is left unchanged, and
     * is copied into the new archive.
     * 
     * 
     * @param fileName
     *            is the name of the file being added
     * @param fileContent
     *            is the binary content of the file being added
     * 
     */
    public void addFile(String fileName, byte[] fileContent) throws IOException {
        ByteArrayInputStream bis = new ByteArrayInputStream(content);
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        JarOutputStream jos = null;
        JarInputStream jis = new JarInputStream(bis);
        Manifest manifest = jis.getManifest();
        if (manifest == null) {
            jos = new JarOutputStream(bos);
        } else {
            jos = new JarOutputStream(bos, manifest);
        }
        for (JarEntry entry; (entry = jis.getNextJarEntry()) != null;) {
            // application.xml is copied unchanged, so the added file is not registered as a
            // module.
            copyEntry(jos, jis, entry);
        }
        jis.close();
        bis.close();

        JarEntry entry = new JarEntry(fileName);
        jos.putNextEntry(entry);
        jos.write(fileContent);
        jos.closeEntry();
        jos.close();
        bos.close();
        this.content = bos.toByteArray();
    }

    /**
     * List the jar names in the ear's application.xml file that represent EJB jars.
     * 
     * @return List of jar names
     */
    public List getEjbJarNames() throws IOException {
        ByteArrayInputStream bis = new ByteArrayInputStream(content);
        JarInputStream jis = new JarInputStream(bis);
        try {
            for (JarEntry entry; (entry = jis.getNextJarEntry()) != null;) {
                if (APPXML_PATH.equals(entry.getName())) {
                    // Only the first application.xml entry is read.
                    return getEjbListFromAppXml(jis, entry);
                }
            }
        } finally {
            jis.close();
            bis.close();
        }
        // An archive without application.xml gives an empty list rather than null.
        return new ArrayList();
    }

    /**
     * Copy a Jar entry from one archive to another
     */
    private void copyEntry(JarOutputStream jos, JarInputStream jis, JarEntry entry) throws IOException {
        byte[] buf = new byte[0x10000]; //64K
        // The source entry object is reused, so its name, time and method carry over to the copy.
        jos.putNextEntry(entry);
        for (int len; (len = jis.read(buf)) > 0;) {
            jos.write(buf, 0, len);
        }
        jos.closeEntry();
    }

    /**
     * Add an element to the application.xml to define the ejb jar module.
     */
    private void addEjbToAppXml(JarOutputStream jos, JarInputStream jis, JarEntry entry, String jarName)
            throws IOException {
        Document doc = null;
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int len; (len = jis.read(buf)) > 0;) {
                bos.write(buf, 0, len);
            }
            ByteArrayInputStream bis = new ByteArrayInputStream(bos.toByteArray());
            doc = XMLUtil.loadDocument(bis);
            Element modElem = createEjbModuleElement(doc, jarName);
            Element docElem = doc.getDocumentElement();
            Element prev = null;
            // Scans backward for the last module element, with prev ending as the first element
            // after it. The new module is appended when nothing follows that module; otherwise it
            // is inserted before the following element. Non-element nodes such as whitespace are
            // skipped. With no module element at all, the loop ends without inserting and the
            // document is written back as it was.
            for (Node node = docElem.getLastChild(); node != null; node = node.getPreviousSibling()) {
                if (node.getNodeType() == Node.ELEMENT_NODE) {
                    if (node.getNodeName().equals(ELEMENT_MODULE)) {
                        if (prev == null) {
                            docElem.appendChild(modElem);
                        } else {
                            docElem.insertBefore(modElem, prev);
                        }
                        break;
                    } else
                        prev = (Element) node;
                }
            }
        } catch (org.xml.sax.SAXException e) {
            // Parser failures become unchecked exceptions carrying only the message; content is
            // not replaced.
            throw new RuntimeException(e.getMessage());
        } catch (javax.xml.parsers.ParserConfigurationException e) {
            throw new RuntimeException(e.getMessage());
        }
        // A fresh entry carries none of the old entry's size or CRC, which would not match the
        // reserialised XML.
        jos.putNextEntry(new JarEntry(entry.getName()));
        XMLUtil.serializeDocument(doc, jos);
        jos.closeEntry();
    }

    /**
     * Add an element to the application.xml to define the war module.
     */
    private void addWarToAppXml(JarOutputStream jos, JarInputStream jis, JarEntry entry, String warName,
            String contextRoot) throws IOException {
        Document doc = null;
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buf = new byte[0x10000]; //64k
            for (int len; (len = jis.read(buf)) > 0;) {
                bos.write(buf, 0, len);
            }
            ByteArrayInputStream bis = new ByteArrayInputStream(bos.toByteArray());
            doc = XMLUtil.loadDocument(bis);
            Element modElem = createWebModuleElement(doc, warName, contextRoot);
            Element docElem = doc.getDocumentElement();
            Element prev = null;
            // Same placement rule as in addEjbToAppXml: right after the last module element, or
            // nothing when there is none.
            for (Node node = docElem.getLastChild(); node != null; node = node.getPreviousSibling()) {
                if (node.getNodeType() == Node.ELEMENT_NODE) {
                    if (node.getNodeName().equals(ELEMENT_MODULE)) {
                        if (prev == null) {
                            docElem.appendChild(modElem);
                        } else {
                            docElem.insertBefore(modElem, prev);
                        }
                        break;
                    } else
                        prev = (Element) node;
                }
            }
        } catch (org.xml.sax.SAXException e) {
            throw new RuntimeException(e.getMessage());
        } catch (javax.xml.parsers.ParserConfigurationException e) {
            throw new RuntimeException(e.getMessage());
        }
        jos.putNextEntry(new JarEntry(entry.getName()));
        XMLUtil.serializeDocument(doc, jos);
        jos.closeEntry();
    }

    /**
     * Creates a list of the ejb jar file entries defined in the specified application.xml file.
     */
    private List getEjbListFromAppXml(JarInputStream jis, JarEntry entry) throws IOException {

        ArrayList rslt = new ArrayList();
        Document doc = null;

        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int len; (len = jis.read(buf)) > 0;) {
                bos.write(buf, 0, len);
            }
            ByteArrayInputStream bis = new ByteArrayInputStream(bos.toByteArray());
            doc = XMLUtil.loadDocument(bis);
            Element docElem = doc.getDocumentElement();
            // getElementsByTagName matches ejb elements at any depth in document order, so the
            // list follows the module order in application.xml.
            NodeList list = docElem.getElementsByTagName(ELEMENT_EJB);
            for (int idx = 0; idx < list.getLength(); idx++) {
                Node node = list.item(idx);
                if (node.getNodeType() == Node.ELEMENT_NODE) {
                    rslt.add(XMLUtil.getElementContent((Element) node));
                }
            }
        } catch (org.xml.sax.SAXException e) {
            throw new RuntimeException(e.getMessage());
        } catch (javax.xml.parsers.ParserConfigurationException e) {
            throw new RuntimeException(e.getMessage());
        }

        return rslt;
    }

    /**
     * Creates the ejb-jar module definition to be added to the application.xml file.
     * 
     */
    private Element createEjbModuleElement(Document doc, String jarName) {
        // Builds module > ejb > jarName; the caller decides where it goes.
        Element ejbElem = doc.createElement(ELEMENT_EJB);
        ejbElem.appendChild(doc.createTextNode(jarName));
        Element modElem = doc.createElement(ELEMENT_MODULE);
        modElem.appendChild(ejbElem);
        return modElem;
    }

    /**
     * Creates the war module definition to be added to the application.xml file.
     * 
     * @param warName
     *            java.lang.String WAR filename
     * @param contextRoot
     *            java.lang.String Context root value
     */
    private Element createWebModuleElement(Document doc, String warName, String contextRoot) {
        // Builds module > web > web-uri and context-root, in that order.
        Element modElem = doc.createElement(ELEMENT_MODULE);
        Element webElem = doc.createElement(ELEMENT_WEB);
        Element webUri = doc.createElement(ELEMENT_WEBURI);
        Element ctxRoot = doc.createElement(ELEMENT_CONTEXTROOT);
        webUri.appendChild(doc.createTextNode(warName));
        ctxRoot.appendChild(doc.createTextNode(contextRoot));
        webElem.appendChild(webUri);
        webElem.appendChild(ctxRoot);
        modElem.appendChild(webElem);
        return modElem;
    }

    private String filename;

    private byte[] content;

    private static final String APPXML_PATH = "META-INF/application.xml";
    private static final String ELEMENT_MODULE = "module";
    private static final String ELEMENT_EJB = "ejb";
    private static final String ELEMENT_WEB = "web";
    private static final String ELEMENT_WEBURI = "web-uri";
    private static final String ELEMENT_CONTEXTROOT = "context-root";
}
