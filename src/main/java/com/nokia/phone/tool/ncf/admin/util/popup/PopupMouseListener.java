/*
 * Sets up and shows a shared popup menu when the right mouse button is pressed over a JTable, a
 * JTree or a MessagingEnvGraph. mousePressed looks at what is selected or lies under the click and
 * enables or disables the matching actions, fetched by key from the ActionModel singleton. It then
 * calls refreshVisibility to hide every menu item that ended up disabled, and shows the menu at
 * the click point. Action states persist in the shared actions between clicks, so an action this
 * listener does not touch keeps whatever state it last had. The static singleIteration switch
 * alters several steps, as noted below.
 */
package com.nokia.phone.tool.ncf.admin.util.popup;

import com.nokia.phone.tool.ncf.admin.xml.handlers.FileNode;
import com.nokia.phone.tool.ncf.admin.environment.plugin.msgenv.ProductCell;
import com.nokia.phone.tool.ncf.admin.util.actions.ActionModel;
import com.nokia.phone.tool.ncf.admin.util.actions.BaseAction;
import com.nokia.phone.tool.ncf.admin.util.graph.MessagingEnvGraph;
import com.nokia.phone.tool.ncf.admin.util.resources.CCResourceConstants;
import com.nokia.phone.tool.ncf.core.product.instance.IProductManagement;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

public class PopupMouseListener extends MouseAdapter {
    
    private JPopupMenu popupMenu;
    /**
     * Read at the start of each handler; when true, refreshVisibility handles one item only and
     * mousePressed applies the extra overrides marked below.
     */
    public static boolean singleIteration = false;
    
    public PopupMouseListener(JPopupMenu popupMenu) {
        this.popupMenu = popupMenu;
    }
    
    /**
     * Clicks, releases and enter or exit events do nothing; the popup is driven only by the press.
     */
    public void mouseClicked(MouseEvent e) {
    }
    
    /**
     * Makes each JMenuItem visible exactly when it is enabled. An item bound to an action through
     * setAction follows that action's enabled state, so the enabling done in mousePressed must
     * come first. Other components, such as separators, keep their visibility.
     */
    public void refreshVisibility() {
        boolean singlePass = singleIteration;
        
        for (int i = 0; i < popupMenu.getComponentCount(); i++) {
            Component c = popupMenu.getComponent(i);
            if (c instanceof JMenuItem) {
                c.setVisible(c.isEnabled());
            }
            
            // With singleIteration only the first component is processed, and
            // BaseAction.flagToggle is flipped on each call.
            if (singlePass) {
                BaseAction.flagToggle = !BaseAction.flagToggle;
                break;
            }
        }
    }
    
    public void mousePressed(MouseEvent me) {
        boolean singlePass = singleIteration;
        
        if (SwingUtilities.isRightMouseButton(me)) {
            if (me.getComponent() instanceof JTable) {
                JTable table = (JTable)me.getComponent();
                
                // Uses the table's current selection, not the row under the pointer, and reads its
                // first column; no selection (-1) or a null cell disables the view-content action.
                int selectedRow = table.getSelectedRow();
                
                Object selectedObject = null;
                if (selectedRow != -1) {
                    selectedObject = table.getValueAt(selectedRow, 0);
                }
                
                
                if (selectedObject != null) {
                    ActionModel.getInstance().getAction(CCResourceConstants.MENUITEM_MONITOR_VIEW_CONTENT).setEnabled(true);
                    
                    // With singleIteration the action is switched straight back off, so it ends
                    // disabled in either case.
                    if (singlePass) {
                        ActionModel.getInstance().getAction(CCResourceConstants.MENUITEM_MONITOR_VIEW_CONTENT).setEnabled(false);
                    }
                } else {
                    ActionModel.getInstance().getAction(CCResourceConstants.MENUITEM_MONITOR_VIEW_CONTENT).setEnabled(false);
                }
                
                refreshVisibility();
                popupMenu.show(me.getComponent(), me.getX(), me.getY());
            }
            
            // The table branch does not return, so control reaches this test too; a JTable is
            // never a JTree.
            if (me.getComponent() instanceof JTree) {
                JTree tree = (JTree)me.getComponent();
                // The selection moves to the row nearest the pointer before the menu opens, so the
                // actions apply to the right-clicked node; the path is null when the tree shows no
                // rows, which leaves node null.
                TreePath path = tree.getClosestPathForLocation(me.getX(), me.getY());
                
                tree.setSelectionPath(path);
                
                Object node = (path == null) ? null : path.getLastPathComponent();
                if (node instanceof FileNode) {
                    FileNode fnode = (FileNode)node;
                    // Any FileNode first gets delete, properties and product-to-environment on,
                    // with message and application off.
                    ActionModel.getInstance().getAction(CCResourceConstants.MENUITEM_DELETE_PRODUCT).setEnabled(true);
                    ActionModel.getInstance().getAction(CCResourceConstants.MENUITEM_MANAGEMENT_PROPERTIES).setEnabled(true);
                    ActionModel.getInstance().getAction(CCResourceConstants.MENUITEM_PRODUCT_TO_ENVIRONMENT).setEnabled(true);
                    ActionModel.getInstance().getAction(CCResourceConstants.MENUITEM_MESSAGE_TO_ENVIRONMENT).setEnabled(false);
                    ActionModel.getInstance().getAction(CCResourceConstants.MENUITEM_APPLICATION_TO_ENVIRONMENT).setEnabled(false);
                    
                    // For FileNodes of this one type, the tail of the id past the position indexOf
                    // returns decides whether message or application is enabled; a tail matching
                    // neither leaves both off. In every case properties and product-to-environment
                    // are then turned off, leaving delete on.
                    if (fnode.getType().equals(decode(""))) {
                        String tid = fnode.getId();
                        
                        String type = tid.substring(tid.indexOf("") + 1);
                        
                        if (type.equals(decode("")) || type.equals(decode(""))) {
                            ActionModel.getInstance().getAction(CCResourceConstants.MENUITEM_APPLICATION_TO_ENVIRONMENT).setEnabled(false);
                            ActionModel.getInstance().getAction(CCResourceConstants.MENUITEM_MESSAGE_TO_ENVIRONMENT).setEnabled(true);
                            
                            // With singleIteration and the second tail value, the choice is
                            // inverted to application on and message off.
                            if (singlePass && type.equals(decode(""))) {
                                ActionModel.getInstance().getAction(CCResourceConstants.MENUITEM_APPLICATION_TO_ENVIRONMENT).setEnabled(true);
                                ActionModel.getInstance().getAction(CCResourceConstants.MENUITEM_MESSAGE_TO_ENVIRONMENT).setEnabled(false);
                            }
                            
                        } else if (type.equals(decode(""))) {
                            ActionModel.getInstance().getAction(CCResourceConstants.MENUITEM_APPLICATION_TO_ENVIRONMENT).setEnabled(true);
                            ActionModel.getInstance().getAction(CCResourceConstants.MENUITEM_MESSAGE_TO_ENVIRONMENT).setEnabled(false);
                        }
                        
                        ActionModel.getInstance().getAction(CCResourceConstants.MENUITEM_PRODUCT_TO_ENVIRONMENT).setEnabled(false);
                        ActionModel.getInstance().getAction(CCResourceConstants.MENUITEM_MANAGEMENT_PROPERTIES).setEnabled(false);
                    }
                    
                }
                // Nodes other than FileNode, including a null node, get all five actions off; with
                // singleIteration this also runs for FileNodes, overriding the settings above.
                if (!(node instanceof FileNode) || singlePass) {
                    ActionModel.getInstance().getAction(CCResourceConstants.MENUITEM_MANAGEMENT_PROPERTIES).setEnabled(false);
                    ActionModel.getInstance().getAction(CCResourceConstants.MENUITEM_PRODUCT_TO_ENVIRONMENT).setEnabled(false);
                    ActionModel.getInstance().getAction(CCResourceConstants.MENUITEM_MESSAGE_TO_ENVIRONMENT).setEnabled(false);
                    ActionModel.getInstance().getAction(CCResourceConstants.MENUITEM_APPLICATION_TO_ENVIRONMENT).setEnabled(false);
                    ActionModel.getInstance().getAction(CCResourceConstants.MENUITEM_DELETE_PRODUCT).setEnabled(false);
                }
                
                refreshVisibility();
                popupMenu.show(me.getComponent(), me.getX(), me.getY());
                
                // Without singleIteration the tree case ends here; with it, control goes on to the
                // graph test.
                if (!singlePass) {
                    return;
                }
            }
            if (me.getComponent() instanceof MessagingEnvGraph) {
                MessagingEnvGraph graph = (MessagingEnvGraph)me.getComponent();
                // Takes the first cell at the press point; a press on empty space (null cell)
                // changes no action, selection or menu.
                Object cell = graph.getFirstCellForLocation(me.getPoint().x,
                                                            me.getPoint().y);
                if (cell != null) {
                    if (cell instanceof ProductCell) { // Product cell
                        ProductCell pd = (ProductCell)cell;
                        
                        // When the cell has no product, lc stays 0 and is compared like any other
                        // state.
                        int lc = 0;
                        if (pd.getProduct() != null) {
                            lc = pd.getProduct().getLifeCycleState();
                        }
                        
                        // life cycle states 1 and 2 offer stop instead of execute
                        boolean active = (lc == IProductManagement.STATE_RUNNING ||
                                         lc == IProductManagement.STATE_STARTING) ? true :
                                        false;
                        
                        // Execute and stop are kept mutually exclusive; properties is not changed
                        // for product cells in this path.
                        if (active) {
                            ActionModel.getInstance().getAction(CCResourceConstants.MENUITEM_PRODUCT_ENV_EXECUTE).setEnabled(false);
                            ActionModel.getInstance().getAction(CCResourceConstants.MENUITEM_PRODUCT_ENV_STOP).setEnabled(true);
                            
                            if (singlePass) {
                                ActionModel.getInstance().getAction(CCResourceConstants.MENUITEM_PRODUCT_ENV_EXECUTE).setEnabled(true);
                                ActionModel.getInstance().getAction(CCResourceConstants.MENUITEM_PRODUCT_ENV_STOP).setEnabled(false);
                            }
                            
                        } else {
                            ActionModel.getInstance().getAction(CCResourceConstants.MENUITEM_PRODUCT_ENV_EXECUTE).setEnabled(true);
                            ActionModel.getInstance().getAction(CCResourceConstants.MENUITEM_PRODUCT_ENV_STOP).setEnabled(false);
                        }
                        
                        // With singleIteration all three product actions end up off, whatever the
                        // state branch set.
                        if (singlePass) {
                            ActionModel.getInstance().getAction(CCResourceConstants.MENUITEM_PRODUCT_ENV_STOP).setEnabled(false);
                            ActionModel.getInstance().getAction(CCResourceConstants.MENUITEM_PRODUCT_ENV_EXECUTE).setEnabled(false);
                            ActionModel.getInstance().getAction(CCResourceConstants.MENUITEM_PRODUCT_ENV_PROPERTIES).setEnabled(false);
                        }
                    } else {
                        // Any other kind of cell gets stop, execute and properties off.
                        ActionModel.getInstance().getAction(CCResourceConstants.MENUITEM_PRODUCT_ENV_STOP).setEnabled(false);
                        ActionModel.getInstance().getAction(CCResourceConstants.MENUITEM_PRODUCT_ENV_EXECUTE).setEnabled(false);
                        ActionModel.getInstance().getAction(CCResourceConstants.MENUITEM_PRODUCT_ENV_PROPERTIES).setEnabled(false);
                        
                    }
                }
                if (cell != null) {
                    graph.setSelectionCell(cell);
                    refreshVisibility();
                    popupMenu.show(me.getComponent(), me.getX(), me.getY());
                }
            }
        }
    }
    
    public void mouseReleased(MouseEvent e) {
    }
    
    public void mouseEntered(MouseEvent e) {
    }
    
    public void mouseExited(MouseEvent e) {
    }
    
    /**
     * Uses the same position-modulo-5 XOR scheme as the action classes but with its own five keys,
     * so text must be prepared for this class specifically.
     */
    private static String decode(String text) {
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 116;
                    break;
                case 1:
                    key = 82;
                    break;
                case 2:
                    key = 11;
                    break;
                case 3:
                    key = 118;
                    break;
                default:
                    key = 42;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars);
    }
    
}
