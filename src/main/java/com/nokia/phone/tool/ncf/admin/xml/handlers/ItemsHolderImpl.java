package com.nokia.phone.tool.ncf.admin.xml.handlers;

import com.nokia.phone.tool.ncf.admin.xmlbinding.ItemsHolder;
import com.nokia.phone.tool.ncf.util.runtime.UnmarshallableObject;
import com.nokia.phone.tool.ncf.util.runtime.UnmarshallingContext;
import com.nokia.phone.tool.ncf.util.runtime.UnmarshallingEventHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the top level folders of the product catalog.
 */
public class ItemsHolderImpl implements ItemsHolder, UnmarshallableObject {

    /** Class of the folders read from XML, loaded on first use. */
    static Class itemClass;

    /** The folders (CatalogImpl). */
    List items = new ArrayList();

    public ItemsHolderImpl() {
    }

    public List getItems() {
        // Returns the live list, not a copy, so changes made through it change this holder.
        return items;
    }

    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        // A new handler is made on every call, bound to this holder and the given context.
        return new SectionHandler(this, context);
    }

    /**
     * Loads the named class as CatalogImpl.loadClass does.
     */
    static Class classForName(String className) {
        return CatalogImpl.loadClass(className);
    }
}
