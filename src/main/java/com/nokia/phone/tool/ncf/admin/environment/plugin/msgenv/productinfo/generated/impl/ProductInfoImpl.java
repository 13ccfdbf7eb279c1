package com.nokia.phone.tool.ncf.admin.environment.plugin.msgenv.productinfo.generated.impl;

public class ProductInfoImpl extends com.nokia.phone.tool.ncf.admin.environment.plugin.msgenv.productinfo.generated.impl.ProductInfoTypeImpl implements com.nokia.phone.tool.ncf.admin.environment.plugin.msgenv.productinfo.generated.ProductInfo, com.sun.xml.bind.JAXBObject, com.sun.xml.bind.RIElement, com.nokia.phone.tool.ncf.util.runtime.UnmarshallableObject, com.nokia.phone.tool.ncf.util.runtime.XMLSerializable, com.nokia.phone.tool.ncf.util.runtime.ValidatableObject
{

    public final static Class version;
    private static com.sun.msv.grammar.Grammar schemaFragment;
    static Class jaxbVersionClass;
    static Class productInfoClass;

    public java.lang.String ____jaxb_ri____getNamespaceURI() {
        return "";
    }

    public java.lang.String ____jaxb_ri____getLocalName() {
        return "ProductInfo";
    }

    private final static Class PRIMARY_INTERFACE_CLASS() {
        if (ProductInfoImpl.productInfoClass == null) {
            ProductInfoImpl.productInfoClass = ProductInfoImpl.loadClass("com.nokia.phone.tool.ncf.admin.environment.plugin.msgenv.productinfo.generated.ProductInfo");
            return ProductInfoImpl.productInfoClass;
        } else {
            return ProductInfoImpl.productInfoClass;
        }
    }

    public com.nokia.phone.tool.ncf.util.runtime.UnmarshallingEventHandler createUnmarshaller(com.nokia.phone.tool.ncf.util.runtime.UnmarshallingContext context) {
        return new ProductInfoImpl$Unmarshaller(this, context);
    }

    public void serializeElementBody(com.nokia.phone.tool.ncf.util.runtime.XMLSerializer context) throws org.xml.sax.SAXException {
        context.startElement("", "ProductInfo");
        super.serializeURIs(context);
        context.endNamespaceDecls();
        super.serializeAttributes(context);
        context.endAttributes();
        super.serializeElementBody(context);
        context.endElement();
    }

    public void serializeAttributes(com.nokia.phone.tool.ncf.util.runtime.XMLSerializer context) throws org.xml.sax.SAXException {
    }

    public void serializeAttributeBody(com.nokia.phone.tool.ncf.util.runtime.XMLSerializer context) throws org.xml.sax.SAXException {
        context.startElement("", "ProductInfo");
        super.serializeURIs(context);
        context.endNamespaceDecls();
        super.serializeAttributes(context);
        context.endAttributes();
        super.serializeElementBody(context);
        context.endElement();
    }

    public void serializeURIs(com.nokia.phone.tool.ncf.util.runtime.XMLSerializer context) throws org.xml.sax.SAXException {
        {
        }
    }

    public java.lang.Class getPrimaryInterface() {
        if (ProductInfoImpl.productInfoClass == null) {
            ProductInfoImpl.productInfoClass = ProductInfoImpl.loadClass("com.nokia.phone.tool.ncf.admin.environment.plugin.msgenv.productinfo.generated.ProductInfo");
            return ProductInfoImpl.productInfoClass;
        } else {
            return ProductInfoImpl.productInfoClass;
        }
    }

    public com.sun.msv.verifier.DocumentDeclaration createRawValidator() {
        // The schema fragment is deserialized once and shared by all instances
        if (ProductInfoImpl.schemaFragment == null) {
            ProductInfoImpl.schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize("");
        }
        return new com.sun.msv.verifier.regexp.REDocumentDeclaration(ProductInfoImpl.schemaFragment);
    }

    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }

    static {
        version = jaxbVersionClass == null?(jaxbVersionClass = loadClass("com.nokia.phone.tool.ncf.admin.environment.plugin.msgenv.productinfo.generated.impl.JAXBVersion")):jaxbVersionClass;
    }

}
