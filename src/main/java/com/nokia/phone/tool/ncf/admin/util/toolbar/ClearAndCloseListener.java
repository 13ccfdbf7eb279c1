/*
 * Adapts one ItemPickerFrame, fixed at construction, to ActionListener so any Swing control can
 * trigger clearAndClose; the event is passed along unchanged.
 */
package com.nokia.phone.tool.ncf.admin.util.toolbar;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
* Forwards action events to the frame's clear-and-close handler.
*/

class ClearAndCloseListener implements ActionListener
{
	private final ItemPickerFrame frame;

	ClearAndCloseListener(ItemPickerFrame itemFrame)
	{
		frame = itemFrame;
	}

	public void actionPerformed(final ActionEvent e)
	{
		frame.clearAndClose(e);
	}
}
