/*
 * Keeps the tool's monitor settings and automatic configuration settings in two objects that are
 * created once and changed in place, and maps them to and from a flat properties file. getInstance
 * creates the single model and loads it: setDefaults fills every value, then any keys found in the
 * file replace them. saveConfiguration writes the current values as a fresh set of keys, so the
 * file mirrors the objects instead of merging with older contents. The list of content monitors is
 * flattened into numbered keys plus a count.
 */
package com.nokia.phone.tool.ncf.base.configuration;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Properties;

import com.nokia.phone.tool.ncf.base.configuration.configgenerated.ConfigAutoConfigData;
import com.nokia.phone.tool.ncf.base.configuration.configgenerated.ConfigAutoConfiguration;
import com.nokia.phone.tool.ncf.base.configuration.configgenerated.ConfigContentMonitorData;
import com.nokia.phone.tool.ncf.base.configuration.configgenerated.ConfigMonitorData;
import com.nokia.phone.tool.ncf.base.configuration.configgenerated.impl.ConfigAutoConfigurationImpl;
import com.nokia.phone.tool.ncf.base.configuration.configgenerated.impl.ConfigContentMonitorDataImpl;
import com.nokia.phone.tool.ncf.base.configuration.configgenerated.impl.ConfigMonitorDataImpl;
import com.nokia.phone.tool.ncf.base.util.NCFCoreResources;

/**
 * Holds the tool configuration: the monitor (log) settings and the automatic configuration
 * settings. The objects handed out are live: callers change them and then call
 * {@link #saveConfiguration()}. The configuration is kept as a properties file
 * ({@link #CONFIG_FILE_NAME}) in the tool's home folder and read back when the model is created.
 */
public class ConfigModel {

    /** Name of the configuration file in the home folder. */
    private static final String CONFIG_FILE_NAME = "ncfconfig.properties";

    /** Default number of rows kept in the monitor pane. */
    private static final int DEFAULT_MAX_ROW_COUNT = 2000;

    /** Default log file size limit in kilobytes. */
    private static final int DEFAULT_MAX_FILE_SIZE = 16384;

    /** Default log directory name under the home folder. */
    private static final String DEFAULT_LOG_DIR_NAME = "logs";

    /**
     * Keys are flat property names built from a section prefix. Content monitor keys put an index
     * between CONTENT and a suffix: the type of entry 1 is stored under
     * monitor.contentMonitor.1.contentType.
     */
    private static final String MONITOR = "monitor.";
    private static final String SHOW_LOG = MONITOR + "showLog";
    private static final String MAX_ROW_COUNT = MONITOR + "maxRowCount";
    private static final String MAX_FILE_SIZE = MONITOR + "maxFileSize";
    private static final String LOG_FILE_PATH = MONITOR + "logFilePath";
    private static final String CONTENT = MONITOR + "contentMonitor.";
    private static final String CONTENT_COUNT = CONTENT + "count";
    private static final String CONTENT_TYPE = ".contentType";
    private static final String CONTENT_ENABLED = ".enabled";

    /**
     * Keys of the automatic configuration section; each holds a boolean written as true or false.
     */
    private static final String AUTO = "autoConfiguration.";
    private static final String AUTO_ENABLED = AUTO + "enabled";
    private static final String AUTO_INSTALL_DRIVER = AUTO + "autoInstallNCFBTUSBDriver";
    private static final String AUTO_RESOLVE = AUTO + "autoResolve";
    private static final String AUTO_IGNORE_DIALOG = AUTO + "ignoreDialogInStart";
    private static final String AUTO_DETECTION = AUTO + "detection.enabled";

    /**
     * Created and loaded lazily by getInstance under the class lock.
     */
    private static ConfigModel instance;

    /**
     * Created once and never replaced: loading and setting defaults only call setters on it, so
     * references handed out earlier keep seeing the current values.
     */
    private final ConfigMonitorDataImpl monitorConfiguration = new ConfigMonitorDataImpl();

    private final ConfigAutoConfigurationImpl autoConfiguration = new ConfigAutoConfigurationImpl();

    /**
     * Returns the configuration model, reading the configuration file on first use.
     *
     * @return the single instance
     */
    public static synchronized ConfigModel getInstance() {
        // Because the method is synchronized, other threads block until loading is done and then
        // get the loaded model.
        if (instance == null) {
            instance = new ConfigModel();
            instance.loadConfiguration();
        }
        return instance;
    }

    /**
     * @return the automatic configuration section (live object)
     */
    public static ConfigAutoConfiguration getAutoConfiguration() {
        // Static shortcut; a first call here also triggers reading the file.
        return getInstance().autoConfiguration;
    }

    private ConfigModel() {
    }

    /**
     * @return the monitor settings (live object)
     */
    public ConfigMonitorData getMonitorConfiguration() {
        return monitorConfiguration;
    }

    /**
     * @return the configuration file in the home folder
     */
    private File getConfigurationFile() {
        // Resolved from the home folder name on every call rather than stored.
        return new File(NCFCoreResources.getNCFHomeDirName(), CONFIG_FILE_NAME);
    }

    /**
     * Sets the defaults and then the values found in the configuration file into the live
     * objects. A missing file or key leaves the defaults.
     */
    private void loadConfiguration() {
        // Defaults are set first, so a key absent from the file, a missing file or a file that
        // fails to read leaves the default value.
        setDefaults();
        File file = getConfigurationFile();
        if (!file.isFile()) {
            return;
        }
        Properties props = new Properties();
        // If reading fails part way, the partly filled props are discarded and every value stays
        // at its default.
        try (InputStream in = new FileInputStream(file)) {
            props.load(in);
        } catch (IOException ex) {
            System.err.println("Could not read configuration " + file + ": " + ex);
            return;
        }

        // Each getter passes the current default as the fallback, so only keys present in the file
        // change anything.
        monitorConfiguration.setShowLog(getBoolean(props, SHOW_LOG, monitorConfiguration.isShowLog()));
        monitorConfiguration.setMaxRowCount(getInt(props, MAX_ROW_COUNT, monitorConfiguration.getMaxRowCount()));
        monitorConfiguration.setMaxFileSize(getInt(props, MAX_FILE_SIZE, monitorConfiguration.getMaxFileSize()));
        monitorConfiguration.setLogFilePath(props.getProperty(LOG_FILE_PATH, monitorConfiguration.getLogFilePath()));
        // A missing count means no content monitors. setDefaults has already emptied the list, so
        // entries are appended to an empty list.
        int count = getInt(props, CONTENT_COUNT, 0);
        List list = monitorConfiguration.getContentMonitorList().getContentMonitorData();
        for (int i = 0; i < count; i++) {
            String type = props.getProperty(CONTENT + i + CONTENT_TYPE);
            // An index with no type is skipped, so gaps are tolerated: count 3 with types only at
            // 0 and 2 yields two entries.
            if (type == null) {
                continue;
            }
            ConfigContentMonitorDataImpl content = new ConfigContentMonitorDataImpl();
            content.setContentType(type);
            content.setEnabled(getBoolean(props, CONTENT + i + CONTENT_ENABLED, true));
            list.add(content);
        }

        ConfigAutoConfigData auto = autoConfiguration.getConfiguration();
        auto.setEnabled(getBoolean(props, AUTO_ENABLED, auto.isEnabled()));
        auto.setAutoInstallNCFBTUSBDriver(getBoolean(props, AUTO_INSTALL_DRIVER, auto.isAutoInstallNCFBTUSBDriver()));
        auto.setAutoResolve(getBoolean(props, AUTO_RESOLVE, auto.isAutoResolve()));
        auto.setIgnoreDialogInStart(getBoolean(props, AUTO_IGNORE_DIALOG, auto.isIgnoreDialogInStart()));
        autoConfiguration.getDetection().setEnabled(
                getBoolean(props, AUTO_DETECTION, autoConfiguration.getDetection().isEnabled()));
    }

    /**
     * Writes the live configuration to the configuration file, creating the home folder if
     * needed. A failure is reported on the error stream; callers do not handle it.
     */
    public synchronized void saveConfiguration() {
        // A new Properties object is filled from scratch, so keys in the old file that are no
        // longer produced are dropped on save.
        Properties props = new Properties();
        props.setProperty(SHOW_LOG, String.valueOf(monitorConfiguration.isShowLog()));
        props.setProperty(MAX_ROW_COUNT, String.valueOf(monitorConfiguration.getMaxRowCount()));
        props.setProperty(MAX_FILE_SIZE, String.valueOf(monitorConfiguration.getMaxFileSize()));
        // A null log path writes no key, and the next load then keeps the default path under the
        // home folder.
        if (monitorConfiguration.getLogFilePath() != null) {
            props.setProperty(LOG_FILE_PATH, monitorConfiguration.getLogFilePath());
        }
        List list = monitorConfiguration.getContentMonitorList().getContentMonitorData();
        // count numbers only the entries written, so null entries or entries without a type leave
        // no gap: the list [A, null, B] is saved as indices 0 and 1 with count 2.
        int count = 0;
        for (int i = 0; i < list.size(); i++) {
            ConfigContentMonitorData content = (ConfigContentMonitorData) list.get(i);
            if (content == null || content.getContentType() == null) {
                continue;
            }
            props.setProperty(CONTENT + count + CONTENT_TYPE, content.getContentType());
            props.setProperty(CONTENT + count + CONTENT_ENABLED, String.valueOf(content.isEnabled()));
            count++;
        }
        props.setProperty(CONTENT_COUNT, String.valueOf(count));

        ConfigAutoConfigData auto = autoConfiguration.getConfiguration();
        props.setProperty(AUTO_ENABLED, String.valueOf(auto.isEnabled()));
        props.setProperty(AUTO_INSTALL_DRIVER, String.valueOf(auto.isAutoInstallNCFBTUSBDriver()));
        props.setProperty(AUTO_RESOLVE, String.valueOf(auto.isAutoResolve()));
        props.setProperty(AUTO_IGNORE_DIALOG, String.valueOf(auto.isIgnoreDialogInStart()));
        props.setProperty(AUTO_DETECTION, String.valueOf(autoConfiguration.getDetection().isEnabled()));

        File file = getConfigurationFile();
        // If the folder cannot be created, opening the stream fails and is reported below.
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            // Properties.store writes the comment line and a timestamp line before the keys,
            // replacing the whole file.
            props.store(out, "NCF configuration");
        } catch (IOException ex) {
            System.err.println("Could not save configuration " + file + ": " + ex);
        }
    }

    private void setDefaults() {
        monitorConfiguration.setShowLog(true);
        monitorConfiguration.setMaxRowCount(DEFAULT_MAX_ROW_COUNT);
        monitorConfiguration.setMaxFileSize(DEFAULT_MAX_FILE_SIZE);
        monitorConfiguration.setLogFilePath(
                new File(NCFCoreResources.getNCFHomeDirName(), DEFAULT_LOG_DIR_NAME).getPath());
        // loadConfiguration appends content monitors after this, so the list must start empty.
        monitorConfiguration.getContentMonitorList().getContentMonitorData().clear();

        ConfigAutoConfigData auto = autoConfiguration.getConfiguration();
        auto.setEnabled(false);
        auto.setAutoInstallNCFBTUSBDriver(false);
        auto.setAutoResolve(false);
        auto.setIgnoreDialogInStart(false);
        autoConfiguration.getDetection().setEnabled(false);
    }

    private static boolean getBoolean(Properties props, String key, boolean defaultValue) {
        String value = props.getProperty(key);
        if (value == null) {
            return defaultValue;
        }
        // Only a trimmed value equal to true, ignoring case, gives true: "TRUE " is true, but
        // "yes" or "1" is false.
        return Boolean.valueOf(value.trim()).booleanValue();
    }

    private static int getInt(Properties props, String key, int defaultValue) {
        String value = props.getProperty(key);
        // A value that is not a whole number makes Integer.parseInt throw NumberFormatException,
        // which neither this method nor loadConfiguration catches, so it propagates out of
        // getInstance.
        return (value == null) ? defaultValue : Integer.parseInt(value.trim());
    }
}
