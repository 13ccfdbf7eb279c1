package com.nokia.phone.tool.ncf.core.product.data.productdata;

import java.util.List;

/**
 * List of the processes of a product.
 */
public interface ProcessListType {


    /**
     * Gets the live list of {@link Process} entries.
     */
    List getProcessType();

}
