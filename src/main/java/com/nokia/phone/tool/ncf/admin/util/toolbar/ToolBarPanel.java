/*
 * Creates one EnvironmentToolBar when constructed and exposes it as a Component, letting callers
 * append buttons and separators in call order.
 */
package com.nokia.phone.tool.ncf.admin.util.toolbar;

import java.awt.Component;

import javax.swing.JButton;

/**
 * Wraps the application toolbar.
 */

public class ToolBarPanel  {

	private EnvironmentToolBar toolBar;

	public ToolBarPanel() {
		toolBar = new EnvironmentToolBar();
	}

	public Component getComponent() {
		return toolBar;
	}
	
	public void addButton(JButton button) {
		toolBar.add(button);
	}

	public void addSeparator() {
		toolBar.addSeparator();
	}
}
