/*
 * Builds one non-modal, resizable help window when the class loads. It reads a JavaHelp help set
 * from a file path in the resources, keeps only the table-of-contents navigator, hides the toolbar
 * and centers a 600 by 600 window on the screen. Callers get the window from getInstance and
 * change pages through showTopic, which acts on the shared static JHelp. Failures while building
 * are only printed.
 */
package com.nokia.phone.tool.ncf.admin.help;

import com.nokia.phone.tool.ncf.admin.util.resources.CCResourceConstants;
import com.nokia.phone.tool.ncf.admin.util.resources.CCResources;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.io.File;
import java.net.URL;
import java.util.Enumeration;

import javax.help.HelpSet;
import javax.help.JHelp;
import javax.help.JHelpNavigator;
import javax.help.JHelpTOCNavigator;
import javax.swing.JDialog;

/**
*  This class represents the applications help dialog.
*/

public class HelpDialog extends JDialog {

    /**
     * Made while the class initializes, so the constructor runs once, on first use of any static
     * member.
     */
    private static HelpDialog instance = new HelpDialog();
    /**
     * Has no initializer, so the value the constructor sets while instance is built is not reset
     * when static initialization reaches this field.
     */
    private static JHelp help;
    public static boolean visible = false;

    public static HelpDialog getInstance() {
        return instance;
    }

    private HelpDialog() {
    	try {
            setTitle(decode(""));
            setModal(false);
            setResizable(true);

            URL url = new File(CCResources.getStringResource(CCResourceConstants.HELP_HS)).toURL();
            HelpSet hs = new HelpSet(getClass().getClassLoader(), url);
            
            help = new JHelp(hs);
            help.setCurrentID(decode(""));
            help.setToolbarDisplayed(false);
            getContentPane().add(help);
            
            // The navigators are copied into a list first, so removing them does not disturb the
            // enumeration being walked.
            Enumeration enu = java.util.Collections.enumeration(java.util.Collections.list(help.getHelpNavigators()));
            while (enu.hasMoreElements()) {
                Object obj = enu.nextElement();
                if (!(obj instanceof JHelpTOCNavigator)) 
                    help.removeHelpNavigator((JHelpNavigator)obj); 
            }
            setSize(600, 600);
            Dimension scrDim = Toolkit.getDefaultToolkit().getScreenSize();
            // On a 1280 by 1024 screen this places the window at (340, 212).
            setLocation((scrDim.width-this.getWidth())/2, (scrDim.height-this.getHeight())/2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showTopic(String topicID) {
        // help stays null when the help set failed to load
        if (help == null) return;
        help.setCurrentID(topicID);
    }
    
    /**
     * XORs each character with one of five keys chosen by its position modulo 5, so encoding and
     * decoding are the same step; empty input is returned unchanged.
     */
    private static String decode(String encoded) {
        if (encoded.length() == 0) return encoded;
char[] a = encoded.toCharArray();
        int i = a.length;
        int key;
        for (int j = 0; (j == 0 || j < i); a[j] = (char)(a[j] ^ key), j++)
        {
            switch (j % 5)
            {
                default:
                    key = 20;
                    break;

                case 0: // '\0'
                    key = 105;
                    break;

                case 1: // '\001'
                    key = 21;
                    break;

                case 2: // '\002'
                    key = 50;
                    break;

                case 3: // '\003'
                    key = 109;
                    break;
            }
            if (i == 0)
                j = i;
        }
        return new String(a);
    }
}
