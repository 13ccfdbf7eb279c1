package com.nokia.phone.tool.ncf.core.product.data.productdata;

/**
 * Description of a communication handler: its class, the class of its
 * configuration bean and schema, and its type, name and version.
 */
public interface CommunicationHandlerData {


    String getClassName();

    void setClassName(String value);


    String getJaxbClass();

    void setJaxbClass(String value);


    String getSchemaName();

    void setSchemaName(String value);


    String getComType();

    void setComType(String value);


    String getComName();

    void setComName(String value);


    String getComVersion();

    void setComVersion(String value);

}
