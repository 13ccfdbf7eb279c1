/*
 * Holds one process entry of a product: id, name, parameters and a multi-instance flag, each
 * stored as given by its setter.
 */
package com.nokia.phone.tool.ncf.core.product.data.productdata.impl;

import com.nokia.phone.tool.ncf.core.product.data.productdata.Process;

/**
 * Bean implementation of {@link Process}.
 */
public class ProcessImpl implements Process
{

    /**
     * The string fields start null; nothing here checks for empty values or keeps ids unique
     * across entries.
     */
    protected String id;
    protected String name;
    protected String parameters;
    /**
     * Defaults to false, so a process counts as single-instance until setMultiInstance(true) is
     * called.
     */
    protected boolean multiInstance;

    public String getId() {
        return id;
    }

    public void setId(String value) {
        id = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        name = value;
    }

    public String getParameters() {
        return parameters;
    }

    public void setParameters(String value) {
        parameters = value;
    }

    public boolean isMultiInstance() {
        return multiInstance;
    }

    public void setMultiInstance(boolean value) {
        multiInstance = value;
    }

}
