/*
 * Parses one document per call. AbstractUnmarshallerImpl supplies the XMLReader and InputSource,
 * this class installs a new UnmarshallingDriver as the content handler, and it returns the
 * driver's root object. DOM input and push-style handlers are refused.
 */
package com.nokia.phone.tool.ncf.util.runtime;

import java.io.IOException;

import javax.xml.bind.JAXBException;
import javax.xml.bind.UnmarshalException;
import javax.xml.bind.UnmarshallerHandler;
import javax.xml.bind.helpers.AbstractUnmarshallerImpl;

import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * Unmarshaller of a DefaultJAXBContextImpl: parses with a namespace aware SAX reader and
 * hands the events to an UnmarshallingDriver.
 */
class UnmarshallerImpl extends AbstractUnmarshallerImpl {

    private final DefaultJAXBContextImpl context;

    UnmarshallerImpl(DefaultJAXBContextImpl context) {
        this.context = context;
    }

    protected Object unmarshal(XMLReader reader, InputSource source) throws JAXBException {
        // A new driver on each call, so no handler stack or text buffer carries over from an
        // earlier document.
        UnmarshallingDriver driver = new UnmarshallingDriver(context.getGrammarInfo(), getEventHandler());
        reader.setContentHandler(driver);
        try {
            reader.parse(source);
        } catch (IOException e) {
            throw new UnmarshalException(e);
        } catch (SAXException e) {
            // createUnmarshalException returns the UnmarshalException that the driver embedded in
            // the SAXException, or otherwise wraps the SAXException.
            throw createUnmarshalException(e);
        }
        // A successful parse has passed a root element, so the root handler is set and its owner
        // is returned.
        return driver.getResult();
    }

    public Object unmarshal(Node node) throws JAXBException {
        throw new UnsupportedOperationException("unmarshalling a DOM node is not supported");
    }

    public UnmarshallerHandler getUnmarshallerHandler() {
        throw new UnsupportedOperationException("an unmarshaller handler is not supported");
    }
}
