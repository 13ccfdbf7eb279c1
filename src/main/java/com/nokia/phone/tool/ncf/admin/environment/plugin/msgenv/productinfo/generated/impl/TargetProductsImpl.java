package com.nokia.phone.tool.ncf.admin.environment.plugin.msgenv.productinfo.generated.impl;

import com.nokia.phone.tool.ncf.admin.environment.plugin.msgenv.productinfo.generated.TargetProducts;
import com.nokia.phone.tool.ncf.util.runtime.UnmarshallableObject;
import com.nokia.phone.tool.ncf.util.runtime.UnmarshallingContext;
import com.nokia.phone.tool.ncf.util.runtime.UnmarshallingEventHandler;
import com.nokia.phone.tool.ncf.util.runtime.Util;
import com.nokia.phone.tool.ncf.util.runtime.ValidatableObject;
import com.nokia.phone.tool.ncf.util.runtime.XMLSerializable;
import com.nokia.phone.tool.ncf.util.runtime.XMLSerializer;
import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.validator.SchemaDeserializer;

import javax.xml.bind.DatatypeConverter;

import org.xml.sax.SAXException;

public class TargetProductsImpl implements TargetProducts, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject
{

    protected boolean hasConnectionType;
    protected int connectionType;
    protected String instanceId;
    private static Grammar schemaFragment;
    public final static Class version = (JAXBVersion.class);

    private final static Class PRIMARY_INTERFACE_CLASS() {
        return (TargetProducts.class);
    }

    public int getConnectionType() {
        return connectionType;
    }

    public void setConnectionType(int value) {
        connectionType = value;
        hasConnectionType = true;
    }

    public String getInstanceId() {
        return instanceId;
    }

    public void setInstanceId(String value) {
        instanceId = value;
    }

    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new TargetProductsImpl$Unmarshaller(this, context);
    }

    public void serializeElementBody(XMLSerializer target)
        throws SAXException
    {
        target.startElement("", "InstanceId");
        target.endNamespaceDecls();
        target.endAttributes();
        try {
            target.text(instanceId);
        } catch (Exception e) {
            Util.handlePrintConversionException(this, e, target);
        }
        target.endElement();
        target.startElement("", "ConnectionType");
        target.endNamespaceDecls();
        target.endAttributes();
        try {
            target.text(DatatypeConverter.printInt(connectionType));
        } catch (Exception e) {
            Util.handlePrintConversionException(this, e, target);
        }
        target.endElement();
    }

    public void serializeAttributes(XMLSerializer target)
        throws SAXException
    {
    }

    public void serializeAttributeBody(XMLSerializer target)
        throws SAXException
    {
        target.startElement("", "InstanceId");
        target.endNamespaceDecls();
        target.endAttributes();
        try {
            target.text(instanceId);
        } catch (Exception e) {
            Util.handlePrintConversionException(this, e, target);
        }
        target.endElement();
        target.startElement("", "ConnectionType");
        target.endNamespaceDecls();
        target.endAttributes();
        try {
            target.text(DatatypeConverter.printInt(connectionType));
        } catch (Exception e) {
            Util.handlePrintConversionException(this, e, target);
        }
        target.endElement();
    }

    public void serializeURIs(XMLSerializer target)
        throws SAXException
    {
    }

    public Class getPrimaryInterface() {
        return (TargetProducts.class);
    }

    public DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = SchemaDeserializer.deserialize((""));
        }
        return new REDocumentDeclaration(schemaFragment);
    }

}
