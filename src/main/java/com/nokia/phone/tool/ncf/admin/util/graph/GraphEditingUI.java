/*
 * Graph UI that turns off in-place cell editing: it reports every edit request as handled, while
 * completing an edit keeps the default JGraph behaviour.
 */
package com.nokia.phone.tool.ncf.admin.util.graph;

import java.awt.event.MouseEvent;

import org.jgraph.plaf.basic.BasicGraphUI;

public class GraphEditingUI extends BasicGraphUI {
	@Override
	protected boolean startEditing(Object obj, MouseEvent event) {
		// reports the event as handled without starting an editor
		return true;
	}

	@Override
	protected void completeEditing(boolean messageStop, boolean messageDontStop, boolean messageCancel) {
		super.completeEditing(messageStop, messageDontStop, messageCancel);

	}
}
