package com.nokia.phone.tool.ncf.admin.xml.handlers;

import com.nokia.phone.tool.ncf.admin.xmlbinding.Settings;
import com.nokia.phone.tool.ncf.util.runtime.UnmarshallableObject;
import com.nokia.phone.tool.ncf.util.runtime.UnmarshallingContext;
import com.nokia.phone.tool.ncf.util.runtime.UnmarshallingEventHandler;

/**
 * A leaf of the product catalog: a product, or an application or message file.
 * The identifier is the product id, the label the name (a product name or a file path).
 */
public class FileNode implements Settings, UnmarshallableObject {

    /** Loop switch read by EntryHandler; stays 0. */
    static int flowFlag;

    /** Values read from XML by ItemHandler. */
    String description;
    String version;
    String label;
    String title;
    String identifier;
    boolean enabled;
    /**
     * Tells "never set" from "set to false", so a node read without an enabled value counts as
     * enabled.
     */
    boolean enabledSet;

    String author;
    String location;
    String category;
    String icon;
    String type;

    public FileNode() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String v) {
        title = v;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String v) {
        author = v;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String v) {
        version = v;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String v) {
        description = v;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String v) {
        location = v;
    }

    /**
     * True unless set (or read) as false.
     */
    public boolean isEnabled() {
        // Example: a new node gives true, after setEnabled(false) it gives false, and after
        // setEnabled(true) true again.
        return !enabledSet || enabled;
    }

    public void setEnabled(boolean v) {
        enabled = v;
        enabledSet = true;
    }

    public String getId() {
        return identifier;
    }

    public void setId(String v) {
        // getId, getFileName and getProductId all read this one field, so setting it changes all
        // three.
        identifier = v;
    }

    /**
     * The product id, the key under which the tree builder looks nodes up.
     */
    public String getFileName() {
        return identifier;
    }

    public String getProductId() {
        return identifier;
    }

    public String getName() {
        return label;
    }

    public void setName(String v) {
        // getName and getPath both read this field.
        label = v;
    }

    /**
     * The name: for application and message files their path.
     */
    public String getPath() {
        return label;
    }

    public String getType() {
        return type;
    }

    public void setType(String v) {
        type = v;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String v) {
        category = v;
    }

    /**
     * No getter in this class reads icon.
     */
    public void setIcon(String v) {
        icon = v;
    }

    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new ItemHandler(this, context);
    }
}
