/*
 * Builds the environment toolbar from actions held by ActionModel. It adds three file buttons,
 * start and stop buttons that are also handed to their EnvironmentControlAction, a product-insert
 * button, and an exclusive one-way/two-way toggle pair that starts on two-way. Every button is a
 * 22 by 22 icon with its tooltip taken from the action's name. An exception stops the build at the
 * failing button and is only printed, so the later buttons are missing.
 */
package com.nokia.phone.tool.ncf.admin.util.toolbar;

import com.nokia.phone.tool.ncf.admin.util.actions.ActionModel;
import com.nokia.phone.tool.ncf.admin.util.actions.EnvironmentControlAction;
import com.nokia.phone.tool.ncf.admin.util.resources.CCResourceConstants;
import com.nokia.phone.tool.ncf.admin.util.resources.CCResources;

import java.awt.Dimension;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;

public class EnvironmentToolBar extends JToolBar {
  private ButtonGroup buttonGroup;
  private JToggleButton oneWayButton;
  private JToggleButton twoWayButton;
  private JToggleButton spareToggleButton;
  public EnvironmentToolBar() {
       try {
         initComponents();
       }
       catch (Exception e1) {
         e1.printStackTrace();
       }
   }

   /**
    * The order of the add calls is the left-to-right order on the toolbar, with separators between
    * the groups.
    */
   private void initComponents() throws Exception {

       buttonGroup = new ButtonGroup();
      addToolButton(CCResourceConstants.MENUITEM_NEW_ENVIRONMENT,
                 CCResourceConstants.ICON_TOOLBAR_BUTTON_NEW);
     addToolButton(CCResourceConstants.MENUITEM_OPEN_ENVIRONMENT,
                 CCResourceConstants.ICON_TOOLBAR_BUTTON_OPEN);
  // Set save file
    addToolButton(CCResourceConstants.MENUITEM_SAVE_EMVIRONMENT,
            CCResourceConstants.ICON_TOOLBAR_SAVE);

// Add Separator
    this.addSeparator();

    // The action registered under this key must be an EnvironmentControlAction, or the cast throws
    // and the rest of the toolbar is not built.
    JButton startToolButton = addToolButton(CCResourceConstants.MENUITEM_START_ENVIRONMENT,
            CCResourceConstants.TOOLBAR_BUTTON_START_NORMAL);
    ( (EnvironmentControlAction) ActionModel.getInstance().getAction(
                                               CCResourceConstants.
                                               MENUITEM_START_ENVIRONMENT)).
        setButton(startToolButton);

    JButton stopToolButton = addToolButton(CCResourceConstants.
                                       MENUITEM_STOP_ENVIRONMENT,
                                       CCResourceConstants.
                                       TOOLBAR_BUTTON_STOP_NORMAL);
    ( (EnvironmentControlAction) ActionModel.getInstance().getAction(
                                               CCResourceConstants.
                                               MENUITEM_STOP_ENVIRONMENT)).
        setButton(stopToolButton);
// Add Separator
    this.addSeparator();

// Add Product To Environment
    addToolButton(CCResourceConstants.MENUITEM_PRODUCT_TO_ENVIRONMENT,
                 CCResourceConstants.ICON_TOOLBAR_INSERT);




// Add One Way
    oneWayButton = addToggleButton(CCResourceConstants.
                                          MENUITEM_ONE_WAY,
                                          CCResourceConstants.
                                          ICON_ONE_WAY);
// Add Two Way
    twoWayButton = addToggleButton(CCResourceConstants.
                                          MENUITEM_TWO_WAY,
                                          CCResourceConstants.
                                          ICON_TWO_WAY);
    // Selected before joining the group, so ButtonGroup adopts it as the group's selection.
    // One-way starts deselected, and picking either button deselects the other.
    twoWayButton.setSelected(true);
    this.buttonGroup.add(oneWayButton);
    this.buttonGroup.add(twoWayButton);
    this.buttonGroup.add(spareToggleButton);
  }


    /**
     * Same steps as addToolButton, but it uses a BevelToggleButton so the button keeps a selected
     * state and shows hover bevels.
     */
    private JToggleButton addToggleButton(String action, String icon) {
       BevelToggleButton toggleButton = new BevelToggleButton();
       toggleButton.setPreferredSize(new Dimension(22, 22));
       toggleButton.setMinimumSize(new Dimension(22, 22));
       toggleButton.setMaximumSize(new Dimension(22, 22));
       // The BevelToggleButton mouse handlers put their own borders back once the pointer reaches
       // the button.
       toggleButton.setBorder(null);
       ActionModel.getInstance().bindActions(toggleButton,
                                             new String[] {action});
       // Cleared after binding so only the icon shows, whatever text the binding may have set.
       toggleButton.setText("");
       toggleButton.setIcon(CCResources.getIconResource(icon));
       toggleButton.setToolTipText(ActionModel.getInstance().getAction(action).getActionName());
       this.add(toggleButton);
       return toggleButton;
   }

   /**
    * Returns the button so callers such as the start and stop steps can pass it on to their
    * action.
    */
   private JButton addToolButton(String action, String icon) {
       ToolButton toolButton = new ToolButton();
       toolButton.setPreferredSize(new Dimension(22, 22));
       toolButton.setMinimumSize(new Dimension(22, 22));
       toolButton.setMaximumSize(new Dimension(22, 22));
       toolButton.setBorder(null);
       ActionModel.getInstance().bindActions(toolButton,
                                             new String[] {action});
       toolButton.setText("");
       toolButton.setIcon(CCResources.getIconResource(icon));
       toolButton.setToolTipText(ActionModel.getInstance().getAction(action).getActionName());
       this.add(toolButton);
         return toolButton;
   }
}
