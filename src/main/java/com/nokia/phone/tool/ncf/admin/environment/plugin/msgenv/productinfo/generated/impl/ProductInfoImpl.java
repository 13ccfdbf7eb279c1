/*
 * Maps the ProductInfo element, which has no namespace, to an object and back. Writing emits the
 * ProductInfo tag and hands namespace declarations, attributes and body to ProductInfoTypeImpl.
 * Reading starts at createUnmarshaller, whose Unmarshaller takes the start tag, passes the
 * InstanceId child to a ProductInfoTypeImpl.Unmarshaller that fills the same object, then takes
 * the end tag and returns control to its parent. Static state holds the version class loaded at
 * class initialization, a lazily cached interface Class, and a lazily built schema grammar used
 * for validation.
 */
package com.nokia.phone.tool.ncf.admin.environment.plugin.msgenv.productinfo.generated.impl;

/**
 * Element-level binding: the content model comes from ProductInfoTypeImpl, and this class adds the
 * element tag, the element-specific unmarshaller and validation.
 */
public class ProductInfoImpl extends com.nokia.phone.tool.ncf.admin.environment.plugin.msgenv.productinfo.generated.impl.ProductInfoTypeImpl implements com.nokia.phone.tool.ncf.admin.environment.plugin.msgenv.productinfo.generated.ProductInfo, com.sun.xml.bind.JAXBObject, com.sun.xml.bind.RIElement, com.nokia.phone.tool.ncf.util.runtime.UnmarshallableObject, com.nokia.phone.tool.ncf.util.runtime.XMLSerializable, com.nokia.phone.tool.ncf.util.runtime.ValidatableObject
{

    /**
     * Set once in the static initializer; class loading fails with NoClassDefFoundError if the
     * JAXBVersion class cannot be found.
     */
    public final static Class version;
    private static com.sun.msv.grammar.Grammar schemaFragment;
    static Class jaxbVersionClass;
    /**
     * Cache for the ProductInfo interface Class, filled by whichever of PRIMARY_INTERFACE_CLASS or
     * getPrimaryInterface runs first.
     */
    static Class productInfoClass;

    /**
     * The empty URI means no namespace, which matches the "" checks in the Unmarshaller.
     */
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
        return new Unmarshaller(this, context);
    }

    /**
     * Events go out in the order start tag, namespace declarations, attributes, body, end tag,
     * with each group closed before the next begins.
     */
    public void serializeElementBody(com.nokia.phone.tool.ncf.util.runtime.XMLSerializer context) throws org.xml.sax.SAXException {
        context.startElement("", "ProductInfo");
        // Calls go to the superclass because this class's own serializeURIs and
        // serializeAttributes are empty.
        super.serializeURIs(context);
        context.endNamespaceDecls();
        super.serializeAttributes(context);
        context.endAttributes();
        super.serializeElementBody(context);
        context.endElement();
    }

    /**
     * Empty because the type's attributes are written inside the element by serializeElementBody.
     */
    public void serializeAttributes(com.nokia.phone.tool.ncf.util.runtime.XMLSerializer context) throws org.xml.sax.SAXException {
    }

    /**
     * Writes the same complete element as serializeElementBody.
     */
    public void serializeAttributeBody(com.nokia.phone.tool.ncf.util.runtime.XMLSerializer context) throws org.xml.sax.SAXException {
        context.startElement("", "ProductInfo");
        super.serializeURIs(context);
        context.endNamespaceDecls();
        super.serializeAttributes(context);
        context.endAttributes();
        super.serializeElementBody(context);
        context.endElement();
    }

    /**
     * The element adds no namespace declarations of its own.
     */
    public void serializeURIs(com.nokia.phone.tool.ncf.util.runtime.XMLSerializer context) throws org.xml.sax.SAXException {
        {
        }
    }

    /**
     * Shares the productInfoClass cache with PRIMARY_INTERFACE_CLASS.
     */
    public java.lang.Class getPrimaryInterface() {
        if (ProductInfoImpl.productInfoClass == null) {
            ProductInfoImpl.productInfoClass = ProductInfoImpl.loadClass("com.nokia.phone.tool.ncf.admin.environment.plugin.msgenv.productinfo.generated.ProductInfo");
            return ProductInfoImpl.productInfoClass;
        } else {
            return ProductInfoImpl.productInfoClass;
        }
    }

    /**
     * The grammar is shared, but each call wraps it in a new REDocumentDeclaration, so every
     * validator gets its own declaration object.
     */
    public com.sun.msv.verifier.DocumentDeclaration createRawValidator() {
        // The schema fragment is deserialized once and shared by all instances
        if (ProductInfoImpl.schemaFragment == null) {
            ProductInfoImpl.schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize("");
        }
        return new com.sun.msv.verifier.regexp.REDocumentDeclaration(ProductInfoImpl.schemaFragment);
    }

    /**
     * Turns the checked ClassNotFoundException into NoClassDefFoundError, with the original
     * exception as its cause, so static initialization and the lazy getters need no try blocks.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }

    static {
        // jaxbVersionClass is still null during class initialization, so loadClass runs here and
        // both fields end up holding the same Class.
        version = jaxbVersionClass == null?(jaxbVersionClass = loadClass("com.nokia.phone.tool.ncf.admin.environment.plugin.msgenv.productinfo.generated.impl.JAXBVersion")):jaxbVersionClass;
    }

    /**
     * Unmarshalling state machine for the ProductInfo element:
     * 0 = expecting the ProductInfo start tag, 1 = expecting InstanceId,
     * 2 = expecting the ProductInfo end tag, 3 = done, control goes back to the parent.
     */
    public static class Unmarshaller extends com.nokia.phone.tool.ncf.util.runtime.AbstractUnmarshallingEventHandlerImpl
    {


        public Unmarshaller(ProductInfoImpl productInfo, com.nokia.phone.tool.ncf.util.runtime.UnmarshallingContext context) {
            super(context, "----");
            this.productInfo = productInfo;
        }

        /**
         * Lets a caller start partway through the sequence. For example, startState 1 skips the
         * wait for the ProductInfo start tag.
         */
        protected Unmarshaller(ProductInfoImpl productInfo, com.nokia.phone.tool.ncf.util.runtime.UnmarshallingContext context, int startState) {
            this(productInfo, context);
            state = startState;
        }

        public Object owner() {
            return productInfo;
        }

        /**
         * Events that match no case fall through to super.enterElement, which deals with
         * unexpected content.
         */
        public void enterElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname, org.xml.sax.Attributes __atts)
            throws org.xml.sax.SAXException
        {
            switch (state) {
            case  1:
                // The == tests compare references, so a match depends on the context passing the
                // same interned String instances as these literals.
                if (("InstanceId" == ___local)&&("" == ___uri)) {
                    // The child handler fills this same productInfo. The 2 is the state this
                    // handler resumes in once the child is done, so it then expects the
                    // ProductInfo end tag.
                    spawnHandlerFromEnterElement(new ProductInfoTypeImpl.Unmarshaller(productInfo, context), 2, ___uri, ___local, ___qname, __atts);
                    return ;
                }
                break;
            case  0:
                if (("ProductInfo" == ___local)&&("" == ___uri)) {
                    // These attributes stay pushed until leaveElement pops them at the ProductInfo
                    // end tag, so the push and the pop must stay paired.
                    context.pushAttributes(__atts, false);
                    state = 1;
                    return ;
                }
                break;
            case  3:
                // Once the element is finished, any further event belongs to the parent, so it is
                // handed back rather than dropped.
                revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                return ;
            }
            super.enterElement(___uri, ___local, ___qname, __atts);
        }

        public void leaveElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
            throws org.xml.sax.SAXException
        {
            switch (state) {
            case  2:
                if (("ProductInfo" == ___local)&&("" == ___uri)) {
                    context.popAttributes();
                    state = 3;
                    return ;
                }
                break;
            case  3:
                // The end tag of an enclosing element arrives here after this element is done and
                // is passed back to the parent.
                revertToParentFromLeaveElement(___uri, ___local, ___qname);
                return ;
            }
            super.leaveElement(___uri, ___local, ___qname);
        }

        public void enterAttribute(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
            throws org.xml.sax.SAXException
        {
            switch (state) {
            case  3:
                revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                return ;
            }
            super.enterAttribute(___uri, ___local, ___qname);
        }

        public void leaveAttribute(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
            throws org.xml.sax.SAXException
        {
            switch (state) {
            case  3:
                revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                return ;
            }
            super.leaveAttribute(___uri, ___local, ___qname);
        }

        /**
         * Only state 3 acts on text. In states 0 to 2 it is dropped without error, because nothing
         * is passed to super.
         */
        public void handleText(java.lang.String value)
            throws org.xml.sax.SAXException
        {
            try {
                switch (state) {
                case  3:
                    revertToParentFromText(value);
                    return ;
                }
            } catch (java.lang.RuntimeException e) {
                // A RuntimeException thrown while the parent handles the text is routed through
                // handleUnexpectedTextException instead of propagating unchanged.
                handleUnexpectedTextException(value, e);
            }
        }

        /**
         * The object being filled. It is shared with the spawned ProductInfoTypeImpl handler and
         * returned by owner().
         */
        private final ProductInfoImpl productInfo;

    }
}
