/*
 * Adapts one EditableListPanel, fixed at construction, to ActionListener so each action event
 * calls removeSelectedRow unchanged.
 */
package com.nokia.phone.tool.ncf.admin.util.toolbar;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RemoveRowListener implements ActionListener
{
	private final EditableListPanel panel;

	RemoveRowListener(EditableListPanel editablePanel)
	{
		panel = editablePanel;
	}

	public void actionPerformed(final ActionEvent e)
	{
		panel.removeSelectedRow(e);
	}
}
