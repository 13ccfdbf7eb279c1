/*
 * Lets a Swing control trigger removeSelected on one ItemPickerFrame supplied at construction; the
 * field is final, so the target never changes.
 */
package com.nokia.phone.tool.ncf.admin.util.toolbar;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
* Forwards action events to the frame's remove-selected handler.
*/

class RemoveSelectedListener implements ActionListener
{
	private final ItemPickerFrame frame;

	RemoveSelectedListener(ItemPickerFrame itemFrame)
	{
		frame = itemFrame;
	}

	public void actionPerformed(final ActionEvent e)
	{
		frame.removeSelected(e);
	}
}
