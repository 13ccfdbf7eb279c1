package com.nokia.phone.tool.ncf.admin.tree.integration.model;

import java.util.List;

/**
 * A tree node that holds entries (products, files and sub folders).
 */
public interface EntryContainer {

    /**
     * Returns the live list of entries.
     */
    List getEntries();
}
