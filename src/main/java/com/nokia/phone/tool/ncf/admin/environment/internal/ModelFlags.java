/*
 * Holds one package-wide boolean switch, singlePass, which starts false.
 */
package com.nokia.phone.tool.ncf.admin.environment.internal;

class ModelFlags {
    static boolean singlePass = false;
}
