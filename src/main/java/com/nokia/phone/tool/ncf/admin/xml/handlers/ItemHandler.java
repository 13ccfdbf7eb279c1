/*
 * Reads one item element into a FileNode by moving through a fixed chain of states, 0 to 18,
 * driven by SAX callbacks. Each of six child elements is read as a start tag, text and end tag:
 * enterElement pushes the attributes and advances, handleText stores the text through an apply
 * method and advances, and leaveElement pops the attributes and moves to the next child's entry
 * state. The children are expected in the order description, enabled, version, label, title,
 * identifier. A start tag that comes out of order reaches the base class instead. From state 18
 * on, every callback is handed back to the parent handler.
 */
package com.nokia.phone.tool.ncf.admin.xml.handlers;

import com.nokia.phone.tool.ncf.util.runtime.UnmarshallingContext;

import org.xml.sax.SAXException;

/**
 * Implements SAX event handling logic for Item.
 */
public class ItemHandler extends com.nokia.phone.tool.ncf.util.runtime.AbstractUnmarshallingEventHandlerImpl {

    /**
     * creates a new ItemHandler in the initial state.
     */
    public ItemHandler(final com.nokia.phone.tool.ncf.admin.xml.handlers.FileNode target, final UnmarshallingContext context) {
	// The name from decodeItemBindingName goes to the base class along with the context. The apply
	// methods write into target, and owner() returns it.
	super(context, com.nokia.phone.tool.ncf.admin.xml.handlers.ItemHandler.decodeItemBindingName(""));
	this.target = target;
    }

    /**
     * creates a new ItemHandler in an arbitrary state.
     */
    protected ItemHandler(final com.nokia.phone.tool.ncf.admin.xml.handlers.FileNode target, final UnmarshallingContext context, final int state) {
	// Calls the public constructor first so that context and target are set, then overwrites the
	// state. This lets a caller start partway along the chain, for example at 3 to begin with the
	// enabled child.
	this(target, context);
	this.state = state;
    }

    public Object owner() {
	return target;
    }

    /**
     * overrides AbstractUnmarshallingEventHandlerImpl.enterElement
     */
    public void enterElement(final java.lang.String uri, final java.lang.String local, final String qname, final org.xml.sax.Attributes attrs) throws org.xml.sax.SAXException {
	// compute the head state for this method.
	switch (state) {
	// States 0, 3, 6, 9, 12 and 15 are the entry points of the six children. A matching start tag
	// pushes its attributes and moves to the text state one above, so 6 goes to 7, where the
	// version text is read.
	case 0 :
	    if(com.nokia.phone.tool.ncf.admin.xml.handlers.ItemHandler.decodeItemBindingName("") == local  && "" == uri) {
	        context.pushAttributes(attrs, true);
	        state = 1;
	        return;
	    }
	    break;
	case 9 :
	    if(com.nokia.phone.tool.ncf.admin.xml.handlers.ItemHandler.decodeItemBindingName("") == local  && "" == uri) {
	        context.pushAttributes(attrs, true);
	        state = 10;
	        return;
	    }
	    break;
	case 3 :
	    if(com.nokia.phone.tool.ncf.admin.xml.handlers.ItemHandler.decodeItemBindingName("") == local  && "" == uri) {
	        context.pushAttributes(attrs, true);
	        state = 4;
	        return;
	    }
	    break;
	// State 18 means the item is finished, so this start tag belongs to the enclosing content and
	// is passed back to the parent.
	case 18 :
	    revertToParentFromEnterElement(uri,local,qname,attrs);
	    return;
	case 12 :
	    if(com.nokia.phone.tool.ncf.admin.xml.handlers.ItemHandler.decodeItemBindingName("") == local  && "" == uri) {
	        context.pushAttributes(attrs, true);
	        state = 13;
	        return;
	    }
	    break;
	case 6 :
	    if(com.nokia.phone.tool.ncf.admin.xml.handlers.ItemHandler.decodeItemBindingName("") == local  && "" == uri) {
	        context.pushAttributes(attrs, true);
	        state = 7;
	        return;
	    }
	    break;
	case 15 :
	    if(com.nokia.phone.tool.ncf.admin.xml.handlers.ItemHandler.decodeItemBindingName("") == local  && "" == uri) {
	        context.pushAttributes(attrs, true);
	        state = 16;
	        return;
	    }
	    break;
	}
	// Reached when the state has no case here or the name test failed, leaving the unexpected
	// start tag to the base class.
	super.enterElement(uri,local,qname,attrs);
    }

    /**
     * overrides AbstractUnmarshallingEventHandlerImpl.leaveElement
     */
    public void leaveElement(final java.lang.String uri, final java.lang.String local, final String qname) throws org.xml.sax.SAXException {
	// compute the head state for this method.
	switch (state) {
	// States 17, 14, 11, 8, 5 and 2 follow each child's text. The matching end tag pops the
	// attributes pushed on entry and moves one state on, so 2 becomes 3, ready for the enabled
	// child's start tag.
	case 17 :
	    if(com.nokia.phone.tool.ncf.admin.xml.handlers.ItemHandler.decodeItemBindingName("") == local  && "" == uri) {
	        context.popAttributes();
	        state = 18;
	        return;
	    }
	    break;
	case 14 :
	    if(com.nokia.phone.tool.ncf.admin.xml.handlers.ItemHandler.decodeItemBindingName("") == local  && "" == uri) {
	        context.popAttributes();
	        state = 15;
	        return;
	    }
	    break;
	case 11 :
	    if(com.nokia.phone.tool.ncf.admin.xml.handlers.ItemHandler.decodeItemBindingName("") == local  && "" == uri) {
	        context.popAttributes();
	        state = 12;
	        return;
	    }
	    break;
	case 8 :
	    if(com.nokia.phone.tool.ncf.admin.xml.handlers.ItemHandler.decodeItemBindingName("") == local  && "" == uri) {
	        context.popAttributes();
	        state = 9;
	        return;
	    }
	    break;
	case 5 :
	    if(com.nokia.phone.tool.ncf.admin.xml.handlers.ItemHandler.decodeItemBindingName("") == local  && "" == uri) {
	        context.popAttributes();
	        state = 6;
	        return;
	    }
	    break;
	case 2 :
	    if(com.nokia.phone.tool.ncf.admin.xml.handlers.ItemHandler.decodeItemBindingName("") == local  && "" == uri) {
	        context.popAttributes();
	        state = 3;
	        return;
	    }
	    break;
	// An end tag that arrives after the last child has been closed is forwarded to the parent.
	case 18 :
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
	// Attributes are forwarded only after the item is finished; in any other state the base class
	// handles them.
	case 18 :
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
	case 18 :
	    revertToParentFromLeaveAttribute(uri,local,qname);
	    return;
	}
	super.leaveAttribute(uri,local,qname);
    }

    /**
     * overrides AbstractUnmarshallingEventHandlerImpl.handleText
     */
    public void handleText(final java.lang.String text) throws org.xml.sax.SAXException {
	// Runtime failures inside the switch are routed to handleUnexpectedTextException, while a
	// SAXException from an apply method passes out unchanged.
	try {
	    // compute the head state for this method.
	    switch (state) {
	    // Each text state stores the value and moves one state on, to the state that waits for
	    // that child's end tag; 13 stores the title and becomes 14. Text that arrives in a state
	    // with no case, such as 0 or 2, matches nothing and is dropped without reaching the base
	    // class.
	    case 7 :
	        applyVersion(text);
	        state = 8;
	        return;
	    case 10 :
	        applyLabel(text);
	        state = 11;
	        return;
	    case 16 :
	        applyIdentifier(text);
	        state = 17;
	        return;
	    case 1 :
	        applyDescription(text);
	        state = 2;
	        return;
	    case 4 :
	        applyEnabled(text);
	        state = 5;
	        return;
	    case 13 :
	        applyTitle(text);
	        state = 14;
	        return;
	    case 18 :
	        revertToParentFromText(text);
	        return;
	    }
	} catch (final RuntimeException e) {
	    handleUnexpectedTextException(text, e);
	}
    }
    /**
     * Sets enabled from its text.
     */
    private void applyEnabled(String $value) throws SAXException {
        // Whitespace is collapsed before parseBoolean runs, so padded text such as " true " is
        // still read as a boolean. enabledSet is set only after the conversion returns; if it
        // throws, enabledSet is left unchanged and the exception goes to
        // handleParseConversionException.
        try {
            target.enabled = javax.xml.bind.DatatypeConverter.parseBoolean(com.sun.xml.bind.WhiteSpaceProcessor.collapse($value));
            target.enabledSet = true;
        } catch (Exception e) {
            handleParseConversionException(e);
        }
    }

    /**
     * Sets the content of non-primitive type of title.
     */
    private void applyTitle(String $value) throws SAXException {
        // The text is stored exactly as delivered, with none of the whitespace collapsing that
        // applyEnabled does; the other text children are handled the same way.
        try {
            target.title = ($value);
        } catch (Exception e) {
            handleParseConversionException(e);
        }
    }

    /**
     * Sets the content of non-primitive type of description.
     */
    private void applyDescription(String $value) throws SAXException {
        try {
            target.description = ($value);
        } catch (Exception e) {
            handleParseConversionException(e);
        }
    }

    /**
     * Sets the content of non-primitive type of version.
     */
    private void applyVersion(String $value) throws SAXException {
        try {
            target.version = ($value);
        } catch (Exception e) {
            handleParseConversionException(e);
        }
    }

    /**
     * Sets the content of non-primitive type of label.
     */
    private void applyLabel(String $value) throws SAXException {
        try {
            target.label = ($value);
        } catch (Exception e) {
            handleParseConversionException(e);
        }
    }

    /**
     * Sets the content of non-primitive type of identifier.
     */
    private void applyIdentifier(String $value) throws SAXException {
        try {
            target.identifier = ($value);
        } catch (Exception e) {
            handleParseConversionException(e);
        }
    }

    /**
     * The one node that every apply method writes into.
     */
    private final com.nokia.phone.tool.ncf.admin.xml.handlers.FileNode target;
    /**
     * Decodes an encoded name by XOR-ing each character with a rotating key.
     */
    private static String decodeItemBindingName(final String encoded) {
        // The empty check is needed because a do-while runs its body once before the test, and
        // that first pass would read chars[0] of an empty array.
        if (encoded.length() == 0) return encoded;
        final char[] chars = encoded.toCharArray();
        final int length = chars.length;
        int i = 0;
        do {
            final int key;
            // The key cycles through five values by index: index 7 takes 7 % 5 = 2 and is XOR-ed
            // with 98, and index 5 wraps back to 107.
            switch (i % 5) {
                case 0: key = 107; break;
                case 1: key = 3; break;
                case 2: key = 98; break;
                case 3: key = 14; break;
                default: key = 126; break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        } while (i < length);
        return new String(chars);
    }
}
