/*
 * Holds the file and startup parameters of one executable as two plain strings, stored as given by
 * their setters.
 */
package com.nokia.phone.tool.ncf.core.product.data.productdata.impl;

import com.nokia.phone.tool.ncf.core.product.data.productdata.Executable;

/**
 * Bean implementation of {@link Executable}.
 */
public class ExecutableImpl implements Executable
{

    protected String executableFile;
    /**
     * Null until set; the parameters are kept as one unsplit string.
     */
    protected String startupParameters;

    public String getExecutableFile() {
        return executableFile;
    }

    public void setExecutableFile(String value) {
        executableFile = value;
    }

    public String getStartupParameters() {
        return startupParameters;
    }

    public void setStartupParameters(String value) {
        startupParameters = value;
    }

}
