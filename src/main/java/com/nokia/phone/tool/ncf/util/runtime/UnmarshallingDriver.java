/*
 * Drives the unmarshalling of one document from SAX events. The first start tag picks the root
 * state machine from the grammar. After that, each event goes to the handler on top of a stack
 * that handlers grow and shrink through pushContentHandler and popContentHandler, and each push
 * records the state its parent resumes in. Characters are buffered and handed over only at the
 * next tag, and names are interned so handlers can compare them with ==.
 */
package com.nokia.phone.tool.ncf.util.runtime;

import java.util.ArrayList;

import javax.xml.bind.JAXBException;
import javax.xml.bind.UnmarshalException;
import javax.xml.bind.UnmarshallerHandler;
import javax.xml.bind.ValidationEvent;
import javax.xml.bind.ValidationEventHandler;

import org.xml.sax.Attributes;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

/**
 * Receives the SAX events of one document and drives the unmarshalling state machines of a
 * grammar: the root element picks the first handler, handlers push and pop their children,
 * and the owner of the root handler is the result.
 */
class UnmarshallingDriver implements UnmarshallerHandler, UnmarshallingContext {

    private final AbstractGrammarInfoImpl grammar;
    private final ValidationEventHandler eventHandler;

    private Locator locator;

    /** Handler stack and, for each handler, the state its parent returns to. */
    private final ArrayList handlers = new ArrayList();
    /**
     * Parallel to handlers: entry i is the state passed to leaveChild of handler i-1 when handler
     * i is popped.
     */
    private final ArrayList mementos = new ArrayList();

    /** Attribute stack and, for each entry, whether the element's text is wanted. */
    private final ArrayList attributes = new ArrayList();
    /**
     * Parallel to attributes; its top decides whether endElement delivers blank text.
     */
    private final ArrayList collectText = new ArrayList();

    /**
     * Collects characters until the next tag, since SAX may split one text node across several
     * characters calls.
     */
    private final StringBuffer text = new StringBuffer();

    /**
     * Set by the first start tag; while it is null, startElement treats the next element as the
     * root.
     */
    private UnmarshallingEventHandler rootHandler;

    UnmarshallingDriver(AbstractGrammarInfoImpl grammar, ValidationEventHandler eventHandler) {
        this.grammar = grammar;
        this.eventHandler = eventHandler;
    }

    // ---- UnmarshallerHandler

    public Object getResult() throws JAXBException, IllegalStateException {
        // Before a root element has been accepted there is no object to return.
        if (rootHandler == null) {
            throw new IllegalStateException("no document has been unmarshalled");
        }
        return rootHandler.owner();
    }

    public void setDocumentLocator(Locator locator) {
        this.locator = locator;
    }

    public void startDocument() throws SAXException {
        // Clears every stack and the buffer so each document starts from an empty state.
        handlers.clear();
        mementos.clear();
        attributes.clear();
        collectText.clear();
        text.setLength(0);
        rootHandler = null;
    }

    public void endDocument() throws SAXException {
    }

    public void startPrefixMapping(String prefix, String uri) throws SAXException {
    }

    public void endPrefixMapping(String prefix) throws SAXException {
    }

    public void startElement(String uri, String local, String qname, Attributes atts) throws SAXException {
        uri = intern(uri);
        // A reader that is not namespace aware may leave the local name empty; the qualified name
        // is then interned and used in its place.
        local = (local == null || local.length() == 0) ? intern(qname) : local.intern();
        if (rootHandler == null) {
            UnmarshallingEventHandler handler = null;
            // recognize is asked first, so createUnmarshaller only sees root names of this
            // grammar.
            if (grammar.recognize(uri, local)) {
                handler = grammar.createUnmarshaller(uri, local, this);
            }
            if (handler == null) {
                // canRecover is false, so handleEvent always throws here and a null handler is
                // never pushed.
                AbstractUnmarshallingEventHandlerImpl.reportError(this, "unexpected root element <" + qname + ">",
                        null, false);
            }
            rootHandler = handler;
            // The root's memento is never used, because when the root is popped there is no parent
            // to call leaveChild on.
            pushContentHandler(handler, 0);
        } else {
            // Text before a nested start tag, such as the newline and indent in "<a>\n  <b>", is
            // delivered only when it has non-whitespace characters.
            flushText(false);
        }
        getCurrentHandler().enterElement(uri, local, qname, atts);
    }

    public void endElement(String uri, String local, String qname) throws SAXException {
        uri = intern(uri);
        local = (local == null || local.length() == 0) ? intern(qname) : local.intern();
        // If the element's handler asked for its text, the text is delivered even when empty or
        // blank (for example "<a>  </a>" gives "  "); otherwise blank text is dropped.
        flushText(isCollectingText());
        getCurrentHandler().leaveElement(uri, local, qname);
    }

    public void characters(char[] ch, int start, int length) throws SAXException {
        text.append(ch, start, length);
    }

    public void ignorableWhitespace(char[] ch, int start, int length) throws SAXException {
    }

    public void processingInstruction(String target, String data) throws SAXException {
    }

    public void skippedEntity(String name) throws SAXException {
    }

    // ---- UnmarshallingContext

    public void pushAttributes(Attributes atts, boolean collect) {
        // Copied because a SAX reader may reuse its Attributes object after startElement returns.
        attributes.add(new AttributesImpl(atts));
        collectText.add(Boolean.valueOf(collect));
    }

    public void popAttributes() {
        attributes.remove(attributes.size() - 1);
        collectText.remove(collectText.size() - 1);
    }

    public void pushContentHandler(UnmarshallingEventHandler handler, int memento) {
        handlers.add(handler);
        mementos.add(Integer.valueOf(memento));
    }

    public void popContentHandler() throws SAXException {
        handlers.remove(handlers.size() - 1);
        // The memento saved with the popped handler is the state the handler below resumes in.
        int memento = ((Integer) mementos.remove(mementos.size() - 1)).intValue();
        UnmarshallingEventHandler parent = getCurrentHandler();
        // Null when the root handler itself was popped.
        if (parent != null) {
            parent.leaveChild(memento);
        }
    }

    public UnmarshallingEventHandler getCurrentHandler() {
        if (handlers.isEmpty()) {
            return null;
        }
        return (UnmarshallingEventHandler) handlers.get(handlers.size() - 1);
    }

    public void handleEvent(ValidationEvent event, boolean canRecover) throws SAXException {
        // Without an event handler, every event stops the parse; with one, parsing continues only
        // if it returns true and the problem is recoverable.
        boolean goOn = eventHandler != null && eventHandler.handleEvent(event);
        if (!goOn || !canRecover) {
            throw new SAXException(new UnmarshalException(event.getMessage(), event.getLinkedException()));
        }
    }

    public Locator getLocator() {
        return locator;
    }

    public AbstractGrammarInfoImpl getGrammarInfo() {
        return grammar;
    }

    // ---- helpers

    private boolean isCollectingText() {
        // With no pushed element, text is not collected.
        return !collectText.isEmpty() && ((Boolean) collectText.get(collectText.size() - 1)).booleanValue();
    }

    /**
     * Delivers the buffered text to the current handler: always if the element's text is
     * wanted, otherwise only if it is more than whitespace.
     */
    private void flushText(boolean always) throws SAXException {
        String s = text.toString();
        // The buffer is emptied before delivery so the same text is never handed to a later
        // handler again.
        text.setLength(0);
        if (always || s.trim().length() > 0) {
            getCurrentHandler().text(s);
        }
    }

    private static String intern(String s) {
        // A null namespace becomes the empty string, so handlers never see null.
        return (s == null) ? "" : s.intern();
    }
}
