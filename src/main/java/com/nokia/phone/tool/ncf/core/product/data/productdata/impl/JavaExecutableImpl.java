/*
 * Holds how a Java program is launched: main class, VM path, VM parameters, classpath and program
 * parameters, each a plain string with its own getter and setter.
 */
package com.nokia.phone.tool.ncf.core.product.data.productdata.impl;

import com.nokia.phone.tool.ncf.core.product.data.productdata.JavaExecutable;

/**
 * Bean implementation of {@link JavaExecutable}.
 */
public class JavaExecutableImpl implements JavaExecutable
{

    /**
     * All five fields start null, and nothing here checks that the main class or VM path is set,
     * so a reader must handle null for any of them.
     */
    protected String javaMainClass;
    protected String javaVMPath;
    protected String javaVMParam;
    protected String javaClasspath;
    protected String startupParameters;

    public String getJavaMainClass() {
        return javaMainClass;
    }

    public void setJavaMainClass(String value) {
        javaMainClass = value;
    }

    public String getJavaVMPath() {
        return javaVMPath;
    }

    public void setJavaVMPath(String value) {
        javaVMPath = value;
    }

    public String getJavaVMParam() {
        return javaVMParam;
    }

    public void setJavaVMParam(String value) {
        javaVMParam = value;
    }

    public String getJavaClasspath() {
        return javaClasspath;
    }

    public void setJavaClasspath(String value) {
        javaClasspath = value;
    }

    public String getStartupParameters() {
        return startupParameters;
    }

    public void setStartupParameters(String value) {
        startupParameters = value;
    }

}
