package com.nokia.phone.tool.ncf.admin.environment.internal;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.nokia.phone.tool.ncf.core.product.data.Product;
import com.nokia.phone.tool.ncf.environment.servicespecific.communication.vcom.VCOMHandler;
import com.nokia.phone.tool.ncf.pipeline.PipelineHandler;

import org.junit.Test;

/**
 * The COM port check: two products on the same virtual COM port conflict,
 * and assigning ports gives them different ports within their ranges.
 */
public class PipelineTableModelTest {

    private static VCOMHandler product(Product product, String device) {
        VCOMHandler handler = new VCOMHandler();
        handler.setDeviceName(device);
        handler.setPortMin("COM1");
        handler.setPortMax("COM9");
        PipelineHandler pipeline = new PipelineHandler("sms", "sms");
        pipeline.setComHandler(handler);
        handler.init(pipeline);
        product.setPipelineHandlers(new PipelineHandler[] { pipeline });
        return handler;
    }

    @Test
    public void conflictingPortsAreReassignedWithinRange() {
        Product first = new Product();
        Product second = new Product();
        VCOMHandler a = product(first, "COM5");
        VCOMHandler b = product(second, "COM5");

        PipelineTableModel model = new PipelineTableModel(null);
        model.setProducts(new Product[] { first, second });
        assertTrue(model.isPortConflict(0) && model.isPortConflict(1));

        model.assignPorts();
        model.applyDeviceNames();

        assertFalse(model.detectConflicts());
        int portA = PipelineTableModel.parseNumber(a.getDeviceName());
        int portB = PipelineTableModel.parseNumber(b.getDeviceName());
        assertNotEquals(portA, portB);
        assertTrue(portA >= 1 && portA <= 9 && portB >= 1 && portB <= 9);
    }
}
