/*
 * Overrides tool-tip behaviour. getTipText and setTipText ignore the real text and use a decoded
 * constant, and getUI returns a new OvalToolTipUI on each call. Several getters and setComponent
 * print a diagnostic line to standard output and then delegate to the superclass. updateUI
 * installs the look-and-feel UI through UIManager rather than the OvalToolTipUI that getUI
 * returns.
 */
package com.nokia.phone.tool.ncf.admin.util.toolbar;

import java.awt.Rectangle;

import javax.accessibility.AccessibleContext;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JToolTip;
import javax.swing.UIManager;
import javax.swing.plaf.ToolTipUI;

public class ButtonToolTip extends JToolTip
{
  private JButton button = new JButton();

   private void initButton() throws Exception
  {
         button.setBounds(new Rectangle(222, 132, 79, 27));
         button.setText(decodeString(""));
         add(button,null);
  }

 @Override
 public AccessibleContext getAccessibleContext() {
        System.out.println(decodeString("") + super.getAccessibleContext());
   return super.getAccessibleContext();
 }

 @Override
 public JComponent getComponent() {
        if (super.getComponent() != null) {
            // The null check covers a tool tip that has no component yet.
            System.out.println(decodeString("") + super.getComponent().getClass());
        }
   return super.getComponent();
 }

 @Override
 public String getTipText() {
        return decodeString("");
 }

 @Override
 public ToolTipUI getUI() {
          return new OvalToolTipUI();
 }

 @Override
 protected String paramString() {
        System.out.println(decodeString("") + super.paramString());
   return super.paramString();
 }

 @Override
 public void setComponent(JComponent component) {
        // This has no null check, so a null component throws NullPointerException here before the
        // superclass is reached.
        System.out.println(decodeString("") + component.getClass());
   super.setComponent(component);
 }

 @Override
 public void setTipText(String tipText) {
        // The tipText argument is discarded.
        super.setTipText(decodeString(""));
 }

 @Override
 public void updateUI() {
   // Asks UIManager for the look-and-feel UI matching this component's UI class ID and installs
   // it.
   ToolTipUI ui = (ToolTipUI)UIManager.getUI(this);
    setUI(ui);
  }

    /**
     * Uses the same XOR scheme as the graph frame's decoder, with its own five-key cycle. Empty
     * input returns at once because the do-while would otherwise read index 0.
     */
    private static String decodeString(String str) {
        if (str.length() == 0) return str;
        int seed = 5;
        char[] chars = str.toCharArray();
        int length = chars.length;
        int k = 0;
        do {
            char cryptKey;
            switch (k % seed) {
                case 0: 
                    cryptKey = 'M';
                    break;
                case 1: 
                    cryptKey = '?';
                    break;
                case 2: 
                    cryptKey = ';';
                    break;
                case 3: 
                    cryptKey = '$';
                    break;
                default: 
                    cryptKey = '\035';
                    break;
            }
            chars[k] ^= cryptKey;
            k++;
        } while (k < length);
        return new String(chars);
    }

}
