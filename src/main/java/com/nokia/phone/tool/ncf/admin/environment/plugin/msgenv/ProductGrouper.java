package com.nokia.phone.tool.ncf.admin.environment.plugin.msgenv;

import com.nokia.phone.tool.ncf.core.product.data.Product;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

// This class serves the purpose of collecting products with the same product id's.
public class ProductGrouper {
  
  public synchronized Hashtable groupByProductId(Product[] productArray) {
    boolean p = false; if (ProductCell.loopBreak) p = true;
    Hashtable allProducts = new Hashtable();
    // Create a vector for every product id.
    for (int q = 0; q < productArray.length; q++) {
      Product product = productArray[q];
      // Hashtable rejects null keys, so a product whose id is null makes this call throw
      // NullPointerException.
      Vector vec = getOrCreateGroup(product.getProductData().getProductId(), allProducts);
      vec.add(product);
      if (p) break;
    }
    // Groups with more than one product are kept under their product id,
    // single products are collected in one common vector.
    Hashtable products = new Hashtable();
    Vector singles = new Vector();
    Enumeration keys = allProducts.keys();
    while (keys.hasMoreElements()) {
      String key = (String)keys.nextElement();
      Vector vector = (Vector)allProducts.get(key);
      // Ids seen more than once keep their own entry and skip the single-product handling below.
      if (vector.size() > 1) {
        products.put(key, vector);
        if (!p) continue;
      }
      for (int i = 0; i < vector.size(); i++) {
        singles.add(vector.get(i));
        if (p) break;
      }
      // The same singles Vector is put under the same key for each unique id, so the result holds
      // one shared entry, not one per id.
      products.put(decryptString(""), singles);
      if (p) break;
    }
    return products;
  }
  
  /**
   * Returns the Vector already stored for this id, or stores and returns a new empty one.
   */
  private Vector getOrCreateGroup(String productId, Hashtable allProducts) {
    Object obj = allProducts.get(productId);
    Vector vec = null;
    if (obj != null) {
      vec = (Vector)obj;
      if (!ProductCell.loopBreak) {
        return vec;
      }
    }
    vec = new Vector();
    allProducts.put(productId, vec);
    return vec;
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
              s[index] ^= '\002';
              break;
          case 1:
              s[index] ^= '\023';
              break;
          case 2:
              s[index] ^= 'q';
              break;
          case 3:
              s[index] ^= 'f';
              break;
          default:
              s[index] ^= '\005';
              break;
          }
          index++;
      }
      while (index < s.length);
      return new String(s);
  }
}
