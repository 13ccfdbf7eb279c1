package com.nokia.phone.tool.ncf.base.monitor;

/**
 * Listener told when the log model changes (entry added, model trimmed or cleared).
 * It is always called on the Swing event dispatch thread.
 */
public interface LogModelListener {

    /**
     * The model is not passed in; read it with LogModel.getLogs.
     */
    void logModelChanged();
}
