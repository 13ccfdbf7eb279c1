package com.nokia.phone.tool.ncf.admin.util.toolbar;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
* Forwards action events to the frame's clear-and-close handler.
*/

class AddSelectedListener implements ActionListener
{
	private final ItemPickerFrame frame;

	AddSelectedListener(ItemPickerFrame itemFrame)
	{
		frame = itemFrame;
	}

	public void actionPerformed(final ActionEvent e)
	{
		frame.clearAndClose(e);
	}
}
