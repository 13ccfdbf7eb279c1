/*
 * Holds one content type's integration of a product: the type and version strings, the
 * communication and content handler data, the communication options and an enabled flag.
 */
package com.nokia.phone.tool.ncf.core.product.data.productdata.impl;

import com.nokia.phone.tool.ncf.core.product.data.productdata.CommunicationHandlerData;
import com.nokia.phone.tool.ncf.core.product.data.productdata.ContentHandlerData;
import com.nokia.phone.tool.ncf.core.product.data.productdata.ProductIntegration;

/**
 * Bean implementation of {@link ProductIntegration}.
 */
public class ProductIntegrationImpl implements ProductIntegration
{

    protected String type;
    protected String version;
    /**
     * Both handler references start null and are shared with the caller when set, so changes made
     * to a handler object later show through this bean.
     */
    protected CommunicationHandlerData communicationHandlerDataType;
    protected ContentHandlerData contentHandlerDataType;
    protected String communicationOptions;
    /** an integration is in the list because it was chosen: its pipeline starts enabled */
    protected boolean enabled = true;

    public String getType() {
        return type;
    }

    public void setType(String value) {
        type = value;
    }

    public String getVersion() {
        return version;
    }

    /**
     * setVersion and setContentHandlerDataType are reachable only through this class, since
     * ProductIntegration declares just their getters.
     */
    public void setVersion(String value) {
        version = value;
    }

    public CommunicationHandlerData getCommunicationHandlerDataType() {
        return communicationHandlerDataType;
    }

    public void setCommunicationHandlerDataType(CommunicationHandlerData value) {
        communicationHandlerDataType = value;
    }

    public ContentHandlerData getContentHandlerDataType() {
        return contentHandlerDataType;
    }

    public void setContentHandlerDataType(ContentHandlerData value) {
        contentHandlerDataType = value;
    }

    public String getCommunicationOptions() {
        return communicationOptions;
    }

    public void setCommunicationOptions(String value) {
        communicationOptions = value;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Only this setter changes the flag from its true default; nothing here reacts to the change.
     */
    public void setEnabled(boolean value) {
        enabled = value;
    }

}
