/*
 * Model view of a labelled container, built on EntryContainer, that exposes separate lists of
 * entries and children.
 */
package com.nokia.phone.tool.ncf.admin.xmlbinding;

public interface Catalog extends com.nokia.phone.tool.ncf.admin.tree.integration.model.EntryContainer {

    public abstract java.util.List getEntries();

    public abstract String getLabel();

    public abstract void setLabel(final String v);

    public abstract java.util.List getChildren();

}
