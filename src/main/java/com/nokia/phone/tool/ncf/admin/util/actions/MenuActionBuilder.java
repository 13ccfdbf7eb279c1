/*
 * Builds every menu action at construction and registers it in the shared ActionModel singleton.
 * The constructor takes the singleton and then calls registerMenuItems. That method creates one
 * action per menu item, choosing the action subclass for each item, and labels it with text looked
 * up through CCResources. Each action then goes to bindAction, which stores the item's resource
 * name on it. It also attaches a mnemonic and an accelerator when resources for them exist, and
 * adds the finished action to the model.
 */
package com.nokia.phone.tool.ncf.admin.util.actions;

import com.nokia.phone.tool.ncf.admin.monitor.LogActions;
import com.nokia.phone.tool.ncf.admin.util.resources.CCResourceConstants;
import com.nokia.phone.tool.ncf.admin.util.resources.CCResources;

import javax.swing.KeyStroke;

/**
 * This class creates and registers all the menu actions
 * 
 */
public class MenuActionBuilder 
{
	// Action model
    private ActionModel actionModel;


    /**
     * Constructor for MenuActionBuilder
     */
    public MenuActionBuilder() 
    {
        // Must be assigned before registerMenuItems runs, because bindAction adds every action to
        // this model; with the two statements swapped, the first addAction call would hit a null
        // field.
        actionModel = ActionModel.getInstance();
        
        // All registration happens as a side effect of construction, so each new builder creates a
        // fresh set of action objects and adds them to the same singleton model again.
        registerMenuItems();
    }

    /**
     * This method registers all the menu items
     */
    private void registerMenuItems()
    {
    	// Each call uses one constant twice: once to fetch the visible label from CCResources, and
    	// once as the name bindAction stores and uses to find the mnemonic and accelerator
    	// resources. File-level items are bound to FileMenuAction.
    	bindAction(new FileMenuAction(
    			CCResources.getStringResource(CCResourceConstants.MENUITEM_NEW_ENVIRONMENT)), 
    			CCResourceConstants.MENUITEM_NEW_ENVIRONMENT);
    	bindAction(new FileMenuAction(
    			CCResources.getStringResource(CCResourceConstants.MENUITEM_OPEN_ENVIRONMENT)), 
    			CCResourceConstants.MENUITEM_OPEN_ENVIRONMENT);    	
    	bindAction(new FileMenuAction(
    			CCResources.getStringResource(CCResourceConstants.MENUITEM_CLOSE_ENVIRONMENT)), 
    			CCResourceConstants.MENUITEM_CLOSE_ENVIRONMENT);
    	bindAction(new FileMenuAction(
    			CCResources.getStringResource(CCResourceConstants.MENUITEM_SAVE_EMVIRONMENT)), 
    			CCResourceConstants.MENUITEM_SAVE_EMVIRONMENT);
    	bindAction(new FileMenuAction(
    			CCResources.getStringResource(CCResourceConstants.MENUITEM_SAVE_AS_ENVIRONMENT)), 
    			CCResourceConstants.MENUITEM_SAVE_AS_ENVIRONMENT);
    	// Starting and stopping the whole environment are handled by EnvironmentControlAction
    	// rather than FileMenuAction.
    	bindAction(new EnvironmentControlAction(
    			CCResources.getStringResource(CCResourceConstants.MENUITEM_START_ENVIRONMENT)), 
    			CCResourceConstants.MENUITEM_START_ENVIRONMENT);    	
    	bindAction(new EnvironmentControlAction(
    			CCResources.getStringResource(CCResourceConstants.MENUITEM_STOP_ENVIRONMENT)), 
    			CCResourceConstants.MENUITEM_STOP_ENVIRONMENT);
    	
    	
    	bindAction(new FileMenuAction(
    			CCResources.getStringResource(CCResourceConstants.MENUITEM_LOG_PROPERTIES)), 
    			CCResourceConstants.MENUITEM_LOG_PROPERTIES);
		
		// The environment properties item goes to EnvironmentControlAction, while the management
		// properties and product delete items go to ProductManagementAction.
		bindAction(new EnvironmentControlAction(
    			CCResources.getStringResource(CCResourceConstants.MENUITEM_PRODUCT_ENV_PROPERTIES)), 
    			CCResourceConstants.MENUITEM_PRODUCT_ENV_PROPERTIES);    	
    	bindAction(new ProductManagementAction(
    			CCResources.getStringResource(CCResourceConstants.MENUITEM_MANAGEMENT_PROPERTIES)), 
    			CCResourceConstants.MENUITEM_MANAGEMENT_PROPERTIES);
    	bindAction(new ProductManagementAction(
    			CCResources.getStringResource(CCResourceConstants.MENUITEM_DELETE_PRODUCT)), 
    			CCResourceConstants.MENUITEM_DELETE_PRODUCT);    	
    	bindAction(new FileMenuAction(
    			CCResources.getStringResource(CCResourceConstants.MENUITEM_EXIT)), 
    			CCResourceConstants.MENUITEM_EXIT);
    	
    	// The edit items cut, copy, paste and delete are all EnvironmentAction instances, the same
    	// class used for the product environment items further down.
    	bindAction(new EnvironmentAction(
    			CCResources.getStringResource(CCResourceConstants.MENUITEM_CUT)), 
    			CCResourceConstants.MENUITEM_CUT);
    	bindAction(new EnvironmentAction(
    			CCResources.getStringResource(CCResourceConstants.MENUITEM_COPY)), 
    			CCResourceConstants.MENUITEM_COPY);    	
    	bindAction(new EnvironmentAction(
    			CCResources.getStringResource(CCResourceConstants.MENUITEM_PASTE)), 
    			CCResourceConstants.MENUITEM_PASTE);
    	bindAction(new EnvironmentAction(
    			CCResources.getStringResource(CCResourceConstants.MENUITEM_DELETE)), 
    			CCResourceConstants.MENUITEM_DELETE);
    	// Log detail and log clear items use LogActions from the monitor package.
    	bindAction(new LogActions(
    			CCResources.getStringResource(CCResourceConstants.MENUITEM_LOG_DETAILS)), 
    			CCResourceConstants.MENUITEM_LOG_DETAILS);
    	bindAction(new LogActions(
    			CCResources.getStringResource(CCResourceConstants.MENUITEM_BT_LOG_DETAILS)), 
    			CCResourceConstants.MENUITEM_BT_LOG_DETAILS);
    	bindAction(new LogActions(
    			CCResources.getStringResource(CCResourceConstants.MENUITEM_LOG_CLEAR)), 
    			CCResourceConstants.MENUITEM_LOG_CLEAR);    	
    	// The two view hide items use DefaultDelegatingAction.
    	bindAction(new DefaultDelegatingAction(
    			CCResources.getStringResource(CCResourceConstants.MENUITEM_VIEW_HIDE)), 
    			CCResourceConstants.MENUITEM_VIEW_HIDE);
    	bindAction(new DefaultDelegatingAction(
    			CCResources.getStringResource(CCResourceConstants.MENUITEM_VIEW_MONITOR_HIDE)), 
    			CCResourceConstants.MENUITEM_VIEW_MONITOR_HIDE);
		
    	
    	// Product environment items, including the one-way and two-way connection items, are
    	// EnvironmentAction instances; EnvironmentAction reads the connection mode and active
    	// state for these items.
    	bindAction(new EnvironmentAction(
    			CCResources.getStringResource(CCResourceConstants.MENUITEM_PRODUCT_ENV_EXECUTE)), 
    			CCResourceConstants.MENUITEM_PRODUCT_ENV_EXECUTE);
    	bindAction(new EnvironmentAction(
    			CCResources.getStringResource(CCResourceConstants.MENUITEM_PRODUCT_ENV_STOP)), 
    			CCResourceConstants.MENUITEM_PRODUCT_ENV_STOP);
    	bindAction(new EnvironmentAction(
    			CCResources.getStringResource(CCResourceConstants.MENUITEM_PRODUCT_ACTIVE_IN_ENVIRONMENT)), 
    			CCResourceConstants.MENUITEM_PRODUCT_ACTIVE_IN_ENVIRONMENT);
    	bindAction(new EnvironmentAction(
    			CCResources.getStringResource(CCResourceConstants.MENUITEM_PRODUCT_TO_ENVIRONMENT)), 
    			CCResourceConstants.MENUITEM_PRODUCT_TO_ENVIRONMENT);
    	bindAction(new EnvironmentAction(
    			CCResources.getStringResource(CCResourceConstants.MENUITEM_MESSAGE_TO_ENVIRONMENT)), 
    			CCResourceConstants.MENUITEM_MESSAGE_TO_ENVIRONMENT);
    	bindAction(new EnvironmentAction(
    			CCResources.getStringResource(CCResourceConstants.MENUITEM_APPLICATION_TO_ENVIRONMENT)), 
    			CCResourceConstants.MENUITEM_APPLICATION_TO_ENVIRONMENT);
    	bindAction(new EnvironmentAction(
    			CCResources.getStringResource(CCResourceConstants.MENUITEM_ONE_WAY)), 
    			CCResourceConstants.MENUITEM_ONE_WAY);
    	bindAction(new EnvironmentAction(
    			CCResources.getStringResource(CCResourceConstants.MENUITEM_TWO_WAY)), 
    			CCResourceConstants.MENUITEM_TWO_WAY);
    	
    	// Integration goes to ProductManagementAction, while the items that add applications,
    	// messages, products or integrations use AddFilesAction.
    	bindAction(new ProductManagementAction(
    			CCResources.getStringResource(CCResourceConstants.MENUITEM_MANAGEMENT_INTEGRATE)), 
    			CCResourceConstants.MENUITEM_MANAGEMENT_INTEGRATE);
    	bindAction(new AddFilesAction(
    			CCResources.getStringResource(CCResourceConstants.MENUITEM_ADD_APPLICATION)), 
    			CCResourceConstants.MENUITEM_ADD_APPLICATION);
    	bindAction(new AddFilesAction(
    			CCResources.getStringResource(CCResourceConstants.MENUITEM_ADD_MESSAGE)), 
    			CCResourceConstants.MENUITEM_ADD_MESSAGE);
    	bindAction(new AddFilesAction(
    			CCResources.getStringResource(CCResourceConstants.MENUITEM_ALL_PRODUCTS)), 
    			CCResourceConstants.MENUITEM_ALL_PRODUCTS);
    	bindAction(new AddFilesAction(
    			CCResources.getStringResource(CCResourceConstants.MENUITEM_AT_ENVIRONMENT)), 
    			CCResourceConstants.MENUITEM_AT_ENVIRONMENT);
    	bindAction(new AddFilesAction(
    			CCResources.getStringResource(CCResourceConstants.MENUITEM_ADD_PRODUCT_INTEGRATION)), 
    			CCResourceConstants.MENUITEM_ADD_PRODUCT_INTEGRATION);
    	
    	// Help and about are the last items bound; both use AboutHelpAction.
    	bindAction(new AboutHelpAction(
    			CCResources.getStringResource(CCResourceConstants.MENUITEM_HELP)), 
    			CCResourceConstants.MENUITEM_HELP);
    	bindAction(new AboutHelpAction(
    			CCResources.getStringResource(CCResourceConstants.MENUITEM_ABOUT)), 
    			CCResourceConstants.MENUITEM_ABOUT);    	
    }

    
    /**
     * 
     * This method stores the action name and the resources found for it in the action object
     * and adds the object to the action model
     * 
     * @param action the action object
     * @param actionName the name of the object
     */
    private void bindAction(BaseAction action, String actionName)
    {

        // The action name is put on the action twice, each time under a key produced by decode, so
        // action code can later read the name back instead of the localized label.
        action.putValue(decode(""),actionName);
        action.putValue(decode(""),actionName);

        // The mnemonic resource key is the action name followed by a decoded suffix; when the
        // lookup returns null, the mnemonic step is skipped.
        String mnemonic = CCResources.getStringResource(actionName+ decode(""));
        //Set the mnemonic
        if(mnemonic!=null)
        {
        	// The text is upper-cased before parsing so that a resource of "n" becomes "N", which
        	// KeyStroke.getKeyStroke(String) reads as a key name; only the key code is kept, boxed
        	// as an Integer. Text that getKeyStroke cannot parse yields null, and getKeyCode then
        	// throws.
        	action.putValue(decode(""), new Integer(KeyStroke.getKeyStroke(mnemonic.toUpperCase()).getKeyCode()));
        }

        //Set the accelerator
        String accelerator = CCResources.getStringResource(actionName+decode(""));
        // Unlike the mnemonic, the accelerator text is parsed as a full keystroke description such
        // as "control S", and the KeyStroke object itself is stored.
        if(accelerator!=null)
        {
        	action.putValue(decode(""), KeyStroke.getKeyStroke(accelerator));
        }
        
        // Added last, so the model only ever receives actions whose name, mnemonic and accelerator
        // are already set.
        actionModel.addAction(action);
    }
    

    /**
     * Decode
     * 
     * @param s
     *            String
     * @return String
     */
    private static String decode(String s) {
        // Without this guard, the do-while below would read carray[0] of an empty array before
        // testing the length and throw ArrayIndexOutOfBoundsException.
        if (s.length() == 0) return s;

        char[] carray = s.toCharArray();
        int loop = 0;
        int length = carray.length;
        char c;
        do {
            c = carray[loop];

            final int code;
            // The key cycles through five values by character position: positions 0 and 5 use the
            // first value, positions 1 and 6 use the second, and so on.
            switch (loop % 5) {
            case 0:
                code = 0x76;
                break;
            case 1:
                code = 0x2d;
                break;
            case 2:
                code = 0xf;
                break;
            case 3:
                code = 0x39;
                break;
            default:
                code = 0x6;
                break;
            }

            // Each character is XORed with its position's key. XOR undoes itself, so applying
            // decode twice returns the input. For example, 'A' (0x41) at position 0 becomes 0x41 ^
            // 0x76 = 0x37, which is '7'.
            carray[loop++] = (char) (c ^ code);
        } while (loop < length);
        return new String(carray);
    }
}
