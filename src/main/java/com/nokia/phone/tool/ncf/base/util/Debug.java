package com.nokia.phone.tool.ncf.base.util;

/**
 * Debug output of the tool: one line on the standard error stream
 * per message, prefixed with the class of the object that wrote it.
 */
public class Debug {

    /**
     * Writes a debug message.
     *
     * @param source the object writing the message, or the class of a
     *        static method (may be null)
     * @param msg the message
     */
    public static void writeLog(Object source, String msg) {
        // A Class argument is logged under its own name, so static methods can pass their class;
        // null is logged as "-".
        String name = source == null ? "-"
                : source instanceof Class ? ((Class) source).getName()
                : source.getClass().getName();
        // Each call prints exactly one line, so the message should not need a trailing line break.
        System.err.println("[debug] " + name + ": " + msg);
    }
}
