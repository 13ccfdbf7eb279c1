/*
 * Shows the About dialog or runs a startup check, depending on which menu item fired the event.
 * The handler reads the Action attached to the clicked button and compares one of its stored
 * values with the About and Help menu constants. About opens a plain modal message dialog that
 * holds an AboutPanel, over the application frame. Help creates and starts a StartupChecker. When
 * ActionModel.breakAfterFirst is zero, a matched About returns at once; otherwise the Help test
 * also runs.
 */
package com.nokia.phone.tool.ncf.admin.util.actions;

import com.nokia.phone.tool.ncf.admin.util.resources.CCResourceConstants;
import com.nokia.phone.tool.ncf.admin.util.resources.CCResources;
import com.nokia.phone.tool.ncf.base.util.NCFCoreResources;

import java.awt.event.ActionEvent;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

public class AboutHelpAction extends BaseAction {

    /**
     * Constructor for the Action
     * 
     * @param objectName
     *            name of the Action
     */
    public AboutHelpAction(String objectName) {
        super(objectName);
    }

    /**
     * Performs the Action
     * 
     * @param evt
     *            ActionEvent from the event dispatcher
     */
    public void actionPerformed(ActionEvent evt) {

        // get the source + action from the source object
        AboutHelpAction source = (AboutHelpAction) ((AbstractButton) evt.getSource()).getAction();

        // The value is read from the button's own Action rather than from this instance, and the
        // cast requires that Action to be an AboutHelpAction.
        if (source.getValue(decode("")).equals(CCResourceConstants.MENUITEM_ABOUT)) {

            // The icon path comes from a string resource, not a fixed file name.
            ImageIcon ncfIcon = new ImageIcon(CCResources.getStringResource(CCResourceConstants.ICON_ABOUT_LEFT));
            // showMessageDialog is modal, so this call blocks until the user closes the dialog.
            JOptionPane
                .showMessageDialog(NCFCoreResources.getApplicationFrame(),
                                   new AboutPanel(),
                                   decode("")
                                       + CCResources.getStringResource(CCResourceConstants.MAIN_TITLE),
                                   JOptionPane.PLAIN_MESSAGE, ncfIcon);

            // A nonzero breakAfterFirst lets the same event go on to the Help comparison below.
            if (ActionModel.breakAfterFirst == 0) {
                return;
            }
        }

        if (source.getValue(decode("")).equals(CCResourceConstants.MENUITEM_HELP)) {
            // A new StartupChecker is made for every Help event; none is kept or reused.
            StartupChecker sc = new StartupChecker();
            sc.start();

        }
    }

    /** Decodes a string constant stored in encoded form. */
    private static String decode(String s) {
        // Returning empty input at once also means every later step sees a length of at least one.
        if (s.length() == 0) return s;
        char[] chars = s.toCharArray();
        int length = chars.length;
        int index = 0;
        int done;
        // Input longer than one character starts with done set, so the first pass through the
        // outer loop only checks the bounds and clears the flag. Each later pass changes exactly
        // one character, so every character is changed once.
        if (length <= 1) {
            done = 0;
        } else {
            done = 1;
        }
        while (true) {
            if (done != 0) {
                if (index >= length) {
                    return new String(chars);
                }
                done = 0;
                continue;
            }
            char[] target = chars;
            int position = index;
            while (true) {
                char ch = target[position];
                int key;
                // The key cycles through five values by position, so positions 0 and 5 share a
                // key.
                switch (index % 5) {
                    case 0:
                        key = 26;
                        break;
                    case 1:
                        key = 18;
                        break;
                    case 2:
                        key = 119;
                        break;
                    case 3:
                        key = 127;
                        break;
                    default:
                        key = 12;
                        break;
                }
                // XOR with the same key is its own inverse, so applying it twice gives back the
                // input.
                target[position] = (char) (ch ^ key);
                index++;
                if (length != 0) {
                    done = 1;
                    break;
                }
                target = chars;
                position = length;
            }
        }
    }
}
