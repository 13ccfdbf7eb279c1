/*
 * Declares one no-argument method, refresh, that returns nothing and is left to implementers.
 */
package com.nokia.phone.tool.ncf.admin.util.popup;

public interface Refreshable {
	void refresh();
}
