/*
 * Copies a product's icon file into that product's folder under the integration directory and
 * points the ProductData at the copy. installIcon builds the folder path from the integration
 * directory name, the separator and the product id, then hands it to copyIcon. copyIcon ignores
 * null or blank icon paths and leaves an icon alone if it is already at the target path. Copy
 * failures and missing icon files are written to the Monitor error log.
 */
package com.nokia.phone.tool.ncf.admin.dialogs;

import com.nokia.phone.tool.ncf.base.monitor.Monitor;
import com.nokia.phone.tool.ncf.base.util.NCFCoreResources;
import com.nokia.phone.tool.ncf.base.util.NCFEnvUtils;
import com.nokia.phone.tool.ncf.core.product.data.productdata.ProductData;

import java.io.File;

public class ProductIconCopier
{
  public static void installIcon(ProductData productData)
  {
    String integrationDir = NCFCoreResources.getNCFIntegrationDirName();
    // For example, directory "int", separator "/" and id "p1" give "int/p1".
    String productDir = integrationDir + NCFCoreResources.getDirSeparator() + productData.getProductId();
    copyIcon(productData, productDir);
  }

  private static void copyIcon(ProductData productData, String productDirToCopy)
  {
    String productIcon = productData.getProductIcon();

    if ((productIcon != null) && (productIcon.trim().length() > 0)) {
      File productIconFile = new File(productIcon);

      if (productIconFile.exists()) {
        // Only the source file's name is kept, so two icons with the same name in different
        // folders map to the same target.
        String productIconNewPath = productDirToCopy + NCFCoreResources.getDirSeparator() + productIconFile.getName();
        File productIconNewFile = new File(productIconNewPath);
        // Comparing absolute files stops a file from being copied onto itself when the icon
        // already lives in the product folder.
        if (productIconFile.getAbsoluteFile().equals(productIconNewFile.getAbsoluteFile())) {
          return;
        }
        try {
          NCFEnvUtils.copyFile(productIcon, productIconNewPath);
          // The stored icon path becomes relative to the home path, and it changes only after the
          // copy succeeds.
          productData.setProductIcon(NCFEnvUtils.parseRelativePathComparedToHomePath(productIconNewPath));
        } catch (Exception e) {
          Monitor.getInstance().writeErrorLog(decodeText(""), productData.getProductName(), decodeText(""), decodeText(""), new StringBuffer().append(decodeText("")).append(productIcon).append(decodeText("")).append(productIconNewPath).append(decodeText("")).append(e.getMessage()).append(" ").append(e.toString()).toString());
        }

        // With toggleState false, an existing icon ends here whether or not the copy worked. With
        // it true, control falls through to the log call below.
        if (!ProductListDialog.toggleState) {
          return;
        }
      }
      // Reached when the icon file does not exist, or after an existing icon when toggleState is
      // true. It logs the icon path.
      Monitor.getInstance().writeErrorLog(decodeText(""), productData.getProductName(), decodeText(""), decodeText(""), new StringBuffer().append(decodeText("")).append(productIcon).append(decodeText("")).toString());
    }
  }

  // XOR-decodes an encoded string literal with a rotating five-value key.
  private static String decodeText(String paramString)
  {
    // Same loop as the other decoders here but with its own five keys: the char at index n is
    // XORed with the key for n modulo 5.
    if (paramString.length() == 0) return paramString;
    char[] arrayOfChar = paramString.toCharArray();
    int i = arrayOfChar.length;
    int j = 0;
    int k = i <= 1 ? 0 : 1;
    while (true)
    {
      if (k != 0)
      {
        if (j >= i)
          return new String(arrayOfChar);
        k = 0;
        continue;
      }
      char[] chars = arrayOfChar;
      int pos = j;
      while (true)
      {
        char c = chars[pos];
        int key;
        switch (j % 5)
        { case 0:
          key = 17; break;
        case 1:
          key = 78; break;
        case 2:
          key = 34; break;
        case 3:
          key = 4; break;
        default:
          key = 34;
        }
        chars[pos] = (char) (c ^ key);

        j++;
        if (i != 0)
        {
          k = 1;
          break;
        }
        chars = arrayOfChar;
        pos = i;
      }
    }
  }
}
