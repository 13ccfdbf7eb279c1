/*
 * Reads the items wrapper element for an EntryNode using four states. In state 0 a matching start
 * tag opens the wrapper and pushes its attributes. In state 1 a nested start tag is handed to a
 * new ItemHandler that writes into the same parent. State 2 waits for the wrapper's end tag, which
 * pops the attributes. State 3 returns every later callback to the parent handler.
 */
package com.nokia.phone.tool.ncf.admin.xml.handlers;

import com.nokia.phone.tool.ncf.util.runtime.UnmarshallingContext;

/**
 * Implements SAX event handling logic for Items.
 */
public class ItemsHandler extends com.nokia.phone.tool.ncf.util.runtime.AbstractUnmarshallingEventHandlerImpl {

    /**
     * creates a new ItemsHandler in the initial state.
     */
    public ItemsHandler(final com.nokia.phone.tool.ncf.admin.xml.handlers.EntryNode parent, final UnmarshallingContext context) {
	// The name from decodeHandlerName goes to the base class. parent is kept both for owner() and
	// for the ItemHandler spawned in state 1.
	super(context, com.nokia.phone.tool.ncf.admin.xml.handlers.ItemsHandler.decodeHandlerName(""));
	this.parent = parent;
    }

    /**
     * creates a new ItemsHandler in an arbitrary state.
     */
    protected ItemsHandler(final com.nokia.phone.tool.ncf.admin.xml.handlers.EntryNode parent, final UnmarshallingContext context, final int state) {
	// Sets context and parent through the public constructor, then overrides the state so the
	// handler can start partway; starting at 3, for example, forwards everything at once.
	this(parent, context);
	this.state = state;
    }

    public Object owner() {
	return parent;
    }

    /**
     * overrides AbstractUnmarshallingEventHandlerImpl.enterElement
     */
    public void enterElement(final java.lang.String uri, final java.lang.String local, final String qname, final org.xml.sax.Attributes attrs) throws org.xml.sax.SAXException {
	// compute the head state for this method.
	switch (state) {
	case 0 :
	    if(com.nokia.phone.tool.ncf.admin.xml.handlers.ItemsHandler.decodeHandlerName("") == local  && "" == uri) {
	        context.pushAttributes(attrs, false);
	        state = 1;
	        return;
	    }
	    break;
	case 1 :
	    // The new ItemHandler receives this start tag itself, with 2 passed as the state to use
	    // afterwards. State 2 accepts only the wrapper's end tag, so a second item start tag
	    // arriving there reaches the base class.
	    if(com.nokia.phone.tool.ncf.admin.xml.handlers.ItemsHandler.decodeHandlerName("") == local  && "" == uri) {
	        spawnHandlerFromEnterElement(new com.nokia.phone.tool.ncf.admin.xml.handlers.ItemHandler(parent,context),2,uri,local,qname,attrs);
	        return;
	    }
	    break;
	case 3 :
	    revertToParentFromEnterElement(uri,local,qname,attrs);
	    return;
	}
	super.enterElement(uri,local,qname,attrs);
    }

    /**
     * overrides AbstractUnmarshallingEventHandlerImpl.leaveElement
     */
    public void leaveElement(final java.lang.String uri, final java.lang.String local, final String qname) throws org.xml.sax.SAXException {
	// compute the head state for this method.
	switch (state) {
	// Pops the attributes pushed in state 0, which keeps the context's attribute stack balanced
	// across the wrapper.
	case 2 :
	    if(com.nokia.phone.tool.ncf.admin.xml.handlers.ItemsHandler.decodeHandlerName("") == local  && "" == uri) {
	        context.popAttributes();
	        state = 3;
	        return;
	    }
	    break;
	case 3 :
	    revertToParentFromLeaveElement(uri,local,qname);
	    return;
	}
	super.leaveElement(uri,local,qname);
    }

    /**
     * overrides AbstractUnmarshallingEventHandlerImpl.enterAttribute
     */
    public void enterAttribute(final java.lang.String uri, final java.lang.String local, final String qname) throws org.xml.sax.SAXException {
	// compute the head state for this method.
	switch (state) {
	case 3 :
	    revertToParentFromEnterAttribute(uri,local,qname);
	    return;
	}
	super.enterAttribute(uri,local,qname);
    }

    /**
     * overrides AbstractUnmarshallingEventHandlerImpl.leaveAttribute
     */
    public void leaveAttribute(final java.lang.String uri, final java.lang.String local, final String qname) throws org.xml.sax.SAXException {
	// compute the head state for this method.
	switch (state) {
	case 3 :
	    revertToParentFromLeaveAttribute(uri,local,qname);
	    return;
	}
	super.leaveAttribute(uri,local,qname);
    }

    /**
     * overrides AbstractUnmarshallingEventHandlerImpl.handleText
     */
    public void handleText(final java.lang.String text) throws org.xml.sax.SAXException {
	// Text is acted on only in state 3, where it is forwarded to the parent. In states 0 to 2 it
	// matches no case and is ignored.
	try {
	    // compute the head state for this method.
	    switch (state) {
	    case 3 :
	        revertToParentFromText(text);
	        return;
	    }
	} catch (final RuntimeException e) {
	    handleUnexpectedTextException(text, e);
	}
    }

    /**
     * Parent Object.
     */
    private final com.nokia.phone.tool.ncf.admin.xml.handlers.EntryNode parent;
    /**
     * Decodes an encoded name by XOR-ing each character with a rotating key.
     */
    private static String decodeHandlerName(final String encoded) {
        // Uses the same XOR decoding as ItemHandler with a different five-key cycle; index 6 takes
        // 6 % 5 = 1, which gives key 66. The empty check stops the do-while from reading an empty
        // array.
        if (encoded.length() == 0) return encoded;
        final char[] chars = encoded.toCharArray();
        final int length = chars.length;
        int i = 0;
        do {
            final int key;
            switch (i % 5) {
                case 0: key = 21; break;
                case 1: key = 66; break;
                case 2: key = 80; break;
                case 3: key = 83; break;
                default: key = 88; break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        } while (i < length);
        return new String(chars);
    }
}
