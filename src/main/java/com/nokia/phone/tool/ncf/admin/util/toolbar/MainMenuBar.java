/*
 * Assembles the application's Swing menu bar from actions looked up by resource key in the shared
 * ActionModel. Because each item is bound to an action, enabling or disabling that action changes
 * every item using it. The constructor builds File, Edit, View, Insert, Tools and Help menus and
 * adds them in that order. It also creates and registers an environment action and a product menu.
 * The log-details and two hide check boxes live in static fields so other code can reach them
 * through static getters. If toggleFlag was set on entry, the constructor ends by flipping
 * BaseAction.flagToggle once.
 */
package com.nokia.phone.tool.ncf.admin.util.toolbar;

import com.nokia.phone.tool.ncf.admin.tree.FilterMenu;
import com.nokia.phone.tool.ncf.admin.util.actions.ActionModel;
import com.nokia.phone.tool.ncf.admin.util.actions.BaseAction;
import com.nokia.phone.tool.ncf.admin.util.actions.EnvironmentAction;
import com.nokia.phone.tool.ncf.admin.util.resources.CCResourceConstants;
import com.nokia.phone.tool.ncf.admin.util.resources.CCResources;

import java.awt.Component;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

/**
 * Builds the application's main menu bar.
 */

public class MainMenuBar {

	JMenuBar 		menuBar;
	JMenu 			fileMenu;
	JMenu 			propertiesMenu;
	JMenu 			editMenu;
	EnvironmentAction environmentAction;
	JMenu 			productMenu;
	JMenu 			insertMenu;
	JMenu 			toolsMenu;
	JMenu 			checkComPortsMenu;
	JMenu 			helpMenu;
	FilterMenu 		viewMenu;
	ActionModel			actionModel;
	/**
	 * Static, so these hold the check boxes made by the most recently constructed MainMenuBar;
	 * each new instance replaces them.
	 */
	static JCheckBoxMenuItem logDetailsItem;
	static JCheckBoxMenuItem hideItem;
	static JCheckBoxMenuItem monitorHideItem;

	/**
	 * Read once at the start of the constructor; when true, construction ends by inverting
	 * BaseAction.flagToggle.
	 */
	public static boolean			toggleFlag	= false;
	public static boolean			breakAfterFirst	= false;
	
	public MainMenuBar() {

		// Copied on entry so the flip at the end depends on the value at entry, even if toggleFlag
		// changes while the menus are built.
		boolean oldToggle = toggleFlag;
		// Shared instance; every action lookup below and the addAction call go through it.
		actionModel = ActionModel.getInstance();

		//File menu
		menuBar = new JMenuBar();
		fileMenu 	= new JMenu(CCResources.getStringResource(CCResourceConstants.MENU_FILE));
		// The mnemonic is the first character of the resource string, so an empty mnemonic
		// resource would make charAt throw StringIndexOutOfBoundsException.
		fileMenu.setMnemonic(CCResources.getStringResource(CCResourceConstants.MENU_FILE_MNEMONIC).charAt(0));
		// A JMenuItem built from an Action takes its text, icon and enabled state from that action
		// and follows later changes to it.
		fileMenu.add(new JMenuItem((actionModel.getAction(CCResourceConstants.MENUITEM_NEW_ENVIRONMENT))));
		fileMenu.add(new JMenuItem((actionModel.getAction(CCResourceConstants.MENUITEM_OPEN_ENVIRONMENT))));
		fileMenu.add(new JMenuItem((actionModel.getAction(CCResourceConstants.MENUITEM_CLOSE_ENVIRONMENT))));
		fileMenu.addSeparator();
		fileMenu.add(new JMenuItem(actionModel.getAction(CCResourceConstants.MENUITEM_SAVE_EMVIRONMENT)));
		fileMenu.add(new JMenuItem(actionModel.getAction(CCResourceConstants.MENUITEM_SAVE_AS_ENVIRONMENT)));
		fileMenu.addSeparator();
		fileMenu.add(new JMenuItem((actionModel.getAction(CCResourceConstants.MENUITEM_START_ENVIRONMENT))));
		fileMenu.add(new JMenuItem((actionModel.getAction(CCResourceConstants.MENUITEM_STOP_ENVIRONMENT))));
		// Stop starts disabled; since the item is bound to the action, disabling the action greys
		// out this item and any other component sharing it.
		actionModel.getAction(CCResourceConstants.MENUITEM_STOP_ENVIRONMENT).setEnabled(false);
		fileMenu.add(new JMenuItem((actionModel.getAction(CCResourceConstants.MENUITEM_PRODUCT_ENV_EXECUTE))));
		fileMenu.add(new JMenuItem((actionModel.getAction(CCResourceConstants.MENUITEM_PRODUCT_ENV_STOP))));
		// Likewise the product environment stop action starts disabled until something re-enables
		// the action.
		actionModel.getAction(CCResourceConstants.MENUITEM_PRODUCT_ENV_STOP).setEnabled(false);
		fileMenu.addSeparator();
		propertiesMenu = new JMenu(CCResources.getStringResource(CCResourceConstants.MENU_PROPERTIES));
		propertiesMenu.setMnemonic(CCResources.getStringResource(CCResourceConstants.MENU_PROPERTIES_MNEMONIC).charAt(0));
		propertiesMenu.add(new JMenuItem(actionModel.getAction(CCResourceConstants.MENUITEM_MANAGEMENT_PROPERTIES)));
		propertiesMenu.add(new JMenuItem(actionModel.getAction(CCResourceConstants.MENUITEM_LOG_PROPERTIES)));
		fileMenu.add(propertiesMenu);
		fileMenu.addSeparator();
		fileMenu.add(new JMenuItem((actionModel.getAction(CCResourceConstants.MENUITEM_EXIT))));
		actionModel.setActionsEnabled(new String[] {}, false);

		//Edit menu
		editMenu 	= new JMenu(CCResources.getStringResource(CCResourceConstants.MENU_EDIT));
		editMenu.setMnemonic(CCResources.getStringResource(CCResourceConstants.MENU_EDIT_MNEMONIC).charAt(0));
		editMenu.add(new JMenuItem(actionModel.getAction(CCResourceConstants.MENUITEM_CUT)));
		editMenu.add(new JMenuItem(actionModel.getAction(CCResourceConstants.MENUITEM_COPY)));
		editMenu.add(new JMenuItem(actionModel.getAction(CCResourceConstants.MENUITEM_PASTE)));
		editMenu.addSeparator();
		editMenu.add(new JMenuItem(actionModel.getAction(CCResourceConstants.MENUITEM_DELETE)));
		editMenu.add(new JMenuItem(actionModel.getAction(CCResourceConstants.MENUITEM_DELETE_PRODUCT)));

		//Environment Menu
		environmentAction = new EnvironmentAction(decryptString(""));
		environmentAction.putValue(decryptString(""), decryptString(""));
		actionModel.addAction(environmentAction);
		productMenu = new JMenu(decryptString(""));
		// Unlike the other menus, this mnemonic is the fixed letter P rather than a resource
		// string.
		productMenu.setMnemonic('P');
		productMenu.addSeparator();
		// The separator is added before the item, so it sits above the only entry.
		productMenu.add(new JMenuItem(actionModel.getAction(CCResourceConstants.MENUITEM_PRODUCT_ACTIVE_IN_ENVIRONMENT)));

		//Insert menu
		insertMenu 	= new JMenu(CCResources.getStringResource(CCResourceConstants.MENU_INSERT));
		insertMenu.setMnemonic(CCResources.getStringResource(CCResourceConstants.MENU_INSERT_MNEMONIC).charAt(0));
		insertMenu.add(new JMenuItem(actionModel.getAction(CCResourceConstants.MENUITEM_PRODUCT_TO_ENVIRONMENT)));
		insertMenu.add(new JMenuItem(actionModel.getAction(CCResourceConstants.MENUITEM_APPLICATION_TO_ENVIRONMENT)));
		insertMenu.add(new JMenuItem(actionModel.getAction(CCResourceConstants.MENUITEM_MESSAGE_TO_ENVIRONMENT)));
		insertMenu.addSeparator();
		insertMenu.add(new JMenuItem(actionModel.getAction(CCResourceConstants.MENUITEM_ONE_WAY)));
		insertMenu.add(new JMenuItem(actionModel.getAction(CCResourceConstants.MENUITEM_TWO_WAY)));

		//Tools menu
		toolsMenu 	= new JMenu(CCResources.getStringResource(CCResourceConstants.MENUITEM_TOOLS));
		toolsMenu.setMnemonic(CCResources.getStringResource(CCResourceConstants.MENUITEM_TOOLS_MNEMONIC).charAt(0));
		toolsMenu.add(new JMenuItem(actionModel.getAction(CCResourceConstants.MENUITEM_ADD_PRODUCT_INTEGRATION)));
		toolsMenu.add(new JMenuItem(actionModel.getAction(CCResourceConstants.MENUITEM_MANAGEMENT_INTEGRATE)));
		toolsMenu.addSeparator();
		toolsMenu.add(new JMenuItem(actionModel.getAction(CCResourceConstants.MENUITEM_ADD_APPLICATION)));
		toolsMenu.add(new JMenuItem(actionModel.getAction(CCResourceConstants.MENUITEM_ADD_MESSAGE)));
		toolsMenu.addSeparator();
		// Nested submenu inside Tools; it is attached before its two items are added, which Swing
		// permits since items may be added at any time.
		checkComPortsMenu = new JMenu(CCResources.getStringResource(CCResourceConstants.MENU_CHECK_COM_PORTS));
		checkComPortsMenu.setMnemonic(CCResources.getStringResource(CCResourceConstants.MENU_CHECK_COM_PORTS_MNEMONIC).charAt(0));
		toolsMenu.add(checkComPortsMenu);
		checkComPortsMenu.add(new JMenuItem(actionModel.getAction(CCResourceConstants.MENUITEM_AT_ENVIRONMENT)));
		checkComPortsMenu.add(new JMenuItem(actionModel.getAction(CCResourceConstants.MENUITEM_ALL_PRODUCTS)));

		//Help menu
		helpMenu 	= new JMenu(CCResources.getStringResource(CCResourceConstants.MENU_HELP));
		helpMenu.setMnemonic(CCResources.getStringResource(CCResourceConstants.MENU_HELP_MNEMONIC).charAt(0));
		helpMenu.add(new JMenuItem(actionModel.getAction(CCResourceConstants.MENUITEM_HELP)));
		helpMenu.add(new JMenuItem(actionModel.getAction(CCResourceConstants.MENUITEM_ABOUT)));

		//View menu
		viewMenu 	= FilterMenu.getInstance(CCResources.getStringResource(CCResourceConstants.MENUITEM_VIEW));
		viewMenu.setMnemonic(CCResources.getStringResource(CCResourceConstants.MENU_VIEW_MNEMONIC).charAt(0));
		// Stored statically so other classes can read its state through getLogDetailsItem.
		logDetailsItem = new JCheckBoxMenuItem(actionModel.getAction(CCResourceConstants.MENUITEM_LOG_DETAILS));
		viewMenu.add(logDetailsItem);
		viewMenu.add(new JMenuItem(actionModel.getAction(CCResourceConstants.MENUITEM_BT_LOG_DETAILS)));
		hideItem = new JCheckBoxMenuItem(actionModel.getAction(CCResourceConstants.MENUITEM_VIEW_HIDE));
		// Both hide check boxes start selected; the log-details box keeps Swing's default of
		// unselected.
		hideItem.setSelected(true);
		viewMenu.add(hideItem);
		monitorHideItem = new JCheckBoxMenuItem(actionModel.getAction(CCResourceConstants.MENUITEM_VIEW_MONITOR_HIDE));
		monitorHideItem.setSelected(true);
		viewMenu.add(monitorHideItem);
		viewMenu.addSeparator();
		viewMenu.add(new JMenuItem(actionModel.getAction(CCResourceConstants.MENUITEM_LOG_CLEAR)));
		viewMenu.addSeparator();

		viewMenu.buildMenu();

		//Add all menus to MenuBar
		menuBar.add(fileMenu);
		menuBar.add(editMenu);
		menuBar.add(viewMenu);
		menuBar.add(insertMenu);
		menuBar.add(toolsMenu);
		menuBar.add(helpMenu);

		// This toggles rather than sets, so two constructions with toggleFlag true leave
		// BaseAction.flagToggle at its value from before the first.
		if(oldToggle)
			BaseAction.flagToggle = !BaseAction.flagToggle;
	}
	
	/**
	 * Returns the JMenuBar itself for placing in a window; menus added later through addMenu show
	 * up in it.
	 */
	public Component getComponent() {
		return menuBar;
	}

	/**
	 * Appends to the right of Help, since the built-in menus are already in place.
	 */
	public void addMenu(JMenu menu) {
		menuBar.add(menu);
	}

	public void addItem(JMenu menu, JMenuItem item) {
		menu.add(item);
	}

	public void addSeparator(JMenu menu) {
		menu.addSeparator();
	}

	/**
	 * Returns whichever check box the latest constructor stored, or null if no MainMenuBar has
	 * been built yet.
	 */
	public static JMenuItem getLogDetailsItem() {
		return logDetailsItem;
	}

	public static JMenuItem getHideItem() {
		return hideItem;
	}

	public static JMenuItem getMonitorHideItem() {
		return monitorHideItem;
	}

	/**
	 * XORs each character with a five-character key, cycling the key by index: character 7 uses
	 * key[7 % 5], that is key[2]. The output has the input's length, and applying the method twice
	 * returns the input.
	 */
	private static String decryptString(String data) {
		char[] key = {'/','5','N', 13, 'U'};
		char[] input = data.toCharArray();
		for (int i = 0, n = input.length; i < n; i++)
			input[i] = (char) (input[i] ^ key[i % key.length]);
		return new String(input);
	}
}
