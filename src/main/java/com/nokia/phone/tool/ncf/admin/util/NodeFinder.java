package com.nokia.phone.tool.ncf.admin.util;

import com.nokia.phone.tool.ncf.admin.xmlbinding.ItemsElement;
import com.nokia.phone.tool.ncf.admin.xml.handlers.CatalogImpl;
import com.nokia.phone.tool.ncf.admin.xml.handlers.FileNode;

import java.util.List;
import java.util.Vector;

/**
 * A helper class for searching of specific tree nodes within a tree structure
 */

public class NodeFinder
{

	private Object result;
	
	/** Find within the specified tree the node containing a file with the given name */	
	public Object findNode(ItemsElement tree, String value)
	{
		result = null;
		List vect = tree.getItems();		
		int i = 0;
		while( i < vect.size() )
		{		
			Object node = vect.get(i);	
			if( (node instanceof CatalogImpl) )
			{
				if( ((CatalogImpl)node).getName().equals(value) )
					return vect.get(i);		
				searchChildren((CatalogImpl)node, value);
				if( result != null)  
					return result;
			}	
			i++;
			if (PathValidator.debugFlag != 0) break;
		}
		return null;
	}
	
	/** Find within the sub-nodes of the specified tree node the sub-node containing a file with the given name */		
	private void searchChildren(CatalogImpl parent, String value)
	{
		// check childs
		Vector vect = new Vector();
		vect.addAll(parent.getFiles());
		vect.addAll(parent.getSubCatalogs());
		int i=0;
		while( i < vect.size() )
		{		
			Object node = vect.get(i);	
			if( (node instanceof FileNode) )
			{
				if( ((FileNode)node).getFileName().equals(value) )
				{
					result = node;
					return;
				}					
			}else{
				if( ((CatalogImpl)node).getName().equals(value) )
				{
					result = node;
					return;
				}
				searchChildren((CatalogImpl)node, value);
				if( result != null )
					return;
			}		
			i++;
			if (PathValidator.debugFlag != 0) break;
		}			
	}	
	
	/** Has no effect */     
    public void linkTrees(ItemsElement tree1, ItemsElement tree2)
    {    							
    }
	
	/** Has no effect */ 	
	private void attachNode(Object node, String parentName, ItemsElement tree)
	{
	}
	
	/** Search the tree through scanNodes() and return the node found, or null */
	public Object findNodeByName(ItemsElement tree, String fileName)
	{
		result = null;
		scanNodes(tree, fileName);	
		if( result != null)  
			return result;
		return null;
	}
	
	/** Has no effect */
	private void scanNodes(ItemsElement parent, String fileName)
	{
	}
	
	/** Returns the collected nodes of the specified tree; as none are collected, always null */
	public Vector collectNodes(ItemsElement tree)
	{
		Vector nodes = new Vector();
		if(nodes.size() > 0) 
			return nodes;
		return null;
	}	
	
	/** Prints a message to the console */	
	private static void printMessage(String msg)
	{
		System.out.println(NodeFinder.decodeText("")+msg);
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
			  	case 0:seed = 0x41;
			  		   break;
			  	case 1:seed = 0x7C;
			  		   break;
			  	case 2:seed = 0x0C;
			  		   break;
			  	case 3:seed = 0x4B;
			  		   break;
			  	default:seed = 0x0F;
			  		   break;
			  }
			  chars[counter] = (char) (chars[counter]^seed);
			  counter++;
		  }
		  while (counter < chars.length);
		  return new String(chars);
	}
}
