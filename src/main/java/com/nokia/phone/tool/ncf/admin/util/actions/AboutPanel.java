package com.nokia.phone.tool.ncf.admin.util.actions;

import com.nokia.phone.tool.ncf.admin.util.resources.CCResourceConstants;
import com.nokia.phone.tool.ncf.admin.util.resources.CCResources;

import java.awt.BorderLayout;
import java.awt.SystemColor;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;

public class AboutPanel extends JPanel
{
	BorderLayout layout = new BorderLayout();
	JLabel iconLabel;
	JTextArea textArea = new JTextArea();
	
	public AboutPanel()
	{
		try
		{
			initComponents();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	private void initComponents() throws Exception
	{
		ImageIcon aboutIcon = new ImageIcon(CCResources.getStringResource(CCResourceConstants.ICON_ABOUT));

		iconLabel = new JLabel(aboutIcon);
		textArea.setText(CCResources.getStringResource(CCResourceConstants.MAIN_TITLE) + xorDecode(""));

		this.textArea.setBackground(SystemColor.control);
		this.textArea.setEnabled(true);

		this.setLayout(layout);
		this.iconLabel.setText("");

		this.add(textArea, xorDecode(""));
		this.add(iconLabel, xorDecode(""));
	}

        private static String xorDecode(String data)
        {
                   char[] key = { '1','r','~','\u000b','Q' };

                   char[] input = data.toCharArray();

                   for (int i = 0, n = input.length; i < n; i++)
                            input[i] = (char)(input[i] ^ key[i % key.length]);

                   return new String(input);
	}

}
