package com.nokia.phone.tool.ncf.pipeline;

/**
 * Base type of the service information objects passed to the handlers.
 */
public class BaseServiceInformation {

}
