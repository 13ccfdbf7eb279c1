package com.nokia.phone.tool.ncf.admin.util.resources;

import java.awt.Toolkit;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;

/**
This class handles the most common resourcing needs for the tool.
Texts and icons of the tool components are looked up through this class.

@see com.nokia.phone.tool.ncf.admin.util.resources.CCResourceConstants
*/
public class CCResources
{
  
  /**
   * The bundle base name is this class's fully qualified name. ResourceBundle therefore searches
   * for CCResources properties or classes in this same package, with a locale suffix such as _en.
   */
  private static final String STRING_RESOURCE = 
      CCResources.class.getName();
  static ResourceBundle stringResources = null;
  
  /**
   * The bundle is loaded once, when the class initializes. If the English retry in the catch block
   * also throws, the exception escapes the static block and the class fails to initialize.
   */
  static
  {
    try 
    {
      Locale locale = Locale.getDefault();
      stringResources = ResourceBundle.getBundle(STRING_RESOURCE, locale);
    }
    catch (Exception exp) 
    {
          // fall back to the English bundle
          Locale locale = Locale.ENGLISH;
          stringResources = ResourceBundle.getBundle(STRING_RESOURCE, locale);
    }
  }
  
  public CCResources() 
  {
  }
  
  /**
   * Gets String resource from property file
   *
   * @param resourceName name of string which needs to be taken from property file
   * @return String associated with resourceName or null if there is no resource for specified resourceName
   */
  public static String getStringResource(String resourceName)
  {
    // Any failure becomes null. This covers a missing key, a null name and a value that is not a
    // String, so callers must null-check the result.
    try
    {
      return stringResources.getString(resourceName);
    }
    catch (Exception exp)
    {
      return null;
    }
  }
  
  /**
   * Gets icon resource from bundle.
   *
   * @param resourceName name of the string resource holding the image file path
   * @return Icon associated with resourceName or null if icon could not be associated with resource file
   */
  public static ImageIcon getIconResource(String resourceName)
  {
    try
    {
      // The bundle value for an icon key is an image file path, not the image data.
      String imageFileResourceName = getStringResource(resourceName);
      if (imageFileResourceName == null)
      {
        return null;
      }
      
      // Toolkit.createImage(String) reads from the file system, relative to the working directory,
      // not the classpath. Loading is deferred, so a missing file may yield an icon with no image
      // rather than an exception.
      Toolkit tk = Toolkit.getDefaultToolkit();
      return new ImageIcon(tk.createImage(imageFileResourceName));
    }
    catch (NullPointerException nullPointerExc)
    {
      nullPointerExc.printStackTrace();
      return null;
    }
    catch (Exception exc)
    {
      exc.printStackTrace();
      return null;
    }
    catch(Throwable thr)
    {
      thr.printStackTrace();
      return null;
    }
  }
}
