package com.nokia.phone.tool.ncf.util.runtime;

import javax.xml.bind.ValidationEvent;

import org.xml.sax.Attributes;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;

/**
 * What the unmarshalling state machines see of the running unmarshaller.
 */
public interface UnmarshallingContext {

    /**
     * Called when a handler enters an element.
     * @param atts the attributes of the element
     * @param collectText true if the text of the element is wanted: it is then delivered
     *        (possibly empty) before the element is left
     */
    void pushAttributes(Attributes atts, boolean collectText);

    /**
     * Called when a handler leaves the element of the last pushAttributes.
     */
    void popAttributes();

    /**
     * Makes the given handler the receiver of the following events.
     * @param memento state passed to the current handler's leaveChild when the new one is popped
     */
    void pushContentHandler(UnmarshallingEventHandler handler, int memento);

    /**
     * Removes the current handler and calls leaveChild on the one below it.
     */
    void popContentHandler() throws SAXException;

    /**
     * Handler that receives the next SAX event; the driver returns null when its stack is empty.
     */
    UnmarshallingEventHandler getCurrentHandler();

    /**
     * Reports a problem to the event handler of the unmarshaller.
     * Throws a SAXException carrying an UnmarshalException when unmarshalling must stop:
     * the event handler asked to stop or the problem cannot be recovered from.
     */
    void handleEvent(ValidationEvent event, boolean canRecover) throws SAXException;

    /**
     * Position in the document, or null.
     */
    Locator getLocator();

    /**
     * Grammar that the driver asks for the handler of the root element.
     */
    AbstractGrammarInfoImpl getGrammarInfo();
}
