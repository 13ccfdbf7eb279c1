/*
 * Provides one shared menu holding a category submenu with five filter check boxes, all selected
 * at start. getInstance creates it on the first call, and buildMenu attaches the submenu and its
 * boxes. The is...Selected methods report each box's current state to callers.
 */
package com.nokia.phone.tool.ncf.admin.tree;

import com.nokia.phone.tool.ncf.admin.util.actions.BaseAction;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuItem;

/**
*  FilterMenu class creates and controls menu items for filter functions
*/

public class FilterMenu extends JMenu {

    private static FilterMenu instance = null;

    private JMenuItem rootItem;
    /**
     * Created at field initialization, before the constructor body sets its mnemonic.
     */
    private JMenu categoryMenu = new JMenu(decode(""));

    private JCheckBoxMenuItem nameFilter;
    private JCheckBoxMenuItem iconFilter;
    private JCheckBoxMenuItem allFilter;
    private JCheckBoxMenuItem messageFilter;
    private JCheckBoxMenuItem typeFilter;
    private JCheckBoxMenuItem extraFilter;

    /**
     * Read once at the start of each buildMenu call.
     */
    public static boolean toggleEnabled;

    private FilterMenu(String s) {
        super(s);

        categoryMenu.setMnemonic('A');

        nameFilter = new JCheckBoxMenuItem(decode(""));
        nameFilter.setMnemonic('N');
        nameFilter.setSelected(true);

        iconFilter = new JCheckBoxMenuItem(decode(""));
        iconFilter.setMnemonic('I');
        iconFilter.setSelected(true);

        allFilter = new JCheckBoxMenuItem(decode(""));
        allFilter.setMnemonic('A');
        allFilter.setSelected(true);

        messageFilter = new JCheckBoxMenuItem(decode(""));
        messageFilter.setMnemonic('M');
        messageFilter.setSelected(true);

        typeFilter = new JCheckBoxMenuItem(decode(""));
        typeFilter.setMnemonic('T');
        typeFilter.setSelected(true);
  }

    /**
     * Synchronized so that concurrent first calls make a single instance. The title is used only
     * on the first call and ignored afterwards.
     */
    public static synchronized FilterMenu getInstance(String s) {
        if (instance == null)
            instance = new FilterMenu(s);
        return instance;
    }

    public void buildMenu() {
    	boolean toggle = toggleEnabled;
    	this.add(categoryMenu);

    	categoryMenu.add(nameFilter);
    	categoryMenu.add(iconFilter);
    	categoryMenu.add(allFilter);
    	categoryMenu.add(messageFilter);
    	categoryMenu.add(typeFilter);

        // Each call flips BaseAction.flagToggle while the flag is set, so two calls leave it where
        // it started.
        if (toggle) {
        	BaseAction.flagToggle=!BaseAction.flagToggle;
        }
    }

    /**
     * Each query reads its check box directly, so it reflects the user's latest change.
     */
    public boolean isNameSelected() {
        return nameFilter.isSelected();
    }

    public boolean isIconSelected() {
        return iconFilter.isSelected();
    }
    public boolean isAllSelected() {
        return allFilter.isSelected();
    }

    public boolean isMessageSelected() {
        return messageFilter.isSelected();
    }

    public boolean isTypeSelected() {
        return typeFilter.isSelected();
    }
    
    /**
     * Same position-modulo-5 XOR scheme with this file's keys; empty input is returned unchanged.
     */
    private static String decode(String encoded) { 
        if (encoded.length() == 0) return encoded;
char[] a = encoded.toCharArray();
        int i = a.length;
        int key;
        for (int j = 0; (j == 0 || j < i); a[j] = (char)(a[j] ^ key), j++)
        {
            switch (j % 5)
            {
                default:
                    key = 122;
                    break;

                case 0: // '\0'
                    key = 13;
                    break;

                case 1: // '\001'
                    key = 16;
                    break;

                case 2: // '\002'
                    key = 110;
                    break;

                case 3: // '\003'
                    key = 104;
                    break;
            }
            if (i == 0)
                j = i;
        }
        return new String(a);

    }
}
