package com.nokia.phone.tool.ncf.core.product.data.productdata;

/**
 * A native executable that starts the product.
 */
public interface Executable {


    String getExecutableFile();

    void setExecutableFile(String value);


    /**
     * May be null; Product.getFirstStartupParameters turns null into an empty text.
     */
    String getStartupParameters();

    void setStartupParameters(String value);

}
