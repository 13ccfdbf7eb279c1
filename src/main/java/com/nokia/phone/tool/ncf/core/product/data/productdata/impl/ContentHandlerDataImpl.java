/*
 * Holds one string, the content handler's class name, which is null until setClassName is called
 * and is stored as given.
 */
package com.nokia.phone.tool.ncf.core.product.data.productdata.impl;

import com.nokia.phone.tool.ncf.core.product.data.productdata.ContentHandlerData;

/**
 * Bean implementation of {@link ContentHandlerData}.
 */
public class ContentHandlerDataImpl implements ContentHandlerData
{

    protected String className;

    public String getClassName() {
        return className;
    }

    public void setClassName(String value) {
        className = value;
    }

}
