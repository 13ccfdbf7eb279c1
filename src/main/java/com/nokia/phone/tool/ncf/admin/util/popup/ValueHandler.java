/*
 * Declares one callback, handle, that receives a single value of any type.
 */
package com.nokia.phone.tool.ncf.admin.util.popup;

public interface ValueHandler
{
	void handle(Object value);
}
