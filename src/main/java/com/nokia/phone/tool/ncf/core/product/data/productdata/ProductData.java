package com.nokia.phone.tool.ncf.core.product.data.productdata;

/**
 * Content of a product data element: the description of one integrated
 * product, its startup data, processes and product integrations.
 */
public interface ProductData {


    String getProductName();

    void setProductName(String value);


    /**
     * Product.getProductId returns this value, and registered instances are looked up by product
     * id.
     */
    String getProductId();

    void setProductId(String value);


    String getProductVersion();

    void setProductVersion(String value);


    String getProductDescription();

    void setProductDescription(String value);


    String getCategory();

    void setCategory(String value);


    String getProductIcon();

    void setProductIcon(String value);


    String getProductType();

    void setProductType(String value);


    /**
     * Gets the application file of the product.
     */
    String getApplication();

    void setApplication(String value);


    /**
     * Gets the message file of the product.
     */
    String getMessage();

    void setMessage(String value);


    boolean isMultiInstanceSupport();

    void setMultiInstanceSupport(boolean value);


    boolean isActiveInEnvironment();

    void setActiveInEnvironment(boolean value);


    boolean isShutdownOnEnvironment();

    void setShutdownOnEnvironment(boolean value);


    boolean isStartupOnEnvironment();

    void setStartupOnEnvironment(boolean value);


    ProcessListType getProcessList();

    void setProcessList(ProcessListType value);


    /**
     * Holds one ProductIntegration per content type; the list is live, so edits to it change this
     * product.
     */
    ProductIntegrationListType getProductIntegrationList();

    void setProductIntegrationList(ProductIntegrationListType value);


    /**
     * May be null; Product then reports no executables and empty startup parameters.
     */
    StartupListType getStartupList();

    void setStartupList(StartupListType value);

}
