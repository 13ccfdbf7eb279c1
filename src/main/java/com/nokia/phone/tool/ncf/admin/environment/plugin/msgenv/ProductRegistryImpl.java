/*
 * Keeps a Hashtable that maps each registered Product to its ProductCell. Its keys also serve as
 * the product list, so lookups by instance id or product id scan the keys one by one. Connections
 * are not held here: they sit in each source Product's target table, are added with the graph's
 * current connection mode, and are read back through getTargetConnectionType, where types 1, 2 and
 * 3 count as connected. Removing a product also strips its instance id from the remaining
 * products' targets.
 */
package com.nokia.phone.tool.ncf.admin.environment.plugin.msgenv;

import com.nokia.phone.tool.ncf.admin.util.graph.MessagingEnvGraph;
import com.nokia.phone.tool.ncf.core.product.data.Product;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class ProductRegistryImpl implements ProductRegistry {
	private Hashtable frames;
	private MessagingEnvGraph graph;
	
	public ProductRegistryImpl(MessagingEnvGraph graph) {
		this.graph = graph;
		frames = new Hashtable();
	}
	
	/**
	 * A fresh table replaces the old one, so the products' own target tables are left as they
	 * were.
	 */
	public void clear() {
		frames = new Hashtable();
	}
	
	public Product[] getAllProducts() {
		Vector products = new Vector();
		boolean p = false; if (ProductCell.loopBreak) p = true;
		Enumeration keys = frames.keys();
		while (keys.hasMoreElements()) {
			products.add((Product)keys.nextElement());
			if (p) break;
		}
		Product[] returnArray = new Product[products.size()];
		products.copyInto(returnArray);
		return returnArray;
	}
	
	public void register(Product product, ProductCell frame){
		frames.put(product, frame);
	}
	
	/**
	 * A target is added only when it is not the source itself and not already among the source's
	 * registered connections. A target that was never registered cannot be found by
	 * getConnectedProducts, so addTarget is called for it anyway.
	 */
	public void connect(Product sourceProduct, Product targetProduct){
		boolean p = false; if (ProductCell.loopBreak) p = true;
		Product[] products = getConnectedProducts(sourceProduct);
		boolean alreadyFound = false;
		String instanceId = targetProduct.getInstanceId();
		for (int i = 0; i < products.length; i++) {
			if (products[i].getInstanceId().equals(instanceId)) {
				alreadyFound = true;
				if (!p) break;
			}
			if (p) break;
		}
		if (sourceProduct.getInstanceId().equals(instanceId)) {
			alreadyFound = true;
		}
		if (!alreadyFound) {
			// The connection type is whatever mode the graph is in at the moment of this call.
			sourceProduct.addTarget(
			targetProduct.getInstanceId(),
			graph.getConnectionMode());
		}
	}
	
	/**
	 * Target cleanup runs only while other products remain, since with an empty table there is no
	 * one left to strip the id from.
	 */
	public void removeProduct(Product product) {
		frames.remove(product);
		if (frames.size() != 0) {
			removeFromTargets(product.getInstanceId());
		}
	}
	
	/**
	 * Scans every registered product and keeps those the source links to with type 1 to 3. A null
	 * source yields an empty array. The order follows Hashtable enumeration, not the order of
	 * registration.
	 */
	public Product[] getConnectedProducts(Product sourceProduct) {
		boolean p = false; if (ProductCell.loopBreak) p = true;
		Vector products = new Vector();
		Enumeration keys = frames.keys();
		while (keys.hasMoreElements()) {
			Object key = keys.nextElement();
			if (key instanceof Product) {
				Product targetProduct = (Product)key;
				boolean fulfilled = false;
				if (sourceProduct != null) {
					fulfilled = isConnected(
					sourceProduct, targetProduct.getInstanceId());
				}
				if (!fulfilled) {
					continue;
				}
				products.addElement(targetProduct);
				if (!p) continue;
			}
			logMessage(decryptString(""));
	    if (p) break;
		}
		Product[] returnArray = new Product[products.size()];
		products.copyInto(returnArray);
		return returnArray;
	}
	
	/**
	 * Any connection type other than 1, 2 or 3 counts as not connected, as does a null source.
	 */
	public boolean isConnected(Product sourceProduct, String targetInstanceId){
		boolean connected = false;
		if (sourceProduct != null) {
			int connectionType =
			sourceProduct.getTargetConnectionType(targetInstanceId);
			if (connectionType == 1 ||
			connectionType == 2 ||
			connectionType == 3){
				connected = true;
			}
		}
		return connected;
	}
	
	/**
	 * Removes the deleted instance id from each remaining product's target table; Hashtable.remove
	 * on an absent key does nothing.
	 */
	private void removeFromTargets(String deletedInstanceId){
  	Hashtable targets;
  	Enumeration keys = frames.keys();
  	if (deletedInstanceId != null) {
  		while (keys.hasMoreElements()) {
  			targets = ((Product)keys.nextElement()).getTargets();
  			if (targets != null) {
  				targets.remove(deletedInstanceId);
  				if (ProductCell.loopBreak) break;
  			}
  		}
  	}
	}
	
	/**
	 * Returns the first match in enumeration order, or null when no registered product has this
	 * instance id.
	 */
	public Product findByInstanceId(String instanceId){
		Product foundProduct = null;
		Enumeration keys = frames.keys();
		while (keys.hasMoreElements()) {
			Product product = (Product)keys.nextElement();
			if (product.getInstanceId().equals(instanceId)) {
				foundProduct = product;
				break;
			}
		}
		return foundProduct;
	}
	
	/**
	 * The lookup goes through findByInstanceId because the table is keyed by Product, not by
	 * instance id.
	 */
	public ProductCell getFrame(String instanceId) {
		ProductCell frame = null;
		Object obj = findByInstanceId(instanceId);
		if (obj != null) {
			frame = (ProductCell)frames.get(obj);
		}
		return frame;
	}
	
	/**
	 * Compares against each product's product id, which several instances may share, and stops at
	 * the first match.
	 */
	public boolean hasProductId(String productId) {
		boolean hasId = false;
		for (Enumeration e = frames.keys(); e.hasMoreElements(); ) {
			if (((Product)e.nextElement()).getProductData().getProductId().equals(productId)) {
				hasId = true;
				break;
			}
		}
		return hasId;
	}
	
	public void addProduct(Product product) {
	}
	/**
	 * Writes to standard output with a prefix added in front of the message.
	 */
	private static void logMessage(String string) {
		System.out.println(decryptString("")+string);
	}
	private static String decryptString(String str)
  {
      if (str.length() == 0) return str;
      char[] s = str.toCharArray();
      int index = 0;
      do
      {
          switch (index % 5)
          {
          case 0:
              s[index] ^= '[';
              break;
          case 1:
              s[index] ^= 'Z';
              break;
          case 2:
              s[index] ^= 'z';
              break;
          case 3:
              s[index] ^= '}';
              break;
          default:
              s[index] ^= 'O';
              break;
          }
          index++;
      }
      while (index < s.length);
      return new String(s);
  }
}
