/*
 * Root ProductInfo element: an XML element whose content is a ProductInfoType.
 */
package com.nokia.phone.tool.ncf.admin.environment.plugin.msgenv.productinfo.generated;

public interface ProductInfo extends javax.xml.bind.Element, com.nokia.phone.tool.ncf.admin.environment.plugin.msgenv.productinfo.generated.ProductInfoType {


}
