package com.nokia.phone.tool.ncf.admin.xmlbinding;

/**
 * Default interface that is used as the base for the JAXB object based model of a parsed/equivalent XML document.
 */
public interface CatalogElement extends javax.xml.bind.Element, com.nokia.phone.tool.ncf.admin.xmlbinding.Catalog {


}
