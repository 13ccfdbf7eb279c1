/*
 * Wraps the list of a product's process entries, created empty so getProcessType returns a usable
 * list until setProcessType replaces it.
 */
package com.nokia.phone.tool.ncf.core.product.data.productdata.impl;

import java.util.ArrayList;
import java.util.List;

import com.nokia.phone.tool.ncf.core.product.data.productdata.ProcessListType;

/**
 * Bean implementation of {@link ProcessListType}; the list is live.
 */
public class ProcessListTypeImpl implements ProcessListType
{

    protected List processType = new ArrayList();

    /**
     * Returns the stored list itself, so adding to it changes this bean.
     */
    public List getProcessType() {
        return processType;
    }

    public void setProcessType(List value) {
        processType = value;
    }

}
