/*
 * Holds a product's startup data: the home folder and startup type as strings, and two separate
 * lists for plain and Java executables.
 */
package com.nokia.phone.tool.ncf.core.product.data.productdata.impl;

import java.util.ArrayList;
import java.util.List;

import com.nokia.phone.tool.ncf.core.product.data.productdata.StartupListType;

/**
 * Bean implementation of {@link StartupListType}; the lists are live.
 */
public class StartupListTypeImpl implements StartupListType
{

    protected String productHome;
    protected String startupType;
    /**
     * Both lists are created empty so their getters return a usable list; the getters hand out the
     * lists themselves, and the setters replace them by reference, null included.
     */
    protected List executableType = new ArrayList();
    protected List javaExecutableType = new ArrayList();

    public String getProductHome() {
        return productHome;
    }

    public void setProductHome(String value) {
        productHome = value;
    }

    public String getStartupType() {
        return startupType;
    }

    public void setStartupType(String value) {
        startupType = value;
    }

    public List getExecutableType() {
        return executableType;
    }

    public void setExecutableType(List value) {
        executableType = value;
    }

    public List getJavaExecutableType() {
        return javaExecutableType;
    }

    public void setJavaExecutableType(List value) {
        javaExecutableType = value;
    }

}
