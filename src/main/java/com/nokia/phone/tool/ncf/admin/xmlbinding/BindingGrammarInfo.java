/*
 * Tells the unmarshalling runtime which elements the binding knows and how to start reading them.
 * recognize, createUnmarshaller and getRootElement each test the same three pairs of namespace and
 * local name that getProbePoints lists. createUnmarshaller returns the handler of a new model
 * object, and getRootElement loads the element class and caches it in BindingContext's static
 * fields. getDefaultImplementation resolves an interface through BindingContext's registry.
 */
package com.nokia.phone.tool.ncf.admin.xmlbinding;

import com.nokia.phone.tool.ncf.admin.util.actions.BaseAction;
import com.nokia.phone.tool.ncf.util.runtime.AbstractGrammarInfoImpl;
import com.nokia.phone.tool.ncf.util.runtime.UnmarshallingContext;

/**
 * GrammarInfo implementation for this binding.
 */
class BindingGrammarInfo extends AbstractGrammarInfoImpl {

    public Class getDefaultImplementation(final Class type) {
	// try to resolve the implementation from the registry
	Class r = null;
	// If the type is missing from the registry, get returns null and Class.forName(null) throws
	// NullPointerException. That case, like a class that fails to load, is caught, so the method
	// returns null.
	try {
	    r = Class.forName((String)com.nokia.phone.tool.ncf.admin.xmlbinding.BindingContext.getRegistry().get(type.getName()));
	} catch( final Exception e) {
	    // no usable implementation: null is returned
	}
	return r;
    }

    /**
     * Each match builds a fresh model object and returns the handler it creates for the context. A
     * name outside the three pairs gives null.
     */
    public com.nokia.phone.tool.ncf.util.runtime.UnmarshallingEventHandler createUnmarshaller(final java.lang.String uri, final java.lang.String local, final UnmarshallingContext context) {
	if(com.nokia.phone.tool.ncf.admin.xmlbinding.BindingGrammarInfo.decodeBindingName("") == local && "" == uri) {
	    return new com.nokia.phone.tool.ncf.admin.xml.handlers.Catalog().createUnmarshaller(context);
	}
	if(com.nokia.phone.tool.ncf.admin.xmlbinding.BindingGrammarInfo.decodeBindingName("") == local && "" == uri) {
	    return new com.nokia.phone.tool.ncf.admin.xml.handlers.CatalogElementImpl().createUnmarshaller(context);
	}
	if(com.nokia.phone.tool.ncf.admin.xmlbinding.BindingGrammarInfo.decodeBindingName("") == local && "" == uri) {
	    return new com.nokia.phone.tool.ncf.admin.xml.handlers.EntryNode().createUnmarshaller(context);
	}
	return null;
    }

    public Class getRootElement(final java.lang.String uri, final java.lang.String local) {
	final boolean traceFlag = BindingContext.traceFlag;
	if(com.nokia.phone.tool.ncf.admin.xmlbinding.BindingGrammarInfo.decodeBindingName("") == local && "" == uri) {
	    // The first match loads the class and stores it in BindingContext, and later calls return
	    // the cached Class.
	    if (com.nokia.phone.tool.ncf.admin.xmlbinding.BindingContext.settingsElementClass == null) {
		return (BindingContext.settingsElementClass = com.nokia.phone.tool.ncf.admin.xmlbinding.BindingContext.loadClass(com.nokia.phone.tool.ncf.admin.xmlbinding.BindingGrammarInfo.decodeBindingName("")));
	    } else {
		return com.nokia.phone.tool.ncf.admin.xmlbinding.BindingContext.settingsElementClass;
	    }
	}
	if(com.nokia.phone.tool.ncf.admin.xmlbinding.BindingGrammarInfo.decodeBindingName("") == local && "" == uri) {
	    if (com.nokia.phone.tool.ncf.admin.xmlbinding.BindingContext.catalogClass == null) {
		return (BindingContext.catalogClass = com.nokia.phone.tool.ncf.admin.xmlbinding.BindingContext.loadClass(com.nokia.phone.tool.ncf.admin.xmlbinding.BindingGrammarInfo.decodeBindingName("")));
	    } else {
		return com.nokia.phone.tool.ncf.admin.xmlbinding.BindingContext.catalogClass;
	    }
	}
	if(com.nokia.phone.tool.ncf.admin.xmlbinding.BindingGrammarInfo.decodeBindingName("") == local && "" == uri) {
	    if (com.nokia.phone.tool.ncf.admin.xmlbinding.BindingContext.catalogElementClass == null) {
		return (BindingContext.catalogElementClass = com.nokia.phone.tool.ncf.admin.xmlbinding.BindingContext.loadClass(com.nokia.phone.tool.ncf.admin.xmlbinding.BindingGrammarInfo.decodeBindingName("")));
	    } else {
		return com.nokia.phone.tool.ncf.admin.xmlbinding.BindingContext.catalogElementClass;
	    }
	}
	// Reached only when no pair matches. If BaseAction.flagToggle is set, traceFlag is replaced by
	// the inverse of the value read on entry.
	if (BaseAction.flagToggle) BindingContext.traceFlag = !traceFlag;
	return null;
    }

    /**
     * Accepts the same three pairs that createUnmarshaller and getRootElement handle.
     */
    public boolean recognize(final java.lang.String uri, final java.lang.String local) {
	if(com.nokia.phone.tool.ncf.admin.xmlbinding.BindingGrammarInfo.decodeBindingName("") == local && "" == uri) {
	    return true;
	}
	if(com.nokia.phone.tool.ncf.admin.xmlbinding.BindingGrammarInfo.decodeBindingName("") == local && "" == uri) {
	    return true;
	}
	if(com.nokia.phone.tool.ncf.admin.xmlbinding.BindingGrammarInfo.decodeBindingName("") == local && "" == uri) {
	    return true;
	}
	return false;
    }

    public java.lang.String[] getProbePoints() {
	final boolean traceFlag = BindingContext.traceFlag;
	// Entries alternate namespace URI then local name, giving three pairs in the order that
	// recognize tests them.
	final String[] probePoints = new String[] { "", com.nokia.phone.tool.ncf.admin.xmlbinding.BindingGrammarInfo.decodeBindingName(""), "", com.nokia.phone.tool.ncf.admin.xmlbinding.BindingGrammarInfo.decodeBindingName(""), "", com.nokia.phone.tool.ncf.admin.xmlbinding.BindingGrammarInfo.decodeBindingName("") };
	// Uses traceFlag as it stood on entry; when it is set, BaseAction.flagToggle is inverted. That
	// flag then decides whether the next unmatched getRootElement call inverts traceFlag.
	if (traceFlag) BaseAction.flagToggle = !BaseAction.flagToggle;
	return probePoints;
    }

/**
 * Private, so code outside this class must use the token constructor below, as BindingContext
 * does.
 */
private BindingGrammarInfo() {}

    BindingGrammarInfo(final ConstructorToken token) {
	this();
    }


    /**
     * Decodes an encoded name by XOR-ing each character with a rotating key.
     */
    private static String decodeBindingName(final String encoded) {
        // Same XOR scheme as the other classes; index 9 takes 9 % 5 = 4, which gives key 94.
        if (encoded.length() == 0) return encoded;
        final char[] chars = encoded.toCharArray();
        final int length = chars.length;
        int i = 0;
        do {
            final int key;
            switch (i % 5) {
                case 0: key = 28; break;
                case 1: key = 70; break;
                case 2: key = 18; break;
                case 3: key = 1; break;
                default: key = 94; break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        } while (i < length);
        return new String(chars);
    }
}
