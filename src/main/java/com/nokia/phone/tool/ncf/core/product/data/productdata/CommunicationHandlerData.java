package com.nokia.phone.tool.ncf.core.product.data.productdata;

/**
 * Description of a communication handler: its class, the class of its
 * configuration bean and schema, and its type, name and version.
 */
public interface CommunicationHandlerData {


    String getClassName();


    /**
     * Class of the handler's configuration bean, used together with the schema from getSchemaName.
     */
    String getJaxbClass();


    String getSchemaName();


    String getComType();


    String getComName();


    String getComVersion();

}
