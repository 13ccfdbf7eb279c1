package com.nokia.phone.tool.ncf.util.runtime;

import org.xml.sax.SAXException;

/**
 * A bound object that can write itself to an XMLSerializer.
 */
public interface XMLSerializable {

    /**
     * Writes the child elements and text of this object (root elements write their own tag).
     */
    void serializeElementBody(XMLSerializer serializer) throws SAXException;

    /**
     * Writes the attributes of this object.
     */
    void serializeAttributes(XMLSerializer serializer) throws SAXException;

    /**
     * Declares the namespaces this object needs.
     */
    void serializeURIs(XMLSerializer serializer) throws SAXException;
}
