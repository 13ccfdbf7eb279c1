package com.nokia.phone.tool.ncf.admin.environment.plugin.msgenv;

import com.nokia.phone.tool.ncf.admin.util.actions.ActionModel;
import com.nokia.phone.tool.ncf.admin.util.actions.FileMenuAction;
import com.nokia.phone.tool.ncf.admin.util.graph.ProductVertexView;
import com.nokia.phone.tool.ncf.admin.util.resources.CCResourceConstants;
import com.nokia.phone.tool.ncf.core.product.data.Product;

import java.awt.Rectangle;
import java.util.Map;

import org.jgraph.graph.DefaultGraphCell;

import com.nokia.phone.tool.ncf.admin.environment.plugin.msgenv.productinfo.ProductInfoHelper;

/**
 * A graph cell representing a product.
 */
public class ProductCell extends DefaultGraphCell {
  private String envName;
  private String productName;
  private Product product;
  private boolean selected = false;
  private boolean hidden = false;
  private boolean marked = false;
  private ProductVertexView vertexView;
  public static boolean loopBreak = false;
  
  /**
   * Construct a product cell.
   * @param environmentName  Name of the containing environment.
   * @param productName      Name of the represented product.
   */
  public ProductCell(String environmentName, String productName) {
    super(productName);
    this.envName = environmentName;
    this.productName = productName;
  }
  
  /**
   * Get the name of the represented product.
   * @return Name of the represented product.
   */
  public String getProductName() {
    return productName;
  }
  
  /**
   * Set the name of the represented product.
   * @param name     Name of the represented product.
   */
  public void setProductName(String name) {
    productName = name;
  }
  
  /**
   * Set the underlying product
   * @param product
   */
  public void setProduct(Product product) {
    this.product = product;
  }
  
  /**
   * Get the underlying product
   * @return Underlying product
   */
  public Product getProduct() {
    return product;
  }
  
  /**
   * Set current selection state.
   * @param selected           true if selected.
   */
  public void setSelected(boolean selected) {
    this.selected = selected;
  }
  
  /**
   * Returns true if this ProductCell is selected.
   */
  public boolean isSelected() {
    return selected;
  }
  
  /**
   * Returns true if this cell can be connected to another one
   * @param instanceId The instance id of the product to connect to
   * @return TRUE if it can be connected.
   */
  public boolean canConnectTo(String instanceId) {
    boolean can = false;
    int connectionType = product.getTargetConnectionType(instanceId);
    if (connectionType == 1 ||
    connectionType == 2 ||
    connectionType == 3) {
      can = true;
    }
    return can;
  }
  
  /**
   * Set whether the cell is visible or not.
   * @param hidden Set to TRUE if the cell should be invisible.
   */
  public void setHidden(boolean hidden) {
    this.hidden = hidden;
  }
  
  /**
   * Returns TRUE if the cell is marked as invisible
   * @return TRUE if the cell is marked as invisible
   */
  public boolean isHidden() {
    return hidden;
  }
  
  /**
   * Overrides the changeAttributes method in order to update the frame
   * coordinates in the GraphicEditors.
   * @param map A hashtable with all changed attributes of the cell.
   */
  public Map changeAttributes(Map map) {
    Map ret = null;
    if (map != null) {
      Rectangle rec = (Rectangle)map.get(decryptString(""));
      Product product = getProduct();
      if (product != null) {
        // Update the frame coordinates in the productinfo on key attribute change
        ProductInfoHelper.setCoordinates(envName, product, rec.x, rec.y);
        ((FileMenuAction)ActionModel.getInstance().getAction(
        CCResourceConstants.MENUITEM_CLOSE_ENVIRONMENT)).dirty = true;
      }
      ret = super.changeAttributes(map);
    }
    return ret;
  }
  
  /**
   * Set whether the cell is marked
   * @param marked Flag is TRUE if the cell is marked
   */
  public void setMarked(boolean marked) {
    this.marked = marked;
  }
  
  /**
   * Returns TRUE if the cell is marked
   * @return TRUE if the cell is marked marked
   */
  public boolean isMarked() {
    return marked;
  }
  
  public void setVertexView(ProductVertexView vertexView) {
    this.vertexView = vertexView;
  }
  
  public ProductVertexView getVertexView() {
    return vertexView;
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
              s[index] ^= 'w';
              break;
          case 1:
              s[index] ^= ';';
              break;
          case 2:
              s[index] ^= '\036';
              break;
          case 3:
              s[index] ^= '\030';
              break;
          default:
              s[index] ^= '\030';
              break;
          }
          index++;
      }
      while (index < s.length);
      return new String(s);
  }
}
