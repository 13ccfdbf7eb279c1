/*
 * Gives a JButton a fixed 48 by 34 size, top-left aligned icon and text, and a border that follows
 * the mouse: raised on enter, click and release, lowered while pressed, empty on exit. The button
 * listens to its own mouse events and starts with no border. configure applies the four icon
 * fields and the sizing, and setMode reruns it.
 */
package com.nokia.phone.tool.ncf.admin.util.toolbar;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.SwingConstants;
import javax.swing.border.AbstractBorder;
import javax.swing.border.BevelBorder;
import javax.swing.border.EmptyBorder;

/**
 * Main class for toolbar buttons.
 */

public class ToolButton extends JButton implements MouseListener {

	public static int STYLE_ONE = 1;
	public static int STYLE_TWO = 2;
	public static int STYLE_THREE = 3;
	public static int STYLE_FOUR = 4;
	private int mode = 0;
	private ImageIcon disabledIcon;
	private ImageIcon normalIcon;
	private ImageIcon rolloverSelectedIcon;
	private ImageIcon pressedIcon;
	/**
	 * Static and reassigned by every constructor, so all ToolButton instances share the borders
	 * made by the latest one.
	 */
	private static AbstractBorder raisedBorder;
	private static AbstractBorder loweredBorder;
	private static EmptyBorder emptyBorder;

	public ToolButton() {
		try {

			raisedBorder = new BevelBorder(BevelBorder.RAISED);
			loweredBorder = new BevelBorder(BevelBorder.LOWERED);
			emptyBorder = new EmptyBorder(new Insets(2, 2, 2, 2));
			setBorder(null);
			addMouseListener(this);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void init() throws Exception {
		configure();
	}

	/**
	 * Every call reruns configure, so icons, sizes and the selected state are reset each time the
	 * mode changes.
	 */
	public void setMode(int mode) {
		this.mode = mode;
		configure();
	}

	public void configure() {
		setIcon(normalIcon);
		setDisabledIcon(disabledIcon);
		setDisabledSelectedIcon(disabledIcon);
		setPressedIcon(pressedIcon);
		setRolloverIcon(pressedIcon);
		setRolloverSelectedIcon(rolloverSelectedIcon);
		setSelectedIcon(normalIcon);
		setAlignmentY(TOP_ALIGNMENT);
		setAlignmentX(LEFT_ALIGNMENT);
		setMaximumSize(new Dimension(48, 34));
		setMinimumSize(new Dimension(48, 34));
		setPreferredSize(new Dimension(48, 34));
		setHorizontalAlignment(SwingConstants.LEFT);
		setHorizontalTextPosition(SwingConstants.LEFT);
		setMargin(new Insets(0, 0, 0, 0));
		setRolloverEnabled(true);
		// With the button selected, Swing shows selectedIcon, which is set to normalIcon here.
		setSelected(true);
		setSelectedIcon(normalIcon);
		setVerticalAlignment(SwingConstants.TOP);
		setVerticalTextPosition(SwingConstants.TOP);
		setSize(48, 34);
		// Places the button at x 24, y 0 with the same 48 by 34 size set above.
		setBounds(new Rectangle(24, 0, 48, 34));
		setOpaque(false);
		this.setFocusable(false);
	}

	public void mouseClicked(MouseEvent e) {
		setBorder(raisedBorder);
	}

	public void mousePressed(MouseEvent e) {
		setBorder(loweredBorder);
	}

	public void mouseReleased(MouseEvent e) {
		setBorder(raisedBorder);
	}

	public void mouseEntered(MouseEvent e) {
		setBorder(raisedBorder);
	}

	public void mouseExited(MouseEvent e) {
		setBorder(emptyBorder);
	}
}
