/*
 * Sends three product menu items to a ConnectionHandler: show properties, open the integration
 * wizard, or delete the selected product. All three tests run for every event, with no early
 * return. The handler has to be given through setManagementView before the first event, because
 * each branch calls it directly.
 */
package com.nokia.phone.tool.ncf.admin.util.actions;

import com.nokia.phone.tool.ncf.admin.integration.ConnectionHandler;
import com.nokia.phone.tool.ncf.admin.util.resources.CCResourceConstants;

import java.awt.event.ActionEvent;

import javax.swing.AbstractButton;

public class ProductManagementAction extends BaseAction {

    /**
     * Set only by setManagementView; every branch below depends on it.
     */
    private ConnectionHandler managementView;
    
    /**
     * Holds the Action taken from the button of the latest event.
     */
    private ProductManagementAction currentAction;

    public ProductManagementAction(String name) {
        super(name);
      
    }

    public void setManagementView(ConnectionHandler view) {
        managementView = view;
    }

    public void actionPerformed(ActionEvent evt) {
        // The cast requires the button's Action to be a ProductManagementAction.
        currentAction = (ProductManagementAction)((AbstractButton) evt.getSource()).getAction();
        
        // The three comparisons are independent, so an event matching one also pays for the other
        // two tests.
        if (currentAction.getValue(decode("")).equals(CCResourceConstants.MENUITEM_MANAGEMENT_PROPERTIES)) {
            showManagementProperties();
        }
        if (currentAction.getValue(decode("")).equals(CCResourceConstants.MENUITEM_MANAGEMENT_INTEGRATE)) {           
            // The wizard's behaviour is left entirely to the handler.
            managementView.showIntegrationWizard();
        }
        if (currentAction.getValue(decode("")).equals(CCResourceConstants.MENUITEM_DELETE_PRODUCT)){
            // Which product is selected is decided by the handler, not by this action.
            managementView.deleteSelectedProduct();                    
        }
        
    }

    /**
     * Public so that callers outside the menu can open the same properties view.
     */
    public void showManagementProperties() {
        managementView.showProductProperties();

    }

    /** Decodes a string constant stored in encoded form. */
    private static String decode(String s) {
        // Empty input is returned as is, so the loop below always works on at least one character.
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
                // Five keys cycle by position, so every fifth character shares a key.
                switch (index % 5) {
                    case 0:
                        key = 114;
                        break;
                    case 1:
                        key = 126;
                        break;
                    case 2:
                        key = 109;
                        break;
                    case 3:
                        key = 108;
                        break;
                    default:
                        key = 19;
                        break;
                }
                // XOR with the same key undoes itself, so encoding and decoding are the same
                // operation.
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
