package com.nokia.phone.tool.ncf.base.util;

import com.nokia.phone.tool.ncf.admin.ApplicationAdminFrame;

import java.awt.Frame;
import java.io.File;

/**
 * Names of the tool's folders and files, and the main window.
 * <p>
 * Everything lives under the tool's home folder: the system property
 * <code>ncf.home</code>, else the environment variable <code>NCF_HOME</code>,
 * else the folder <code>ncf-home</code> in the working directory. The home is
 * looked up on every call, so a changed property takes effect at once.
 */
public class NCFCoreResources {

    /** System property naming the home folder. */
    public static final String HOME_PROPERTY = "ncf.home";

    /** Environment variable naming the home folder. */
    private static final String HOME_ENVIRONMENT_VARIABLE = "NCF_HOME";

    /**
     * @return the main window (the parent of dialogs), null before it exists
     */
    public static Frame getApplicationFrame() {
        return ApplicationAdminFrame.getInstance();
    }

    /**
     * @return the absolute path of the tool's home folder
     */
    public static String getNCFHomeDirName() {
        String home = System.getProperty(HOME_PROPERTY);
        // A blank property counts as unset, so the lookup falls through to the environment
        // variable.
        if (home == null || home.trim().length() == 0) {
            home = System.getenv(HOME_ENVIRONMENT_VARIABLE);
        }
        if (home == null || home.trim().length() == 0) {
            // Relative to the working directory at the time of the call, so changing user.dir
            // moves the default home.
            home = new File(System.getProperty("user.dir"), "ncf-home").getPath();
        }
        // Surrounding blanks are dropped, so " /opt/ncf " gives "/opt/ncf"; a relative value is
        // resolved against the working directory.
        return new File(home.trim()).getAbsolutePath();
    }

    /**
     * @return the file name separator of this platform
     */
    public static String getDirSeparator() {
        return File.separator;
    }

    /**
     * @return the folder of the integrated products (one folder per product id)
     */
    public static String getNCFIntegrationDirName() {
        // Like every folder name here, this is recomputed from the current home on each call and
        // is not created.
        return inHome("integration");
    }

    /**
     * @return the folder of the product integrations not yet integrated
     */
    public static String getManualProductIntegrationsDir() {
        return inHome("manual-integrations");
    }

    /**
     * @return the folder of the example message and application files
     */
    public static String getNCFExamplesDirName() {
        return inHome("examples");
    }

    /**
     * @return the folder of the communication-handler template products
     */
    public static String getCommunicationHandlersDir() {
        return inHome("templates" + File.separator + "communication-handlers");
    }

    /**
     * @return the folder of the content-handler template products
     */
    public static String getContentHandlersDir() {
        return inHome("templates" + File.separator + "content-handlers");
    }

    /**
     * @return the folder of the technology templates
     */
    public static String getTechnologyTemplateDirName() {
        return inHome("templates" + File.separator + "technology");
    }

    /**
     * @return the default routing schema file
     */
    public static String getDefaultRoutingSchemaFileName() {
        return inHome("templates" + File.separator + "routing.xsd");
    }

    /**
     * The command line installing the Bluetooth USB driver. No such driver
     * exists on this machine: the command runs the stand-in installer
     * (stubs/com/nokia/phone/tool/ncf/stubs/BTUSBDriverInstaller.java) with
     * the tool's own Java and class path.
     *
     * @return the command line, its words separated by single spaces
     */
    public static String getBTUSBDriverInstaller() {
        // Uses the Java installation running the tool, so the command needs no java on the system
        // path.
        String java = System.getProperty("java.home") + File.separator + "bin"
                + File.separator + "java";
        // The class path goes in unquoted, so the single-space word split only holds while it has
        // no blanks.
        return java + " -cp " + System.getProperty("java.class.path")
                + " com.nokia.phone.tool.ncf.stubs.BTUSBDriverInstaller";
    }

    private static String inHome(String name) {
        return getNCFHomeDirName() + File.separator + name;
    }
}
