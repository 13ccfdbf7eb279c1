package com.nokia.phone.tool.ncf.admin.xml.handlers;

import com.nokia.phone.tool.ncf.admin.xmlbinding.SettingsElement;
import com.nokia.phone.tool.ncf.util.runtime.UnmarshallingContext;
import com.nokia.phone.tool.ncf.util.runtime.UnmarshallingEventHandler;

/**
 * A leaf of the product catalog that is an element of its own; the tree builder makes
 * one for each product and each application or message file.
 */
public class EntryNode extends FileNode implements SettingsElement {

    public EntryNode() {
    }

    /**
     * Read with ItemsHandler, while a plain FileNode uses ItemHandler.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new ItemsHandler(this, context);
    }
}
