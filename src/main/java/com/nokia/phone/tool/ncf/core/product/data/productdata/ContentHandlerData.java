package com.nokia.phone.tool.ncf.core.product.data.productdata;

/**
 * Description of a content handler.
 */
public interface ContentHandlerData {


    /**
     * Name of the class that implements the content handler.
     */
    String getClassName();

}
