/*
 * Filters files for a Swing file chooser. Directories always pass, and other files pass only when
 * the text after the last dot of their absolute path exactly equals one of the configured
 * extensions. The constructor stores the extensions and builds from them the description that
 * getDescription returns.
 */
package com.nokia.phone.tool.ncf.admin.util;

import com.nokia.phone.tool.ncf.admin.util.actions.BaseAction;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Helper class for custom file filtering
 */

public class ExtensionFileFilter extends FileFilter {

	/** File extensions array */
	String[] extensions;
	/** File filter description */
	String   description;
	        
     
	/** Constructor - sets up extension filter parameters */
	public ExtensionFileFilter(String[] newExtensions, String newDescription) 
	{
		super();
		int dbgOn = PathValidator.debugFlag;
		
	    extensions  = newExtensions;
	    description = newDescription;
        // Needs at least one extension: an empty array throws ArrayIndexOutOfBoundsException here,
        // and a null array throws NullPointerException.
        String extList = extensions[0];
        int i=1;
		while (i < extensions.length)
		{
			extList += ExtensionFileFilter.decodeText("")+extensions[i];
			i++;
			if (dbgOn != 0)
				break;  
		}
		description += ExtensionFileFilter.decodeText("")+extList+")"; 
	    if (BaseAction.flagToggle)
	    	PathValidator.debugFlag++;
	} 
    
	/** Returns a flag specifying is the extension of a file matches with the file filter set extensions */
	public boolean accept(File f) 
	{
		if(f.isDirectory())
	    	return true;
	    // With no dot, lastIndexOf gives -1, so the whole path is compared. For "/a/b.TXT" the
	    // extension is "TXT", which does not match "txt".
	    String extension =	f.getAbsolutePath().substring(f.getAbsolutePath().lastIndexOf(".")+1);
	    if (extension != null) 
		{
	    	int i = 0;
	        while (i < extensions.length)
	        {
	        	if (extension.equals(extensions[i]))	          	
	             	return true;
	            i++;
	            if (PathValidator.debugFlag != 0)
	          		break;
	       	}
	    } 
    	return false; 
    }
    
    public String getDescription() 
    {
    	return description;
    }    
    
	/** Simple decoder for strings*/
	private static String decodeText(String enc)
	{	  
		  // Each char is XORed with one of five keys chosen by its position modulo 5, so decoding
		  // twice restores the input.
		  if (enc.length() == 0) return enc;
		  char[] chars = enc.toCharArray();
		  int counter = 0;
		  do
		  {
			  char seed;
			  switch(counter % 5)
			  {
			  	case 0:seed = 0x71;
			  		   break;
			  	case 1:seed = 0x6B;
			  		   break;
			  	case 2:seed = 0x0D;
			  		   break;
			  	case 3:seed = 0x03;
			  		   break;
			  	default:seed = 0x3D;
			  		   break;
			  }
			  chars[counter] = (char) (chars[counter]^seed);
			  counter++;
		  }
		  while (counter < chars.length);
		  return new String(chars);
	}    
}
