/*
 * Adapts one EditableListPanel, fixed at construction, to ActionListener; each action event goes
 * to moveRowUp unchanged.
 */
package com.nokia.phone.tool.ncf.admin.util.toolbar;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MoveRowUpListener implements ActionListener
{
	private final EditableListPanel panel;

	MoveRowUpListener(EditableListPanel editablePanel)
	{
		panel = editablePanel;
	}

	public void actionPerformed(final ActionEvent e)
	{
		panel.moveRowUp(e);
	}
}
