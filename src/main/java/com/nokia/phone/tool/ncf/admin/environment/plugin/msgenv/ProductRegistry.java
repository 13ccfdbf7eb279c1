/*
 * Contract for tracking a messaging environment's products along with their graph cells, finding
 * them by instance or product id, and recording and reading connections between them.
 */
package com.nokia.phone.tool.ncf.admin.environment.plugin.msgenv;

import com.nokia.phone.tool.ncf.core.product.data.Product;

public interface ProductRegistry {
	public void register(Product product, ProductCell frame);
	public void connect(Product sourceProduct, Product targetProduct);
	public Product findByInstanceId(String instanceId);
	public Product[] getAllProducts();
	public ProductCell getFrame(String instanceId);
	public Product[] getConnectedProducts(Product sourceProduct);
	public boolean hasProductId(String productId);
	public void addProduct(Product product);
	public void removeProduct(Product product);
	public void clear();
}
