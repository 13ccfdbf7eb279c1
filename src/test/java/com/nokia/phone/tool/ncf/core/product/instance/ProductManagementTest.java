/*
 * Runs real shell processes through ProductManagement and EnvManagement and checks life-cycle
 * states and listener events. Each test integrates a product in a fresh temporary home with
 * integrate(), registers it, then starts or stops it on the Swing event thread. onEventThread and
 * waitForState let queued work finish before any assert runs. The listener records every callback
 * in events, so a test can compare the full order of registrations and state changes as one
 * string. The processes are started through sh.
 */
package com.nokia.phone.tool.ncf.core.product.instance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.nokia.phone.tool.ncf.base.exception.ServiceCreationException;
import com.nokia.phone.tool.ncf.base.util.TemporaryHome;
import com.nokia.phone.tool.ncf.core.environment.EnvManagement;
import com.nokia.phone.tool.ncf.core.product.data.Product;
import com.nokia.phone.tool.ncf.core.product.data.productdata.ProductData;
import com.nokia.phone.tool.ncf.core.product.data.productdata.impl.ExecutableImpl;
import com.nokia.phone.tool.ncf.core.product.data.productdata.impl.ProductDataImpl;
import com.nokia.phone.tool.ncf.core.product.data.productdata.impl.ProductIntegrationListTypeImpl;
import com.nokia.phone.tool.ncf.core.product.data.productdata.impl.StartupListTypeImpl;
import com.nokia.phone.tool.ncf.core.product.integration.ProductIntegrationManagement;

import java.io.File;
import java.util.Vector;

import javax.swing.SwingUtilities;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;

/**
 * Instances of integrated products through the environment management:
 * registration, start, stop and the life-cycle events, with real processes.
 */
public class ProductManagementTest {

    /**
     * Per test, so each integration folder starts empty.
     */
    @Rule
    public TemporaryHome home = new TemporaryHome();

    /**
     * Built in setUp in a chain: product management works from the integrations, and environment
     * management works through product management.
     */
    private ProductIntegrationManagement integration;
    private ProductManagement products;
    private EnvManagement environments;
    /** "state:N", "registered:ID", "unregistered:ID", in call order */
    private final Vector events = new Vector();

    @Before
    public void setUp() {
        integration = new ProductIntegrationManagement();
        products = new ProductManagement(integration);
        environments = new EnvManagement(products);
        // Added before any product is registered, so registrations are recorded too.
        products.addProductLifeCycleListener(new ProductLifeCycleListener() {
            public void productLifeCycleStateChanged(Product product) {
                // The state is stored as its number; the expected strings below read 1 and 2 for a
                // start and 3 and 4 for a stop.
                events.add("state:" + product.getLifeCycleState());
            }
            public void productRegistered(String instanceId, Product product) {
                events.add("registered:" + instanceId);
            }
            public void productUnregistered(String instanceId) {
                events.add("unregistered:" + instanceId);
            }
        });
    }

    /**
     * Writes an integration for productId with the temporary home as product home, and with one
     * executable when executable is not null, otherwise with none.
     */
    private void integrate(String productId, String executable, String parameters) throws Exception {
        ProductData data = new ProductDataImpl();
        data.setProductId(productId);
        data.setProductName(productId);
        data.setProductIntegrationList(new ProductIntegrationListTypeImpl());
        StartupListTypeImpl startup = new StartupListTypeImpl();
        startup.setProductHome(home.getRoot().getPath());
        if (executable != null) {
            ExecutableImpl exe = new ExecutableImpl();
            exe.setExecutableFile(executable);
            exe.setStartupParameters(parameters);
            startup.getExecutableType().add(exe);
        }
        data.setStartupList(startup);
        Product product = new Product();
        product.setProductData(data);
        integration.createProductIntegration(product);
    }

    /** Runs on the event thread, as the admin code does, and waits for queued events. */
    private void onEventThread(final Runnable action) throws Exception {
        // invokeAndWait runs the action; the second, empty task waits for anything the action
        // posted to the queue.
        SwingUtilities.invokeAndWait(action);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
            }
        });
    }

    /**
     * Polls every 50 ms for up to 10 s for a state set when the process ends, then drains the
     * event queue and asserts, so a timeout fails showing the state reached.
     */
    private void waitForState(Product product, int state) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (product.getLifeCycleState() != state && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        onEventThread(new Runnable() {
            public void run() {
            }
        });
        assertEquals(state, product.getLifeCycleState());
    }

    @Test
    public void registerStartStopAndUnregister() throws Exception {
        // the process writes its marker only if it lives two seconds
        File marker = new File(home.getRoot(), "still-running");
        // sh -c sleeps two seconds and then touches the marker, so the marker appears only if the
        // process outlives the stop.
        integrate("sleeper", "sh", "-c \"sleep 2; touch " + marker.getPath() + "\"");
        final Product product = environments.registerProduct("sleeper", true);
        // A registered instance stays stopped until it is started.
        assertEquals(IProductManagement.STATE_STOPPED, product.getLifeCycleState());
        assertEquals(1, products.getRegisteredProductsByProductId("sleeper").length);

        onEventThread(new Runnable() {
            public void run() {
                environments.startProduct(product);
            }
        });
        // Right after the start call the state is RUNNING, well before the two-second process
        // would end.
        assertEquals(IProductManagement.STATE_RUNNING, product.getLifeCycleState());

        onEventThread(new Runnable() {
            public void run() {
                environments.stopProduct(product, true);
            }
        });
        // Waits past the two seconds the process would need to write the marker.
        Thread.sleep(3000);
        assertFalse("Stop ended the process", marker.exists());
        assertEquals(IProductManagement.STATE_STOPPED, product.getLifeCycleState());
        // Stopping through the environment management leaves no registered instance, and the
        // events end with unregistered.
        assertEquals(0, products.getRegisteredProductsByProductId("sleeper").length);
        String id = product.getInstanceId();
        // Registration first, then states 1 and 2 from the start and 3 and 4 from the stop, then
        // unregistration.
        assertEquals("[registered:" + id + ", state:1, state:2, state:3, state:4, unregistered:" + id + "]",
                events.toString());
    }

    @Test
    public void processEndingByItselfStopsTheProduct() throws Exception {
        // A process that ends by itself with exit code 3.
        integrate("short", "sh", "-c 'exit 3'");
        final Product product = products.registerProduct("short", true);
        onEventThread(new Runnable() {
            public void run() {
                products.startProduct(product);
            }
        });
        waitForState(product, IProductManagement.STATE_STOPPED);
        // No state 3: the ending process moves the product straight from 2 to 4, and the instance
        // stays registered.
        assertEquals("[registered:" + product.getInstanceId() + ", state:1, state:2, state:4]", events.toString());
        assertEquals("still registered", 1, products.getRegisteredProductsByProductId("short").length);
    }

    @Test
    public void failedLaunchLeavesTheProductStopped() throws Exception {
        // A program path that does not exist, so the launch fails.
        integrate("missing", home.getRoot().getPath() + "/no-such-program", "");
        // Registered with false: no registered event is recorded and the instance is not listed,
        // as the last assert checks.
        final Product product = products.registerProduct("missing", false);
        onEventThread(new Runnable() {
            public void run() {
                products.startProduct(product);
            }
        });
        assertEquals(IProductManagement.STATE_STOPPED, product.getLifeCycleState());
        // A failed start reports 1 and then 4, never 2.
        assertEquals("[state:1, state:4]", events.toString());
        assertEquals("a loose instance is not registered", 0,
                products.getRegisteredProductsByProductId("missing").length);
    }

    @Test
    public void productWithoutStartupCommandIsMarkedRunning() throws Exception {
        // No executable, so start has no process to run.
        integrate("device", null, null);
        final Product product = products.registerProduct("device", true);
        onEventThread(new Runnable() {
            public void run() {
                products.startProduct(product);
                // A second start while the product runs adds no events; the list shows only one 1,
                // 2 pair.
                products.startProduct(product);
            }
        });
        assertEquals(IProductManagement.STATE_RUNNING, product.getLifeCycleState());
        onEventThread(new Runnable() {
            public void run() {
                products.stopProduct(product, false);
            }
        });
        // stopProduct with false reports 4 without 3 and records no unregistered event.
        assertEquals("[registered:" + product.getInstanceId() + ", state:1, state:2, state:4]", events.toString());
    }

    @Test
    public void instanceIdsAreUniqueAndGivenIdsAreKept() throws Exception {
        integrate("multi", null, null);
        // Two registrations of one product get different ids and separate ProductData objects.
        Product first = products.registerProduct("multi", true);
        Product second = products.registerProduct("multi", true);
        assertNotEquals(first.getInstanceId(), second.getInstanceId());
        assertTrue(first.getProductData() != second.getProductData());

        // A given id, as when saved instances are restored, is kept as is; giving it a second time
        // throws ServiceCreationException, and so does a product with no integration.
        Product restored = products.registerProduct("multi", "saved-7", true);
        assertEquals("saved-7", restored.getInstanceId());
        try {
            products.registerProduct("multi", "saved-7", true);
            fail("a registered instance id was given twice");
        } catch (ServiceCreationException expected) {
        }
        try {
            products.registerProduct("not-integrated", true);
            fail("a product that is not integrated was registered");
        } catch (ServiceCreationException expected) {
        }
        // Three instances: first, second and saved-7; the failed calls added none.
        assertEquals(3, products.getRegisteredProductsByProductId("multi").length);
    }
}
