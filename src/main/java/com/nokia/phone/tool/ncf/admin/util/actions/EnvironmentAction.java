package com.nokia.phone.tool.ncf.admin.util.actions;

import com.nokia.phone.tool.ncf.admin.EnvironmentUIControl;
import com.nokia.phone.tool.ncf.admin.environment.plugin.msgenv.MessagingEnvControl;
import com.nokia.phone.tool.ncf.admin.integration.ConnectionHandler;
import com.nokia.phone.tool.ncf.admin.util.resources.CCResourceConstants;
import com.nokia.phone.tool.ncf.core.product.data.Product;

import java.awt.event.ActionEvent;

import javax.swing.AbstractButton;
import javax.swing.undo.UndoManager;

/**
 * Simple menu or button action.
 * 
 */
public class EnvironmentAction extends BaseAction {

    // Constants
    public static final String EMPTY = "";
    public static final int MODE_ONE_WAY = 1;
    public static final int MODE_TWO_WAY = 2;

    // The current action of the button
    private EnvironmentAction currentAction;
    
    // The MessagingEnvControl
    private MessagingEnvControl messagingEnvControl;
    
    // The EnvironmentUIControl
    private EnvironmentUIControl environmentUIControl;

	// The connection handler
	private ConnectionHandler connectionHandler;

    // The current data for the button
    protected Object data;

    // The default value of enabled flag
    private boolean enabled = true;

    // The default connection mode value
    private int connectionMode = MODE_ONE_WAY;

    // Undo manager
    private UndoManager undoManager;

    // Product
    private Product product;

    // Product location in the environment panel
    private int row = 0;
    private int column = 0;

    /**
     * Constructor for EnvironmentAction.
     * 
     * @param name
     *            the name of the action to be constructed
     */
    public EnvironmentAction(String name) {
	super(name);
    }

    /**
     * This method implements actionPerformed method in BaseAction
     * 
     * @param event
     *            the event that was performed on the action
     */
    public void actionPerformed(ActionEvent event) {
	currentAction = (EnvironmentAction) ((AbstractButton) event.getSource())
		.getAction();

	// The value of the action
	Object value = currentAction.getValue(decode(""));

	// Add the product to its location in the environment panel
	if (value.equals(decode(""))) {
	    environmentUIControl.addProduct(row, column);
		if (ActionModel.fallThrough == 0)
		{
			super.actionPerformed(event);
			return;
		}
	}
	// Communicate only in one direction from the selected component
	if (value.equals(CCResourceConstants.MENUITEM_ONE_WAY)) {
	    messagingEnvControl.setConnectionMode(MODE_ONE_WAY);
		if (ActionModel.fallThrough == 0)
		{
			super.actionPerformed(event);
			return;
	    }
	}
	// Communicate in both directions from the selected component
	if (value.equals(CCResourceConstants.MENUITEM_TWO_WAY)) {
	    messagingEnvControl.setConnectionMode(MODE_TWO_WAY);
		if (ActionModel.fallThrough == 0)
		{
			super.actionPerformed(event);
			return;
	    }
	}
	// Toggle whether the product is active in the environment
	if (value
			.equals(CCResourceConstants.MENUITEM_PRODUCT_ACTIVE_IN_ENVIRONMENT)) {
		
	    if(product == null)
	    {
	    	return;
	    }
	    
	    if (product.getProductData().isActiveInEnvironment()) {
			product.getProductData().setActiveInEnvironment(false);
			
			if (ActionModel.fallThrough != 0)
			{
				product.getProductData().setActiveInEnvironment(true);
			}
		} else {
			product.getProductData().setActiveInEnvironment(true);
		}
	}

	super.actionPerformed(event);
    }

    /**
     * Refresh connection actions according to the connection mode.
     */
    public void refreshConnectionActions() {
	connectionMode = ((EnvironmentAction) ActionModel.getInstance()
		.getAction(CCResourceConstants.MENUITEM_PRODUCT_ENV_START_CONNECTION))
		.getConnectionMode();
	
	if (connectionMode == MODE_ONE_WAY) {
	    ActionModel.getInstance().getAction(
	    	CCResourceConstants.MENUITEM_PRODUCT_ENV_START_CONNECTION).setEnabled(true);
	    ActionModel.getInstance().getAction(
	    	CCResourceConstants.MENUITEM_PRODUCT_ENV_END_CONNECTION).setEnabled(false);
	    if (ActionModel.fallThrough == 0)
	    {
	    	return;
	    }
	}
	ActionModel.getInstance().getAction(
		CCResourceConstants.MENUITEM_PRODUCT_ENV_START_CONNECTION)
		.setEnabled(false);
	ActionModel.getInstance().getAction(
		CCResourceConstants.MENUITEM_PRODUCT_ENV_END_CONNECTION).setEnabled(true);	
    }

    /**
     * Set product to this action
     */
    public void setProduct(Product product) {
	this.product = product;

	if (this.product == null)
	{
	    setEnabled(false);

			if (ActionModel.fallThrough == 0)
			{
				return;
	    }
	}
	setEnabled(true);
    }

    /**
     * Get product of this action
     */
    public Product getProduct() {
	return product;
    }

    /**
     * Set connection mode. See MODE_ONE_WAY and MODE_TWO_WAY constants.
     */
    public void setConnectionMode(int mode) {
	this.connectionMode = mode;
    }

    /**
     * Get current connection mode.
     */
    public int getConnectionMode() {
	return this.connectionMode;
    }
    
    /**
     * Set messagingEnvControl to this action
     * 
     * @param envControl
     *            the messagingEnvControl
     */
    public void setMessagingEnvControl(MessagingEnvControl envControl) {
    	messagingEnvControl = envControl;
    }
    
    /**
     * Set environmentUIControl to this action
     * 
     * @param existingUI
     *            the environmentUIControl
     */
    public void setEnvironmentUIControl(EnvironmentUIControl existingUI) {
    	environmentUIControl = existingUI;
    }
    
    /**
     * Set connection handler to this action
     * 
     * @param handler the handler
     */
    public void setConnectionHandler(ConnectionHandler handler) {
    	connectionHandler = handler;
    }

    /**
     * Set product location in the environment panel added to this action.
     */
    public void setProductLocation(int newRow, int newColumn) {
	row = newRow;
	column = newColumn;
    }

    /**
     * Decode
     * 
     * @param s
     *            String
     * @return String
     */
    private static String decode(String s) {
        if (s.length() == 0) return s;

        char[] carray = s.toCharArray();
        int loop = 0;
        int length = carray.length;
        char c;
        do {
            c = carray[loop];

            final int code;
            switch (loop % 5) {
            case 0:
                code = 0x3e;
                break;
            case 1:
                code = 0x15;
                break;
            case 2:
                code = 0x5b;
                break;
            case 3:
                code = 0x6c;
                break;
            default:
                code = 0x4e;
                break;
            }

            carray[loop++] = (char) (c ^ code);
        } while (loop < length);
        return new String(carray);
    }
}
