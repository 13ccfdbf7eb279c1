/*
 * Checks that log entries written through Monitor appear in LogTableModel newest first, that the
 * row cap and file size limit from the monitor configuration are applied, and that the title
 * column sorts both ways. One model is built for the class after ncf.home points at a temporary
 * folder. Each test then calls configure, which edits the monitor configuration and re-reads it
 * with LogModel.initLogger before any entries are written. Tests wait on flushEventQueue before
 * reading rows, so work posted to the Swing event thread has finished. The class teardown restores
 * the home property and drops the cached configuration.
 */
package com.nokia.phone.tool.ncf.admin.monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.logging.Level;

import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.nokia.phone.tool.ncf.base.configuration.ConfigModel;
import com.nokia.phone.tool.ncf.base.configuration.configgenerated.ConfigMonitorData;
import com.nokia.phone.tool.ncf.base.monitor.LogModel;
import com.nokia.phone.tool.ncf.base.monitor.Monitor;

/**
 * Log entries written through Monitor reach the monitor pane's table model and the log file.
 */
public class LogTableModelTest {

    /**
     * A class rule, so the folder lasts for the whole class and every configured log directory
     * lives under one root.
     */
    @ClassRule
    public static TemporaryFolder home = new TemporaryFolder();

    /**
     * Built once for the class; the first test reads it and relies on the row cap to see only the
     * newest entries.
     */
    private static LogTableModel model;

    /**
     * Value of ncf.home before this class set it, or null when it was unset; tearDownClass treats
     * null as "clear the property".
     */
    private static String previousHome;

    @BeforeClass
    public static void setUpClass() {
        // System.setProperty returns the old value, which is how it is kept; the property is set
        // before the model is built so the configuration is read from the temporary home.
        previousHome = System.setProperty("ncf.home", home.getRoot().getAbsolutePath());
        model = new LogTableModel(null);
    }

    @AfterClass
    public static void tearDownClass() throws Exception {
        // A null value cannot be passed to setProperty, so an unset home is cleared instead.
        if (previousHome == null) {
            System.clearProperty("ncf.home");
        } else {
            System.setProperty("ncf.home", previousHome);
        }
        // a new configuration model reads the restored home; the logger follows it
        Field instance = ConfigModel.class.getDeclaredField("instance");
        // setAccessible lets reflection write the field even if it is private; the null target
        // works because the field is static.
        instance.setAccessible(true);
        instance.set(null, null);
        LogModel.initLogger();
    }

    /**
     * Posts an empty task and waits for it, so every event queued before the call has run by the
     * time it returns.
     */
    private static void flushEventQueue() throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
            }
        });
    }

    /**
     * Points the logger at home/dirName with the given row cap and file size in kilobytes (the 1
     * KB test compares against 1024 bytes). It re-reads the settings with initLogger and flushes
     * the queue so the new cap is in force before entries are written. Returns ncf.log inside that
     * directory.
     */
    private static File configure(int rows, int fileSizeKb, String dirName) throws Exception {
        File dir = new File(home.getRoot(), dirName);
        ConfigMonitorData config = ConfigModel.getInstance().getMonitorConfiguration();
        config.setShowLog(true);
        config.setMaxRowCount(rows);
        config.setMaxFileSize(fileSizeKb);
        config.setLogFilePath(dir.getPath());
        LogModel.initLogger();
        flushEventQueue();
        return new File(dir, "ncf.log");
    }

    /**
     * Four warnings and one error against a cap of 3: the rows should be the error, warning 4 and
     * warning 3.
     */
    @Test
    public void newestLogIsFirstRowAndRowCapHolds() throws Exception {
        File logFile = configure(3, 100, "logs");
        Monitor monitor = Monitor.getInstance();
        for (int i = 1; i <= 4; i++) {
            monitor.writeWarningLog("Type", "src" + i, "dst", "warning " + i, "text " + i);
        }
        // Written last, so it becomes row 0; column 2 holds the fourth argument, column 4 the
        // second and column 5 the third, as the asserts read them.
        monitor.writeErrorLog("", "-", "System", "Failed to Create Environment Plugin Log View", "failure");
        flushEventQueue();

        assertEquals(3, model.getRowCount());
        assertEquals("Failed to Create Environment Plugin Log View", model.getValueAt(0, 2));
        assertEquals("-", model.getValueAt(0, 4));
        assertEquals("System", model.getValueAt(0, 5));
        assertEquals(Level.SEVERE, model.getLogObject(0).getLevel());
        assertEquals("warning 4", model.getValueAt(1, 2));
        assertEquals(Level.WARNING, model.getLogObject(1).getLevel());
        // Column 0 holds a running number that grows by one per entry, so the row below the newest
        // holds newest - 1.
        int newest = ((Integer) model.getValueAt(0, 0)).intValue();
        assertEquals(newest - 1, ((Integer) model.getValueAt(1, 0)).intValue());

        // the file keeps every entry, one line each
        List lines = Files.readAllLines(logFile.toPath(), StandardCharsets.UTF_8);
        // Four warnings plus one error give five lines; the cap limits the table, not the file.
        assertEquals(5, lines.size());
        assertTrue(((String) lines.get(4)).contains("failure"));

        // a lower cap read again by initLogger trims the oldest rows
        configure(2, 100, "logs");
        // From three rows to two: the oldest, warning 3, goes, and row 0 keeps the same running
        // number.
        assertEquals(2, model.getRowCount());
        assertEquals(newest, ((Integer) model.getValueAt(0, 0)).intValue());
    }

    @Test
    public void titleColumnSortsBothWays() throws Exception {
        // A model of its own, so sorting it leaves the shared one in newest-first order.
        LogTableModel sorted = new LogTableModel(null);
        configure(3, 100, "sorted");
        // Mixed case tells the orders apart: descending without case gives Gamma, beta, alpha,
        // while a case-sensitive order would give beta, alpha, Gamma.
        String[] titles = { "beta", "Gamma", "alpha" };
        for (int i = 0; i < titles.length; i++) {
            Monitor.getInstance().writeLog(0, "", "", "", titles[i], "");
        }
        flushEventQueue();
        // sortByColumn sorts descending: the greatest value first, as the newest-first id order does
        sorted.sortByColumn(2);
        assertEquals("Gamma", sorted.getValueAt(0, 2));
        assertEquals("beta", sorted.getValueAt(1, 2));
        assertEquals("alpha", sorted.getValueAt(2, 2));
        // With false the same column comes out ascending: alpha, beta, Gamma.
        sorted.applySort(2, false);
        assertEquals("alpha", sorted.getValueAt(0, 2));
        assertEquals("beta", sorted.getValueAt(1, 2));
        assertEquals("Gamma", sorted.getValueAt(2, 2));
    }

    /**
     * A 1 KB limit and eight entries of about 300 characters each (8 × 300 = 2400 > 1024) force at
     * least one roll-over to ncf.log.1.
     */
    @Test
    public void logFileIsRolledOverAtSizeLimit() throws Exception {
        File logFile = configure(10, 1, "small");
        // Thirty copies of ten digits: 300 characters of text per entry.
        StringBuffer text = new StringBuffer();
        for (int i = 0; i < 30; i++) {
            text.append("0123456789");
        }
        for (int i = 0; i < 8; i++) {
            Monitor.getInstance().writeLog(0, "", "", "", "entry " + i, text.toString());
        }
        // The rolled-over file takes the suffix .1, and neither file may exceed 1024 bytes.
        File old = new File(logFile.getPath() + ".1");
        assertTrue(old.isFile());
        assertTrue(logFile.length() <= 1024);
        assertTrue(old.length() <= 1024);
        List lines = Files.readAllLines(logFile.toPath(), StandardCharsets.UTF_8);
        // The newest entry, entry 7, ends the current file.
        assertTrue(((String) lines.get(lines.size() - 1)).contains("entry 7"));
    }
}
