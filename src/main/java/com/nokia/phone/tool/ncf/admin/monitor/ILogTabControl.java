package com.nokia.phone.tool.ncf.admin.monitor;

import javax.swing.JPopupMenu;

/**
 * Interface for a tabbed log control.
 *
 */
public interface ILogTabControl {

	/**
	 * Clear currently viewed log.
	 */
	public void clearLog();

	/**
	 * Show/hide details for currently selected log.
	 */
	public void showLogDetails();
	
	/**
	 * Add popup menu.
	 * @param popupMenu popup menu
	 */
	public void setPopupMenu(JPopupMenu popupMenu);
}
