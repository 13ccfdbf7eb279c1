package com.nokia.phone.tool.ncf.core.product.data.productdata;

/**
 * The integration of a product for one content type: the communication
 * handler and the content handler used for it.
 */
public interface ProductIntegration {


    /**
     * Gets the content type of the integration.
     */
    String getType();

    void setType(String value);


    String getVersion();


    /**
     * The communication handler used for this content type.
     */
    CommunicationHandlerData getCommunicationHandlerDataType();

    void setCommunicationHandlerDataType(CommunicationHandlerData value);


    ContentHandlerData getContentHandlerDataType();


    String getCommunicationOptions();

    void setCommunicationOptions(String value);


    /**
     * The bean default is true, so an integration is enabled unless set otherwise.
     */
    boolean isEnabled();

    void setEnabled(boolean value);

}
