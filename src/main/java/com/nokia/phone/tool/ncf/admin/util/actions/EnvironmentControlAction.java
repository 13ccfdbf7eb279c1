/*
 * Handles product-environment menu events. The properties item goes to BaseAction, and both Start
 * and Stop go to updateEnvironmentActions. That method asks the IEnvironmentUIControl to start the
 * environment and then sets the shared ActionModel Start and Stop actions to opposite enabled
 * states. If no control is set, it writes an error entry through Monitor. setUIControl must be
 * called before showProductProperties or any Start or Stop event that should do real work.
 */
package com.nokia.phone.tool.ncf.admin.util.actions;

import com.nokia.phone.tool.ncf.admin.IEnvironmentUIControl;
import com.nokia.phone.tool.ncf.admin.util.resources.CCResourceConstants;
import com.nokia.phone.tool.ncf.base.monitor.Monitor;

import java.awt.event.ActionEvent;

import javax.swing.AbstractButton;
import javax.swing.JButton;

public class EnvironmentControlAction extends BaseAction {

    /**
     * The button of the most recent event, kept between calls.
     */
    private AbstractButton source;

    private EnvironmentControlAction currentAction;

    private IEnvironmentUIControl uiControl;

    private JButton button;

    public EnvironmentControlAction(String name) {
        super(name);
    }

    public void actionPerformed(ActionEvent evt) {
        source = (AbstractButton) evt.getSource();
        // The cast requires the button's Action to be an EnvironmentControlAction.
        currentAction = (EnvironmentControlAction) source.getAction();

        if (currentAction.getValue(decode("")).equals(CCResourceConstants.MENUITEM_PRODUCT_ENV_PROPERTIES)) {
            super.actionPerformed(evt);
            // A nonzero breakAfterFirst lets the same event also be tested against Start and Stop.
            if (ActionModel.breakAfterFirst == 0) {
                return;
            }
        }

        // Start and Stop lead to the same routine, which calls startEnvironment in both cases.
        if ((currentAction.getValue(decode("")).equals(CCResourceConstants.MENUITEM_START_ENVIRONMENT))
            || (currentAction.getValue(decode("")).equals(CCResourceConstants.MENUITEM_STOP_ENVIRONMENT))) {
            updateEnvironmentActions();
        }
    }

    private void updateEnvironmentActions() {

        // Copied once so all tests in this call agree.
        int breakAfterFirst = ActionModel.breakAfterFirst;

        if (uiControl != null) {
            // A false result enables Start and disables Stop, so the user can try again.
            if (!uiControl.startEnvironment()) {
                ActionModel.getInstance().getAction(CCResourceConstants.MENUITEM_START_ENVIRONMENT)
                    .setEnabled(true);
                ActionModel.getInstance().getAction(CCResourceConstants.MENUITEM_STOP_ENVIRONMENT)
                    .setEnabled(false);
                if (breakAfterFirst == 0) {
                    return;
                }
            }

            // Reached after a successful start, or after a failed one when breakAfterFirst is
            // nonzero. In the second case it undoes the states just set.
            ActionModel.getInstance().getAction(CCResourceConstants.MENUITEM_START_ENVIRONMENT)
                .setEnabled(false);
            ActionModel.getInstance().getAction(CCResourceConstants.MENUITEM_STOP_ENVIRONMENT)
                .setEnabled(true);
            // With breakAfterFirst zero, this return keeps a handled event out of the error log.
            // With a nonzero value, the log entry is written even when a control is present.
            if (breakAfterFirst == 0) {
                return;
            }
        }

        // Reached when no control has been set, or as fall-through when breakAfterFirst is
        // nonzero.
        Monitor.getInstance().writeErrorLog(decode(""),
                                            "",
                                            decode(""),
                                            decode(""),
                                            decode(""));
    }

    public void showProductProperties() {
        // uiControl must already be set by setUIControl.
        uiControl.displayProductProperties();

    }

    /**
     * The control stays the same for all later events until it is replaced.
     */
    public void setUIControl(IEnvironmentUIControl control) {
        uiControl = control;

    }

    public void setButton(JButton button) {
        this.button = button;
    }

    /** Decodes a string constant stored in encoded form. */
    private static String decode(String s) {
        // Uses the same per-position XOR scheme as the other actions, with its own keys.
        if (s.length() == 0) return s;
        char[] chars = s.toCharArray();
        int length = chars.length;
        int index = 0;
        int done;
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
                switch (index % 5) {
                    case 0:
                        key = 65;
                        break;
                    case 1:
                        key = 126;
                        break;
                    case 2:
                        key = 59;
                        break;
                    case 3:
                        key = 21;
                        break;
                    default:
                        key = 75;
                        break;
                }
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
