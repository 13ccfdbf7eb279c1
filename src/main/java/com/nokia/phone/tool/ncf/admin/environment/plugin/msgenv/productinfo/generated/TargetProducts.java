/*
 * Content interface for a target product, holding an instance id and an integer connection type.
 */
package com.nokia.phone.tool.ncf.admin.environment.plugin.msgenv.productinfo.generated;

public interface TargetProducts {


    int getConnectionType();

    void setConnectionType(int value);


    String getInstanceId();

    void setInstanceId(String value);

}
