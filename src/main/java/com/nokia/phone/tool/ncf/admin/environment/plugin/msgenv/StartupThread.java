/*
 * A Runnable that walks the given product Vector in order and starts each product flagged to start
 * with the environment, through the control's UI control. Between starts it waits on the Vector's
 * monitor, so stop() can notify it and cut a pause short; stopRequested is checked before every
 * wait and start. Products with either of two particular ids are spaced further apart: the first
 * of them starts without delay, the second starts 30 s after the first one's start, and later ones
 * 15 s after the previous one. Other products wait 2000 ms after a product with the same id and
 * 1500 ms otherwise.
 */
package com.nokia.phone.tool.ncf.admin.environment.plugin.msgenv;

import com.nokia.phone.tool.ncf.core.product.data.Product;

import java.util.Vector;

// This class handles the automatic launching of products on startup.
class StartupThread implements Runnable {
  
  private boolean stopRequested;
  private Vector products;
  private final MessagingEnvControl control;
  
  StartupThread(MessagingEnvControl control, Vector products){
    this.control = control;
    stopRequested = false;
    this.products = products;
  }
  
  /**
   * Notifying while holding the Vector's monitor, as Object.notify requires, wakes a wait in
   * progress in run, which then sees the flag and starts nothing more.
   */
  public void stop() {
    stopRequested = true;
    try {
      synchronized (products) {
        products.notify();
      }
    } catch (Exception ex) {}
  }
  
  public void run() {
    long waitTime = 2000;
    boolean p = false;
    if (ProductCell.loopBreak) {
      p = true;
    }
    String prevProductID = null;
    int slowStarts = 0;
    // Stays -1 until the first of the specially spaced products has been started.
    long lastSlowStartTime = -1;
    for(int q = 0; q < products.size() && !stopRequested; q++) {
      
      Product product = (Product)products.elementAt(q);
      
      // Go through the Startup Products and launch them
      if (product != null && product.getProductData().isStartupOnEnvironment()) {
        
        String currentProductID = product.getProductData().getProductId();
        
        computeWait: {
          // Products of these ids are started with longer delays between each other
          if (currentProductID.equalsIgnoreCase(decryptString(""))
          || currentProductID.equalsIgnoreCase(decryptString(""))){
            slowStarts++;
            if (slowStarts == 1) {
              waitTime = 0;
              if (!p) break computeWait;
            }
            if (slowStarts == 2) {
              // Example: if the previous spaced start finished at 100000 ms and the time is now
              // 110000 ms, the wait is 100000 + 30000 - 110000 = 20000 ms. A negative result means
              // the gap has already passed, and the wait is skipped.
              waitTime = lastSlowStartTime + 30000 - System.currentTimeMillis();
              if (!p) break computeWait;
            }
            if (slowStarts < 3) break computeWait;
            waitTime = lastSlowStartTime + 15000 - System.currentTimeMillis();
            if (!p) break computeWait;
          }
          
          // Start with a minor wait if previous product ID is not the same
          if (prevProductID != null && currentProductID != null
          && prevProductID.equals(currentProductID)) {
            waitTime = 2000;
            if (p) {
              waitTime = 1500;
            }
          } else {
            waitTime = 1500;
          }
        }
       
        // The product at list index 0 never waits, whatever wait was computed; the check is on the
        // list position, not on how many products have been started.
        if (q > 0) {
          if (waitTime > 0 && !stopRequested) {
            try {
              synchronized (products) {
                // wait releases the monitor and returns early on stop's notify; an interruption is
                // swallowed, and the start still depends only on stopRequested.
                products.wait(waitTime);
              }
            } catch (Exception ex) {}
          }
        }
        if (!stopRequested) {
          
          MessagingEnvControl.getUiControl(control).startProduct(product);
          
          if (currentProductID.equalsIgnoreCase(decryptString(""))
          || currentProductID.equalsIgnoreCase(decryptString(""))){
            // The time is taken after startProduct returns, so the 30 s and 15 s gaps are measured
            // from the end of the previous start call.
            lastSlowStartTime = System.currentTimeMillis();
          }
          
          prevProductID = currentProductID;
        }
        
      }
      
      if (p) break;
    }
    
  }
  
  private static String decryptString(String str)
  {
      if (str.length() == 0) return str;
      char[] s = str.toCharArray();
      int index = 0;
      do
      {
          switch (index % 5)
          {
          case 0:
              s[index] ^= '\005';
              break;
          case 1:
              s[index] ^= '\027';
              break;
          case 2:
              s[index] ^= 'p';
              break;
          case 3:
              s[index] ^= ']';
              break;
          default:
              s[index] ^= '^';
              break;
          }
          index++;
      }
      while (index < s.length);
      return new String(s);
  }
}
