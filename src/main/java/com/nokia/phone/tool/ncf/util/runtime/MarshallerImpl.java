/*
 * Writes a bound root element object as one XML document. The object type is checked first, then
 * the charset is resolved from the encoding property and a writer is opened on the stream result.
 * The object then serializes itself through an XMLSerializer that feeds an XMLWriter, between
 * startDocument and endDocument. Every failure reaches the caller as a MarshalException.
 */
package com.nokia.phone.tool.ncf.util.runtime;

import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;

import javax.xml.bind.JAXBException;
import javax.xml.bind.MarshalException;
import javax.xml.bind.helpers.AbstractMarshallerImpl;
import javax.xml.transform.Result;
import javax.xml.transform.stream.StreamResult;

import org.xml.sax.SAXException;

/**
 * Marshaller of a DefaultJAXBContextImpl: writes a root element object as an XML document
 * to a stream. The stream is flushed, not closed, so callers can write more after it.
 */
class MarshallerImpl extends AbstractMarshallerImpl {

    private final DefaultJAXBContextImpl context;

    MarshallerImpl(DefaultJAXBContextImpl context) {
        this.context = context;
    }

    public void marshal(Object obj, Result result) throws JAXBException {
        // Only objects that are both serializable and root elements are accepted, because
        // serializeElementBody writes the element's own tag only for root elements.
        if (!(obj instanceof XMLSerializable) || !(obj instanceof javax.xml.bind.Element)) {
            throw new MarshalException("not a root element object: " + obj.getClass().getName());
        }
        Charset charset;
        try {
            // getJavaEncoding maps the encoding property to a Java charset name, so an unknown or
            // unsupported name fails here, before anything is written.
            charset = Charset.forName(getJavaEncoding(getEncoding()));
        } catch (Exception e) {
            throw new MarshalException(e);
        }
        // The writer and the encoder are built from the same charset, and the formatted-output
        // property decides the layout.
        XMLWriter out = new XMLWriter(openWriter(result, charset), getEncoding(), charset.newEncoder(),
                isFormattedOutput());
        try {
            out.startDocument();
            ((XMLSerializable) obj).serializeElementBody(new XMLSerializer(out, getEventHandler()));
            out.endDocument();
        } catch (SAXException e) {
            // A MarshalException raised by XMLSerializer.reportError is rethrown unchanged; any
            // other cause, or the SAXException itself when it has no cause, is wrapped.
            Exception cause = e.getException();
            if (cause instanceof MarshalException) {
                throw (MarshalException) cause;
            }
            throw new MarshalException((cause != null) ? cause : e);
        }
    }

    private Writer openWriter(Result result, Charset charset) throws JAXBException {
        if (result instanceof StreamResult) {
            StreamResult stream = (StreamResult) result;
            // A writer in the result takes precedence over an output stream; a result that carries
            // only a system id is rejected.
            if (stream.getWriter() != null) {
                return stream.getWriter();
            }
            if (stream.getOutputStream() != null) {
                // Bytes are encoded with the charset chosen from the encoding property.
                return new OutputStreamWriter(stream.getOutputStream(), charset);
            }
        }
        throw new MarshalException("unsupported result: " + result.getClass().getName());
    }
}
