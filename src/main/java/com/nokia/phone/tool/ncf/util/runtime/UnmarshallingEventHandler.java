package com.nokia.phone.tool.ncf.util.runtime;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * One state machine of the unmarshaller. The unmarshalling context keeps a stack of these
 * and feeds the top one with the SAX events of the document.
 * Names are interned, so implementations may compare them with ==.
 */
public interface UnmarshallingEventHandler {

    /**
     * Returns the object this handler fills.
     */
    Object owner();

    /**
     * Called while this handler is on top; text that is more than whitespace has already been
     * delivered.
     */
    void enterElement(String uri, String local, String qname, Attributes atts) throws SAXException;

    void leaveElement(String uri, String local, String qname) throws SAXException;

    void enterAttribute(String uri, String local, String qname) throws SAXException;

    void leaveAttribute(String uri, String local, String qname) throws SAXException;

    /**
     * Text between tags. It may be empty or whitespace only when pushAttributes asked for the
     * element's text.
     */
    void text(String s) throws SAXException;

    /**
     * Called when the child handler spawned by this one has been popped.
     * @param nextState the state this handler continues in
     */
    void leaveChild(int nextState) throws SAXException;
}
