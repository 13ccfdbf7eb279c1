/*
 * Reads and writes a ProductInfo kept as environment-specific data on a Product under a string
 * key. Every method goes through obtainProductInfo, which returns the stored object or creates,
 * attaches and returns a new ProductInfoImpl carrying the product's instance id. While the shared
 * static swapped flag is true, each call replaces the stored object with a new one.
 */
package com.nokia.phone.tool.ncf.admin.environment.plugin.msgenv.productinfo;

import com.nokia.phone.tool.ncf.admin.environment.plugin.msgenv.productinfo.generated.ProductInfo;
import com.nokia.phone.tool.ncf.admin.environment.plugin.msgenv.productinfo.generated.impl.ProductInfoImpl;
import com.nokia.phone.tool.ncf.core.product.data.Product;

/**
 * A helper class for productinfo-related stuff.
 */
public class ProductInfoHelper {

    /**
     * Shared by all callers; while true, every getter, setter and copy works on a newly created
     * object that replaces what was stored under the key.
     */
    public static boolean swapped;
    
    public static int getYCoordinate(final String id, final Product product) {

        return obtainProductInfo(id, product).getYCoordinate();
    }

    public static int getXCoordinate(final String id, final Product product) {

        return obtainProductInfo(id, product).getXCoordinate();
    }

    public static void setCoordinates(final String id,
                                      final Product product,
                                      final int x,
                                      final int y) {

        ProductInfo pi = obtainProductInfo(id, product);
        pi.setXCoordinate(x);
        pi.setYCoordinate(y);
    }

    public static ProductInfo obtainProductInfo(final String id, final Product product) {

        boolean swappedTemp = swapped;
        Object obj = product.getEnvironmentSpecificData(id);
        ProductInfo result;
        // A new object is created when nothing is stored yet or swapped is set, and it is stored
        // at once so later calls find it.
        if (obj == null || swappedTemp) {
            ProductInfoImpl pi = new ProductInfoImpl();
            pi.setInstanceId(product.getInstanceId());
            product.setEnvironmentSpecificData(id, pi);
            result = pi;
        } else {
            // Assumes anything stored under this id is a ProductInfo; any other type gives a
            // ClassCastException.
            result = (ProductInfo)obj;
        }
        return result;
    }

    public static void copyProductInfo(
            final String id,
            final Product product,
            final ProductInfo source) {

        // copy data from source to destination
        product.setInstanceId(source.getInstanceId());
        // The product's instance id is set first, so a newly created destination already takes the
        // source's id; the next setters cover an existing destination.
        ProductInfo destination = obtainProductInfo(id, product);
        destination.setApplication(source.getApplication());
        destination.setInstanceId(source.getInstanceId());
        destination.setMessage(source.getMessage());
        destination.setXCoordinate(source.getXCoordinate());
        destination.setYCoordinate(source.getYCoordinate());
    }
}
