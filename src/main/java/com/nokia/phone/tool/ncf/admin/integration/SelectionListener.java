/*
 * Listens to a tree's selection and sets the enabled state of four environment menu actions held
 * by ActionModel, based on the last node of the selected path. A FileNode of one particular type
 * enables the message or the application action according to its file name, and disables the
 * product and management-properties actions. Any other FileNode enables those two and disables the
 * first two. A selection that is empty or that ends in a non-FileNode disables all four.
 */
package com.nokia.phone.tool.ncf.admin.integration;

import com.nokia.phone.tool.ncf.admin.xml.handlers.FileNode;
import com.nokia.phone.tool.ncf.admin.util.actions.ActionModel;
import com.nokia.phone.tool.ncf.admin.util.resources.CCResourceConstants;
import com.nokia.phone.tool.ncf.base.util.NCFEnvUtils;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreeSelectionModel;

/**
*  Enables the environment actions that fit the selected tree node.
*/

class SelectionListener implements TreeSelectionListener {
    private final ConnectionHandler owner;
    SelectionListener(final ConnectionHandler connectionHandler) {
        this.owner = connectionHandler;
    }
    public void valueChanged(final TreeSelectionEvent e) {
    	
        // The cast requires this listener to be added to the TreeSelectionModel itself, so that
        // the event source is the model.
        final TreeSelectionModel selectionModel =
            (TreeSelectionModel)e.getSource();
        if (!selectionModel.isSelectionEmpty()) {
            // When several paths are selected, only the first selected path counts.
            final Object value = selectionModel.getSelectionPath().getLastPathComponent();
            if ( value instanceof FileNode) {
               String sType =  ((FileNode)value).getType();
               if (sType.equals(decode(""))) {
                   String path = ((FileNode) value).getPath();
                   // The message check comes first, so a name passing both checks enables the
                   // message action. A name passing neither check leaves both actions as they
                   // were.
                   if (NCFEnvUtils.isSupportedMessageFileName(path)) {
	                   ActionModel.getInstance().getAction(CCResourceConstants.MENUITEM_APPLICATION_TO_ENVIRONMENT).setEnabled(false);
	                   ActionModel.getInstance().getAction(CCResourceConstants.MENUITEM_MESSAGE_TO_ENVIRONMENT).setEnabled(true);
                   } else if (NCFEnvUtils.isSupportedApplicationFileName(path)) {
	                   ActionModel.getInstance().getAction(CCResourceConstants.MENUITEM_APPLICATION_TO_ENVIRONMENT).setEnabled(true);
	                   ActionModel.getInstance().getAction(CCResourceConstants.MENUITEM_MESSAGE_TO_ENVIRONMENT).setEnabled(false);
                   }
                   
                   // File nodes of this type always turn these two actions off, whatever the file
                   // name.
                   ActionModel.getInstance().getAction(CCResourceConstants.MENUITEM_PRODUCT_TO_ENVIRONMENT).setEnabled(false);
                   ActionModel.getInstance().getAction(CCResourceConstants.MENUITEM_MANAGEMENT_PROPERTIES).setEnabled(false);
                   
               } else {
                   ActionModel.getInstance().getAction(CCResourceConstants.MENUITEM_APPLICATION_TO_ENVIRONMENT).setEnabled(false);
                   ActionModel.getInstance().getAction(CCResourceConstants.MENUITEM_MESSAGE_TO_ENVIRONMENT).setEnabled(false);
                   ActionModel.getInstance().getAction(CCResourceConstants.MENUITEM_PRODUCT_TO_ENVIRONMENT).setEnabled(true);
                   ActionModel.getInstance().getAction(CCResourceConstants.MENUITEM_MANAGEMENT_PROPERTIES).setEnabled(true);
               }
            } else {
        	   ActionModel.getInstance().getAction(CCResourceConstants.MENUITEM_MANAGEMENT_PROPERTIES).setEnabled(false);
        	   ActionModel.getInstance().getAction(CCResourceConstants.MENUITEM_PRODUCT_TO_ENVIRONMENT).setEnabled(false);
        	   ActionModel.getInstance().getAction(CCResourceConstants.MENUITEM_APPLICATION_TO_ENVIRONMENT).setEnabled(false);
        	   ActionModel.getInstance().getAction(CCResourceConstants.MENUITEM_MESSAGE_TO_ENVIRONMENT).setEnabled(false);
            }
        } else {
        	   ActionModel.getInstance().getAction(CCResourceConstants.MENUITEM_MESSAGE_TO_ENVIRONMENT).setEnabled(false);
        	   ActionModel.getInstance().getAction(CCResourceConstants.MENUITEM_APPLICATION_TO_ENVIRONMENT).setEnabled(false);
        	   ActionModel.getInstance().getAction(CCResourceConstants.MENUITEM_PRODUCT_TO_ENVIRONMENT).setEnabled(false);
        	   ActionModel.getInstance().getAction(CCResourceConstants.MENUITEM_MANAGEMENT_PROPERTIES).setEnabled(false);
       }        
    }

	/**
	 * Same XOR scheme, with this file's own five keys chosen by position modulo 5; empty input
	 * comes back unchanged.
	 */
	private static String decode(String encoded) {
    	if (encoded.length() == 0) return encoded;
    	char[] a = encoded.toCharArray();
    	for (int j = 0; j == 0 || j < a.length; j++) {
            int key = -999999999;
            switch (j % 5) {
                case 0:
                    key = 121;
                    break;
                case 1:
                    key = 92;
                    break;
                case 2:
                    key = 46;
                    break;
                case 3:
                    key = 106;
                    break;
                default:
                    key = 26;
                    break;
            }
            a[j] = (char) (a[j] ^ key);
        }
        return new String(a);
	}
}
