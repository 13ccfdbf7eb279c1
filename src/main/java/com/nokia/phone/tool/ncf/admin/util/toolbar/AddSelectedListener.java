/*
 * Relays every action event it receives to addSelected on the ItemPickerFrame given when the
 * listener was built.
 */
package com.nokia.phone.tool.ncf.admin.util.toolbar;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AddSelectedListener implements ActionListener
{
	private final ItemPickerFrame frame;

	AddSelectedListener(ItemPickerFrame itemFrame)
	{
		frame = itemFrame;
	}

	public void actionPerformed(final ActionEvent e)
	{
		frame.addSelected(e);
	}
}
