package com.nokia.phone.tool.ncf.util.runtime;

import java.util.ArrayList;

import javax.xml.bind.MarshalException;
import javax.xml.bind.ValidationEvent;
import javax.xml.bind.ValidationEventHandler;
import javax.xml.bind.helpers.ValidationEventImpl;
import javax.xml.bind.helpers.ValidationEventLocatorImpl;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

import com.sun.xml.bind.JAXBObject;

/**
 * Turns the calls of the generated serialize methods into SAX events. A start tag is held
 * back until endAttributes; elements in a namespace get a generated prefix, declared on the
 * first element that needs it.
 */
public class XMLSerializer {

    private final ContentHandler out;
    private final ValidationEventHandler eventHandler;

    /** Elements started and not yet ended. */
    private final ArrayList open = new ArrayList();

    /** Namespace declarations in scope, innermost last. */
    private final ArrayList prefixes = new ArrayList();
    private final ArrayList uris = new ArrayList();
    /**
     * Never reset, so generated prefixes (ns1, ns2, ...) stay unique for the life of this
     * serializer, even after a declaration goes out of scope.
     */
    private int prefixCount;

    /** Element whose start tag waits for endAttributes. */
    private OpenElement pending;

    /**
     * Example of nsMark: two declarations in scope, and this element declares a third. nsMark is
     * 2, so only index 2 is written with its start tag and removed at its end.
     */
    private static class OpenElement {
        String uri;
        String local;
        String qname;
        /** Size of the namespace lists before this element's declarations. */
        int nsMark;
    }

    XMLSerializer(ContentHandler out, ValidationEventHandler eventHandler) {
        this.out = out;
        this.eventHandler = eventHandler;
    }

    public void startElement(String uri, String local) throws SAXException {
        // A child's start tag first writes the parent's held-back start tag.
        if (pending != null) {
            endAttributes();
        }
        OpenElement e = new OpenElement();
        e.uri = uri;
        e.local = local;
        // Taken before prefixFor, so a declaration this element adds falls after the mark: it is
        // written with this element and removed when it ends.
        e.nsMark = uris.size();
        String prefix = prefixFor(uri);
        // Example: the first element in "urn:a" gets qname "ns1:local"; an element in no namespace
        // keeps its local name.
        e.qname = (prefix.length() == 0) ? local : prefix + ":" + local;
        open.add(e);
        pending = e;
    }

    /**
     * The namespaces of an element are declared in startElement, so there is nothing left to do.
     */
    public void endNamespaceDecls() throws SAXException {
    }

    /**
     * Writes the start tag held back by startElement.
     */
    public void endAttributes() throws SAXException {
        // Must only be called while a start tag is pending.
        OpenElement e = pending;
        pending = null;
        // Prefix mappings go out before the startElement they apply to, as SAX requires.
        for (int i = e.nsMark; i < uris.size(); i++) {
            out.startPrefixMapping((String) prefixes.get(i), (String) uris.get(i));
        }
        out.startElement(e.uri, e.local, e.qname, new AttributesImpl());
    }

    public void endElement() throws SAXException {
        // An element ended without endAttributes still gets its start tag first.
        if (pending != null) {
            endAttributes();
        }
        OpenElement e = (OpenElement) open.remove(open.size() - 1);
        out.endElement(e.uri, e.local, e.qname);
        // Removed innermost first, the reverse of the order they were declared in.
        for (int i = uris.size() - 1; i >= e.nsMark; i--) {
            out.endPrefixMapping((String) prefixes.remove(i));
            uris.remove(i);
        }
    }

    /**
     * Writes the text content of the current element.
     */
    public void text(String value) throws SAXException {
        char[] chars = value.toCharArray();
        out.characters(chars, 0, chars.length);
    }

    public void childAsURIs(JAXBObject child) throws SAXException {
        XMLSerializable s = serializable(child);
        if (s != null) {
            s.serializeURIs(this);
        }
    }

    public void childAsAttributes(JAXBObject child) throws SAXException {
        XMLSerializable s = serializable(child);
        if (s != null) {
            s.serializeAttributes(this);
        }
    }

    public void childAsElementBody(JAXBObject child) throws SAXException {
        XMLSerializable s = serializable(child);
        if (s != null) {
            s.serializeElementBody(this);
        }
    }

    /**
     * Passes a problem to the event handler; stops (SAXException carrying a MarshalException)
     * unless the handler asks to go on.
     */
    public void reportError(ValidationEvent event) throws SAXException {
        // As in unmarshalling, with no event handler the first problem stops marshalling.
        boolean goOn = eventHandler != null && eventHandler.handleEvent(event);
        if (!goOn) {
            throw new SAXException(new MarshalException(event.getMessage(), event.getLinkedException()));
        }
    }

    private XMLSerializable serializable(Object child) throws SAXException {
        if (child instanceof XMLSerializable) {
            return (XMLSerializable) child;
        }
        String message = (child == null) ? "missing child object"
                : "not a bound object: " + child.getClass().getName();
        reportError(new ValidationEventImpl(ValidationEvent.ERROR, message,
                (child == null) ? new ValidationEventLocatorImpl() : new ValidationEventLocatorImpl(child)));
        // Reached only when the handler chose to go on; the callers then skip the child.
        return null;
    }

    /**
     * Returns the prefix bound to the namespace, declaring a new one if none is in scope.
     */
    private String prefixFor(String uri) {
        // No namespace: no prefix and no declaration.
        if (uri.length() == 0) {
            return "";
        }
        // Searched innermost first, so the nearest declaration in scope wins.
        for (int i = uris.size() - 1; i >= 0; i--) {
            if (uri.equals(uris.get(i))) {
                return (String) prefixes.get(i);
            }
        }
        String prefix = "ns" + (++prefixCount);
        prefixes.add(prefix);
        uris.add(uri);
        return prefix;
    }
}
