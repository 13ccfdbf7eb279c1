package com.nokia.phone.tool.ncf.admin;

import com.nokia.phone.tool.ncf.admin.util.actions.MenuActionBuilder;
import com.nokia.phone.tool.ncf.admin.util.resources.CCResourceConstants;
import com.nokia.phone.tool.ncf.admin.util.resources.CCResources;
import com.nokia.phone.tool.ncf.admin.util.toolbar.MainMenuBar;
import com.nokia.phone.tool.ncf.admin.util.toolbar.StatusBar;
import com.nokia.phone.tool.ncf.admin.util.toolbar.ToolBarPanel;
import com.nokia.phone.tool.ncf.core.environment.EnvManagement;
import com.nokia.phone.tool.ncf.core.product.instance.IProductManagement;
import com.nokia.phone.tool.ncf.core.product.instance.ProductManagement;
import com.nokia.phone.tool.ncf.core.product.integration.IProductIntegrationManagement;
import com.nokia.phone.tool.ncf.core.product.integration.ProductIntegrationManagement;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;

import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.SwingUtilities;

/**
 *  The main window of the tool and its start. It creates the framework
 *  managements, the actions, the menu bar, the toolbar, the environment
 *  view and the status bar.
 */
public class ApplicationAdminFrame extends JFrame {

    /** Loop-break switch read by the environment control; stays 0. */
    public static int flag = 0;

    private static ApplicationAdminFrame instance;

    private EnvironmentUIControl environmentControl;

    /**
     *  Builds the main window. The instance is published first, because the
     *  parts built here use it as the parent of their dialogs.
     */
    public ApplicationAdminFrame() {
        instance = this;
        setTitle(CCResources.getStringResource(CCResourceConstants.MAIN_TITLE));

        IProductIntegrationManagement integrationManagement = new ProductIntegrationManagement();
        IProductManagement productManagement = new ProductManagement(integrationManagement);
        EnvManagement envManagement = new EnvManagement(productManagement);

        // The actions must be registered before anything fetches them.
        new MenuActionBuilder();
        MainMenuBar menus = new MainMenuBar();
        ToolBarPanel toolBar = new ToolBarPanel();
        environmentControl = new EnvironmentUIControl(productManagement, integrationManagement, envManagement);
        environmentControl.setEnvironmentViewPreferredSize(new Dimension(900, 600));

        setJMenuBar((JMenuBar) menus.getComponent());
        getContentPane().add(toolBar.getComponent(), BorderLayout.NORTH);
        getContentPane().add(environmentControl.getDisplayable(), BorderLayout.CENTER);
        getContentPane().add(StatusBar.getInstance(), BorderLayout.SOUTH);

        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                closeUI();
            }
        });
        pack();
    }

    /**
     *  Returns the main window, null before it is built.
     */
    public static ApplicationAdminFrame getInstance() {
        return instance;
    }

    /**
     *  Returns the main window as the full application admin.
     */
    public static ApplicationAdminFrame getIFullApplicationAdminInstance() {
        return instance;
    }

    public void open(File file) {
        environmentControl.open(file);
    }

    public void save(File file) {
        environmentControl.save(file);
    }

    /**
     *  Shuts the environments down and ends the program.
     */
    public void closeUI() {
        environmentControl.ncfShuttingDown();
        dispose();
        System.exit(0);
    }

    public static void main(String[] args) {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                new ApplicationAdminFrame().setVisible(true);
            }
        });
    }
}
