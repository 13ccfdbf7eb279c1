package com.nokia.phone.tool.ncf.environment.servicespecific.communication.vcom;

import com.nokia.phone.tool.ncf.pipeline.AbsComHandler;

/**
 * Communication handler over a virtual COM port. Holds the configured
 * device name (a name ending in the port number) and the range of port
 * numbers the handler may use (texts ending in a number). The settings are
 * given through the String setters.
 */
public class VCOMHandler extends AbsComHandler {

    private String deviceName;

    /**
     * Kept as the text given; nothing in this class parses it or compares it with portMax.
     */
    private String portMin;

    private String portMax;

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getPortMin() {
        return portMin;
    }

    public void setPortMin(String portMin) {
        this.portMin = portMin;
    }

    public String getPortMax() {
        return portMax;
    }

    public void setPortMax(String portMax) {
        this.portMax = portMax;
    }

}
