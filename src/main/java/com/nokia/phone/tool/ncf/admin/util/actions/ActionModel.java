/*
 * Keeps one shared registry of BaseAction objects, keyed by a value each action carries, and
 * installs those actions into Swing components. bindActions fetches the requested actions through
 * getActions. It then decides how to attach them by comparing the component's exact runtime class
 * name with names taken from classes loaded at class initialization; only the menu branch also
 * accepts any JMenu subclass. The static breakAfterFirst switch is read by getActions,
 * bindActions, setActionsEnabled and BaseAction.actionPerformed, and when nonzero it limits each
 * of their loops to a single element.
 */
package com.nokia.phone.tool.ncf.admin.util.actions;

import java.awt.Component;
import java.awt.Dimension;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;

public class ActionModel {
	/**
	 * Static initializers run in textual order, so each of these ternaries runs first and finds
	 * its Class field still null; it loads the class, caches it in that field, and keeps only the
	 * class name for the string comparisons in bindActions.
	 */
	private static final String buttonClassName = (ActionModel.buttonClass == null ? ActionModel.buttonClass =
		 loadClass(decode(""))
		 : ActionModel.buttonClass).getName();
	private static final String toolBarClassName = (ActionModel.toolBarClass == null ? ActionModel.toolBarClass =
		 loadClass(decode(""))
		 : ActionModel.toolBarClass).getName();
	private static final String popupMenuClassName = (ActionModel.popupMenuClass == null ? ActionModel.popupMenuClass =
		 loadClass(decode(""))
		 : ActionModel.popupMenuClass).getName();
	private static final String menuClassName = (ActionModel.menuClass == null ? ActionModel.menuClass =
		 loadClass(decode(""))
		 : ActionModel.menuClass).getName();
	private static final String actionButtonClassName = (ActionModel.actionButtonClass == null ? ActionModel.actionButtonClass =
		 loadClass(decode(""))
		 : ActionModel.actionButtonClass).getName();
	private static final String toggleButtonClassName = (ActionModel.toggleButtonClass == null ? ActionModel.toggleButtonClass =
		 loadClass(decode(""))
		 : ActionModel.toggleButtonClass).getName();
	private static final String actionToggleButtonClassName = (ActionModel.actionToggleButtonClass == null ?
		 ActionModel.actionToggleButtonClass = loadClass(decode(""))
		 : ActionModel.actionToggleButtonClass).getName();
	/**
	 * Created eagerly during class initialization, after the class names above, and handed out by
	 * getInstance.
	 */
	private static ActionModel instance = new ActionModel();
	/**
	 * Maps each action's key value to the action, and is shared by every caller of getInstance.
	 */
	private Hashtable actions = new Hashtable();

	/**
	 * When nonzero, the loops here and in BaseAction stop after their first element, and
	 * bindActions goes on testing later branches instead of returning.
	 */
	public static int breakAfterFirst = 0;
	public static int fallThrough = 0;

	/**
	 * Stores the action under the value it returns for the decoded key, so a later action with an
	 * equal value replaces this one; Hashtable throws NullPointerException if that value is null.
	 */
	public void addAction(BaseAction act) {
		this.actions.put(act.getValue(decode("")), act);
	}

	/**
	 * Removes by the action's current key value, so the entry is found only if that value still
	 * equals the one used when the action was added.
	 */
	public void removeAction(BaseAction act) {
		this.actions.remove(act.getValue(decode("")));
	}

	/**
	 * A null component is ignored. Without singlePass, the first branch whose class test matches
	 * binds every found action and returns; with it, each matching branch binds at most one action
	 * and control falls on to later branches and the final print.
	 */
	public void bindActions(Component comp, String[] list) {
		boolean singlePass = breakAfterFirst != 0;
		if(comp!=null){	
			Vector actionList = this.getActions(list);
	
			// For a plain or action button, each action is set on the same button in turn, so with
			// several ids only the last one stays bound, together with its tool tip.
			if ( (comp.getClass().getName().equals(buttonClassName)
					|| comp.getClass().getName().equals(actionButtonClassName))) {
				for (int i = 0; i < actionList.size(); ++i) {
					final JButton button = ( (JButton) comp);
					final BaseAction action = ( (BaseAction) actionList.elementAt(i));
					button.setAction(action);
					button.setToolTipText(action.getToolTipText());
					if (singlePass)
						break;
				}
				if (!singlePass) {
					return;
				}
			}
	
			if ( (comp.getClass().getName().equals(toggleButtonClassName)
					|| comp.getClass().getName().equals(actionToggleButtonClassName))) {
				for (int i = 0; i < actionList.size(); ++i) {
					final JToggleButton button = ( (JToggleButton) comp);
					final BaseAction action = ( (BaseAction) actionList.elementAt(i));
					button.setAction(action);
					button.setToolTipText(action.getToolTipText());
					if (singlePass)
						break;
				}
				if (!singlePass) {
					return;
				}
			}
	
			// Each action gets a new icon-only button. A 5 by 5 separator precedes every button,
			// and a standard separator is also added before the fourth button (index 3), so three
			// actions yield three gaps and no standard separator.
			if (comp.getClass().getName().equals(toolBarClassName)) {
				for (int i = 0; i < actionList.size(); i++) {
					( (JToolBar) comp).addSeparator(new Dimension(5, 5));
					if (i == 3) {
						( (JToolBar) comp).addSeparator();
					}
					final JButton button = new JButton();
					final BaseAction action = ( (BaseAction) actionList.elementAt(i));
					button.setAction(action);
					// Clearing the text and border leaves only the icon, whose path is the action
					// name placed between two decoded fragments.
					button.setText("");
					button.setBorder(null);
					button.setIcon(new ImageIcon(decode("") + action.getActionName() +
							decode("")));
					button.setToolTipText(action.getToolTipText());
					( (JToolBar) comp).add(button);
					if (singlePass)
						break;
				}
				if (!singlePass) {
					return;
				}
			}
	
			// Here the name test is widened by instanceof, so JMenu subclasses are accepted as
			// well.
			if (comp.getClass().getName().equals(menuClassName) ||
				comp.getClass().getName().equals(popupMenuClassName) ||
				comp instanceof JMenu) {
				for (int i = 0; i < actionList.size(); ++i) {
					final BaseAction action = ( (BaseAction) actionList.elementAt(i));
					final JMenuItem menuItem = new JMenuItem();
					// The mnemonic is the first character of the action name, so the name must not
					// be empty.
					menuItem.setMnemonic(action.getActionName().charAt(0));
					menuItem.setAction(action);
					menuItem.setIcon(new ImageIcon(decode("") + action.getActionName() +
							decode("")));
					menuItem.setToolTipText(action.getToolTipText());
					if (comp.getClass().getName().equals(popupMenuClassName)) {
						( (JPopupMenu) comp).add(menuItem);
						if (singlePass)
							( (JMenu) comp).add(menuItem);
					} else {
						( (JMenu) comp).add(menuItem);
					}
					if (singlePass)
						break;
				}
				if (!singlePass) {
					return;
				}
			}
			// Reached only when no branch returned: either the class matched none of the branches,
			// or singlePass let control fall through.
			System.out.println(decode("")+comp.getClass().getName());
		}
	}

	/**
	 * Returns the registered actions in the order of ids, skipping ids with no entry and keeping
	 * duplicates; for ids "a", "x", "a" with only "a" registered, the result holds that action
	 * twice. When breakAfterFirst is nonzero, only the first id is examined.
	 */
	public Vector getActions(String[] ids) {
		Vector v = new Vector();
		for (int i = 0; i < ids.length; i++) {
			if (this.actions.get(ids[i]) != null) {
				v.addElement(this.actions.get(ids[i]));
			}
			if (breakAfterFirst != 0)
				break;
		}
		return v;
	}

	/**
	 * Returns null for an unknown key, so callers that chain setEnabled need the key to be
	 * registered.
	 */
	public BaseAction getAction(String key) {
		return (BaseAction) this.actions.get(key);
	}

	/**
	 * Unknown ids are skipped by getActions, and with breakAfterFirst nonzero only the first found
	 * action changes.
	 */
	public void setActionsEnabled(String[] list, boolean enable) {
		Vector actions = getActions(list);
		for (int i = 0; i < actions.size(); ++i) {
			( (BaseAction) actions.elementAt(i)).setEnabled(enable);
			if (breakAfterFirst != 0) {
				break;
			}
		}
	}

	public static ActionModel getInstance() {
		return instance;
	}

	// cached component classes whose names drive bindActions
	static Class buttonClass;

	static Class toolBarClass;

	static Class popupMenuClass;

	static Class menuClass;

	static Class actionButtonClass;

	static Class toggleButtonClass;

	static Class actionToggleButtonClass;

	/**
	 * Wraps ClassNotFoundException as the cause of a NoClassDefFoundError, an unchecked Error, so
	 * the static initializers need no try block.
	 */
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		}
		catch (ClassNotFoundException e) {
			throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
		}
	}

	/**
	 * Each character is XORed with one of five keys picked by its index modulo 5, so index 7 uses
	 * the case 2 key; running the result through again restores the input.
	 */
	private static String decode(String text) {
		char[] chars = text.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 16;
					break;
				case 1:
					key = 117;
					break;
				case 2:
					key = 13;
					break;
				case 3:
					key = 26;
					break;
				default:
					key = 102;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars);
	}

}
