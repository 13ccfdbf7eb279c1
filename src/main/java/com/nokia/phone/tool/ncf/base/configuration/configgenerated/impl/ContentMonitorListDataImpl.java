/*
 * Owns the monitored content type list as one Vector that is never replaced; callers add and
 * remove through the returned list directly.
 */
package com.nokia.phone.tool.ncf.base.configuration.configgenerated.impl;

import java.util.List;
import java.util.Vector;

import com.nokia.phone.tool.ncf.base.configuration.configgenerated.ContentMonitorListData;

/**
 * Monitored content type list.
 */
public class ContentMonitorListDataImpl implements ContentMonitorListData {

    /**
     * Elements are not type-checked, so readers cast each one to ConfigContentMonitorData.
     */
    private final List contentMonitorData = new Vector();

    public List getContentMonitorData() {
        return contentMonitorData;
    }
}
