/*
 * Round-trips ProductInfo documents through a JAXB context built from the generated package.
 * marshal gives bytes, optionally indented, and unmarshal reads them back. The tests check that
 * every field survives in both layouts and that an empty InstanceId differs from absent optional
 * elements. They also check that characters the output encoding lacks survive. A document without
 * InstanceId, with the wrong root or with a non-numeric coordinate must be refused.
 */
package com.nokia.phone.tool.ncf.admin.environment.plugin.msgenv.productinfo.generated;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.MarshalException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.UnmarshalException;

import org.junit.Test;

/**
 * ProductInfo documents written and read through JAXBContext.newInstance(package), as the
 * messaging environment saves and opens them.
 */
public class ProductInfoBindingTest {

    private final JAXBContext context;

    public ProductInfoBindingTest() throws Exception {
        // The package-name form of newInstance finds the generated classes through that package's
        // ObjectFactory.
        context = JAXBContext.newInstance(ObjectFactory.class.getPackage().getName());
    }

    private byte[] marshal(ProductInfo info, boolean formatted) throws Exception {
        Marshaller marshaller = context.createMarshaller();
        marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.valueOf(formatted));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        marshaller.marshal(info, out);
        return out.toByteArray();
    }

    private Object unmarshal(byte[] xml) throws Exception {
        return context.createUnmarshaller().unmarshal(new ByteArrayInputStream(xml));
    }

    @Test
    public void productInfoReadsBackEqual() throws Exception {
        ObjectFactory factory = new ObjectFactory();
        ProductInfo info = factory.createProductInfo();
        info.setInstanceId("sms-1");
        info.setXCoordinate(120);
        info.setYCoordinate(-40);
        // The <, & and quote characters must be escaped on writing and restored on reading.
        info.setMessage("in <box> & \"quoted\"");
        info.setApplication("app.jar");
        TargetProducts first = factory.createTargetProducts();
        first.setInstanceId("mms-2");
        first.setConnectionType(1);
        TargetProducts second = factory.createTargetProducts();
        second.setInstanceId("sms-3");
        second.setConnectionType(2);
        info.getTargetProduct().add(first);
        info.getTargetProduct().add(second);

        // Runs twice: unformatted, then formatted.
        for (int formatted = 0; formatted < 2; formatted++) {
            byte[] xml = marshal(info, formatted == 1);
            // Without JAXB_ENCODING, the declaration names UTF-8, which is also how the bytes are
            // decoded here.
            assertTrue(new String(xml, "UTF-8").startsWith("<?xml version=\"1.0\" encoding=\"UTF-8\""));
            ProductInfo back = (ProductInfo) unmarshal(xml);
            assertEquals("sms-1", back.getInstanceId());
            assertEquals(120, back.getXCoordinate());
            assertEquals(-40, back.getYCoordinate());
            assertEquals("in <box> & \"quoted\"", back.getMessage());
            assertEquals("app.jar", back.getApplication());
            // Target products come back in the order they were added.
            assertEquals(2, back.getTargetProduct().size());
            TargetProducts t1 = (TargetProducts) back.getTargetProduct().get(0);
            TargetProducts t2 = (TargetProducts) back.getTargetProduct().get(1);
            assertEquals("mms-2", t1.getInstanceId());
            assertEquals(1, t1.getConnectionType());
            assertEquals("sms-3", t2.getInstanceId());
            assertEquals(2, t2.getConnectionType());
        }
    }

    @Test
    public void emptyTextAndMissingOptionalElementsReadBack() throws Exception {
        ProductInfo info = new ObjectFactory().createProductInfo();
        // Empty but present, so it must read back as "". The unset Message and Application come
        // back null and the target list comes back empty.
        info.setInstanceId("");
        ProductInfo back = (ProductInfo) unmarshal(marshal(info, false));
        assertEquals("", back.getInstanceId());
        assertNull(back.getMessage());
        assertNull(back.getApplication());
        assertEquals(0, back.getTargetProduct().size());
    }

    @Test
    public void charactersOutsideTheEncodingReadBack() throws Exception {
        ProductInfo info = new ObjectFactory().createProductInfo();
        // é fits ISO-8859-1; the euro sign and the surrogate pair do not. They have to travel as
        // character references and still decode to the same string.
        info.setInstanceId("\u00e9 \u20ac \uD83D\uDE00");
        Marshaller marshaller = context.createMarshaller();
        marshaller.setProperty(Marshaller.JAXB_ENCODING, "ISO-8859-1");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        marshaller.marshal(info, out);
        assertEquals(info.getInstanceId(), ((ProductInfo) unmarshal(out.toByteArray())).getInstanceId());
    }

    @Test(expected = MarshalException.class)
    public void missingInstanceIdIsNotWritten() throws Exception {
        // A ProductInfo with no InstanceId set must make marshal throw MarshalException.
        marshal(new ObjectFactory().createProductInfo(), false);
    }

    @Test
    public void wrongDocumentsAreRejected() throws Exception {
        // The three documents have a wrong root element, a missing InstanceId, and an XCoordinate
        // that is not a number.
        String[] documents = {
            "<Other/>",
            "<ProductInfo><XCoordinate>1</XCoordinate></ProductInfo>",
            "<ProductInfo><InstanceId>a</InstanceId><XCoordinate>one</XCoordinate>"
                + "<YCoordinate>2</YCoordinate></ProductInfo>",
        };
        for (int i = 0; i < documents.length; i++) {
            try {
                unmarshal(documents[i].getBytes("UTF-8"));
                // fail throws an AssertionError, which the UnmarshalException catch does not
                // swallow, so an accepted document fails the test.
                fail("accepted " + documents[i]);
            } catch (UnmarshalException expected) {
                // rejected
            }
        }
    }
}
