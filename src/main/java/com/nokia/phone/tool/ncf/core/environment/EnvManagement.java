package com.nokia.phone.tool.ncf.core.environment;

import com.nokia.phone.tool.ncf.base.exception.ServiceCreationException;
import com.nokia.phone.tool.ncf.base.util.NewClassLoaderInvoker;
import com.nokia.phone.tool.ncf.core.environment.plugin.plugindata.AdminData;
import com.nokia.phone.tool.ncf.core.environment.plugin.plugindata.EnvPluginAdminViewData;
import com.nokia.phone.tool.ncf.core.product.data.Product;
import com.nokia.phone.tool.ncf.core.product.instance.IProductManagement;

import java.io.File;
import java.net.URISyntaxException;
import java.security.CodeSource;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.ServiceConfigurationError;
import java.util.ServiceLoader;
import java.util.Vector;

/**
 * The environments of the tool: the installed environment plug-ins (see
 * {@link AbsEnvironment}), the routing table of each environment (the
 * connections between product instances) and the product instances placed
 * in them, through the product management.
 */
public class EnvManagement {

    /**
     * Holds the product instances; this class keeps only the routing between them.
     */
    private IProductManagement productManagement;

    /**
     * Loaded once in the constructor; plug-ins installed later are not seen by this object.
     */
    private AbsEnvironment[] environments;

    /** environment -> Vector of RoutingRule */
    private Hashtable routingTables = new Hashtable();

    /**
     * @param productManagement registers, starts and stops the product instances
     */
    public EnvManagement(IProductManagement productManagement) {
        this.productManagement = productManagement;
        this.environments = loadEnvironments();
    }

    /**
     * @return the installed environment plug-ins (never null, empty when none is installed)
     */
    public AbsEnvironment[] getEnvironmentList() {
        // A copy, so callers cannot change the plug-in list.
        return environments.clone();
    }

    /**
     * Gives a loader over the jar of the environment plug-in whose admin view
     * (environment or monitor view) has the given title; the empty title
     * gives one loader over the jars of all plug-ins with admin views (the
     * monitor pane makes every plug-in's monitor view with it).
     *
     * @param envName the view title, or the empty text
     * @return the class loader, or null when no plug-in has that view
     */
    public NewClassLoaderInvoker getEnvironmentClassloader(String envName) {
        Vector jars = new Vector();
        // A null name skips the loop and gives null. getEnvPluginData is never null here, because
        // loadEnvironments keeps only plug-ins that have it.
        for (int i = 0; envName != null && i < environments.length; i++) {
            AdminData admin = environments[i].getEnvPluginData().getAdmin();
            // Titles must match exactly, case included; one plug-in's jar is added once even when
            // both of its views match.
            if (admin != null && (envName.length() == 0 || hasTitle(admin.getEnvView(), envName)
                    || hasTitle(admin.getMonitor(), envName))) {
                // A plug-in whose location cannot be turned into a path adds null here; toURLs
                // then skips it.
                jars.addElement(getJarPath(environments[i]));
            }
        }
        if (jars.isEmpty()) {
            return null;
        }
        String[] jarPaths = new String[jars.size()];
        jars.copyInto(jarPaths);
        return new NewClassLoaderInvoker(jarPaths);
    }

    /**
     * An environment was created anew: its routing table is emptied.
     *
     * @param environment the environment
     */
    public void newEnvironmentCreated(Object environment) {
        // Keys use equals and hashCode, and a Hashtable rejects a null key, so the environment
        // must not be null.
        routingTables.remove(environment);
    }

    /**
     * Adds a routing rule to an environment's routing table.
     *
     * @param environment the environment
     * @param type the connection type
     * @param sourceId instance id of the source product
     * @param targetId instance id of the target product
     */
    public void routingRuleAdded(Object environment, int type, String sourceId, String targetId) {
        synchronized (routingTables) {
            Vector rules = (Vector) routingTables.get(environment);
            if (rules == null) {
                rules = new Vector();
                routingTables.put(environment, rules);
            }
            // At most one rule per source and target pair: adding again replaces the old rule,
            // type included.
            removeRules(rules, sourceId, targetId);
            rules.addElement(new RoutingRule(type, sourceId, targetId));
        }
    }

    /**
     * Removes the routing rule between two products from an environment's
     * routing table (whatever its type).
     *
     * @param environment the environment
     * @param type the connection type
     * @param sourceId instance id of the source product
     * @param targetId instance id of the target product
     */
    public void routingRuleRemoved(Object environment, int type, String sourceId, String targetId) {
        synchronized (routingTables) {
            Vector rules = (Vector) routingTables.get(environment);
            if (rules != null) {
                // The type is not used when matching, so any rule between the two ids is removed.
                removeRules(rules, sourceId, targetId);
            }
        }
    }

    /**
     * Registers a new instance of an integrated product.
     *
     * @param productId the product id
     * @param register true to keep it registered
     * @return the instance
     * @throws ServiceCreationException when the product is not integrated
     */
    public Product registerProduct(String productId, boolean register) throws ServiceCreationException {
        return productManagement.registerProduct(productId, register);
    }

    /**
     * Registers a new instance of an integrated product with a given instance id.
     *
     * @param productId the product id
     * @param instanceId the instance id
     * @param register true to keep it registered
     * @return the instance
     * @throws ServiceCreationException when the product is not integrated or the id is in use
     */
    public Product registerProduct(String productId, String instanceId, boolean register)
            throws ServiceCreationException {
        return productManagement.registerProduct(productId, instanceId, register);
    }

    /**
     * @param product the instance to start
     */
    public void startProduct(Product product) {
        productManagement.startProduct(product);
    }

    /**
     * Stops an instance; an unregistered instance also leaves the routing tables.
     *
     * @param product the instance
     * @param unregister true to unregister it as well
     */
    public void stopProduct(Product product, boolean unregister) {
        productManagement.stopProduct(product, unregister);
        // A product without an instance id cannot appear in a rule by id, so the scan is skipped.
        if (unregister && product.getInstanceId() != null) {
            synchronized (routingTables) {
                Iterator tables = routingTables.values().iterator();
                while (tables.hasNext()) {
                    Vector rules = (Vector) tables.next();
                    // The scan runs backwards so that removing an element does not shift the ones
                    // still to be checked.
                    for (int i = rules.size() - 1; i >= 0; i--) {
                        RoutingRule rule = (RoutingRule) rules.elementAt(i);
                        // The product leaves every environment's table, as source or as target.
                        if (product.getInstanceId().equals(rule.sourceId)
                                || product.getInstanceId().equals(rule.targetId)) {
                            rules.removeElementAt(i);
                        }
                    }
                }
            }
        }
    }

    /** @return the jar (or folder) the plug-in class was loaded from, or null */
    private static String getJarPath(AbsEnvironment environment) {
        // Null for classes that have no code source, such as classes from the bootstrap loader.
        CodeSource source = environment.getClass().getProtectionDomain().getCodeSource();
        try {
            return source == null ? null : new File(source.getLocation().toURI()).getPath();
        } catch (URISyntaxException | IllegalArgumentException e) {
            return null;
        }
    }

    private static void removeRules(Vector rules, String sourceId, String targetId) {
        // Backwards for the same reason as in stopProduct: removal shifts later elements down.
        for (int i = rules.size() - 1; i >= 0; i--) {
            RoutingRule rule = (RoutingRule) rules.elementAt(i);
            if (equal(rule.sourceId, sourceId) && equal(rule.targetId, targetId)) {
                rules.removeElementAt(i);
            }
        }
    }

    private static boolean equal(String a, String b) {
        // Null ids match only each other.
        return a == null ? b == null : a.equals(b);
    }

    private static boolean hasTitle(EnvPluginAdminViewData view, String title) {
        return view != null && title.equals(view.getTitle());
    }

    /**
     * The plug-ins named by the service entries on the class path that
     * describe themselves, up to the first broken entry.
     */
    private static AbsEnvironment[] loadEnvironments() {
        Vector found = new Vector();
        // Plug-ins are searched in this class's loader, so only jars on the tool's class path are
        // found.
        Iterator plugins = ServiceLoader.load(AbsEnvironment.class, EnvManagement.class.getClassLoader())
                .iterator();
        while (true) {
            try {
                // hasNext can itself throw ServiceConfigurationError while reading a service
                // entry, so it sits inside the try.
                if (!plugins.hasNext()) {
                    break;
                }
                AbsEnvironment environment = (AbsEnvironment) plugins.next();
                // the admin reads every plug-in's description
                if (environment.getEnvPluginData() != null) {
                    found.addElement(environment);
                }
            } catch (ServiceConfigurationError e) {
                System.err.println("Environment plug-ins not loaded: " + e.getMessage());
                // After this error the iterator cannot be relied on, so loading stops; plug-ins
                // found before it are kept.
                break;
            }
        }
        AbsEnvironment[] result = new AbsEnvironment[found.size()];
        found.copyInto(result);
        return result;
    }

    /** A connection between two product instances. */
    private static class RoutingRule {

        /**
         * Stored for the caller's use; no lookup in this class compares it.
         */
        int type;

        String sourceId;

        String targetId;

        RoutingRule(int type, String sourceId, String targetId) {
            this.type = type;
            this.sourceId = sourceId;
            this.targetId = targetId;
        }
    }
}
