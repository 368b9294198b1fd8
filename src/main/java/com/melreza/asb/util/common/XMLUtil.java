package com.melreza.asb.util.common;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Utilities for reading and writing XML documents.
 */
public class XMLUtil {

    /**
     * Hide the default constructor of this utility class
     */
    private XMLUtil() {
    }

    /**
     * Parses a document. External entities such as a DTD are not fetched; they read as empty.
     *
     * @param is the stream holding the document
     * @return the parsed document
     */
    public static Document loadDocument(InputStream is)
            throws SAXException, ParserConfigurationException, IOException {
        DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
        builder.setEntityResolver(new EntityResolver() {
            public InputSource resolveEntity(String publicId, String systemId) {
                return new InputSource(new StringReader(""));
            }
        });
        return builder.parse(is);
    }

    /**
     * Writes a document to a stream, leaving the stream open.
     *
     * @param doc the document to write
     * @param os the stream to write to
     */
    public static void serializeDocument(Document doc, OutputStream os) throws IOException {
        try {
            TransformerFactory.newInstance().newTransformer().transform(new DOMSource(doc),
                    new StreamResult(os));
        } catch (TransformerException e) {
            throw new IOException(e.getMessage(), e);
        }
    }

    /**
     * Gets the text held by an element, without its leading and trailing white space.
     *
     * @param element the element to read
     * @return the text of the element
     */
    public static String getElementContent(Element element) {
        return element.getTextContent().trim();
    }
}
