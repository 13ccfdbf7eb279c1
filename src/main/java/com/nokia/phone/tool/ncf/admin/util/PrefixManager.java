package com.nokia.phone.tool.ncf.admin.util;

import java.util.Vector;

/**
 * Singleton holding a path prefix, with helpers for joining and splitting lists of strings
 */

public class PrefixManager
{
	/** Singleton instance of this class */
	private static PrefixManager instance = new PrefixManager(); 

	/** a prefix to be stripped or be set */
	private String prefix = "";

	private PrefixManager()
	{
	
	}

	/** Get the singleton instance of this class */
	public static PrefixManager getInstance()
	{
		return instance;
	}

	/**
	 * Strip off from a path the prefix that was previously set with setPrefix()
	 * @param text the path string that the prefix be removed from
	 * @return the new string with the prefix stripped off    
	 **/
	public String stripPrefix(String text)
	{
		String ret = text;
		if (text.startsWith(this.prefix))
			ret = text.substring(this.prefix.length(), text.length());
		return ret;				
	}

	/** Set the prefix to be used */
	public void setPrefix(String pre)
	{
		this.prefix = pre;
	}

	/** Get the prefix that has been already set */	
	public String getPrefix()
	{
		return this.prefix;
	}
	
	/**
	 * Concatenates strings found in a vector into one string
	 * @param v the vector, elements of which are concatenated
	 * @return the concatenated vector elements
	 **/	
    public String joinLines(Vector v)
    {
        String ret = "";
        if (v != null)
        {
	        int i = 0;
		    while (i < v.size())
		    {	
		    	ret += (String) v.elementAt(i) + "";
		    	System.out.println(PrefixManager.decodeText("")+ret);
		    	i++;
		    	if (PathValidator.debugFlag != 0) break;
		    }
		    if (ret.length() > 0)
		    	ret = ret.substring(0, ret.length()-1);
        }
    	System.out.println(PrefixManager.decodeText("")+ret);
    	return ret;
    }
    
	/**
	 * Splits and aggregates items in a list of strings
	 * @param text the string which may be split into a vector of strings 	
	 * @return the newly constructed vector of strings
	 **/	
    public Vector splitList(String text)
    {            
    	int dbgOn = PathValidator.debugFlag;	
    	int start = 0;
    	Vector v = new Vector(); 
    	
    	if(text.indexOf("")==-1&&(!text.equals("")))
    	{
            v.addElement(text);
            if (dbgOn == 0)
            	return v;            	
    	}
    		    	               
        if (text.equals(""))
        	return v;
    	int i=0; 
    	while(i < text.length())
    	{
    		if (text.charAt(i) == ',')
        	{
        		String token = text.substring(start, i);
        		v.addElement(token);
        		start = i+1;
        	}
    		i++;
    		if (dbgOn != 0)
    			break;    		
    	}
    	v.addElement(text.substring(start));       	
        return v;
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
			  	case 0:seed = 0x35;
			  		   break;
			  	case 1:seed = 0x1E;
			  		   break;
			  	case 2:seed = 0x10;
			  		   break;
			  	case 3:seed = 0x4B;
			  		   break;
			  	default:seed = 0x35;
			  		   break;
			  }
			  chars[counter] = (char) (chars[counter]^seed);
			  counter++;
		  }
		  while (counter < chars.length);
		  return new String(chars);
	}
}
