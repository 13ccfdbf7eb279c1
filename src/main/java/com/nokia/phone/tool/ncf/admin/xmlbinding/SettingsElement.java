package com.nokia.phone.tool.ncf.admin.xmlbinding;

/**
 * Default interface that is used as the base for the JAXB object based model of a parsed/equivalent XML document.
 */
public interface SettingsElement extends javax.xml.bind.Element, com.nokia.phone.tool.ncf.admin.xmlbinding.Settings {

    void setCategory(String v);

    void setIcon(String v);

    void setId(String v);

    void setName(String v);

    void setType(String v);

    String getId();

}
