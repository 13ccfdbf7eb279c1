package com.nokia.phone.tool.ncf.core.product.utils;

import com.nokia.phone.tool.ncf.base.exception.ServiceCreationException;
import com.nokia.phone.tool.ncf.base.util.HandlerObjectFactory;
import com.nokia.phone.tool.ncf.core.product.data.Product;
import com.nokia.phone.tool.ncf.core.product.data.productdata.Executable;
import com.nokia.phone.tool.ncf.core.product.data.productdata.JavaExecutable;
import com.nokia.phone.tool.ncf.core.product.data.productdata.ProductData;
import com.nokia.phone.tool.ncf.core.product.data.productdata.StartupListType;
import com.nokia.phone.tool.ncf.core.product.integration.ProductIntegrationManagement;

import java.beans.ExceptionListener;
import java.beans.XMLDecoder;
import java.beans.XMLEncoder;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Vector;

/**
 * Helpers of the product management: product look-ups, the startup command
 * of a product and where its startup file is, and the XML files of the
 * integrations (beans written with <code>java.beans.XMLEncoder</code>).
 * <p>
 * Paths of the startup data (executable, Java VM folder, class path
 * entries) may be relative to the product home.
 */
public class ProductManagementHelper {

    public ProductManagementHelper() {
    }

    /**
     * @param productData a product
     * @param products integrated products
     * @return true when a product of the list has the same product id
     */
    public static boolean isInIntegratedProductList(ProductData productData, Product[] products) {
        // Ids are compared ignoring case. No id or no list gives false.
        String id = productData == null ? null : productData.getProductId();
        for (int i = 0; id != null && products != null && i < products.length; i++) {
            ProductData data = products[i] == null ? null : products[i].getProductData();
            if (data != null && id.equalsIgnoreCase(data.getProductId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Tells whether the startup file of a product is where its startup data
     * says: the executable file, or every class path entry of a Java
     * executable, resolved against the product home. A product without a
     * startup command has nothing to find (true); a product home that is
     * not a folder finds nothing (false).
     *
     * @param productData the product
     * @return true when the startup file exists
     */
    public static boolean isProductStartupFileInCurrentLocation(ProductData productData) {
        StartupListType startup = productData == null ? null : productData.getStartupList();
        if (startup == null) {
            return true;
        }
        String home = startup.getProductHome();
        // An empty home leaves relative paths relative to the working folder.
        if (!isEmpty(home) && !new File(home).isDirectory()) {
            return false;
        }
        JavaExecutable java = getJavaExecutable(startup);
        if (java != null) {
            // Each entry, jar or folder, must exist; no entries means true.
            String[] entries = splitClasspath(java.getJavaClasspath());
            for (int i = 0; i < entries.length; i++) {
                if (!resolve(home, entries[i]).exists()) {
                    return false;
                }
            }
            return true;
        }
        Executable exe = getExecutable(startup);
        if (exe != null) {
            // Here the executable must be a file, while getStartupCommand also starts a name that
            // is not found as a file.
            return resolve(home, exe.getExecutableFile()).isFile();
        }
        return true;
    }

    /**
     * Reads the configuration bean of a communication handler.
     *
     * @param className the communication handler class the configuration is for (not needed to read it)
     * @param jaxbClass the configuration bean class, or its package (empty: any)
     * @param configFile the configuration file
     * @param factory loads the bean classes of the integration jars (null: the tool's classes)
     * @return the configuration bean
     * @throws ServiceCreationException when the file cannot be read or holds another kind of bean
     */
    public Object loadComHandlerDataFromConfigXML(String className, String jaxbClass, File configFile,
            HandlerObjectFactory factory) throws ServiceCreationException {
        // Without a factory the tool's own classes are used, so beans from an integration jar
        // cannot be read then.
        ClassLoader loader = factory == null ? ProductManagementHelper.class.getClassLoader()
                : factory.getClassLoader();
        Object bean = readBean(configFile, loader);
        if (!isOfSchema(bean, jaxbClass)) {
            throw new ServiceCreationException("The configuration " + configFile + " is no "
                    + jaxbClass + " but " + bean.getClass().getName());
        }
        return bean;
    }

    /**
     * Stores a product integration (see
     * {@link ProductIntegrationManagement#saveProductIntegration(Product)}).
     *
     * @param product the product
     * @throws ServiceCreationException when it cannot be stored
     */
    public void saveProductIntegration(Product product) throws ServiceCreationException {
        // A new instance is made per call; the class keeps no fields.
        new ProductIntegrationManagement().saveProductIntegration(product);
    }

    /**
     * Gives the command starting a product: its Java executable when that
     * names a main class, else its executable when that names a file.
     *
     * @param productData the product
     * @return the command and its arguments, or null when the product has no startup command
     */
    public static String[] getStartupCommand(ProductData productData) {
        StartupListType startup = productData == null ? null : productData.getStartupList();
        if (startup == null) {
            return null;
        }
        String home = startup.getProductHome();
        Vector command = new Vector();
        JavaExecutable java = getJavaExecutable(startup);
        Executable exe = getExecutable(startup);
        // A Java executable with a main class comes before an executable file. Only the first
        // entry of each list counts.
        if (java != null) {
            // For example, home "/opt/p", class path "a.jar;lib/b.jar" and main class "M" give
            // java … -cp /opt/p/a.jar:/opt/p/lib/b.jar M on a ':' platform, with VM parameters
            // before -cp.
            command.addElement(getJavaCommand(home, java.getJavaVMPath()));
            addAll(command, splitArguments(java.getJavaVMParam()));
            String[] entries = splitClasspath(java.getJavaClasspath());
            if (entries.length > 0) {
                StringBuffer classpath = new StringBuffer();
                for (int i = 0; i < entries.length; i++) {
                    if (i > 0) {
                        // The platform separator is used, whatever separator the data had.
                        classpath.append(File.pathSeparator);
                    }
                    classpath.append(resolve(home, entries[i]).getPath());
                }
                command.addElement("-cp");
                command.addElement(classpath.toString());
            }
            command.addElement(java.getJavaMainClass().trim());
            addAll(command, splitArguments(java.getStartupParameters()));
        } else if (exe != null) {
            File file = resolve(home, exe.getExecutableFile());
            // If there is no such file under the home, the name is kept as given, so the system
            // can look it up on its search path.
            command.addElement(file.exists() ? file.getPath() : exe.getExecutableFile().trim());
            addAll(command, splitArguments(exe.getStartupParameters()));
        } else {
            return null;
        }
        String[] result = new String[command.size()];
        command.copyInto(result);
        return result;
    }

    /**
     * @param productData the product
     * @return the product home folder, or null when it is not set or not a folder
     */
    public static File getProductHome(ProductData productData) {
        StartupListType startup = productData == null ? null : productData.getStartupList();
        String home = startup == null ? null : startup.getProductHome();
        // Also null when the path is not a folder; the process then starts in the tool's working
        // folder.
        return !isEmpty(home) && new File(home).isDirectory() ? new File(home) : null;
    }

    /**
     * Reads a bean written by {@link #writeBean(Object, File)}.
     *
     * @param file the XML file
     * @param loader loads the bean classes
     * @return the bean
     * @throws ServiceCreationException when the file cannot be read or holds no bean
     */
    public static Object readBean(File file, ClassLoader loader) throws ServiceCreationException {
        FirstFailure failure = new FirstFailure();
        Object bean = null;
        try {
            InputStream in = new BufferedInputStream(new FileInputStream(file));
            // The decoder reports errors to the listener and goes on instead of throwing.
            XMLDecoder decoder = new XMLDecoder(in, null, failure, loader);
            try {
                bean = decoder.readObject();
            } catch (RuntimeException e) {
                // Recorded as well, e.g. for an empty document, where readObject throws.
                failure.exceptionThrown(e);
            } finally {
                decoder.close();
            }
        } catch (IOException e) {
            failure.exceptionThrown(e);
        }
        // Any reported error fails the read, even when a bean came back, since it may be only
        // partly filled.
        if (failure.first != null || bean == null) {
            throw new ServiceCreationException("Cannot read " + file + ": "
                    + (failure.first == null ? "no data" : failure.first.toString()), failure.first);
        }
        return bean;
    }

    /**
     * Writes a bean as XML; the file's folder is created.
     *
     * @param bean the bean
     * @param file the XML file
     * @throws ServiceCreationException when the file cannot be written
     */
    public static void writeBean(Object bean, File file) throws ServiceCreationException {
        File dir = file.getAbsoluteFile().getParentFile();
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new ServiceCreationException("Cannot create folder " + dir);
        }
        FirstFailure failure = new FirstFailure();
        ClassLoader previous = Thread.currentThread().getContextClassLoader();
        try {
            // the encoder loads the bean's classes through the context class loader
            Thread.currentThread().setContextClassLoader(bean.getClass().getClassLoader());
            OutputStream out = new BufferedOutputStream(new FileOutputStream(file));
            XMLEncoder encoder = new XMLEncoder(out);
            // Failures go to the listener instead of being thrown. The first one fails the write
            // after the file is closed, and by then the file has been overwritten.
            encoder.setExceptionListener(failure);
            try {
                encoder.writeObject(bean);
            } finally {
                encoder.close();
            }
        } catch (IOException e) {
            failure.exceptionThrown(e);
        } finally {
            // Restored also when the write fails.
            Thread.currentThread().setContextClassLoader(previous);
        }
        if (failure.first != null) {
            throw new ServiceCreationException("Cannot write " + file + ": " + failure.first, failure.first);
        }
    }

    /**
     * Copies every String property readable from one object (a public
     * <code>getX()</code> returning String) into the other (its public
     * <code>setX(String)</code>), where the other has that setter.
     *
     * @param from the object read
     * @param to the object written
     */
    public static void copyStringProperties(Object from, Object to) {
        Method[] methods = from.getClass().getMethods();
        for (int i = 0; i < methods.length; i++) {
            Method getter = methods[i];
            String name = getter.getName();
            // "get" alone names no property. Only getters with no parameters that return exactly
            // String count.
            if (!name.startsWith("get") || name.length() == 3
                    || getter.getParameterTypes().length != 0 || getter.getReturnType() != String.class) {
                continue;
            }
            try {
                // Only a public setter taking exactly String is used; without one, the property is
                // skipped.
                Method setter = to.getClass().getMethod("set" + name.substring(3),
                        new Class[] { String.class });
                // A null value is copied as null.
                setter.invoke(to, new Object[] { getter.invoke(from, new Object[0]) });
            } catch (NoSuchMethodException e) {
                // the other object has no such property
            } catch (Exception e) {
                // Any other failure ends the copy. Which properties were copied before it depends
                // on the getMethods order, which is unspecified.
                throw new IllegalStateException("Cannot copy " + name.substring(3) + ": " + e, e);
            }
        }
    }

    /**
     * @param bean a configuration bean
     * @param schemaName a bean class name or package (null or empty: any)
     * @return true when the bean's class or package is the one named
     */
    private static boolean isOfSchema(Object bean, String schemaName) {
        if (isEmpty(schemaName)) {
            return true;
        }
        String className = bean.getClass().getName();
        int dot = className.lastIndexOf('.');
        // For example, class "a.b.C" matches "a.b.C" and "a.b", but not "a".
        return className.equals(schemaName)
                || (dot > 0 && className.substring(0, dot).equals(schemaName));
    }

    private static JavaExecutable getJavaExecutable(StartupListType startup) {
        List list = startup.getJavaExecutableType();
        // Only the first entry counts; a blank main class or executable file counts as none.
        JavaExecutable java = list == null || list.isEmpty() ? null : (JavaExecutable) list.get(0);
        return java != null && !isEmpty(java.getJavaMainClass()) ? java : null;
    }

    private static Executable getExecutable(StartupListType startup) {
        List list = startup.getExecutableType();
        Executable exe = list == null || list.isEmpty() ? null : (Executable) list.get(0);
        return exe != null && !isEmpty(exe.getExecutableFile()) ? exe : null;
    }

    private static String getJavaCommand(String home, String vmPath) {
        if (isEmpty(vmPath)) {
            // With no VM path, the JVM running the tool is used.
            return System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        }
        File vm = resolve(home, vmPath);
        // A VM path that is not a folder is taken as the java program itself.
        if (!vm.isDirectory()) {
            return vm.getPath();
        }
        String[] candidates = { "bin" + File.separator + "java", "bin" + File.separator + "java.exe",
                "java", "java.exe" };
        for (int i = 0; i < candidates.length; i++) {
            File java = new File(vm, candidates[i]);
            if (java.isFile()) {
                return java.getPath();
            }
        }
        // If nothing is found, bin/java under the folder is returned, so the failed launch logs
        // that path.
        return new File(vm, candidates[0]).getPath();
    }

    private static File resolve(String home, String path) {
        File file = new File(path.trim());
        // Absolute paths ignore the home. For example, home "/opt/p" and " lib/a.jar " give
        // "/opt/p/lib/a.jar".
        if (!file.isAbsolute() && !isEmpty(home)) {
            file = new File(home, path.trim());
        }
        return file;
    }

    /** Class path entries are separated by the platform separator or ';'. */
    private static String[] splitClasspath(String classpath) {
        Vector entries = new Vector();
        if (classpath != null) {
            // Where the separator is ';' it is the only one; elsewhere both split, e.g.
            // "a.jar;b.jar:c.jar" gives three entries.
            String separators = File.pathSeparator.equals(";") ? ";" : File.pathSeparator + ";";
            java.util.StringTokenizer tokens = new java.util.StringTokenizer(classpath, separators);
            while (tokens.hasMoreTokens()) {
                String entry = tokens.nextToken().trim();
                if (entry.length() > 0) {
                    entries.addElement(entry);
                }
            }
        }
        String[] result = new String[entries.size()];
        entries.copyInto(result);
        return result;
    }

    /**
     * Splits a parameter line at white space; text in double or single
     * quotes stays one argument (without the quotes).
     */
    static String[] splitArguments(String line) {
        Vector args = new Vector();
        if (line != null) {
            StringBuffer current = null;
            char quote = 0;
            for (int i = 0; i < line.length(); i++) {
                char c = line.charAt(i);
                // Inside quotes everything, white space included, is kept up to the same quote;
                // the other quote character is plain text.
                if (quote != 0) {
                    if (c == quote) {
                        quote = 0;
                    } else {
                        current.append(c);
                    }
                } else if (c == '"' || c == '\'') {
                    // A quote starts an argument even when it stays empty, so '' gives an empty
                    // argument, and a"b c" gives "ab c".
                    quote = c;
                    if (current == null) {
                        current = new StringBuffer();
                    }
                } else if (Character.isWhitespace(c)) {
                    if (current != null) {
                        args.addElement(current.toString());
                        current = null;
                    }
                } else {
                    if (current == null) {
                        current = new StringBuffer();
                    }
                    current.append(c);
                }
            }
            // An unclosed quote makes the rest of the line the last argument.
            if (current != null) {
                args.addElement(current.toString());
            }
        }
        String[] result = new String[args.size()];
        args.copyInto(result);
        return result;
    }

    private static void addAll(Vector vector, String[] items) {
        for (int i = 0; i < items.length; i++) {
            vector.addElement(items[i]);
        }
    }

    private static boolean isEmpty(String text) {
        return text == null || text.trim().length() == 0;
    }

    /** Keeps the first exception reported by an XML encoder or decoder. */
    private static class FirstFailure implements ExceptionListener {

        /**
         * Null until the first report; later reports are dropped.
         */
        Exception first;

        public void exceptionThrown(Exception e) {
            if (first == null) {
                first = e;
            }
        }
    }
}
