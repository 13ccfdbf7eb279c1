/*
 * Shows a product catalog held in memory in a JTree. Each query builds the children again from the
 * catalog objects: a holder's items list as it stands, or a new list of a folder's child folders
 * followed by its entries. getDepth and getApplicationType walk or inspect the same nodes, so
 * their answers follow the catalog's current contents.
 */
package com.nokia.phone.tool.ncf.admin.integration;

import com.nokia.phone.tool.ncf.admin.gui.IntegrationTreeModel;
import com.nokia.phone.tool.ncf.admin.xml.handlers.FileNode;
import com.nokia.phone.tool.ncf.admin.xmlbinding.Catalog;
import com.nokia.phone.tool.ncf.admin.xmlbinding.ItemsHolder;
import com.nokia.phone.tool.ncf.admin.xmlbinding.ItemsElement;
import com.nokia.phone.tool.ncf.base.util.NCFEnvUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

/**
 * Tree model over a product catalog: the root's children are its items, a folder's children
 * are its child folders followed by its entries, and products and files (FileNode) are the
 * leaves. The tree is not edited through the model.
 */
public class ProductTreeModel implements TreeModel, IntegrationTreeModel {

    private final ItemsElement root;

    public ProductTreeModel(ItemsElement root) {
        this.root = root;
    }

    public Object getRoot() {
        return root;
    }

    /**
     * Indexes follow children(): in a folder with 2 child folders and 3 entries, 0 and 1 are the
     * folders and 2 to 4 the entries, so getChildCount returns 5.
     */
    public Object getChild(Object parent, int index) {
        return children(parent).get(index);
    }

    public int getChildCount(Object parent) {
        return children(parent).size();
    }

    /**
     * Only FileNode, and so EntryNode, is a leaf; an empty folder still shows as a folder with no
     * children.
     */
    public boolean isLeaf(Object node) {
        return node instanceof FileNode;
    }

    public int getIndexOfChild(Object parent, Object child) {
        if (parent == null || child == null) {
            return -1;
        }
        return children(parent).indexOf(child);
    }

    /**
     * Nodes are not edited in the tree.
     */
    public void valueForPathChanged(TreePath path, Object newValue) {
    }

    /**
     * The model sends no events: a changed tree gets a new model.
     */
    public void addTreeModelListener(TreeModelListener l) {
    }

    public void removeTreeModelListener(TreeModelListener l) {
    }

    public int getDepth(Object node) {
        return depth(root, node, 0);
    }

    public int getApplicationType(Object node) {
        if (!(node instanceof FileNode)) {
            return -1;
        }
        FileNode file = (FileNode) node;
        // The enabled check comes first, so any enabled FileNode counts as a product even when its
        // path names an application or message file. Only disabled nodes are classified by file
        // name, and a node whose enabled flag was never set counts as enabled.
        if (file.isEnabled()) {
            return 0;
        }
        String path = file.getPath();
        if (path != null && NCFEnvUtils.isSupportedApplicationFileName(path)) {
            return 1;
        }
        if (path != null && NCFEnvUtils.isSupportedMessageFileName(path)) {
            return 2;
        }
        return -1;
    }

    /**
     * Depth-first search by reference from the root, where the first match wins; a FileNode has no
     * children, so each branch ends at its leaves.
     */
    private int depth(Object parent, Object node, int level) {
        if (parent == node) {
            return level;
        }
        List children = children(parent);
        for (int i = 0; i < children.size(); i++) {
            int d = depth(children.get(i), node, level + 1);
            if (d >= 0) {
                return d;
            }
        }
        return -1;
    }

    private List children(Object node) {
        if (node instanceof ItemsHolder) {
            return ((ItemsHolder) node).getItems();
        }
        if (node instanceof Catalog) {
            Catalog folder = (Catalog) node;
            List children = new ArrayList(folder.getChildren());
            children.addAll(folder.getEntries());
            return children;
        }
        // A FileNode, or anything that is neither holder nor folder, gets the shared immutable
        // empty list.
        return Collections.EMPTY_LIST;
    }
}
