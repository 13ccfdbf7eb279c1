package com.nokia.phone.tool.ncf.base.configuration.configgenerated;

/**
 * Content interface of the monitor (log) settings.
 */
public interface ConfigMonitorData {

    /**
     * @return true when new log entries are shown in the monitor pane
     */
    boolean isShowLog();

    void setShowLog(boolean value);

    /**
     * @return the number of rows kept in the monitor pane
     */
    int getMaxRowCount();

    /**
     * LogModel treats a negative count as 0, which keeps no rows.
     */
    void setMaxRowCount(int value);

    /**
     * @return the size limit of the log file in kilobytes (0 or less: no limit)
     */
    int getMaxFileSize();

    /**
     * LogModel multiplies this by 1024, so the default 16384 gives 16777216 bytes.
     */
    void setMaxFileSize(int value);

    /**
     * @return the directory the log file is written to
     */
    String getLogFilePath();

    void setLogFilePath(String value);

    /**
     * @return the list of monitored content types
     */
    ContentMonitorListData getContentMonitorList();
}
