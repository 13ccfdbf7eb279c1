package com.nokia.phone.tool.ncf.admin.xml.handlers;

import com.nokia.phone.tool.ncf.admin.xmlbinding.CatalogElement;
import com.nokia.phone.tool.ncf.util.runtime.UnmarshallingContext;
import com.nokia.phone.tool.ncf.util.runtime.UnmarshallingEventHandler;

/**
 * A folder of the product catalog that is an element of its own.
 */
public class CatalogElementImpl extends CatalogImpl implements CatalogElement {

    public CatalogElementImpl() {
    }

    /**
     * The element form is read with FolderHandler, while a plain CatalogImpl uses EntryHandler.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new FolderHandler(this, context);
    }
}
