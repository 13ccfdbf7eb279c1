package com.nokia.phone.tool.ncf.admin.gui;

/**
 * What the product tree panel asks of its tree model besides javax.swing.tree.TreeModel.
 */
public interface IntegrationTreeModel {

    /**
     * Returns the depth of the node below the root (root 0, top folders 1, ...), or -1 if the
     * node is not in the tree.
     */
    int getDepth(Object node);

    /**
     * Returns 1 for an application file, 2 for a message file, 0 for a product and -1 for
     * anything else (nothing to delete).
     */
    int getApplicationType(Object node);

    /**
     * The node at depth 0 for getDepth.
     */
    Object getRoot();
}
