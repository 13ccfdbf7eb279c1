package com.nokia.phone.tool.ncf.base.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File helpers of the framework: the layout of the integration folders,
 * the supported message and application files and their store (the
 * examples folder), and path conversions.
 * <p>
 * Message files carry their content type as extension (for example
 * <code>hello.sms</code>); application files are Java ME suites
 * (<code>.jar</code>, with an optional <code>.jad</code> descriptor).
 */
public class NCFEnvUtils {

    /**
     * Also the message file extensions; getSupportedContentTypes hands out copies of this array.
     */
    private static final String[] SUPPORTED_CONTENT_TYPES = { "sms", "mms" };

    private static final String[] APPLICATION_EXTENSIONS = { "jar", "jad" };

    /**
     * Copies a file, replacing the target; the target's folder is created.
     *
     * @param src source file path
     * @param dst target file path
     * @throws IOException when the file cannot be read or written
     */
    public static void copyFile(String src, String dst) throws IOException {
        File from = new File(src);
        File to = new File(dst);
        // Copying a file onto itself would truncate the source when the output opens, so identical
        // canonical paths return at once.
        if (from.getCanonicalFile().equals(to.getCanonicalFile())) {
            return;
        }
        File parent = to.getAbsoluteFile().getParentFile();
        // A folder that already exists is fine; a parent that cannot be created stops the copy
        // before anything is opened.
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            throw new IOException("Cannot create folder " + parent);
        }
        InputStream in = new FileInputStream(from);
        try {
            // Opening the output truncates an existing target, so a failed copy can leave the
            // target partly written.
            OutputStream out = new FileOutputStream(to);
            try {
                byte[] buffer = new byte[8192];
                int n;
                // read returns -1 at the end of the file; the loop writes only the bytes it
                // actually read.
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            } finally {
                // The output is closed before the input, and the input is closed even when opening
                // the output fails.
                out.close();
            }
        } finally {
            in.close();
        }
    }

    /**
     * Copies the folder of a product (with everything in it) from one
     * integration folder to another: <code>fromDir/productId</code> to
     * <code>toDir/productId</code>.
     *
     * @param productId the product id (its folder name)
     * @param fromDir the folder holding the product folder
     * @param toDir the folder to copy it into
     * @throws IOException when the product folder is missing or a copy fails
     */
    public static void copyIntegrationFolder(String productId, String fromDir, String toDir)
            throws IOException {
        File source = new File(fromDir, productId);
        if (!source.isDirectory()) {
            throw new IOException("No product folder " + source);
        }
        // Files in the target that the source lacks are kept; files present in both are
        // overwritten.
        copyDirectory(source, new File(toDir, productId));
    }

    private static void copyDirectory(File source, File target) throws IOException {
        // The target folder is created even for an empty source folder, so the copied tree keeps
        // empty folders.
        if (!target.isDirectory() && !target.mkdirs()) {
            throw new IOException("Cannot create folder " + target);
        }
        File[] files = source.listFiles();
        // A folder that cannot be listed copies as empty instead of failing.
        for (int i = 0; files != null && i < files.length; i++) {
            File to = new File(target, files[i].getName());
            if (files[i].isDirectory()) {
                copyDirectory(files[i], to);
            } else {
                copyFile(files[i].getPath(), to.getPath());
            }
        }
    }

    /**
     * Deletes a message or application file of the examples folder.
     *
     * @param fileName the file path (a bare name is taken from the examples folder)
     */
    public static void deleteApplicationOrMessage(String fileName) {
        if (fileName == null) {
            return;
        }
        File file = new File(fileName);
        if (!file.isAbsolute()) {
            // Relative names are resolved against the examples folder, not the working directory.
            file = new File(NCFCoreResources.getNCFExamplesDirName(), fileName);
        }
        // A folder or a missing file is left alone without notice; only a failed delete is logged.
        if (file.isFile() && !file.delete()) {
            Debug.writeLog(NCFEnvUtils.class, "Cannot delete " + file);
        }
    }

    /**
     * Gives the integration folder name (the product id) of a new product:
     * the product name with every character that is not a letter, digit,
     * '.', '_' or '-' replaced by '_', made unique in the integration folder.
     *
     * @param productName the product name
     * @return a file-system-safe, unused folder name
     */
    public static String getIntegrationFolderName(String productName) {
        StringBuffer name = new StringBuffer();
        String source = productName == null ? "" : productName.trim();
        for (int i = 0; i < source.length(); i++) {
            char c = source.charAt(i);
            // Only ASCII letters and digits pass, so accented letters and spaces also become '_'.
            boolean plain = (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')
                    || (c >= '0' && c <= '9') || c == '.' || c == '_' || c == '-';
            name.append(plain ? c : '_');
        }
        String base = name.toString();
        // Names of nothing but dots, such as "." or "..", would point at existing folders, so they
        // fall back to "product".
        if (base.length() == 0 || base.replace('.', ' ').trim().length() == 0) {
            base = "product";
        }
        File integrationDir = new File(NCFCoreResources.getNCFIntegrationDirName());
        String folder = base;
        // First free name wins: "My Phone!" gives "My_Phone_", then "My_Phone__2", "My_Phone__3"
        // when those exist.
        for (int n = 2; new File(integrationDir, folder).exists(); n++) {
            folder = base + "_" + n;
        }
        return folder;
    }

    /**
     * @param dir the integration folder
     * @param productId the product id
     * @param contentType the content type of the pipeline
     * @param comType the communication type of the pipeline's handler
     * @return the configuration file of that communication handler
     */
    public static String getProductIntegrationComHandlerXMLName(String dir, String productId,
            String contentType, String comType) {
        return dir + File.separator + productId + File.separator
                + contentType + "_" + comType + ".xml";
    }

    /**
     * @param productId the product id
     * @return the jar holding the product's handler classes
     */
    public static String getProductIntegrationJarName(String productId) {
        return NCFCoreResources.getNCFIntegrationDirName() + File.separator + productId
                + File.separator + productId + ".jar";
    }

    /**
     * @return the content types of the framework (also the message file extensions)
     */
    public static String[] getSupportedContentTypes() {
        // A copy, so callers cannot change the framework's list.
        return SUPPORTED_CONTENT_TYPES.clone();
    }

    /**
     * @param comType a communication type
     * @return the template configuration file of that type, or null when there is none
     */
    public static String getTemplateComHandlerXMLName(String comType) {
        if (comType == null || comType.length() == 0) {
            return null;
        }
        File file = new File(NCFCoreResources.getCommunicationHandlersDir(), comType + ".xml");
        // Null both when the type is empty and when no file of that name is present.
        return file.isFile() ? file.getPath() : null;
    }

    /**
     * @param fileName a file name or path
     * @return true for a Java ME application file (.jar or .jad)
     */
    public static boolean isSupportedApplicationFileName(String fileName) {
        return hasExtension(fileName, APPLICATION_EXTENSIONS);
    }

    /**
     * @param fileName a file name or path
     * @return true when the extension is a supported content type
     */
    public static boolean isSupportedMessageFileName(String fileName) {
        return hasExtension(fileName, SUPPORTED_CONTENT_TYPES);
    }

    private static boolean hasExtension(String fileName, String[] extensions) {
        if (fileName == null) {
            return false;
        }
        // Only the last path element counts, so dots in folder names are ignored.
        String name = new File(fileName).getName();
        int dot = name.lastIndexOf('.');
        // A leading dot is not an extension: ".sms" is not a message file, but "hello.SMS" is,
        // since the match ignores case.
        if (dot <= 0) {
            return false;
        }
        String extension = name.substring(dot + 1);
        for (int i = 0; i < extensions.length; i++) {
            if (extensions[i].equalsIgnoreCase(extension)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Makes a path relative to a base folder when it lies inside it.
     *
     * @param path a path (null gives null)
     * @param basePath the base folder (null or empty leaves the path as it is)
     * @return the path relative to the base, or the path itself when outside it
     */
    public static String parseRelativePath(String path, String basePath) {
        if (path == null || basePath == null || basePath.trim().length() == 0) {
            return path;
        }
        File file = new File(path);
        // Relative paths are returned unchanged, even when they would resolve inside the base.
        if (!file.isAbsolute()) {
            return path;
        }
        String base = normalize(new File(basePath));
        String full = normalize(file);
        if (full.equals(base)) {
            return ".";
        }
        // The separator in the prefix keeps "/data/ncf2/x" from counting as inside "/data/ncf"; a
        // base that already ends in one, such as a root folder, is used as is.
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        if (full.startsWith(prefix)) {
            // The result is cut from the canonical form: with base "/data/ncf",
            // "/data/ncf/examples/a.sms" gives "examples/a.sms".
            return full.substring(prefix.length());
        }
        // Outside the base, the caller's original text is returned, not its canonical form.
        return path;
    }

    /**
     * @param path a path
     * @return the path relative to the tool's home folder when inside it, else the path
     */
    public static String parseRelativePathComparedToHomePath(String path) {
        return parseRelativePath(path, NCFCoreResources.getNCFHomeDirName());
    }

    /**
     * Copies message and application files into the examples folder,
     * replacing files of the same name.
     *
     * @param files the files
     */
    public static void saveApplicationsAndMessages(File[] files) {
        File examples = new File(NCFCoreResources.getNCFExamplesDirName());
        for (int i = 0; files != null && i < files.length; i++) {
            // Null entries and folders are skipped; the file type is not checked here.
            if (files[i] == null || !files[i].isFile()) {
                continue;
            }
            try {
                copyFile(files[i].getPath(), new File(examples, files[i].getName()).getPath());
            } catch (IOException e) {
                // A failed copy is logged and the remaining files are still copied.
                Debug.writeLog(NCFEnvUtils.class,
                        "Cannot copy " + files[i] + " to " + examples + ": " + e.getMessage());
            }
        }
    }

    private static String normalize(File file) {
        try {
            // Canonical form resolves ".." and links, so two spellings of one folder compare
            // equal.
            return file.getCanonicalPath();
        } catch (IOException e) {
            // When the canonical path cannot be found, the absolute path is used instead, without
            // resolving links.
            return file.getAbsolutePath();
        }
    }
}
