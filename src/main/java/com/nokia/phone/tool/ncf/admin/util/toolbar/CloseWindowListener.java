/*
 * Adapts closeWindow of one ItemPickerFrame, set at construction, to ActionListener; each event is
 * passed along unchanged.
 */
package com.nokia.phone.tool.ncf.admin.util.toolbar;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CloseWindowListener implements ActionListener
{
	private final ItemPickerFrame frame;

	CloseWindowListener(ItemPickerFrame itemFrame)
	{
		frame = itemFrame;
	}

	public void actionPerformed(final ActionEvent e)
	{
		frame.closeWindow(e);
	}
}
