/*
 * Builds a catalog tree from an array of products, all within the constructor. populate starts a
 * fresh root holding an integrations category and an application root. Each product that has data,
 * an id not yet in the tree and a category other than one excluded label is placed under the
 * category levels from splitPath. It is also filed under one folder per integration type below the
 * application root. scanExamplesDir then adds the examples directory's message and application
 * files as disabled placeholder nodes in two further categories. Errors are logged through Monitor
 * and leave the tree as far as it got.
 */
package com.nokia.phone.tool.ncf.admin.integration;

import com.nokia.phone.tool.ncf.admin.xmlbinding.CatalogElement;
import com.nokia.phone.tool.ncf.admin.tree.integration.model.EntryContainer;
import com.nokia.phone.tool.ncf.admin.xmlbinding.ItemsElement;
import com.nokia.phone.tool.ncf.admin.xmlbinding.SettingsElement;
import com.nokia.phone.tool.ncf.admin.xml.handlers.Catalog;
import com.nokia.phone.tool.ncf.admin.xml.handlers.CatalogElementImpl;
import com.nokia.phone.tool.ncf.admin.xml.handlers.EntryNode;
import com.nokia.phone.tool.ncf.admin.util.NodeFinder;
import com.nokia.phone.tool.ncf.base.monitor.Monitor;
import com.nokia.phone.tool.ncf.base.util.NCFCoreResources;
import com.nokia.phone.tool.ncf.base.util.NCFEnvUtils;
import com.nokia.phone.tool.ncf.core.product.data.Product;
import com.nokia.phone.tool.ncf.core.product.data.productdata.ProductData;
import com.nokia.phone.tool.ncf.core.product.data.productdata.ProductIntegration;

import java.io.File;
import java.util.List;
import java.util.Vector;

/** Build an 'integrations' tree from ProductData objects.
 */

public class TreeBuilder {

	/**
	 * Replaced by a new Catalog on every populate; getRoot creates one if it is still null.
	 */
	private ItemsElement root;
	private String separator;


    /**
     * Parent of the per-integration-type folders; addIntegrations and findCategory extend and
     * search its children.
     */
    private CatalogElement applicationRoot;
    /**
     * Looks products up by id anywhere under root; this is used to skip and replace duplicates.
     */
    private NodeFinder treeIndex = new NodeFinder();

    public TreeBuilder(Product[] products) {
	    this.separator = NCFCoreResources.getDirSeparator();
    	populate(products);
	}

    /** Populate the Catalog from an array of Product instances.
     */
    private void populate(Product[] products) {
        createRoot();
        // Clears whatever the new Catalog starts with, so only the nodes added below are in the
        // tree.
        root.getItems().removeAll(root.getItems());
		CatalogElement integrations = createCategoryNode(decode(""));
		root.getItems().add(integrations);
        // Everything from here on is caught and logged, including a null products array. A failure
        // skips the remaining products and the examples scan.
        try {
	        applicationRoot = createCategoryNode(decode(""));
            root.getItems().add(applicationRoot);
		    for (int i = 0; i < products.length; ++i) {
		        ProductData data = products[i].getProductData();
		        // A product without data, or whose id is already in the tree, is skipped, so the
		        // first product with a given id wins.
		        if (data != null && treeIndex.findNode(root, data.getProductId()) == null) {
		        	if (!data.getCategory().equals(decode(""))) {
                        addProduct(products[i]);
		        	}
                }
            }
	        // Runs after all products, so the two example categories come after every product
	        // category under root.
	        scanExamplesDir();
	    } catch (Exception e) {
	    	Monitor.getInstance().writeErrorLog(decode(""),
	    			"", decode(""), decode(""), e.getMessage()
	    					+ " " + e.toString());
	    }
    }

    /** Add a product with all its integration points.
    */
    private void addProduct(Product product) {
    	String category = product.getProductData().getCategory();
    	EntryContainer child = null;
    	EntryContainer parent = null;

        Vector vectorPath = splitPath(category);

        // Walks the category levels from top to bottom. At each level it reuses a CatalogElement
        // with the same label among the current parent's entries, which are the root items for the
        // first level, or creates one. The product node goes into the deepest level. For levels A
        // and B, A is found or made in root, B under A, and the product goes under B.
        for (int index = 0; index < vectorPath.size(); index++) {
            String nodeName = (String)vectorPath.elementAt(index);
            // look the level up among the entries of its own parent only
            List level = (index == 0) ? root.getItems() : parent.getEntries();
            // Reset on each level so that a match from the level above is never reused.
            child = null;
            for (int k = 0; k < level.size(); ++k) {
                if (level.get(k) instanceof CatalogElement && nodeName.equals(((CatalogElement)level.get(k)).getLabel())) {
                    child = (EntryContainer)level.get(k);
                    break;
                }
            }
            if (index == 0) {
                // The first category
                if (child == null) {
                    child = createCategoryNode(nodeName);
                    root.getItems().add(child);
                }
            } else if (child == null) {
                // Deeper category level
                child = createCategoryNode(nodeName);
                parent.getEntries().add(child);
            }
            parent = child;
        }

		// splitPath always returns at least one level, so child is set here. An entry with the
		// same id is removed only if it sits in this deepest category.
		Object properEntry = treeIndex.findNode(root, product.getProductId());
		if (properEntry != null) {
			child.getEntries().remove(properEntry);
		}

        SettingsElement productEntry = createProductNode(product.getProductData());
        child.getEntries().add(productEntry);

		// And then add all integration points
        addIntegrations(product.getProductData());
    }

    /** Add internal representation of integration points.
     */
    private void addIntegrations(ProductData data) {
        // For each integration type, the product goes once into the folder with that label under
        // applicationRoot, and the folder is created on first use. A product listing types X, X
        // and Y gets one node in X and one node in a new Y folder.
        List integrations = data.getProductIntegrationList().getProductIntegrationType();
        for (int i = 0; i < integrations.size(); ++i) {
            ProductIntegration integration = (ProductIntegration)integrations.get(i);
        	
            // Does the folder for this integration exist already?
            CatalogElement integrationCategory = findCategory(integration.getType());
            if (integrationCategory != null) {
            	List integrationCategoryChildren = integrationCategory.getEntries();
            	// containsProduct compares ids, so a repeated type does not add the product twice.
            	if (!containsProduct(integrationCategoryChildren, data.getProductId())) {
                    // Add the product under this folder
                    integrationCategoryChildren.add(createProductNode(data));
            	}
            } else {
                // Create a new folder for this integration
                integrationCategory = createCategoryNode(integration.getType());
                applicationRoot.getChildren().add(integrationCategory);
                // And add the product there
                integrationCategory.getEntries().add(createProductNode(data));
            }
        }
    }

    /** Find the integration category with the given name.
     */
    private CatalogElement findCategory(String name) {
    	// Returns the first child of applicationRoot whose label equals name, or null when none
    	// does.
    	CatalogElement match = null;
        List integrations = applicationRoot.getChildren();
        for (int j = 0; j < integrations.size(); ++j) {
        	CatalogElement element = (CatalogElement)integrations.get(j);
            if (name.equals(element.getLabel())) {
            	match = element;
            	break;
            }
        }
        return match;
    }

    /**
    * Splits a category path into its levels.
    */
    private Vector splitPath(String sPath) {
        // Collects the levels into a Vector in path order. The last piece is always added after
        // the loop, so the result is never empty.
        int i = 0;
        String sLocPath = new String(sPath);
        Vector tmpVector = new Vector();

        while (sLocPath.indexOf("") != -1) {
            int k = sPath.indexOf("");
            sLocPath = sPath.substring(i, k);
            int start = 0;
            int j = k;
            // Levels not at the end of path
            while (j > 0 && j > start) {
                // Each piece from start up to the next match becomes one level, and start then
                // moves one character past the match.
                tmpVector.addElement(sPath.substring(start, j));
                start = j + 1;
                j = sPath.indexOf("", start);
            }
            // The sub string after the last separator if not empty
            if (start < sPath.length() - 1) {
                tmpVector.addElement(sPath.substring(start));
            }
            int x = sPath.lastIndexOf("");
            i = i + 1 + x;
        }
        // Last node
        tmpVector.addElement(sPath.substring(i));
        return tmpVector;
    }

    /** Node for a product entry; without product data a disabled placeholder is made.
    */
    private SettingsElement createProductNode(ProductData data) {
    	SettingsElement productNode = new EntryNode();
    	// Placeholders are disabled; scanExamplesDir overwrites their name with the file's
    	// absolute path.
    	if (data == null) {
	    	productNode.setCategory(decode(""));
	    	productNode.setIcon(decode(""));
	    	productNode.setId(decode(""));
	    	productNode.setName(decode(""));
	    	productNode.setType(decode(""));
	    	productNode.setEnabled(false);
    	} else {
        	productNode.setCategory(data.getCategory());
	    	productNode.setIcon(data.getProductIcon());
	    	productNode.setId(data.getProductId());
	    	productNode.setName(data.getProductName());
	    	productNode.setType(data.getProductType());
    	}
    	return productNode;
    }

    /** Return a node for a category/integration entry.
     */
    private CatalogElement createCategoryNode(String categoryName) {
    	CatalogElement newCategory = new CatalogElementImpl();
    	newCategory.setLabel(categoryName);
    	return newCategory;
    }

    /** Create the root of the Catalog.
    */
    private void createRoot() {
    	root = new Catalog();
    }

    /** Return the root of the Catalog.
    */
    public ItemsElement getRoot() {
    	if (root == null) {
	    	createRoot();
    	}
        return root;
    }

    /** Adds the message and application files of the examples directory to the tree.
     */
    public void scanExamplesDir() {
        String filename;

        String examplespath = NCFCoreResources.getNCFExamplesDirName();
        File fPath = new File(examplespath);
        // listFiles returns null when the directory is missing or cannot be read. The two
        // categories are still added but stay empty.
        File[] files = fPath.listFiles();
        // Message files of the examples directory
        CatalogElement importedFiles = createCategoryNode(decode(""));
        // Application files of the examples directory
        CatalogElement importedApplications = createCategoryNode(decode(""));
        // Each call adds two new categories to root, so calling this again after construction adds
        // a second pair.
        root.getItems().add(importedApplications);
        root.getItems().add(importedFiles);
        if (files != null) {
            for (int i = 0; i < files.length; i++)
                if (files[i].isFile()) {
                    // Only plain files are considered; subdirectories are skipped.
                    File file = files[i];
                    filename = file.getAbsolutePath();
                            
                    // Message files are checked first and are listed as disabled placeholders
                    // named by their absolute path.
                    if (NCFEnvUtils.isSupportedMessageFileName(filename)) {
                    	SettingsElement categoryEntry = createProductNode(null);
                    	categoryEntry.setName(file.getAbsolutePath());
                    	importedFiles.getEntries().add(categoryEntry);
                       
                    } else
                        if (NCFEnvUtils.isSupportedApplicationFileName(filename)) {
                            boolean applicationExists = false;
                            // An application file is split at the first match into a path and a
                            // type. When the type matches one extension, the file is left out if a
                            // companion file built from the path exists.
                            int index = filename.indexOf("");
                            if (index > 0 && filename.length() > index) {
                                String path = filename.substring(0, index);
                                String type = filename.substring(index + 1);
                                if (type.equalsIgnoreCase(decode(""))) {
                                    String jadFileName = path + decode("");
                                    File jadFile = new File(jadFileName);
                                    if (jadFile.exists()) applicationExists = true;
                                }
                                if (!applicationExists) {
                                	SettingsElement categoryEntry = createProductNode(null);
                                	categoryEntry.setName(file.getAbsolutePath());
                                	importedApplications.getEntries().add(categoryEntry);
                                }

                            }
                        }
                }
        }
    }
    
    /**
     * True when some SettingsElement in the list has the given id; other kinds of entry are
     * ignored.
     */
    private boolean containsProduct(List list, String id) {
    	boolean match = false;
    	for (int i = 0, max = list.size(); i < max; ++i) {
    		Object o = list.get(i);
			if (o instanceof SettingsElement) {
				if (((SettingsElement)o).getId().equals(id)) {
					match = true;
					break;
				}
			}
    	}
    	return match;
    }
    

    /**
     * XOR scheme with this file's five keys, chosen by position modulo 5; empty input is returned
     * unchanged.
     */
    private static String decode(String encoded) { 
    	if (encoded.length() == 0) return encoded;
    	char[] a = encoded.toCharArray();
    	for (int j = 0; j == 0 || j < a.length; j++) {
            int key = -999999999;
            switch (j % 5) {
                case 0:
                    key = 51;
                    break;
                case 1:
                    key = 81;
                    break;
                case 2:
                    key = 29;
                    break;
                case 3:
                    key = 4;
                    break;
                default:
                    key = 18;
                    break;
            }
            a[j] = (char) (a[j] ^ key);
        }
        return new String(a);
    }
}
