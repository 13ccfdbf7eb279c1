/*
 * Root of the product catalog: an items holder whose contents are read by a CatalogHandler.
 */
package com.nokia.phone.tool.ncf.admin.xml.handlers;

import com.nokia.phone.tool.ncf.admin.xmlbinding.ItemsElement;
import com.nokia.phone.tool.ncf.util.runtime.UnmarshallingContext;
import com.nokia.phone.tool.ncf.util.runtime.UnmarshallingEventHandler;

/**
 * Root of the product catalog.
 */
public class Catalog extends ItemsHolderImpl implements ItemsElement {

    public Catalog() {
    }

    /**
     * Overrides ItemsHolderImpl, which would read the root with a SectionHandler.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new CatalogHandler(this, context);
    }
}
