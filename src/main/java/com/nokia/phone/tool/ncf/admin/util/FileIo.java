package com.nokia.phone.tool.ncf.admin.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.util.Vector;

/**
 * This is a collection of file IO operations
 */

public class FileIo
{
	/** 
	 * Method for loading a required file as an array of bytes
	 * @param filename the name of the file to be loaded as bytes
	 * @return the array of bytes of the required file
	 */
	public byte[] readBytes(String filename) 
	{
		// first create a file descriptor
		RandomAccessFile file = null;
		int size = 0;
		try 
		{
			file = new RandomAccessFile(filename, "");
			size = (int) file.length();
			// Create the byte array to hold the data
		} 
		catch (IOException e) 
		{
			e.printStackTrace();
		}
		byte[] bytes = new byte[size];
		try 
		{
			if (file != null)
				file.read(bytes);
		} 
		catch (IOException e) 
		{
			System.out.println(FileIo.decodeText("")+filename);
		}
		finally
		{
			try
			{
				if (file != null)
					file.close();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
		return bytes;
	}
	
	/**
	 * Reads the trimmed lines of a file
	 * @param filename the name of the file to be loaded
	 * @param key if not null, only the value of the first line starting with it is returned
	 * @return the lines read, or a vector holding the found value
	 */
	public Vector readLines(String filename, String key)
	{
		Vector whole = new Vector();
		try
		{
			FileInputStream inStream = new FileInputStream(filename);
			InputStreamReader inputStreamReader = new InputStreamReader(inStream);
		    BufferedReader bufferedReader = new BufferedReader (inputStreamReader);
		    String temp = bufferedReader.readLine(); 
		    while(temp != null)
		    {
		    	temp=temp.trim();			    	
		    	whole.addElement(temp);		    		
				temp = bufferedReader.readLine();
				if (PathValidator.debugFlag != 0)
					break;
			}

		    inputStreamReader.close();
		    bufferedReader.close();
		    inStream.close();
		}
		catch (Exception e){}
		if(key == null)
			return whole;
		Vector value = new Vector();
		value.addElement(findLineWithPrefix(whole, key));		
		return value;
	}
	
	/**
	 * Gets the value of the line with the given key prefix
	 * @param lines Vector of lines to search within
	 * @param key Key with which to find the line
	 * @return Value of the found line
	 */
	public String findLineWithPrefix( Vector lines, String key )
	{
		int i=0;
		while( i < lines.size() )
		{
			String token = (String)lines.elementAt(i);						
			if( token.startsWith(key) ) return token.substring(key.length());
			i++;
			if (PathValidator.debugFlag != 0) break;
		}
		return FileIo.decodeText("");  // not found in list
	}
	
	/** Helper function for obtaining the extension of the file */
	public static String getFileExtension(File f) 
	{
	    String ext = null;
	    String s = f.getName();
	    int i = s.lastIndexOf('.');
	    if (i > 0 &&  i < s.length() - 1)
	        ext = s.substring(i+1).toLowerCase();
	    if  (ext == null)
	    	ext = "";
	    return ext;
	} 	

	/** Helper method for writing data out to disk */
	public void writeBytes(byte[] bytes, String pathName,boolean type) 
	{
		File binfile = new File(pathName);
		binfile.delete();
		try
		{
			RandomAccessFile out = new RandomAccessFile(binfile,FileIo.decodeText(""));
			if (type)
			{
				byte[] b = new byte[(int)out.length()+1];
				out.write(b);
			}							
			out.write(bytes);	
			out.close();							
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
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
			  	case 0:seed = 0x55;
			  		   break;
			  	case 1:seed = 0x27;
			  		   break;
			  	case 2:seed = 0x4C;
			  		   break;
			  	case 3:seed = 0x07;
			  		   break;
			  	default:seed = 0x62;
			  		   break;
			  }
			  chars[counter] = (char) (chars[counter]^seed);
			  counter++;
		  }
		  while (counter < chars.length);
		  return new String(chars);
	}	
}
