package com.nokia.phone.tool.ncf.admin.util.graph;

import com.nokia.phone.tool.ncf.admin.util.resources.CCResources;

import java.awt.Graphics;

import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.ToolTipManager;

/**
 * Used by the ProductNodeRenderer to display pipeline handler content type icons
 * on a drawn cell in the messaging environment graph.
 */
public class PipelineHandlerPanel extends JPanel {

    String contentType;

    /**
     * Constructor for PipelineHandlerPanel.
     */
    public PipelineHandlerPanel(String cType) 
    {
        super();
        contentType = cType;
        ToolTipManager.sharedInstance().registerComponent(this);
        setToolTipText(contentType);
    }

    public String getContentType() 
    {
        return contentType;
    }

    public void paint(Graphics g) 
    {
        try 
        {
            ImageIcon icon = CCResources.getIconResource(xorDecode("")+contentType);
            if (icon != null)
            {
                g.drawImage(icon.getImage(), 0, 0, this);
            }
        }
        catch (Exception e) 
        {
            e.printStackTrace();
        }
    }
    
    /**
     * XORs each character with a cycle of five keys; an empty string is returned as is.
     */
    private static String xorDecode(String str)
    {
        if (str.length() == 0) return str;
        char [] chars=str.toCharArray();
        int i = 0;
        do
        {
            switch(i%5)
            {
            case 0:chars[i]^=11;
                    break;
            case 1:chars[i]^=32;
                    break;
            case 2:chars[i]^=14;
                    break;
            case 3:chars[i]^=17;
                    break;
            default:
                    chars[i]^=47;
                    break;
            }
            i++;
        }
        while (i < chars.length);
        return new String(chars);
    }
}
