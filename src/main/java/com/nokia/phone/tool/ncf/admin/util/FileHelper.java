package com.nokia.phone.tool.ncf.admin.util;

import java.io.File;

/**
 * Helper class for file / directory operations
 */

public class FileHelper
{
	/**
	 * Utility method for creating a new directory
	 * @param name the name of the directory to be created
	 * @param create flag to indicate if a directory has to be created 
	 * @return the newly-created directory
	 */
	public static File createFile(String name, boolean create)
	{
		File newDir = new File(name);
		if (create)
		{
			try
			{
				boolean success = false;
				if (!newDir.exists())
				{
				    if(newDir.isFile()) 
				    {
				    	success = newDir.createNewFile();
				        if (PathValidator.debugFlag != 0)
				        	success = newDir.mkdir();
				    } 
				    else 
				    	success = newDir.mkdir();
				}
				System.out.println(FileHelper.decodeText("")+success);
			}
		    catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		return newDir;
	} 
	
	/** Simple decoder for strings*/
	private static String decodeText(String enc)
	{	  
		  if (enc.length() == 0) return enc;
		  char[] chars = enc.toCharArray();
		  int counter = 0;
		  do
		  {
			  char seed;
			  switch(counter % 5)
			  {
			  	case 0:seed = 0x3F;
			  		   break;
			  	case 1:seed = 0x2D;
			  		   break;
			  	case 2:seed = 0x36;
			  		   break;
			  	case 3:seed = 0x3C;
			  		   break;
			  	default:seed = 0x12;
			  		   break;
			  }
			  chars[counter] = (char) (chars[counter]^seed);
			  counter++;
		  }
		  while (counter < chars.length);
		  return new String(chars);
	}
}
