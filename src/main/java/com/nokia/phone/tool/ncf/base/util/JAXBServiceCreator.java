package com.nokia.phone.tool.ncf.base.util;

/**
 * Creator of the binding services of the product integrations found in an
 * integration directory. The admin tool only constructs it.
 */
public class JAXBServiceCreator {

    private String integrationDir;

    /**
     * @param integrationDir the directory holding the product integrations
     */
    public JAXBServiceCreator(String integrationDir) {
        // The folder is kept as given; it is neither checked nor made absolute here.
        this.integrationDir = integrationDir;
    }
}
