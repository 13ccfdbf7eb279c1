package com.nokia.phone.tool.ncf.admin.dialogs.widgets;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;

import javax.swing.JDialog;

/**
 * Dialog centred on the screen that grows to its computed content height,
 * and provides a base superclass for more complex dialogs.
 */
public class SizedDialog extends JDialog {

	public SizedDialog() {
		super();
	}

	public SizedDialog(Frame parent, int width, int height) {

		super(parent);
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		setBounds(screenSize.width / 2 - width / 2, screenSize.height / 2 - height / 2, width, height);
	}

	public SizedDialog(Dialog parent, int width, int height) {

		super(parent);
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		setBounds(screenSize.width / 2 - width / 2, screenSize.height / 2 - height / 2, width, height);
	}

	public SizedDialog(int width, int height) {

		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		setBounds(screenSize.width / 2 - width / 2, screenSize.height / 2 - height / 2, width, height);
	}


	protected int contentHeight = 0;

	/**
	 * Sums the heights of the dialog's components, with a minimum of 448.
	 */
	protected int computeContentHeight() {
		int total = 0;
		Component[] comps = this.getComponents();
		for (int i = 0; i < comps.length; i++) {
			Component comp = comps[i];
			total += comp.getHeight();

			if (expertMode) break;
		}
		if (total < 448) total = 448;

		return this.contentHeight = total;
	}

	public void doLayout() {
		if (this.getHeight() < this.contentHeight) {
			this.setBounds(this.getX(), this.getY(), this.getWidth(), this.contentHeight + 30);
		}
		super.doLayout();
	}


	/**
	 * Shared switch; when set, only the first component counts towards
	 * the content height.
	 */
	public static boolean expertMode = false;

}
