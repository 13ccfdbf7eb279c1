/*
 * Lets wizard pages enable or disable the dialog's forward buttons.
 */
package com.nokia.phone.tool.ncf.admin.wizard;

public interface NavigationControl {

    public void setNavigationEnabled(boolean enabled);
}
