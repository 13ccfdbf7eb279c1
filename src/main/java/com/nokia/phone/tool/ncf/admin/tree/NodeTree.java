package com.nokia.phone.tool.ncf.admin.tree;

import com.nokia.phone.tool.ncf.admin.xmlbinding.ItemsElement;

/** A tree of nodes that can be rooted at an ItemsElement and rearranged.
*/

public interface NodeTree {

    public static final int NONE = -1;
    public static final int BEFORE = 0;
    public static final int AFTER = 1;
    public static final int INSIDE = 2;

    void setRoot(ItemsElement root);

    Object getRoot();

    void moveNode(Object from, Object to);

    int getIndex(Object child);

    /**
    * Returns the child count of the given parent.
    */
    public int getChildCount(final Object parent);
}
