/*
 * An AbstractAction that keeps its name and a tool tip text in its own fields and forwards each
 * action event to a private list of ActionListeners. The four-argument constructor also stores a
 * mnemonic, a description and a command key in the action's value table under decoded keys.
 * Dispatch stops after the first listener when ActionModel.breakAfterFirst is nonzero.
 */
package com.nokia.phone.tool.ncf.admin.util.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;
import java.util.Vector;

import javax.swing.AbstractAction;

public class BaseAction extends AbstractAction {
  
  private transient Vector 	listeners = new Vector(2);
  private String  toolTipText;
  private String  actionName;
  public static final String defaultText = "";
  /**
   * Flipped by PopupMouseListener.refreshVisibility when its single-iteration switch is set.
   */
  public        static boolean flagToggle = false;
  public static boolean flag = false;
  public static boolean toggled = false;
  public static boolean inUse = false;
  
  public BaseAction(String name) {
    super(name);
    this.actionName = name;
  }
  
  public BaseAction(String name,
                    Integer keyboardMnemonic,
                    String shortDescription,
                    String actionCmdKey){
    super(name);
    this.actionName = name;
    this.putValue(decode(""),keyboardMnemonic);
    this.putValue(decode(""),shortDescription);
    this.putValue(decode(""),actionCmdKey);
  }
  
  /**
   * Kept in a plain field rather than the action's value table, so ActionModel copies it onto each
   * component by hand.
   */
  public void setToolTipText(String toolTipText) {
    this.toolTipText = toolTipText;
  }
  
  public String getToolTipText() {
    return toolTipText;
  }
  
  public String getActionName() {
    return actionName;
  }
  
  /**
   * Duplicates by equals are ignored, so a listener is notified once per event however often it is
   * added.
   */
  public synchronized void addActionListener(ActionListener l) {
    if (!listeners.contains(l))
        listeners.add(l);
  }
  
  public synchronized void removeActionListener(ActionListener l) {
    listeners.remove(l);
  }
  
  public void actionPerformed(ActionEvent e) {
    // Iterating over a clone lets listeners add or remove listeners during dispatch without
    // changing this event's loop.
    List targets = (List) listeners.clone();
    
    int mx = targets.size();
    for (int i = 0; i < mx; i++) {
        ( (ActionListener) targets.get(i)).actionPerformed(e);
        
        if (ActionModel.breakAfterFirst != 0) {
            break;
        }
    }
  }
  
  public void setPriority(int priority) {
    
  }
  
  private static String decode(String text) {
    char[] chars = text.toCharArray();
    for (int i = 0; i < chars.length; i++) {
        int key;
        switch (i % 5) {
            case 0:
                key = 114;
                break;
            case 1:
                key = 126;
                break;
            case 2:
                key = 53;
                break;
            case 3:
                key = 47;
                break;
            default:
                key = 88;
                break;
        }
        chars[i] = (char) (chars[i] ^ key);
    }
    return new String(chars);
  }
  
}
