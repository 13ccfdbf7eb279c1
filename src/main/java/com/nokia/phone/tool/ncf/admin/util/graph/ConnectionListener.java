package com.nokia.phone.tool.ncf.admin.util.graph;

import com.nokia.phone.tool.ncf.core.product.data.Product;

/**
 * Interface used to listen to connections created or removed
 * between products.
 */
public interface ConnectionListener 
{
   /**
    * Method called when a connection has been created between two
    * products. 
    * 
    * @param src the source product of the connection. 
    * @param dest the destination product of the connection. 
    */
  void connectionCreated( Product src, Product dest, int type );

  void connectionRemoved( Product src, Product dest, int type );
}
