/*
 * Contract for a wizard page bound to one Product: it receives its navigation editor, and its
 * product can be set and read.
 */
package com.nokia.phone.tool.ncf.admin.integration.panel;

import com.nokia.phone.tool.ncf.admin.wizard.NavigationControl;
import com.nokia.phone.tool.ncf.core.product.data.Product;

public interface ProductHolder {
  public void setEditor(NavigationControl editor);

  public Product getProduct();

  public void setProduct(Product product);
}
