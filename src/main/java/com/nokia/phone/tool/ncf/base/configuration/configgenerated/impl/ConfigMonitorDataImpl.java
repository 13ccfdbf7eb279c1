/*
 * Holds the monitor settings of the ConfigMonitorData interface that LogModel reads, and owns the
 * content type list, which is created with the object and never replaced.
 */
package com.nokia.phone.tool.ncf.base.configuration.configgenerated.impl;

import com.nokia.phone.tool.ncf.base.configuration.configgenerated.ConfigMonitorData;
import com.nokia.phone.tool.ncf.base.configuration.configgenerated.ContentMonitorListData;

/**
 * Monitor (log) settings; the content type list always exists.
 */
public class ConfigMonitorDataImpl implements ConfigMonitorData {

    private boolean showLog;
    /**
     * Until set, the row cap is 0, and LogModel's trim then keeps no rows in the pane.
     */
    private int maxRowCount;
    /**
     * Kilobytes: LogModel multiplies by 1024, so 512 gives 524288 bytes, and 0 or less turns the
     * size limit off.
     */
    private int maxFileSize;
    /**
     * Null until set; LogModel writes no log file when the path is null or blank.
     */
    private String logFilePath;
    private final ContentMonitorListDataImpl contentMonitorList = new ContentMonitorListDataImpl();

    public boolean isShowLog() {
        return showLog;
    }

    public void setShowLog(boolean value) {
        showLog = value;
    }

    public int getMaxRowCount() {
        return maxRowCount;
    }

    public void setMaxRowCount(int value) {
        maxRowCount = value;
    }

    public int getMaxFileSize() {
        return maxFileSize;
    }

    public void setMaxFileSize(int value) {
        maxFileSize = value;
    }

    public String getLogFilePath() {
        return logFilePath;
    }

    public void setLogFilePath(String value) {
        logFilePath = value;
    }

    public ContentMonitorListData getContentMonitorList() {
        return contentMonitorList;
    }
}
