package com.nokia.phone.tool.ncf.core.product.data;

import com.nokia.phone.tool.ncf.base.util.HandlerObjectFactory;
import com.nokia.phone.tool.ncf.core.product.data.productdata.Executable;
import com.nokia.phone.tool.ncf.core.product.data.productdata.JavaExecutable;
import com.nokia.phone.tool.ncf.core.product.data.productdata.ProductData;
import com.nokia.phone.tool.ncf.core.product.data.productdata.StartupListType;
import com.nokia.phone.tool.ncf.core.product.instance.IProductManagement;
import com.nokia.phone.tool.ncf.pipeline.PipelineHandler;

import java.util.Hashtable;
import java.util.List;

/**
 * A product instance registered in an environment: wraps the product data
 * and holds the runtime state of the instance (life-cycle state, pipeline
 * handlers, the targets it routes to and per-environment data).
 * <p>
 * Life-cycle states: see {@link IProductManagement}; a new instance is stopped.
 * <p>
 * Products are used as Hashtable keys, so equality is identity.
 */
public class Product {

    private ProductData productData;

    private String instanceId;

    /**
     * New instances start stopped. The setter does not check that a value is one of the
     * IProductManagement state constants.
     */
    private int lifeCycleState = IProductManagement.STATE_STOPPED;

    private PipelineHandler[] pipelineHandlers;

    /** target instance id -> Integer connection type */
    private Hashtable targets = new Hashtable();

    /** environment id -> environment specific data */
    private Hashtable environmentData = new Hashtable();

    private HandlerObjectFactory handlerObjFactory;

    public ProductData getProductData() {
        return productData;
    }

    public void setProductData(ProductData productData) {
        this.productData = productData;
    }

    /**
     * Gets the product id: the id in the product data, null without data.
     */
    public String getProductId() {
        return (productData == null) ? null : productData.getProductId();
    }

    /**
     * Gets the id of this instance, unique in the environment.
     */
    public String getInstanceId() {
        return instanceId;
    }

    public void setInstanceId(String instanceId) {
        this.instanceId = instanceId;
    }

    public int getLifeCycleState() {
        return lifeCycleState;
    }

    public void setLifeCycleState(int lifeCycleState) {
        this.lifeCycleState = lifeCycleState;
    }

    /**
     * Gets the pipeline handlers of the product, or null when none were built.
     */
    public PipelineHandler[] getPipelineHandlers() {
        return pipelineHandlers;
    }

    public void setPipelineHandlers(PipelineHandler[] pipelineHandlers) {
        this.pipelineHandlers = pipelineHandlers;
    }

    /**
     * Connects this product to a target product instance.
     *
     * @param targetInstanceId instance id of the target
     * @param connectionType   connection type of the link
     */
    public void addTarget(String targetInstanceId, int connectionType) {
        // A second call for the same target replaces its type. A null id throws
        // NullPointerException, since Hashtable takes no null keys.
        targets.put(targetInstanceId, new Integer(connectionType));
    }

    /**
     * Removes the connection to a target product instance.
     */
    public void removeTarget(String targetInstanceId) {
        // Removing a target that is not connected does nothing.
        targets.remove(targetInstanceId);
    }

    /**
     * Gets the targets of the product: instance id -> Integer connection
     * type. The table is live and never null.
     */
    public Hashtable getTargets() {
        return targets;
    }

    /**
     * Gets the connection type to a target instance, 0 when not connected.
     */
    public int getTargetConnectionType(String targetInstanceId) {
        Integer connectionType = (Integer) targets.get(targetInstanceId);
        // 0 means not connected, so a stored connection type of 0 reads the same as no link.
        return (connectionType == null) ? 0 : connectionType.intValue();
    }

    /**
     * Gets the data kept for the product by an environment, or null.
     */
    public Object getEnvironmentSpecificData(String envId) {
        return environmentData.get(envId);
    }

    /**
     * Keeps data for the product on behalf of an environment; null removes it.
     */
    public void setEnvironmentSpecificData(String envId, Object data) {
        // Hashtable refuses null values, so a null clears the entry instead of being stored.
        if (data == null) {
            environmentData.remove(envId);
        } else {
            environmentData.put(envId, data);
        }
    }

    public HandlerObjectFactory getHandlerObjFactory() {
        return handlerObjFactory;
    }

    public void setHandlerObjFactory(HandlerObjectFactory handlerObjFactory) {
        this.handlerObjFactory = handlerObjFactory;
    }

    /**
     * Gets the first Java executable of the startup list, or null if none.
     */
    public JavaExecutable getFirstJavaExecutable() {
        StartupListType startup = getStartupList();
        // Gives null when there is no product data, no startup list or an empty list.
        return (startup == null) ? null : (JavaExecutable) first(startup.getJavaExecutableType());
    }

    /**
     * Gets the first native executable of the startup list, or null if none.
     */
    public Executable getFirstExeExecutable() {
        StartupListType startup = getStartupList();
        return (startup == null) ? null : (Executable) first(startup.getExecutableType());
    }

    /**
     * Gets the startup parameters of the first executable: the first Java
     * executable if there is one, otherwise the first native executable.
     * Gives an empty text when there is no executable or no parameters, as
     * callers search in the result directly.
     */
    public String getFirstStartupParameters() {
        String parameters = null;
        JavaExecutable javaExec = getFirstJavaExecutable();
        if (javaExec != null) {
            parameters = javaExec.getStartupParameters();
        } else {
            Executable exec = getFirstExeExecutable();
            if (exec != null) {
                parameters = exec.getStartupParameters();
            }
        }
        // Example: a Java executable with null parameters gives "" even when a native executable
        // has parameters, because the Java one is always taken first.
        return (parameters == null) ? "" : parameters;
    }

    private StartupListType getStartupList() {
        return (productData == null) ? null : productData.getStartupList();
    }

    /**
     * The list must not be null; an empty list gives null.
     */
    private static Object first(List list) {
        return (list.isEmpty()) ? null : list.get(0);
    }

}
