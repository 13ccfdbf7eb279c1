package com.nokia.phone.tool.ncf.base.util;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;

/**
 * Creates objects of classes found in a set of jar files (a product
 * integration jar, an environment plug-in jar) through a class loader of
 * its own. Classes not found in the jars come from the tool's class loader.
 */
public class NewClassLoaderInvoker {

    private ClassLoader classLoader;

    /**
     * @param jarPaths paths of the jar files (missing files are skipped)
     */
    public NewClassLoaderInvoker(String[] jarPaths) {
        // Parent delegation means a class also on the tool's class path is taken from there, not
        // from these jars.
        this.classLoader = new URLClassLoader(toURLs(jarPaths),
                NewClassLoaderInvoker.class.getClassLoader());
    }

    /**
     * Creates an instance of the named class with its no-argument constructor.
     *
     * @param className fully qualified class name
     * @return the new object
     * @throws ReflectiveOperationException when the class is missing or cannot be instantiated
     */
    public Object createClassInstance(String className) throws ReflectiveOperationException {
        // Only a visible no-argument constructor works here; an exception thrown by that
        // constructor is not wrapped.
        return classLoader.loadClass(className).newInstance();
    }

    /**
     * Creates an instance of the named class with the constructor taking the given types.
     *
     * @param className fully qualified class name
     * @param types constructor parameter types
     * @param args constructor arguments
     * @return the new object
     * @throws ReflectiveOperationException when the class or constructor is missing or fails
     */
    public Object createClassInstance(String className, Class[] types, Object[] args)
            throws ReflectiveOperationException {
        // getConstructor finds public constructors only, and the types must match the declared
        // parameter types exactly.
        return classLoader.loadClass(className).getConstructor(types).newInstance(args);
    }

    /**
     * @return the class loader over the jars
     */
    public ClassLoader getClassLoader() {
        return classLoader;
    }

    /**
     * Also used by HandlerObjectFactory; null and nonexistent paths are dropped, so the result can
     * be empty.
     */
    static URL[] toURLs(String[] jarPaths) {
        java.util.Vector urls = new java.util.Vector();
        for (int i = 0; jarPaths != null && i < jarPaths.length; i++) {
            if (jarPaths[i] == null) {
                continue;
            }
            File jar = new File(jarPaths[i]);
            // Folders pass this test too; their URL ends in '/', so the loader reads them as class
            // folders.
            if (!jar.exists()) {
                continue;
            }
            try {
                urls.addElement(jar.toURI().toURL());
            } catch (MalformedURLException e) {
                // a path that is no URL cannot hold classes
            }
        }
        URL[] result = new URL[urls.size()];
        urls.copyInto(result);
        return result;
    }
}
