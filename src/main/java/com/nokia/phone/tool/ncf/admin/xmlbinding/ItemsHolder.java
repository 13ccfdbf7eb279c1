/*
 * Model view exposing a single list of items.
 */
package com.nokia.phone.tool.ncf.admin.xmlbinding;

public interface ItemsHolder {

    public abstract java.util.List getItems();

}
