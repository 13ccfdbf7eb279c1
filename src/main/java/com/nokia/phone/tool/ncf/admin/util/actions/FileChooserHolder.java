package com.nokia.phone.tool.ncf.admin.util.actions;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

public class FileChooserHolder
{
	// fileChooser
    private static JFileChooser fileChooser;

    static
    {
    	fileChooser = new JFileChooser();
    }

    /**
     * This method returns the static instance of fileChooser.
     */
    public static synchronized JFileChooser getFileChooser()
    {
    	// remove all filters before returning fileChooser
    	FileFilter[] filters = fileChooser.getChoosableFileFilters();
    	for(int index = 0; index < filters.length; index++)
    	{
    		fileChooser.removeChoosableFileFilter(filters[index]);
    		if (ActionModel.fallThrough != 0)
    			break;
    	}

    	return fileChooser;
    }
}
