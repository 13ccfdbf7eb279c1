package com.nokia.phone.tool.ncf.util.runtime;

import java.io.IOException;

import javax.xml.bind.JAXBException;
import javax.xml.bind.UnmarshalException;
import javax.xml.bind.UnmarshallerHandler;
import javax.xml.bind.ValidationEventHandler;
import javax.xml.bind.helpers.AbstractUnmarshallerImpl;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.sax.SAXResult;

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
        UnmarshallingDriver driver = new UnmarshallingDriver(context.getGrammarInfo(), getEventHandler());
        reader.setContentHandler(driver);
        try {
            reader.parse(source);
        } catch (IOException e) {
            throw new UnmarshalException(e);
        } catch (SAXException e) {
            throw createUnmarshalException(e);
        }
        return driver.getResult();
    }

    public Object unmarshal(Node node) throws JAXBException {
        UnmarshallingDriver driver = new UnmarshallingDriver(context.getGrammarInfo(), getEventHandler());
        try {
            TransformerFactory.newInstance().newTransformer().transform(new DOMSource(node), new SAXResult(driver));
        } catch (TransformerException e) {
            if (e.getException() instanceof SAXException) {
                throw createUnmarshalException((SAXException) e.getException());
            }
            throw new UnmarshalException(e);
        }
        return driver.getResult();
    }

    public UnmarshallerHandler getUnmarshallerHandler() {
        ValidationEventHandler handler = null;
        try {
            handler = getEventHandler();
        } catch (JAXBException e) {
            // AbstractUnmarshallerImpl never throws here
        }
        return new UnmarshallingDriver(context.getGrammarInfo(), handler);
    }
}
