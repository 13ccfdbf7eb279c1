package com.nokia.phone.tool.ncf.admin.integration;

import static org.junit.Assert.assertEquals;

import com.nokia.phone.tool.ncf.admin.xmlbinding.ItemsElement;
import com.nokia.phone.tool.ncf.base.util.NCFCoreResources;
import com.nokia.phone.tool.ncf.base.util.TemporaryHome;
import com.nokia.phone.tool.ncf.core.product.integration.ProductIntegrationManagement;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;

/**
 * The product tree job: IntegrationManager builds the tree with TreeBuilder from what is on
 * disk when asked, so a refresh shows files added since the last tree. (TreeBuilder's category
 * path split and application file check stop at hidden strings, so only message files reach
 * the tree.)
 */
public class IntegrationManagerTest {

    @Rule
    public TemporaryHome home = new TemporaryHome();

    /**
     * Counts the leaves at or below node, as the model reports them, so the count matches what the
     * tree would show.
     */
    private static int leaves(ProductTreeModel model, Object node) {
        int count = model.isLeaf(node) ? 1 : 0;
        for (int i = 0; i < model.getChildCount(node); i++) {
            count += leaves(model, model.getChild(node, i));
        }
        return count;
    }

    @Test
    public void refreshShowsExampleFilesAddedSinceTheLastTree() throws Exception {
        IntegrationManager manager = new IntegrationManager(null, new ProductIntegrationManagement());
        ItemsElement shown = manager.getRoot();
        ProductTreeModel model = new ProductTreeModel(shown);
        // The fresh home has no example files yet, so the first tree has no leaves.
        assertEquals(0, leaves(model, shown));

        File examples = new File(NCFCoreResources.getNCFExamplesDirName());
        examples.mkdirs();
        // The file is added after the model was built on the first root.
        new File(examples, "hello.sms").createNewFile();

        // the tree panel's refresh takes a new root; deleting refills the shown one
        assertEquals(1, leaves(model, manager.getRoot()));
        // refreshTree fills the root object the model already holds, so the same model shows the
        // new file without being rebuilt.
        manager.refreshTree(shown);
        assertEquals(1, leaves(model, shown));
    }
}
