package com.nokia.phone.tool.ncf.util.runtime;

import java.util.StringTokenizer;

import javax.xml.bind.ValidationEvent;
import javax.xml.bind.helpers.ValidationEventImpl;
import javax.xml.bind.helpers.ValidationEventLocatorImpl;

import org.xml.sax.Attributes;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;

/**
 * Base of the generated unmarshalling state machines. Subclasses override the events they
 * expect in each state; everything else is reported as unexpected.
 */
public abstract class AbstractUnmarshallingEventHandlerImpl implements UnmarshallingEventHandler {

    public UnmarshallingContext context;

    /**
     * Indexes stateTextTypes, so it must stay below that string's length or text() throws
     * StringIndexOutOfBoundsException.
     */
    public int state;

    /**
     * One character per state: 'L' marks a state whose text is a whitespace separated list,
     * any other character a state whose text is taken whole.
     */
    private final String stateTextTypes;

    public AbstractUnmarshallingEventHandlerImpl(UnmarshallingContext context, String stateTextTypes) {
        this.context = context;
        this.stateTextTypes = stateTextTypes;
    }

    public void enterElement(String uri, String local, String qname, Attributes atts) throws SAXException {
        // Unexpected structure is reported as not recoverable; unexpected text in handleText is
        // reported as recoverable.
        unexpected("element <" + qname + ">", false);
    }

    public void leaveElement(String uri, String local, String qname) throws SAXException {
        unexpected("end of element <" + qname + ">", false);
    }

    public void enterAttribute(String uri, String local, String qname) throws SAXException {
        unexpected("attribute " + qname, false);
    }

    public void leaveAttribute(String uri, String local, String qname) throws SAXException {
        unexpected("end of attribute " + qname, false);
    }

    /**
     * Hands the text to handleText, token by token in list states.
     */
    public final void text(String s) throws SAXException {
        // In a list state, "  a b\n c " gives handleText("a"), then "b", then "c"; text that is
        // only whitespace gives no call at all.
        if (stateTextTypes.charAt(state) == 'L') {
            StringTokenizer tokens = new StringTokenizer(s);
            while (tokens.hasMoreTokens()) {
                handleText(tokens.nextToken());
            }
        } else {
            handleText(s);
        }
    }

    protected void handleText(String s) throws SAXException {
        unexpected("text \"" + s + "\"", true);
    }

    /**
     * nextState is the memento given when the child handler was pushed, so the parent resumes
     * there.
     */
    public void leaveChild(int nextState) throws SAXException {
        state = nextState;
    }

    /**
     * Creates the object of the given class, makes its handler current (returning to
     * memento afterwards), passes it this start tag and returns the object.
     */
    protected final Object spawnChildFromEnterElement(Class clazz, int memento, String uri, String local,
            String qname, Attributes atts) throws SAXException {
        Class implClass = clazz;
        if (clazz.isInterface()) {
            implClass = context.getGrammarInfo().getDefaultImplementation(clazz);
        }
        if (implClass == null) {
            reportError(context, "no implementation of " + clazz.getName(), null, false);
        }
        Object child = null;
        try {
            child = implClass.newInstance();
        } catch (Exception e) {
            reportError(context, "cannot create " + clazz.getName() + ": " + e, e, false);
        }
        UnmarshallingEventHandler handler = ((UnmarshallableObject) child).createUnmarshaller(context);
        // The push comes first so the child is current for the events that follow; the start tag
        // is then passed to it because its own state machine begins at that tag.
        context.pushContentHandler(handler, memento);
        handler.enterElement(uri, local, qname, atts);
        return handler.owner();
    }

    /**
     * Makes the given handler current (returning to memento afterwards) and passes it this start tag.
     */
    protected final void spawnHandlerFromEnterElement(UnmarshallingEventHandler handler, int memento,
            String uri, String local, String qname, Attributes atts) throws SAXException {
        context.pushContentHandler(handler, memento);
        handler.enterElement(uri, local, qname, atts);
    }

    protected final void revertToParentFromEnterElement(String uri, String local, String qname, Attributes atts)
            throws SAXException {
        // Pops this handler and replays the start tag to the parent, for an element that belongs
        // to the enclosing content.
        parent("element <" + qname + ">").enterElement(uri, local, qname, atts);
    }

    protected final void revertToParentFromLeaveElement(String uri, String local, String qname) throws SAXException {
        parent("end of element <" + qname + ">").leaveElement(uri, local, qname);
    }

    protected final void revertToParentFromEnterAttribute(String uri, String local, String qname)
            throws SAXException {
        parent("attribute " + qname).enterAttribute(uri, local, qname);
    }

    protected final void revertToParentFromLeaveAttribute(String uri, String local, String qname)
            throws SAXException {
        parent("end of attribute " + qname).leaveAttribute(uri, local, qname);
    }

    protected final void revertToParentFromText(String text) throws SAXException {
        // The whole text is replayed as one string; the parent's text() splits it again if its own
        // state is a list.
        parent("text \"" + text + "\"").text(text);
    }

    /**
     * Reports a RuntimeException thrown while handling text.
     */
    protected final void handleUnexpectedTextException(String text, RuntimeException e) throws SAXException {
        reportError(context, "unexpected text \"" + text + "\": " + e, e, true);
    }

    /**
     * Reports text that could not be converted to its Java type.
     */
    protected final void handleParseConversionException(Exception e) throws SAXException {
        // A SAXException passes through unchanged and is not reported again as a conversion
        // failure.
        if (e instanceof SAXException) {
            throw (SAXException) e;
        }
        reportError(context, "cannot convert the text: " + e.getMessage(), e, true);
    }

    /**
     * Pops this handler and returns the parent; an event after the root element is an error.
     */
    private UnmarshallingEventHandler parent(String what) throws SAXException {
        // Popping first makes the parent current; a null parent means this handler was the root
        // one.
        context.popContentHandler();
        UnmarshallingEventHandler parent = context.getCurrentHandler();
        if (parent == null) {
            reportError(context, "unexpected " + what, null, false);
        }
        return parent;
    }

    private void unexpected(String what, boolean canRecover) throws SAXException {
        reportError(context, "unexpected " + what, null, canRecover);
    }

    /**
     * Reports an error at the current position of the document to the context.
     */
    static void reportError(UnmarshallingContext context, String message, Exception e, boolean canRecover)
            throws SAXException {
        Locator locator = context.getLocator();
        // Without a locator, the event is given an empty location.
        ValidationEventLocatorImpl where = (locator != null) ? new ValidationEventLocatorImpl(locator)
                : new ValidationEventLocatorImpl();
        context.handleEvent(new ValidationEventImpl(ValidationEvent.ERROR, message, where, e), canRecover);
    }
}
