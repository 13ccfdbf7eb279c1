/*
 * Declares the accessors of one product process: its id, name, parameters and whether several
 * instances may run.
 */
package com.nokia.phone.tool.ncf.core.product.data.productdata;

/**
 * A process belonging to a product.
 */
public interface Process {


    void setId(String value);


    String getName();

    void setName(String value);


    String getParameters();

    void setParameters(String value);


    boolean isMultiInstance();

    void setMultiInstance(boolean value);

}
