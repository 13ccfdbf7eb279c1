/*
 * Checks that monitor, content monitor and auto configuration settings survive saveConfiguration
 * and a fresh load. ConfigModel keeps a cached instance, so restart clears that static field by
 * reflection, and the next getInstance reads the file from the home set by the TemporaryHome class
 * rule. restart runs before the class, so no model loaded from another home is reused.
 */
package com.nokia.phone.tool.ncf.base.configuration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;

import com.nokia.phone.tool.ncf.base.configuration.configgenerated.ConfigAutoConfigData;
import com.nokia.phone.tool.ncf.base.configuration.configgenerated.ConfigContentMonitorData;
import com.nokia.phone.tool.ncf.base.configuration.configgenerated.ConfigMonitorData;
import com.nokia.phone.tool.ncf.base.configuration.configgenerated.impl.ConfigContentMonitorDataImpl;
import com.nokia.phone.tool.ncf.base.util.TemporaryHome;

/**
 * The configuration is saved to the home folder and read back.
 */
public class ConfigModelTest {

    /**
     * A class rule, so one home holds for setUpClass, the test and tearDownClass alike.
     */
    @ClassRule
    public static TemporaryHome home = new TemporaryHome();

    @BeforeClass
    public static void setUpClass() throws Exception {
        restart();
    }

    /** The next model reads the home that is restored after this class. */
    @AfterClass
    public static void tearDownClass() throws Exception {
        restart();
    }

    /**
     * Drops the model, so that the next getInstance() reads the configuration file as at a new start.
     */
    private static void restart() throws Exception {
        // The field is looked up by its declared name, so renaming it in ConfigModel makes this
        // throw NoSuchFieldException; set(null, null) writes null into the static field.
        Field instance = ConfigModel.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void savedConfigurationIsReadBack() throws Exception {
        ConfigModel model = ConfigModel.getInstance();
        ConfigMonitorData monitor = model.getMonitorConfiguration();
        monitor.setShowLog(false);
        monitor.setMaxRowCount(123);
        monitor.setMaxFileSize(45);
        monitor.setLogFilePath("some/dir");
        // The model's own list is edited in place; clearing it first makes the one SMS entry the
        // only one saved, so a size of 1 is expected after the reload.
        List contents = monitor.getContentMonitorList().getContentMonitorData();
        contents.clear();
        ConfigContentMonitorDataImpl content = new ConfigContentMonitorDataImpl();
        content.setContentType("SMS");
        content.setEnabled(false);
        contents.add(content);
        // getAutoConfiguration is static, unlike getMonitorConfiguration, yet the checks after
        // restart expect its values saved by the same saveConfiguration call.
        ConfigAutoConfigData auto = ConfigModel.getAutoConfiguration().getConfiguration();
        auto.setAutoResolve(true);
        auto.setIgnoreDialogInStart(true);
        ConfigModel.getAutoConfiguration().getDetection().setEnabled(true);
        model.saveConfiguration();

        // From here on every value comes from the saved file, not from the objects edited above.
        restart();
        monitor = ConfigModel.getInstance().getMonitorConfiguration();
        contents = monitor.getContentMonitorList().getContentMonitorData();
        auto = ConfigModel.getAutoConfiguration().getConfiguration();
        assertFalse(monitor.isShowLog());
        assertEquals(123, monitor.getMaxRowCount());
        assertEquals(45, monitor.getMaxFileSize());
        assertEquals("some/dir", monitor.getLogFilePath());
        assertEquals(1, contents.size());
        ConfigContentMonitorData loaded = (ConfigContentMonitorData) contents.get(0);
        assertEquals("SMS", loaded.getContentType());
        assertFalse(loaded.isEnabled());
        assertTrue(auto.isAutoResolve());
        assertTrue(auto.isIgnoreDialogInStart());
        // Never set in this test, so it checks that an unset flag reads back as false.
        assertFalse(auto.isAutoInstallNCFBTUSBDriver());
        assertTrue(ConfigModel.getAutoConfiguration().getDetection().isEnabled());
    }
}
