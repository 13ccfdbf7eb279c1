package com.nokia.phone.tool.ncf.admin.util;

import java.io.File;

/**
 * This class performs basic validation checks on a path string
 */

public class PathValidator
{ 
	public static int debugFlag = 0;

	/**
	 * Check the existence of a certain file or directory that is referenced by a certain path
	 * @param path the path pointing to a file / directory to be checked for existence
	 * @return the result of the test on a file's existence    
	 */
	public boolean fileExists(String path)
	{
		if (!this.isNotBlank(path))
			return false;
		File f = new File(path);
		return f.exists();
	}
	
	/**
	 * Check the path string for not being only spaces
	 * @param path the path to be checked
	 * @return true if the string does exist and is not only spaces
	 **/	
	public boolean isNotBlank(String path)
	{
		if (path == null || path.equals(""))
			return false;
		int nrOfSpaces = 0;
		int i = 0;
		while(i < path.length())
		{
			if (path.charAt(i) == ' ')
				nrOfSpaces++;
			i++;
			if (debugFlag != 0) break;
		}
		if (nrOfSpaces == path.length())
			return false;
		return true;
	}
}
