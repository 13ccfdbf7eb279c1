package com.nokia.phone.tool.ncf.core.product.instance;

import com.nokia.phone.tool.ncf.base.exception.ServiceCreationException;
import com.nokia.phone.tool.ncf.base.monitor.Monitor;
import com.nokia.phone.tool.ncf.core.environment.plugin.registry.AliasIdChangeListener;
import com.nokia.phone.tool.ncf.core.product.data.Product;
import com.nokia.phone.tool.ncf.core.product.integration.IProductIntegrationManagement;
import com.nokia.phone.tool.ncf.core.product.utils.ProductManagementHelper;

import java.io.File;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;
import java.util.concurrent.TimeUnit;

import javax.swing.SwingUtilities;

/**
 * The product instances of the tool. An instance is a copy of an integrated
 * product with an instance id; registered instances are kept until they are
 * unregistered. Starting an instance launches its startup command as a
 * process (product output goes to the tool's console); the instance
 * becomes stopped when the process ends, by itself or by
 * {@link #stopProduct(Product, boolean)}.
 * <p>
 * Listeners are called on the Swing event thread: at once when the change
 * happens on that thread, else queued to it.
 */
public class ProductManagement implements IProductManagement {

    /** How long a stopped process may take to end before it is killed. */
    private static final long STOP_WAIT_SECONDS = 5;

    private IProductIntegrationManagement integrationManagement;

    /** registered instances, in registration order */
    private Vector registered = new Vector();

    /** running instance -> its Process */
    private Hashtable processes = new Hashtable();

    private Vector lifeCycleListeners = new Vector();

    private Vector aliasIdChangeListeners = new Vector();

    /**
     * @param integrationManagement gives the integrated products
     */
    public ProductManagement(IProductIntegrationManagement integrationManagement) {
        this.integrationManagement = integrationManagement;
    }

    public void addProductLifeCycleListener(ProductLifeCycleListener listener) {
        if (!lifeCycleListeners.contains(listener)) {
            lifeCycleListeners.addElement(listener);
        }
    }

    public void addAliasIdChangeListener(AliasIdChangeListener listener) {
        if (!aliasIdChangeListeners.contains(listener)) {
            aliasIdChangeListeners.addElement(listener);
        }
    }

    public Product[] getRegisteredProductsByProductId(String productId) {
        Vector found = new Vector();
        synchronized (registered) {
            for (int i = 0; i < registered.size(); i++) {
                Product product = (Product) registered.elementAt(i);
                if (productId != null && productId.equals(product.getProductId())) {
                    found.addElement(product);
                }
            }
        }
        Product[] result = new Product[found.size()];
        found.copyInto(result);
        return result;
    }

    public Product registerProduct(String productId, boolean register) throws ServiceCreationException {
        return registerProduct(productId, null, register);
    }

    public Product registerProduct(String productId, String instanceId, boolean register)
            throws ServiceCreationException {
        Product product = integrationManagement.loadProductIntegration(productId);
        if (product == null) {
            throw new ServiceCreationException("The product " + productId + " is not integrated");
        }
        synchronized (registered) {
            if (instanceId == null || instanceId.length() == 0) {
                instanceId = newInstanceId(productId);
            } else if (findRegistered(instanceId) != null) {
                throw new ServiceCreationException("The instance id " + instanceId + " is in use");
            }
            product.setInstanceId(instanceId);
            product.setLifeCycleState(STATE_STOPPED);
            if (!register) {
                return product;
            }
            registered.addElement(product);
        }
        final String id = instanceId;
        final Product registeredProduct = product;
        fire(new Runnable() {
            public void run() {
                ProductLifeCycleListener[] listeners = listeners();
                for (int i = 0; i < listeners.length; i++) {
                    listeners[i].productRegistered(id, registeredProduct);
                }
            }
        });
        return product;
    }

    public void startProduct(Product product) {
        synchronized (product) {
            int state = product.getLifeCycleState();
            if (state == STATE_STARTING || state == STATE_RUNNING) {
                return;
            }
            setState(product, STATE_STARTING);
            String[] command = ProductManagementHelper.getStartupCommand(product.getProductData());
            if (command == null) {
                // nothing to launch: the product counts as running
                setState(product, STATE_RUNNING);
                return;
            }
            ProcessBuilder builder = new ProcessBuilder(command);
            File home = ProductManagementHelper.getProductHome(product.getProductData());
            if (home != null) {
                builder.directory(home);
            }
            builder.redirectOutput(ProcessBuilder.Redirect.INHERIT);
            builder.redirectError(ProcessBuilder.Redirect.INHERIT);
            Process process;
            try {
                process = builder.start();
            } catch (IOException e) {
                Monitor.getInstance().writeErrorLog("", product.getInstanceId(), "-",
                        "Product not started", commandLine(command) + ": " + e.getMessage());
                setState(product, STATE_STOPPED);
                return;
            }
            processes.put(product, process);
            setState(product, STATE_RUNNING);
            watch(product, process);
        }
    }

    public void stopProduct(Product product, boolean unregister) {
        Process process;
        synchronized (product) {
            // once removed, the process's end is no more told by its watcher
            process = (Process) processes.remove(product);
            if (process != null) {
                setState(product, STATE_STOPPING);
            }
        }
        if (process != null) {
            end(process);
        }
        synchronized (product) {
            // unless it was started anew meanwhile
            if (!processes.containsKey(product) && product.getLifeCycleState() != STATE_STOPPED) {
                setState(product, STATE_STOPPED);
            }
        }
        if (unregister) {
            boolean removed;
            synchronized (registered) {
                removed = registered.removeElement(product);
            }
            if (removed) {
                final String id = product.getInstanceId();
                fire(new Runnable() {
                    public void run() {
                        ProductLifeCycleListener[] listeners = listeners();
                        for (int i = 0; i < listeners.length; i++) {
                            listeners[i].productUnregistered(id);
                        }
                    }
                });
            }
        }
    }

    /** Waits for the process in the background; its end stops the product. */
    private void watch(final Product product, final Process process) {
        Thread watcher = new Thread("product " + product.getInstanceId()) {
            public void run() {
                try {
                    process.waitFor();
                } catch (InterruptedException e) {
                    return;
                }
                synchronized (product) {
                    // only when the product was not stopped (or started anew) meanwhile
                    if (processes.get(product) == process) {
                        processes.remove(product);
                        setState(product, STATE_STOPPED);
                    }
                }
            }
        };
        watcher.setDaemon(true);
        watcher.start();
    }

    private static void end(Process process) {
        process.destroy();
        try {
            if (!process.waitFor(STOP_WAIT_SECONDS, TimeUnit.SECONDS)) {
                process.destroyForcibly();
                process.waitFor(STOP_WAIT_SECONDS, TimeUnit.SECONDS);
            }
        } catch (InterruptedException e) {
            process.destroyForcibly();
            Thread.currentThread().interrupt();
        }
    }

    private void setState(final Product product, int state) {
        product.setLifeCycleState(state);
        fire(new Runnable() {
            public void run() {
                ProductLifeCycleListener[] listeners = listeners();
                for (int i = 0; i < listeners.length; i++) {
                    listeners[i].productLifeCycleStateChanged(product);
                }
            }
        });
    }

    private ProductLifeCycleListener[] listeners() {
        synchronized (lifeCycleListeners) {
            ProductLifeCycleListener[] result = new ProductLifeCycleListener[lifeCycleListeners.size()];
            lifeCycleListeners.copyInto(result);
            return result;
        }
    }

    private static void fire(Runnable event) {
        if (SwingUtilities.isEventDispatchThread()) {
            event.run();
        } else {
            SwingUtilities.invokeLater(event);
        }
    }

    /** productId-1, productId-2, ...: the first one no registered instance has */
    private String newInstanceId(String productId) {
        for (int n = 1; ; n++) {
            String id = productId + "-" + n;
            if (findRegistered(id) == null) {
                return id;
            }
        }
    }

    private Product findRegistered(String instanceId) {
        for (int i = 0; i < registered.size(); i++) {
            Product product = (Product) registered.elementAt(i);
            if (instanceId.equals(product.getInstanceId())) {
                return product;
            }
        }
        return null;
    }

    private static String commandLine(String[] command) {
        StringBuffer line = new StringBuffer();
        for (int i = 0; i < command.length; i++) {
            line.append(i == 0 ? "" : " ").append(command[i]);
        }
        return line.toString();
    }
}
