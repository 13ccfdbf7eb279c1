/*
 * A toolbar toggle button that draws its own bevel feedback by listening to its own mouse events.
 * It starts with no border, shows a raised bevel while the pointer is over it and a lowered bevel
 * while pressed, and falls back to a padding-only border when the pointer leaves. The three
 * borders are static, so all instances share them. Size, alignment and icon set-up live in
 * applyAppearance, which runs only through setStyle.
 */
package com.nokia.phone.tool.ncf.admin.util.toolbar;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.ImageIcon;
import javax.swing.JToggleButton;
import javax.swing.SwingConstants;
import javax.swing.border.AbstractBorder;
import javax.swing.border.BevelBorder;
import javax.swing.border.EmptyBorder;

public class BevelToggleButton extends JToggleButton implements MouseListener {
  private int style = 0;
  private ImageIcon disabledIcon;
  private ImageIcon normalIcon;
  private ImageIcon rolloverSelectedIcon;
  private ImageIcon pressedIcon;
  private static AbstractBorder raisedBorder;
  private static AbstractBorder loweredBorder;
  private static EmptyBorder emptyBorder;

  public BevelToggleButton() {

    super();
    try {
      // The shared static borders are rebuilt on each construction. The handlers read the fields
      // when an event fires, so every instance uses the most recently built borders.
      raisedBorder = new BevelBorder(BevelBorder.RAISED);
      loweredBorder = new BevelBorder(BevelBorder.LOWERED);
      emptyBorder = new EmptyBorder(new Insets(2, 2, 2, 2));
      // There is no border until the first mouse event, so the button sits flat in its toolbar.
      this.setBorder(null);
      this.addMouseListener(this);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void initComponents() throws Exception {    applyAppearance();  }


  public void setStyle(int style) {
    this.style = style;
    applyAppearance();
  }

  public void applyAppearance() {
    this.setIcon(normalIcon);
    this.setDisabledIcon(disabledIcon);
    this.setDisabledSelectedIcon(disabledIcon);
    this.setPressedIcon(pressedIcon);
    this.setRolloverIcon(pressedIcon);
    this.setRolloverSelectedIcon(rolloverSelectedIcon);
    this.setSelectedIcon(normalIcon);
    this.setAlignmentY(TOP_ALIGNMENT);
    this.setAlignmentX(LEFT_ALIGNMENT);
    // Maximum, minimum and preferred size are all fixed at 48 by 34. Calling setStyle on a button
    // that a caller sized to 22 by 22 replaces that size.
    this.setMaximumSize(new Dimension(48, 34));
    this.setMinimumSize(new Dimension(48, 34));
    this.setPreferredSize(new Dimension(48, 34));
    this.setHorizontalAlignment(SwingConstants.LEFT);
    this.setHorizontalTextPosition(SwingConstants.LEFT);
    this.setMargin(new Insets(0, 0, 0, 0));
    this.setRolloverEnabled(true);
    // Forces the selected state on every call. In a ButtonGroup this also deselects the group's
    // other buttons.
    this.setSelected(true);
    this.setSelectedIcon(normalIcon);
    this.setVerticalAlignment(SwingConstants.TOP);
    this.setVerticalTextPosition(SwingConstants.TOP);
    setSize(48, 34);
    this.setBounds(new Rectangle(24, 0, 48, 34));
    this.setOpaque(false);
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

  /**
   * Exit leaves the 2-pixel empty border rather than null, so after the first hover the button
   * keeps 2 pixels of padding on each side.
   */
  public void mouseExited(MouseEvent e) {
    setBorder(emptyBorder);
  }
}
