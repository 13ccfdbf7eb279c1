package com.nokia.phone.tool.ncf.admin.xml.handlers;

import com.nokia.phone.tool.ncf.util.runtime.UnmarshallableObject;
import com.nokia.phone.tool.ncf.util.runtime.UnmarshallingContext;
import com.nokia.phone.tool.ncf.util.runtime.UnmarshallingEventHandler;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A folder of the product catalog: a label, its entries and its child folders.
 */
public class CatalogImpl implements com.nokia.phone.tool.ncf.admin.xmlbinding.Catalog, UnmarshallableObject {

    /** Classes of the entries and child folders read from XML, loaded on first use. */
    static Class fileClass;
    /**
     * Both stay null until set; loadClass does not store its result here.
     */
    static Class childClass;

    /** The label. */
    String text;

    /** Entries: FileNode objects, and sub folders added by the tree builder. */
    List files = new ArrayList();

    /** Child folders (CatalogImpl). */
    List children = new ArrayList();

    public CatalogImpl() {
    }

    /**
     * The live list, so callers add and remove entries through it.
     */
    public List getEntries() {
        return files;
    }

    public List getChildren() {
        return children;
    }

    public String getLabel() {
        return text;
    }

    public void setLabel(String v) {
        text = v;
    }

    /**
     * The label.
     */
    public String getName() {
        return text;
    }

    /**
     * The same live list as getEntries().
     */
    public Collection getFiles() {
        // Same object as getEntries, so a change through one shows in the other.
        return files;
    }

    /**
     * The same live list as getChildren().
     */
    public Collection getSubCatalogs() {
        return children;
    }

    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new EntryHandler(this, context);
    }

    /**
     * Loads the named class; a missing class is reported as a NoClassDefFoundError.
     */
    static Class loadClass(String className) {
        try {
            // Uses the class loader that loaded CatalogImpl.
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // Turns the checked exception into an Error, so callers need no throws clause. The
            // ClassNotFoundException stays as the cause.
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }
}
