/*
 * Bean-style view of a settings record with five text properties and one boolean flag, each read
 * and written through a getter and setter pair.
 */
package com.nokia.phone.tool.ncf.admin.xmlbinding;

public interface Settings {

    public abstract String getTitle();

    public abstract void setTitle(final String v);

    public abstract String getAuthor();

    public abstract void setAuthor(final String v);

    public abstract String getVersion();

    public abstract void setVersion(final String v);

    public abstract String getDescription();

    public abstract void setDescription(final String v);

    public abstract String getLocation();

    public abstract void setLocation(final String v);

    public abstract boolean isEnabled();

    public abstract void setEnabled(final boolean v);

}
