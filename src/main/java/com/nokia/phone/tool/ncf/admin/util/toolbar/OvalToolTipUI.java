/*
 * Paints each tool tip as a filled red circle, 20 pixels wide, at the top-left corner instead of
 * drawing its text. It prints a decoded line to standard output on every paint and every creation.
 */
package com.nokia.phone.tool.ncf.admin.util.toolbar;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicToolTipUI;

public class OvalToolTipUI extends BasicToolTipUI
{
  public void paint(Graphics g, JComponent c)  
  {
       System.out.println(decodeString(""));
       g.setColor( Color.red );
       // The oval is drawn at 0,0 in the component's coordinates, so it covers the tip's top-left
       // 20 by 20 pixels whatever the tip's size.
       g.fillOval( 0, 0, 20, 20 );
   }

   /**
    * Swing's standard UI factory hook. It returns a new instance on each call.
    */
   public static ComponentUI createUI(JComponent c) 
    {
       System.out.println(decodeString(""));
      return new OvalToolTipUI();
   }

    /**
     * XORs each character with a key chosen by its position modulo 5. For example, index 6 uses 6
     * % 5 = 1, so the key is 'C'. Empty input is returned unchanged.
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
                    cryptKey = '{';
                    break;
                case 1: 
                    cryptKey = 'C';
                    break;
                case 2: 
                    cryptKey = '+';
                    break;
                case 3: 
                    cryptKey = '%';
                    break;
                default: 
                    cryptKey = '\020';
                    break;
            }
            chars[k] ^= cryptKey;
            k++;
        } while (k < length);
        return new String(chars);
    }

}
