package com.nokia.phone.tool.ncf.base.configuration.configgenerated;

import java.util.List;

/**
 * Content interface of the monitored content type list.
 */
public interface ContentMonitorListData {

    /**
     * @return the live, modifiable list of {@link ConfigContentMonitorData}
     */
    List getContentMonitorData();
}
