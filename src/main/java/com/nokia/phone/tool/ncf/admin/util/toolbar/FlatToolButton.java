/*
 * Overrides ToolButton's release and exit handlers with no-ops, so those mouse events leave the
 * border as it is.
 */
package com.nokia.phone.tool.ncf.admin.util.toolbar;

import java.awt.event.MouseEvent;

public class FlatToolButton extends ToolButton {
	public void mouseReleased(MouseEvent e) {

	}

	public void mouseExited(MouseEvent e) {

	}
}
