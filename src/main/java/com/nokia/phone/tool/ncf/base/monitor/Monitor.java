package com.nokia.phone.tool.ncf.base.monitor;

import java.util.Date;
import java.util.logging.Level;

/**
 * Entry point for writing log entries. Each entry gets a new event id and the current time and
 * goes to the {@link LogModel}, which shows it in the monitor pane and appends it to the log file.
 * The write methods never throw: callers use them inside catch blocks.
 */
public class Monitor {

    /** Level value of {@link #writeLog} for a warning entry. */
    private static final int LEVEL_WARNING = 1;

    /** Level value of {@link #writeLog} for an error entry. */
    private static final int LEVEL_ERROR = 2;

    private static Monitor instance;

    /**
     * Counts from 1 and is changed only inside synchronized(this), so each entry gets a new id.
     */
    private int lastEventId;

    /**
     * @return the single instance
     */
    public static synchronized Monitor getInstance() {
        if (instance == null) {
            instance = new Monitor();
        }
        return instance;
    }

    private Monitor() {
    }

    /**
     * Writes an entry.
     *
     * @param level {@link #LEVEL_WARNING}, {@link #LEVEL_ERROR}, or any other value for
     *        information (the admin passes 0)
     * @param type type of the entry
     * @param source where the event came from
     * @param target where the event was going to
     * @param title short title
     * @param description full text
     */
    public void writeLog(int level, String type, String source, String target, String title,
            String description) {
        // Any value other than 1 or 2 gives INFO.
        Level logLevel = Level.INFO;
        if (level == LEVEL_WARNING) {
            logLevel = Level.WARNING;
        } else if (level == LEVEL_ERROR) {
            logLevel = Level.SEVERE;
        }
        write(logLevel, type, source, target, title, description);
    }

    /**
     * Writes a warning entry ({@link Level#WARNING}); arguments as in {@link #writeLog}.
     */
    public void writeWarningLog(String type, String source, String target, String title,
            String description) {
        write(Level.WARNING, type, source, target, title, description);
    }

    /**
     * Writes an error entry ({@link Level#SEVERE}); arguments as in {@link #writeLog}.
     */
    public void writeErrorLog(String type, String source, String target, String title,
            String description) {
        write(Level.SEVERE, type, source, target, title, description);
    }

    private void write(Level level, String type, String source, String target, String title,
            String description) {
        try {
            // Numbering and hand-over happen under one lock, so ids reach the model and the file
            // in rising order.
            synchronized (this) {
                lastEventId++;
                LogObject log = new LogObject(String.valueOf(lastEventId), level, new Date(),
                        text(type), text(source), text(target), text(title), text(description),
                        null);
                LogModel.addLog(log);
            }
        } catch (Throwable t) {
            try {
                t.printStackTrace();
            } catch (Throwable ignored) {
                // nothing left to report with
            }
        }
    }

    private static String text(String s) {
        // Null becomes the empty string, so the entry and the file line never hold null text.
        return s == null ? "" : s;
    }
}
