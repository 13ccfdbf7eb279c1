/*
 * A public static switch that is off by default, with a refresh method that has an empty body.
 */
package com.nokia.phone.tool.ncf.admin.integration.panel;

public class DebugFlags {
    public static boolean enabled = false;

    public static void refresh() {}
}
