/*
 * Builds a small catalog by hand and checks how ProductTreeModel presents it: child order, which
 * nodes are leaves, depth from the root, and each node's application type.
 */
package com.nokia.phone.tool.ncf.admin.integration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.nokia.phone.tool.ncf.admin.xml.handlers.Catalog;
import com.nokia.phone.tool.ncf.admin.xml.handlers.CatalogElementImpl;
import com.nokia.phone.tool.ncf.admin.xml.handlers.EntryNode;

import org.junit.Test;

public class ProductTreeModelTest {

    private static CatalogElementImpl folder(String label) {
        CatalogElementImpl folder = new CatalogElementImpl();
        folder.setLabel(label);
        return folder;
    }

    /**
     * A disabled entry whose name is a file path; the last assertions vary only its extension.
     */
    private static EntryNode file(String path) {
        EntryNode node = new EntryNode();
        node.setEnabled(false);
        node.setName(path);
        return node;
    }

    @Test
    public void foldersShowChildFoldersThenEntriesAndOnlyFileNodesAreLeaves() {
        Catalog root = new Catalog();
        CatalogElementImpl top = folder("Top");
        root.getItems().add(top);
        CatalogElementImpl empty = folder("Empty");
        top.getChildren().add(empty);
        EntryNode product = new EntryNode();
        product.setId("p1");
        product.setName("Product 1");
        top.getEntries().add(product);
        CatalogElementImpl sub = folder("Sub");
        // Sub goes into top's entries, not its children. The model still lists it after the child
        // folder Empty and the product: folders from getChildren come first, then the entries in
        // order.
        top.getEntries().add(sub);
        EntryNode message = file("examples/hello.sms");
        EntryNode application = file("examples/game.jar");
        EntryNode other = file("examples/readme.txt");
        sub.getEntries().add(message);
        sub.getEntries().add(application);
        sub.getEntries().add(other);

        ProductTreeModel model = new ProductTreeModel(root);

        assertEquals(1, model.getChildCount(root));
        assertEquals(3, model.getChildCount(top));
        assertSame(empty, model.getChild(top, 0));
        assertSame(product, model.getChild(top, 1));
        assertSame(sub, model.getChild(top, 2));
        assertEquals(2, model.getIndexOfChild(top, sub));
        // -1 when the node is not a child of the given parent.
        assertEquals(-1, model.getIndexOfChild(sub, product));

        // A folder with no content is still not a leaf, while an entry with no children is one.
        assertFalse(model.isLeaf(empty));
        assertEquals(0, model.getChildCount(empty));
        assertTrue(model.isLeaf(product));
        assertEquals(0, model.getChildCount(product));

        assertEquals(0, model.getDepth(root));
        // Root, Top, Sub, message: three steps down.
        assertEquals(3, model.getDepth(message));
        // A node that is not in the tree has depth -1.
        assertEquals(-1, model.getDepth(new EntryNode()));

        // 0 for a product entry, 1 for .jar, 2 for .sms, and -1 for other files and for folders.
        assertEquals(0, model.getApplicationType(product));
        assertEquals(1, model.getApplicationType(application));
        assertEquals(2, model.getApplicationType(message));
        assertEquals(-1, model.getApplicationType(other));
        assertEquals(-1, model.getApplicationType(sub));
    }
}
