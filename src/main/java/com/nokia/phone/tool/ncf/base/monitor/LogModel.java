package com.nokia.phone.tool.ncf.base.monitor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Vector;

import javax.swing.SwingUtilities;

import com.nokia.phone.tool.ncf.base.configuration.ConfigModel;
import com.nokia.phone.tool.ncf.base.configuration.configgenerated.ConfigMonitorData;

/**
 * The log entries shown in the monitor pane, newest first, and the log file they are written to.
 * The settings (show log, row cap, log directory, file size limit) come from the monitor
 * configuration of {@link ConfigModel} and are read again by {@link #initLogger()}.
 * <p>
 * The entry list is changed only on the Swing event dispatch thread, in the order the entries
 * were written, and the listeners are told right after each change on that thread.
 */
public class LogModel {

    /** Name of the log file in the configured log directory. */
    private static final String LOG_FILE_NAME = "ncf.log";

    /** Suffix of the previous log file, kept when the size limit is reached. */
    private static final String OLD_LOG_FILE_SUFFIX = ".1";

    /**
     * The newest entry is at index 0. The list is changed only on the Swing event dispatch thread.
     */
    private static final Vector logs = new Vector();

    private static final Vector listeners = new Vector();

    private static final Object fileLock = new Object();

    /**
     * These fields are written under fileLock in initLogger. They are volatile so other threads
     * see the new values without taking the lock.
     */
    private static volatile boolean initialized;

    private static volatile boolean showLog;

    private static volatile int maxRowCount;

    private static volatile File logFile;

    private static volatile long maxFileBytes;

    /**
     * Reads the monitor configuration and applies it: the row cap (the list is trimmed at once),
     * whether new entries are shown, and the log file with its size limit. May be called again
     * after the configuration has changed.
     */
    public static void initLogger() {
        ConfigMonitorData config = ConfigModel.getInstance().getMonitorConfiguration();
        String path = config.getLogFilePath();
        synchronized (fileLock) {
            showLog = config.isShowLog();
            maxRowCount = config.getMaxRowCount();
            // Converts kilobytes to bytes in long arithmetic, so large values do not overflow an
            // int; 16384 gives 16777216.
            maxFileBytes = config.getMaxFileSize() * 1024L;
            // A null or blank path turns file logging off, but entries still reach the model.
            logFile = (path == null || path.trim().length() == 0) ? null : new File(path, LOG_FILE_NAME);
            initialized = true;
        }
        // Trims on the Swing thread because only that thread changes the list. Listeners are told
        // only when rows were actually removed.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                if (trim()) {
                    fireLogModelChanged();
                }
            }
        });
    }

    /**
     * @param listener told on the Swing thread after each change
     */
    public static void addLogModelListener(LogModelListener listener) {
        // Null is ignored and a listener already present is not added twice.
        if (listener != null && !listeners.contains(listener)) {
            listeners.addElement(listener);
        }
    }

    /**
     * @return the number of entries in the model
     */
    public static int getLogCount() {
        return logs.size();
    }

    /**
     * @return the live list of {@link LogObject}, newest first
     */
    public static Vector getLogs() {
        // Read this on the Swing thread, since the changes happen there.
        return logs;
    }

    /**
     * Removes all entries from the model (the log file is kept).
     */
    public static void clearModel() {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                logs.removeAllElements();
                fireLogModelChanged();
            }
        });
    }

    /**
     * Appends the entry to the log file and, when the log is shown, puts it first in the model.
     *
     * @param log the new entry
     */
    static void addLog(final LogObject log) {
        // The configuration is read on the first entry if initLogger was not called before.
        if (!initialized) {
            initLogger();
        }
        // The file gets every entry, even when the log is not shown.
        writeToFile(log);
        if (!showLog) {
            return;
        }
        // invokeLater runs tasks in the order they were posted, so the model order follows the
        // order of the addLog calls.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                logs.insertElementAt(log, 0);
                trim();
                fireLogModelChanged();
            }
        });
    }

    private static boolean trim() {
        boolean changed = false;
        // A negative cap counts as 0, which empties the list.
        int cap = Math.max(maxRowCount, 0);
        while (logs.size() > cap) {
            logs.removeElementAt(logs.size() - 1);
            changed = true;
        }
        return changed;
    }

    private static void fireLogModelChanged() {
        // Iterates over a copy, so a listener may add listeners while it is being told. A failing
        // listener does not stop the others.
        Object[] targets = listeners.toArray();
        for (int i = 0; i < targets.length; i++) {
            try {
                ((LogModelListener) targets[i]).logModelChanged();
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

    private static void writeToFile(LogObject log) {
        synchronized (fileLock) {
            File file = logFile;
            if (file == null) {
                return;
            }
            // Each line ends with the platform line separator. The size limit is checked against
            // the UTF-8 byte length.
            byte[] line = (formatLine(log) + System.getProperty("line.separator")).getBytes(StandardCharsets.UTF_8);
            file.getAbsoluteFile().getParentFile().mkdirs();
            long length = file.length();
            // When the next line would pass the limit, the current file becomes ncf.log.1,
            // replacing any older one, and a new file is started. For example, with a limit of
            // 16777216, a 16777200-byte file and a 20-byte line, the file rotates. An empty file
            // never rotates, even for a line longer than the limit. A limit of 0 or less never
            // rotates.
            if (maxFileBytes > 0 && length > 0 && length + line.length > maxFileBytes) {
                File old = new File(file.getPath() + OLD_LOG_FILE_SUFFIX);
                old.delete();
                file.renameTo(old);
            }
            // Opens the file in append mode and closes it again for each entry.
            try (OutputStream out = new FileOutputStream(file, true)) {
                out.write(line);
            } catch (IOException ex) {
                System.err.println("Could not write log file " + file + ": " + ex);
            }
        }
    }

    private static String formatLine(LogObject log) {
        StringBuffer sb = new StringBuffer();
        // A new SimpleDateFormat is made per call because that class is not thread-safe, and this
        // code runs on the callers' threads.
        sb.append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(log.getTime()));
        sb.append('\t').append(log.getEventId());
        sb.append('\t').append(log.getLevel().getName());
        sb.append('\t').append(oneLine(log.getType()));
        sb.append('\t').append(oneLine(log.getSource()));
        sb.append('\t').append(oneLine(log.getTarget()));
        sb.append('\t').append(oneLine(log.getTitle()));
        sb.append('\t').append(oneLine(log.getDescription()));
        return sb.toString();
    }

    private static String oneLine(String s) {
        if (s == null) {
            return "";
        }
        // Tabs and line breaks become spaces, so each entry is one line with eight tab-separated
        // fields.
        return s.replace('\t', ' ').replace('\r', ' ').replace('\n', ' ');
    }
}
