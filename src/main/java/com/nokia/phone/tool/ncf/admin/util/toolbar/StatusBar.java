/*
 * A single application-wide status line: a lazily created StatusBar panel whose only child is a
 * label that setStatusText rewrites. Five public texts are decoded once when the class loads.
 */
package com.nokia.phone.tool.ncf.admin.util.toolbar;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class StatusBar extends JPanel {
  private static StatusBar instance;

  public static String textOne = decodeString("");
  public static String textTwo = decodeString("");
  public static String textThree = decodeString("");
  public static String textFour = decodeString("");
  public static String textFive = decodeString("");


  /**
   * A single space rather than empty text, so the label keeps a line's height before any status is
   * set.
   */
  private JLabel label = new JLabel(" ");

  private StatusBar() {
    try {
      // Failures are silently swallowed, which leaves a panel without its label.
      initComponents();
    } catch (Exception e) {}
  }

  public static StatusBar getInstance() {
    // The panel is created on the first call, and every later call returns that same panel.
    if (instance == null) {
      instance = new StatusBar();
    }
    return instance;
  }

  public void setStatusText(String text) {
    label.setText(text);
  }

  private void initComponents() throws Exception {
    this.setLayout(new BorderLayout());
    // The decoded string is the BorderLayout constraint naming the region the label fills.
    this.add(label, decodeString(""));
  }


  // Decodes an obfuscated string constant.
  private static String decodeString(String sIn) {
    if (sIn.length() == 0) return sIn;
    char ac[] = sIn.toCharArray();
    int i = 0;
    do {
      int key;
      // Each character is XORed with a key chosen by its index modulo 5; index 4, for example,
      // uses the default key, 28.
      switch (i % 5) {
        case 0:
          key = 55;
          break;
        case 1:
          key = 20;
          break;
        case 2:
          key = 63;
          break;
        case 3:
          key = 78;
          break;
        default:
          key = 28;
          break;
      }
      ac[i] ^= (char) key;
      i++;
    } while (i < ac.length);
    return new String(ac);
  }
}
