package com.nokia.phone.tool.ncf.admin.integration.panel;

public class DebugFlags {
    public static void refresh() {}
}
