/*
 * Holds the version string. ObjectFactory loads this class by name during its initialization.
 */
package com.nokia.phone.tool.ncf.admin.environment.plugin.msgenv.productinfo.generated.impl;

public class JAXBVersion {

    public final static String version = "1.0.1";

}
