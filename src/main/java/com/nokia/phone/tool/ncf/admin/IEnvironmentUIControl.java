package com.nokia.phone.tool.ncf.admin;

import com.nokia.phone.tool.ncf.base.exception.ServiceCreationException;
import com.nokia.phone.tool.ncf.core.environment.EnvironmentAdminCreationListener;
import com.nokia.phone.tool.ncf.core.environment.EnvironmentAdminRouteListener;
import com.nokia.phone.tool.ncf.core.product.data.Product;

/**
 *  Interface of the environment UI control as the environment plugins,
 *  the product tree and the actions see it.
 */
public interface IEnvironmentUIControl extends EnvironmentAdminRouteListener, EnvironmentAdminCreationListener {

    /**
     * Returns the products of the active environment.
     */
    public Product[] getEnvironmentProducts();

    /**
     * Shows the product properties dialog: 0 for the integration dialog,
     * anything else for editing the integration selected in the product tree.
     */
    public void showProductPropertiesDialog(int index);

    /**
     * Shows the product integration wizard.
     */
    public void showProductIntegrationWizard();

    /**
     * Starts or stops the active environment.
     *
     * @return	true when the environment is running afterwards
     */
    public boolean startEnvironment();

    /**
     * Opens the properties dialog of the product selected in the environment.
     */
    public void displayProductProperties();

    public void startProduct(Product product);

    public void stopProduct(Product product);

    public void stopAndUnregisterProduct(Product product);

    /**
     * Both forms declare ServiceCreationException, which callers must catch or pass on.
     */
    public Product registerProduct(String productId, boolean register) throws ServiceCreationException;

    /**
     * Same as the form above, with an instance id also given.
     */
    public Product registerProduct(String productId, String instanceId, boolean register) throws ServiceCreationException;

    /**
     * Refreshes the product tree.
     */
    public void updateProductTree();
}
