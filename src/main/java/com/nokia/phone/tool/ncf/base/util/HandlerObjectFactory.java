package com.nokia.phone.tool.ncf.base.util;

import java.io.File;
import java.net.URLClassLoader;
import java.util.Vector;

/**
 * Loads handler and handler-configuration classes from the jars of the
 * integrated products (every jar file in the product folders of the
 * integration directory). The class loader is built on first use and
 * rebuilt after {@link #resetClassLoader()}, so that jars of newly
 * integrated products are seen.
 */
public class HandlerObjectFactory {

    /**
     * Guarded by this object's lock; null means "build on next use".
     */
    private ClassLoader classLoader;

    public HandlerObjectFactory() {
    }

    /**
     * Returns the named class, or null when no jar (nor the tool) holds it.
     *
     * @param className fully qualified class name
     * @return the class or null
     */
    public Class getObjectClass(String className) {
        if (className == null) {
            return null;
        }
        try {
            // Initialising the class runs its static code in the loader now, so a failing
            // initialiser ends up in the LinkageError branch.
            return Class.forName(className, true, getClassLoader());
        } catch (ClassNotFoundException e) {
            return null;
        } catch (LinkageError e) {
            // Covers NoClassDefFoundError and ExceptionInInitializerError, so a broken jar class
            // gives null just like a missing one.
            return null;
        }
    }

    /**
     * Drops the class loader; the next use builds it again over the jars
     * present then.
     */
    public synchronized void resetClassLoader() {
        classLoader = null;
    }

    /**
     * @return the class loader over the integration jars
     */
    public synchronized ClassLoader getClassLoader() {
        if (classLoader == null) {
            // Parent delegation means a class on the tool's own class path is found before a
            // same-named class in an integration jar.
            classLoader = new URLClassLoader(NewClassLoaderInvoker.toURLs(findIntegrationJars()),
                    HandlerObjectFactory.class.getClassLoader());
        }
        return classLoader;
    }

    private static String[] findIntegrationJars() {
        Vector jars = new Vector();
        // Only jars lying directly in a product folder count; loose files in the integration
        // folder and jars in deeper folders are skipped.
        File[] productDirs = new File(NCFCoreResources.getNCFIntegrationDirName()).listFiles();
        // listFiles gives null for a missing folder or a read error, so a missing integration
        // folder gives an empty jar list.
        for (int i = 0; productDirs != null && i < productDirs.length; i++) {
            File[] files = productDirs[i].listFiles();
            for (int j = 0; files != null && j < files.length; j++) {
                if (files[j].isFile() && files[j].getName().toLowerCase().endsWith(".jar")) {
                    jars.addElement(files[j].getAbsolutePath());
                }
            }
        }
        String[] result = new String[jars.size()];
        jars.copyInto(result);
        return result;
    }
}
