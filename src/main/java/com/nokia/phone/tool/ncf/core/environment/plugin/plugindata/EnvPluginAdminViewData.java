package com.nokia.phone.tool.ncf.core.environment.plugin.plugindata;

/**
 * One admin view of an environment plug-in: its title and the class
 * implementing it. An environment view class has a constructor
 * <code>(String title, IProductManagement, IProductIntegrationManagement,
 * IEnvironmentUIControl)</code>; a monitor view class is a
 * <code>java.awt.Component</code> with a no-argument constructor.
 */
public class EnvPluginAdminViewData {

    /**
     * Title shown for the view, kept as given; may be null.
     */
    private String title;

    /**
     * Fully qualified name of the view class; the constructor it needs differs between environment
     * and monitor views, as the class comment says.
     */
    private String mainClass;

    /**
     * @param title the view title (may be null)
     * @param mainClass the view class name (null: no view)
     */
    public EnvPluginAdminViewData(String title, String mainClass) {
        this.title = title;
        this.mainClass = mainClass;
    }

    /**
     * @return the view title, or null
     */
    public String getTitle() {
        return title;
    }

    /**
     * @return the view class name, or null
     */
    public String getMainClass() {
        return mainClass;
    }
}
