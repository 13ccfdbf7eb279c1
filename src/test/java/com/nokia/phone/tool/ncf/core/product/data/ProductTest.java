/*
 * Checks which startup entry Product treats as first. With an empty startup list both getters
 * return null and the parameters are empty text; with executables, the first one added supplies
 * the parameters; once a Java executable is present, its parameters win. One test walks all three
 * cases on the same product, in that order.
 */
package com.nokia.phone.tool.ncf.core.product.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.nokia.phone.tool.ncf.core.product.data.productdata.ProductData;
import com.nokia.phone.tool.ncf.core.product.data.productdata.impl.ExecutableImpl;
import com.nokia.phone.tool.ncf.core.product.data.productdata.impl.JavaExecutableImpl;
import com.nokia.phone.tool.ncf.core.product.data.productdata.impl.ProductDataImpl;
import com.nokia.phone.tool.ncf.core.product.data.productdata.impl.StartupListTypeImpl;

import org.junit.Test;

public class ProductTest {

    /**
     * Only the startup list is set, and its inner lists start empty, which the first asserts rely
     * on.
     */
    private static Product productWithStartupList() {
        ProductData data = new ProductDataImpl();
        data.setStartupList(new StartupListTypeImpl());
        Product product = new Product();
        product.setProductData(data);
        return product;
    }

    @Test
    public void firstStartupParametersPreferJavaExecutable() {
        Product product = productWithStartupList();
        assertNull(product.getFirstJavaExecutable());
        assertNull(product.getFirstExeExecutable());
        assertEquals("", product.getFirstStartupParameters());

        ExecutableImpl exe1 = new ExecutableImpl();
        exe1.setStartupParameters("exe-1");
        ExecutableImpl exe2 = new ExecutableImpl();
        exe2.setStartupParameters("exe-2");
        product.getProductData().getStartupList().getExecutableType().add(exe1);
        product.getProductData().getStartupList().getExecutableType().add(exe2);
        // Of two executables, the first one added counts, so the order of adds decides.
        assertSame(exe1, product.getFirstExeExecutable());
        assertEquals("exe-1", product.getFirstStartupParameters());

        JavaExecutableImpl java = new JavaExecutableImpl();
        java.setStartupParameters("java-1");
        // Added after the executables, yet its parameters replace exe-1, because the Java list is
        // looked at first.
        product.getProductData().getStartupList().getJavaExecutableType().add(java);
        assertSame(java, product.getFirstJavaExecutable());
        assertEquals("java-1", product.getFirstStartupParameters());
    }
}
