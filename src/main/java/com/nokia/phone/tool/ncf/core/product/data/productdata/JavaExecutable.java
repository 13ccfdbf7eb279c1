/*
 * Describes a product launched as a Java program: main class, virtual machine path and parameters,
 * class path and startup parameters, each with a getter and setter.
 */
package com.nokia.phone.tool.ncf.core.product.data.productdata;

/**
 * A Java main class that starts the product.
 */
public interface JavaExecutable {


    String getJavaMainClass();

    void setJavaMainClass(String value);


    String getJavaVMPath();

    void setJavaVMPath(String value);


    String getJavaVMParam();

    void setJavaVMParam(String value);


    String getJavaClasspath();

    void setJavaClasspath(String value);


    /**
     * Product.getFirstStartupParameters prefers these over a native executable's parameters and
     * turns null into empty text.
     */
    String getStartupParameters();

    void setStartupParameters(String value);

}
