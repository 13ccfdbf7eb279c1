package com.nokia.phone.tool.ncf.admin.environment;

import com.nokia.phone.tool.ncf.core.environment.EnvironmentAdminCreationListener;
import com.nokia.phone.tool.ncf.core.environment.EnvironmentAdminRouteListener;
import com.nokia.phone.tool.ncf.core.product.data.Product;

import java.awt.Component;
import java.io.File;
import java.io.IOException;

public interface IPluggableEnvControl extends EnvironmentAdminRouteListener, EnvironmentAdminCreationListener {

    /**
     * Return the displayable component that is to be used as main GUI-component.
     *
     * @return The displayable component for this controller.
     */
    Component getDisplayable();

    /**
     * Return a simple title for displaying in GUI-frames.
     *
     * @return the title of the pluggable control
     */
    String getTitle();

    /**
    * Notifies that NCF is shutting down.
    */
    void ncfShuttingDown();

    /* Environment controller interface */
    boolean startEnvironment() throws Exception;
    void shutdownEnvironment( boolean all ) throws Exception;
    void saveEnvironment(File environmentFile) throws IOException;
    void openEnvironment(File environmentFile) throws IOException;
    void newEnvironment();

    // Product cell interface
    void removeSelectedComponents();
    Product[] getEnvironmentProducts();

    // For products listener interface
    void productPropertiesChanged(Product product);
    void productLifeCycleStateChanged(Product product);
    void addProduct(Object[] selectedValues, int x, int y);

    // NCF interface
    Product getSelectedProduct();

    // Alias interface
    void aliasIdChanged(String productKey, String aliasId, String newAlias, String oldId);

    void insertProductCell(Product newProduct);

    void startProduct();

}
