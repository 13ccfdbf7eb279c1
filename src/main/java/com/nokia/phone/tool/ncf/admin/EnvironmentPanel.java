package com.nokia.phone.tool.ncf.admin;

import com.nokia.phone.tool.ncf.admin.environment.IPluggableEnvControl;
import com.nokia.phone.tool.ncf.admin.integration.ConnectionHandler;
import com.nokia.phone.tool.ncf.admin.monitor.LogTable;
import com.nokia.phone.tool.ncf.base.util.NewClassLoaderInvoker;
import com.nokia.phone.tool.ncf.core.environment.plugin.plugindata.AdminData;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;

/**
 *  The environment view of the tool: the product tree on the left, one tab
 *  for each environment control and the monitor (log) pane below them.
 */
public class EnvironmentPanel extends JPanel {

    private JLabel currentFile = new JLabel();
    private JTabbedPane tabs = new JTabbedPane();
    private JSplitPane monitorSplit;
    private LogTable logTable;

    /**
     *  Constructs the view.
     *
     *  @param	tree	the product tree
     *  @param	adminData	admin data of the environment plugins (may be null)
     *  @param	envControls	environment controls, tab i shows control i (may be null)
     *  @param	loader	class loader of the environment plugins
     */
    public EnvironmentPanel(ConnectionHandler tree, AdminData[] adminData,
                            IPluggableEnvControl[] envControls, NewClassLoaderInvoker loader) {
        super(new BorderLayout());

        if (envControls != null) {
            // Tabs are added in array order, so tab index i shows envControls[i]. With a null or
            // empty array there are no tabs, and getSelectedTabIndex returns -1.
            for (int i = 0; i < envControls.length; i++) {
                tabs.addTab(envControls[i].getTitle(), envControls[i].getDisplayable());
            }
        }
        logTable = new LogTable(adminData, loader);
        monitorSplit = new JSplitPane(JSplitPane.VERTICAL_SPLIT, tabs, logTable);
        // The tabs get 75% of any extra height and the monitor gets 25%.
        monitorSplit.setResizeWeight(0.75);

        // The tree must be a direct child of a split pane (ConnectionHandler moves its divider).
        JSplitPane treeSplit = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, tree, monitorSplit);
        // The tree gets 30% of any extra width: growing the window by 100 pixels widens the tree
        // by 30.
        treeSplit.setResizeWeight(0.30);

        add(currentFile, BorderLayout.NORTH);
        add(treeSplit, BorderLayout.CENTER);
    }

    /**
     *  Returns the index of the selected environment tab, -1 if none.
     */
    public int getSelectedTabIndex() {
        return tabs.getSelectedIndex();
    }

    /**
     *  Shows the path of the current environment file.
     */
    public void updateCurrentFile(String path) {
        currentFile.setText(path);
    }

    /**
     *  Hides or shows the monitor pane.
     */
    public void toggleSplitter() {
        logTable.setVisible(!logTable.isVisible());
        // Without the reset, the divider stays where it was after the monitor is shown or hidden.
        monitorSplit.resetToPreferredSizes();
    }
}
