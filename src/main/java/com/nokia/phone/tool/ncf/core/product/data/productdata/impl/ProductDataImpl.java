/*
 * Holds all data of one integrated product: descriptive strings, four environment flags and three
 * nested parts for processes, integrations and startup. Each getter returns the field as last set,
 * and each setter stores the value as given, so a nested part handed to a setter is shared rather
 * than copied, and later changes to it show through this bean.
 */
package com.nokia.phone.tool.ncf.core.product.data.productdata.impl;

import com.nokia.phone.tool.ncf.core.product.data.productdata.ProcessListType;
import com.nokia.phone.tool.ncf.core.product.data.productdata.ProductData;
import com.nokia.phone.tool.ncf.core.product.data.productdata.ProductIntegrationListType;
import com.nokia.phone.tool.ncf.core.product.data.productdata.StartupListType;

/**
 * Bean implementation of {@link ProductData}.
 */
public class ProductDataImpl implements ProductData
{

    /**
     * The string fields start null and no setter checks them, so an unset name, id or version
     * reads as null rather than as an empty string.
     */
    protected String productName;
    protected String productId;
    protected String productVersion;
    protected String productDescription;
    protected String category;
    protected String productIcon;
    protected String productType;
    /**
     * The application and message files are stored as plain strings; nothing here checks that they
     * exist.
     */
    protected String application;
    protected String message;
    /**
     * All four flags default to false, so a new bean does not support multiple instances, is not
     * active in the environment, and neither starts nor shuts down with it until set.
     */
    protected boolean multiInstanceSupport;
    protected boolean activeInEnvironment;
    protected boolean shutdownOnEnvironment;
    protected boolean startupOnEnvironment;
    /**
     * The three nested parts start null, unlike the lists inside them, so callers must check
     * getProcessList, getProductIntegrationList and getStartupList for null before reading their
     * entries.
     */
    protected ProcessListType processList;
    protected ProductIntegrationListType productIntegrationList;
    protected StartupListType startupList;

    public String getProductName() {
        return productName;
    }

    public void setProductName(String value) {
        productName = value;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String value) {
        productId = value;
    }

    public String getProductVersion() {
        return productVersion;
    }

    public void setProductVersion(String value) {
        productVersion = value;
    }

    public String getProductDescription() {
        return productDescription;
    }

    public void setProductDescription(String value) {
        productDescription = value;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String value) {
        category = value;
    }

    public String getProductIcon() {
        return productIcon;
    }

    public void setProductIcon(String value) {
        productIcon = value;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String value) {
        productType = value;
    }

    public String getApplication() {
        return application;
    }

    public void setApplication(String value) {
        application = value;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String value) {
        message = value;
    }

    public boolean isMultiInstanceSupport() {
        return multiInstanceSupport;
    }

    public void setMultiInstanceSupport(boolean value) {
        multiInstanceSupport = value;
    }

    public boolean isActiveInEnvironment() {
        return activeInEnvironment;
    }

    public void setActiveInEnvironment(boolean value) {
        activeInEnvironment = value;
    }

    public boolean isShutdownOnEnvironment() {
        return shutdownOnEnvironment;
    }

    public void setShutdownOnEnvironment(boolean value) {
        shutdownOnEnvironment = value;
    }

    public boolean isStartupOnEnvironment() {
        return startupOnEnvironment;
    }

    public void setStartupOnEnvironment(boolean value) {
        startupOnEnvironment = value;
    }

    public ProcessListType getProcessList() {
        return processList;
    }

    /**
     * Stores the reference; passing null removes the process list, and getProcessList then returns
     * null.
     */
    public void setProcessList(ProcessListType value) {
        processList = value;
    }

    public ProductIntegrationListType getProductIntegrationList() {
        return productIntegrationList;
    }

    public void setProductIntegrationList(ProductIntegrationListType value) {
        productIntegrationList = value;
    }

    public StartupListType getStartupList() {
        return startupList;
    }

    public void setStartupList(StartupListType value) {
        startupList = value;
    }

}
