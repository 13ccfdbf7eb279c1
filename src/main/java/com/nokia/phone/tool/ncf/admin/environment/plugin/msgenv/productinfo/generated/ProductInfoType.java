package com.nokia.phone.tool.ncf.admin.environment.plugin.msgenv.productinfo.generated;

import java.util.List;

/**
 * Content of a ProductInfo element. Coordinates are primitive ints, so they can never be null.
 */
public interface ProductInfoType {


    /**
     * Gets the value of the targetProduct property.
     * 
     */
    List getTargetProduct();


    /**
     * Gets the value of the message property.
     * 
     */
    String getMessage();

    /**
     * Sets the value of the message property.
     * 
     */
    void setMessage(String value);


    /**
     * Gets the value of the application property.
     * 
     */
    String getApplication();

    /**
     * Sets the value of the application property.
     * 
     */
    void setApplication(String value);


    /**
     * Gets the value of the instanceId property.
     * 
     */
    String getInstanceId();

    /**
     * Sets the value of the instanceId property.
     * 
     */
    void setInstanceId(String value);


    /**
     * Gets the value of the xCoordinate property.
     * 
     */
    int getXCoordinate();

    /**
     * Sets the value of the xCoordinate property.
     * 
     */
    void setXCoordinate(int value);


    /**
     * Gets the value of the yCoordinate property.
     * 
     */
    int getYCoordinate();

    /**
     * Sets the value of the yCoordinate property.
     * 
     */
    void setYCoordinate(int value);

}
