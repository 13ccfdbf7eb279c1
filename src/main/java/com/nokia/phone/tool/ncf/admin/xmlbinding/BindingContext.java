/*
 * JAXB context that builds the binding's model objects and holds static lookup state that
 * BindingGrammarInfo shares. Each create method returns a new instance of an implementation class
 * from the handlers package. The registry is filled once in the static initializer and maps
 * interface names to implementation class names. The cached root classes and traceFlag are read
 * and written by BindingGrammarInfo.
 */
package com.nokia.phone.tool.ncf.admin.xmlbinding;

import java.util.HashMap;

/**
 * JAXBContext implementation for this binding.
 */
public class BindingContext extends com.nokia.phone.tool.ncf.util.runtime.DefaultJAXBContextImpl{

    public BindingContext() {
	// The grammar info is built through its package-level token constructor, which ignores the
	// token, so null is passed.
	super(new BindingGrammarInfo(null));
    }

    /**
     * This override and the two after it only delegate to the base class.
     */
    public Object newInstance(final java.lang.Class type) throws javax.xml.bind.JAXBException {
	return super.newInstance(type);
    }

    public Object getProperty(final java.lang.String name) throws javax.xml.bind.PropertyException {
	return super.getProperty(name);
    }

    public void setProperty(final java.lang.String name, final Object value) throws javax.xml.bind.PropertyException {
	super.setProperty(name, value);
    }

    public com.nokia.phone.tool.ncf.admin.xmlbinding.ItemsHolder createItemsHolder() throws javax.xml.bind.JAXBException {
	return new com.nokia.phone.tool.ncf.admin.xml.handlers.ItemsHolderImpl();
    }

    public com.nokia.phone.tool.ncf.admin.xmlbinding.ItemsElement createItemsElement() throws javax.xml.bind.JAXBException {
	return new com.nokia.phone.tool.ncf.admin.xml.handlers.Catalog();
    }

    public com.nokia.phone.tool.ncf.admin.xmlbinding.Catalog createCatalog() throws javax.xml.bind.JAXBException {
	return new com.nokia.phone.tool.ncf.admin.xml.handlers.CatalogImpl();
    }

    public com.nokia.phone.tool.ncf.admin.xmlbinding.SettingsElement createSettingsElement() throws javax.xml.bind.JAXBException {
	return new com.nokia.phone.tool.ncf.admin.xml.handlers.EntryNode();
    }

    public com.nokia.phone.tool.ncf.admin.xmlbinding.CatalogElement createCatalogElement() throws javax.xml.bind.JAXBException {
	return new com.nokia.phone.tool.ncf.admin.xml.handlers.CatalogElementImpl();
    }

    public com.nokia.phone.tool.ncf.admin.xmlbinding.Settings createSettings() throws javax.xml.bind.JAXBException {
	return new com.nokia.phone.tool.ncf.admin.xml.handlers.FileNode();
    }

    /**
     * Loads the named class, reporting a missing class as a
     * NoClassDefFoundError.
     */
    static Class loadClass(final String className) {
        // Turning ClassNotFoundException into NoClassDefFoundError lets callers, including static
        // field initializers, load classes without a throws clause. The original exception is kept
        // as the cause.
        try {
            return Class.forName(className);
        } catch (final ClassNotFoundException clfe) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(clfe);
        }
    }
    /**
     * getRegistry returns this field itself, so every caller shares this one live map.
     */
    private static HashMap registry = new HashMap();
    static Class itemsElementClass = null;
    /**
     * Static fields are initialized in source order, so itemsElementClass is still null at this
     * point. The class is therefore always loaded here and cached into itemsElementClass. If
     * loading fails, the error escapes while BindingContext itself is being initialized.
     */
    public static final Class rootClass = BindingContext.itemsElementClass == null ? BindingContext.itemsElementClass = BindingContext.loadClass(decodeContextName("")) : BindingContext.itemsElementClass ;

    /**
     * Gets the registry which maps interface names to implementation
     * class names.
     */
    static HashMap getRegistry() {
	return registry;
    }
    /**
     * Lazily loaded root element classes.
     */
    static Class settingsElementClass = null;
    static Class catalogClass = null;
    static Class catalogElementClass = null;

    static {
	// Static initializers run in source order, so registry has already been assigned when these
	// puts run. Each put adds a pair of interface name and implementation class name.
	registry.put(decodeContextName(""), decodeContextName(""));
	registry.put(decodeContextName(""), decodeContextName(""));
	registry.put(decodeContextName(""), decodeContextName(""));
	registry.put(decodeContextName(""), decodeContextName(""));
	registry.put(decodeContextName(""), decodeContextName(""));
	registry.put(decodeContextName(""), decodeContextName(""));
    }


    /**
     * Decodes an encoded name by XOR-ing each character with a rotating key.
     */
    private static String decodeContextName(final String encoded) {
        // Same XOR decoding as the handlers with its own five keys; index 4 falls to the default
        // branch, which gives key 35.
        if (encoded.length() == 0) return encoded;
        final char[] chars = encoded.toCharArray();
        final int length = chars.length;
        int i = 0;
        do {
            final int key;
            switch (i % 5) {
                case 0: key = 13; break;
                case 1: key = 73; break;
                case 2: key = 80; break;
                case 3: key = 90; break;
                default: key = 35; break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        } while (i < length);
        return new String(chars);
    }
    /**
     * getRootElement flips this flag, and getProbePoints reads it to decide whether to flip
     * BaseAction.flagToggle.
     */
    public static boolean traceFlag;
}
