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

    /**
     * Event kinds for fire; they are only compared with one another.
     */
    private static final int REGISTERED = 0;

    private static final int UNREGISTERED = 1;

    private static final int STATE_CHANGED = 2;

    private IProductIntegrationManagement integrationManagement;

    /** registered instances, in registration order */
    private Vector registered = new Vector();

    /** running instance -> its Process */
    private Hashtable processes = new Hashtable();

    /**
     * Kept without duplicates. fire calls a copy, so listeners may be added while the listeners
     * are being called.
     */
    private Vector lifeCycleListeners = new Vector();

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

    /**
     * Pipelines get no alias ids here (see
     * {@link com.nokia.phone.tool.ncf.pipeline.PipelineHandler#getAliasIdAsViewText()}),
     * so there is no change to tell.
     */
    public void addAliasIdChangeListener(AliasIdChangeListener listener) {
    }

    public Product[] getRegisteredProductsByProductId(String productId) {
        Vector found = new Vector();
        synchronized (registered) {
            for (int i = 0; i < registered.size(); i++) {
                Product product = (Product) registered.elementAt(i);
                // A null product id matches no instance, and the result is then empty, never null.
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
        // Each registration gets its own copy of the integration, so instances of one product
        // share no product object.
        Product product = integrationManagement.loadProductIntegration(productId);
        if (product == null) {
            throw new ServiceCreationException("The product " + productId + " is not integrated");
        }
        // The id is chosen or checked and the product is added under one lock, so two concurrent
        // registrations never get the same id.
        synchronized (registered) {
            // With no instance id or an empty one, the first free id is taken, e.g. "p-2" for
            // product "p" while "p-1" is registered.
            if (instanceId == null || instanceId.length() == 0) {
                instanceId = newInstanceId(productId);
            } else if (findRegistered(instanceId) != null) {
                throw new ServiceCreationException("The instance id " + instanceId + " is in use");
            }
            product.setInstanceId(instanceId);
            product.setLifeCycleState(STATE_STOPPED);
            // When not registering, the product still gets an id and the stopped state. It is
            // neither kept nor announced, and its id stays free for others.
            if (!register) {
                return product;
            }
            registered.addElement(product);
        }
        // Fired outside the lock on registered, so a listener called at once on the event thread
        // does not hold that lock.
        fire(REGISTERED, instanceId, product);
        return product;
    }

    public void startProduct(Product product) {
        // The product's lock keeps start, stop and the watcher's end of one instance from
        // interleaving.
        synchronized (product) {
            int state = product.getLifeCycleState();
            // An instance that is still stopping can be started again; its stop then leaves the
            // new state alone.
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
            // the tool's console, so no pipe to the process is left open
            builder.inheritIO();
            Process process;
            try {
                process = builder.start();
            } catch (IOException e) {
                // A failed launch leaves the instance stopped; listeners have already seen
                // starting.
                Monitor.getInstance().writeErrorLog("", product.getInstanceId(), "-",
                        "Product not started", commandLine(command) + ": " + e.getMessage());
                setState(product, STATE_STOPPED);
                return;
            }
            // The process is recorded before the watcher starts, and the watcher needs this lock.
            // So even a process that ends at once is found and stops the product.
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
        // The process is ended outside the lock, because end may wait up to 2 × 5 = 10 seconds and
        // the watcher and startProduct must not be blocked that long.
        if (process != null) {
            end(process);
        }
        synchronized (product) {
            // unless it was started anew meanwhile
            if (!processes.containsKey(product) && product.getLifeCycleState() != STATE_STOPPED) {
                setState(product, STATE_STOPPED);
            }
        }
        // Unregistering happens even for an instance that was not running; the event is fired only
        // when it was registered.
        if (unregister) {
            boolean removed;
            synchronized (registered) {
                removed = registered.removeElement(product);
            }
            if (removed) {
                fire(UNREGISTERED, product.getInstanceId(), product);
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
                    // When interrupted, the watcher ends without touching the state.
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
        // Daemon, so a waiting watcher does not keep the JVM alive.
        watcher.setDaemon(true);
        watcher.start();
    }

    private static void end(Process process) {
        process.destroy();
        try {
            // destroy asks the process to end. After 5 seconds it is killed, and the second wait
            // returns after 5 more seconds whether or not it has ended.
            if (!process.waitFor(STOP_WAIT_SECONDS, TimeUnit.SECONDS)) {
                process.destroyForcibly();
                process.waitFor(STOP_WAIT_SECONDS, TimeUnit.SECONDS);
            }
        } catch (InterruptedException e) {
            // When interrupted while waiting, the process is killed at once and the interrupt
            // status is kept for the caller.
            process.destroyForcibly();
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Callers hold the product's lock, so on the event thread the listeners are called while it is
     * held.
     */
    private void setState(Product product, int state) {
        product.setLifeCycleState(state);
        fire(STATE_CHANGED, product.getInstanceId(), product);
    }

    /** Tells the listeners about a registration, an unregistration or a state change. */
    private void fire(final int event, final String instanceId, final Product product) {
        Runnable call = new Runnable() {
            public void run() {
                ProductLifeCycleListener[] listeners;
                synchronized (lifeCycleListeners) {
                    listeners = new ProductLifeCycleListener[lifeCycleListeners.size()];
                    lifeCycleListeners.copyInto(listeners);
                }
                for (int i = 0; i < listeners.length; i++) {
                    if (event == REGISTERED) {
                        listeners[i].productRegistered(instanceId, product);
                    } else if (event == UNREGISTERED) {
                        listeners[i].productUnregistered(instanceId);
                    } else {
                        listeners[i].productLifeCycleStateChanged(product);
                    }
                }
            }
        };
        // Off the event thread, listeners run later, so the product they get may already be in a
        // newer state than the event tells.
        if (SwingUtilities.isEventDispatchThread()) {
            call.run();
        } else {
            SwingUtilities.invokeLater(call);
        }
    }

    /** productId-1, productId-2, ...: the first one no registered instance has */
    private String newInstanceId(String productId) {
        // The loop ends, since only finitely many ids are registered. Callers hold the lock on
        // registered.
        for (int n = 1; ; n++) {
            String id = productId + "-" + n;
            if (findRegistered(id) == null) {
                return id;
            }
        }
    }

    /**
     * Callers hold the lock on registered; instanceId must not be null.
     */
    private Product findRegistered(String instanceId) {
        for (int i = 0; i < registered.size(); i++) {
            Product product = (Product) registered.elementAt(i);
            if (instanceId.equals(product.getInstanceId())) {
                return product;
            }
        }
        return null;
    }

    /**
     * For the log only: the parts are joined by single spaces, without quoting.
     */
    private static String commandLine(String[] command) {
        StringBuffer line = new StringBuffer();
        for (int i = 0; i < command.length; i++) {
            line.append(i == 0 ? "" : " ").append(command[i]);
        }
        return line.toString();
    }
}
