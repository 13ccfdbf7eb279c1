/*
 * Draws each node of a product tree with a label and an icon chosen from the node's own data.
 * After the default renderer sets up the label, leaf nodes are read as FileNode and get an icon
 * from their category prefix and text from their path. ItemsElement nodes get a fixed caption.
 * Every other node is read as CatalogImpl and gets its name as text and an icon matched on that
 * exact name. A node that matches no rule keeps the default icon set by the superclass.
 */
package com.nokia.phone.tool.ncf.admin.integration;

import com.nokia.phone.tool.ncf.admin.xmlbinding.ItemsElement;
import com.nokia.phone.tool.ncf.admin.xml.handlers.CatalogImpl;
import com.nokia.phone.tool.ncf.admin.xml.handlers.FileNode;
import com.nokia.phone.tool.ncf.admin.util.resources.CCResourceConstants;
import com.nokia.phone.tool.ncf.admin.util.resources.CCResources;

import java.awt.Component;
import java.io.File;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeCellRenderer;

public class ProductTreeRenderer extends DefaultTreeCellRenderer implements
    TreeCellRenderer {

    public Component getTreeCellRendererComponent(JTree tree,
        Object value, boolean selected, boolean expanded,
        boolean leaf, int row, boolean hasFocus) {
        // The shared guard value is read once, so every branch below decides on the same value.
        // When it is zero, the first matching rule ends the method.
        int guard = ConnectionHandler.loopGuard;
        // The superclass sets the default text, colours and icon for the selection and focus
        // state, and returns this same instance, which the rules below then change.
        ProductTreeRenderer renderer = (ProductTreeRenderer) super.getTreeCellRendererComponent(
            tree, value, selected, expanded, leaf,
            row, hasFocus);
        if (leaf) {
            // Any leaf must be a FileNode, or this cast throws ClassCastException.
            FileNode node = (FileNode) value;
            String type = node.getType();
            String category = node.getCategory();
            // The labelled block lets the first matching category prefix set the icon and skip the
            // other tests. A null category leaves the default icon in place.
            selectIcon: {
                if (category != null) {
                    if (category.startsWith(decodeString(""))) {
                        setIcon(CCResources
                            .getIconResource(CCResourceConstants.ICON_TREE_HARDWARE));
                        if (guard == 0) {
                            break selectIcon;
                        }
                    }
                    if (category.startsWith(decodeString(""))) {
                        setIcon(CCResources
                            .getIconResource(CCResourceConstants.ICON_TREE_SERVER));
                        if (guard == 0) {
                            break selectIcon;
                        }
                    }
                    if (category.startsWith(decodeString(""))) {
                        setIcon(CCResources
                            .getIconResource(CCResourceConstants.ICON_TREE_TERMINAL));
                    }
                }
            }
            // The type must not be null, since equals is called on it. For a matching type, only
            // the last path element is shown, so a path of a/b/c.xml is shown as c.xml. Any other
            // type shows the full path.
            if (type.equals(decodeString(""))) {
                renderer.setText(new File(node.getPath()).getName());
                if (guard != 0) {
                    renderer.setText(node.getPath());
                }
            } else {
                renderer
                    .setText(node.getPath());
            }
            if (guard == 0) {
                return renderer;
            }
        }
        // Non-leaf ItemsElement nodes get a fixed caption and keep the default icon.
        if ((value instanceof ItemsElement)) {
            renderer.setText(decodeString(""));
            if (guard == 0) {
                return renderer;
            }
        }
        // Any node that reaches this line must be a CatalogImpl with a non-null name, or the cast
        // or the equals calls below throw.
        String name = ((CatalogImpl) value).getName();
        renderer.setText(name);
        // Each exact name maps to its own icon. A name that matches none of them keeps the icon
        // from the superclass.
        if (name.equals(decodeString(""))) {
            setIcon(CCResources
                .getIconResource(CCResourceConstants.ICON_TREE_BT));
            if (guard == 0) {
                return renderer;
            }
        }
        if (name.equals(decodeString(""))) {
            setIcon(CCResources
                .getIconResource(CCResourceConstants.ICON_TREE_HARDWARE));
            if (guard == 0) {
                return renderer;
            }
        }
        if (name.equals(decodeString(""))) {
            setIcon(CCResources
                .getIconResource(CCResourceConstants.ICON_TREE_IR));
            if (guard == 0) {
                return renderer;
            }
        }
        if (name.equals(decodeString(""))) {
            setIcon(CCResources
                .getIconResource(CCResourceConstants.ICON_TREE_MMS));
            if (guard == 0) {
                return renderer;
            }
        }
        if (name.equals(decodeString(""))) {
            setIcon(CCResources
                .getIconResource(CCResourceConstants.ICON_TREE_SERVER));
            if (guard == 0) {
                return renderer;
            }
        }
        if (name.equals(decodeString(""))) {
            setIcon(CCResources
                .getIconResource(CCResourceConstants.ICON_TREE_SMS));
            if (guard == 0) {
                return renderer;
            }
        }
        if (name.equals(decodeString(""))) {
            setIcon(CCResources
                .getIconResource(CCResourceConstants.ICON_TREE_TERMINAL));
        }
        return renderer;
    }

    // Each character is XORed with a five-value repeating key.
    private static String decodeString(String encoded) {
        // A zero-length input is returned at once, because the do-while loop would otherwise read
        // chars[0] of an empty array.
        if (encoded.length() == 0) return encoded;
        char[] chars = encoded.toCharArray();
        int i = 0;
        do {
            int key;
            // The key cycles by position, so for example index 7 gives 7 % 5 = 2 and uses key 123.
            switch (i % 5) {
                case 0:
                    key = 30;
                    break;
                case 1:
                    key = 59;
                    break;
                case 2:
                    key = 123;
                    break;
                case 3:
                    key = 59;
                    break;
                default:
                    key = 76;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        } while (i < chars.length);
        return new String(chars);
    }

}
