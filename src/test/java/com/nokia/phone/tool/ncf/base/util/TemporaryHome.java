package com.nokia.phone.tool.ncf.base.util;

import org.junit.rules.TemporaryFolder;

/**
 * A temporary folder that is the home folder while a test runs; the previous home is
 * restored afterwards.
 */
public class TemporaryHome extends TemporaryFolder {

    private String previousHome;

    protected void before() throws Throwable {
        super.before();
        // setProperty returns the previous home, or null when none was set.
        previousHome = System.setProperty(NCFCoreResources.HOME_PROPERTY, getRoot().getPath());
    }

    protected void after() {
        if (previousHome == null) {
            System.clearProperty(NCFCoreResources.HOME_PROPERTY);
        } else {
            System.setProperty(NCFCoreResources.HOME_PROPERTY, previousHome);
        }
        // The previous home is restored before the folder is deleted, so the home never names a
        // deleted folder.
        super.after();
    }
}
