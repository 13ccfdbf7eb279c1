/*
 * Holds the settings of a communication handler as six plain string fields, each read and written
 * by its own getter and setter with no checks or conversion.
 */
package com.nokia.phone.tool.ncf.core.product.data.productdata.impl;

import com.nokia.phone.tool.ncf.core.product.data.productdata.CommunicationHandlerData;

/**
 * Bean implementation of {@link CommunicationHandlerData}.
 */
public class CommunicationHandlerDataImpl implements CommunicationHandlerData
{

    /**
     * Every field starts null and stays null until its setter is called; setters accept null and
     * empty strings alike, so callers must test for both.
     */
    protected String className;
    protected String jaxbClass;
    protected String schemaName;
    /**
     * comType, comName and comVersion are set independently; nothing here keeps them consistent
     * with one another.
     */
    protected String comType;
    protected String comName;
    protected String comVersion;

    public String getClassName() {
        return className;
    }

    public void setClassName(String value) {
        className = value;
    }

    public String getJaxbClass() {
        return jaxbClass;
    }

    public void setJaxbClass(String value) {
        jaxbClass = value;
    }

    public String getSchemaName() {
        return schemaName;
    }

    public void setSchemaName(String value) {
        schemaName = value;
    }

    public String getComType() {
        return comType;
    }

    public void setComType(String value) {
        comType = value;
    }

    public String getComName() {
        return comName;
    }

    public void setComName(String value) {
        comName = value;
    }

    public String getComVersion() {
        return comVersion;
    }

    public void setComVersion(String value) {
        comVersion = value;
    }

}
