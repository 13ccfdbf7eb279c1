/*
 * Factory and JAXB-style context for the productinfo content types. A static map links three
 * content interfaces to their implementation class names. The constructor hands a GrammarInfoImpl
 * to the DefaultJAXBContextImpl superclass. Through that grammar the runtime finds default
 * implementations and learns that the only root element is ProductInfo in the empty namespace,
 * which ProductInfoImpl unmarshals. Class objects are loaded by name and cached in static fields
 * on first use.
 */
package com.nokia.phone.tool.ncf.admin.environment.plugin.msgenv.productinfo.generated;

public class ObjectFactory extends com.nokia.phone.tool.ncf.util.runtime.DefaultJAXBContextImpl {


    /**
     * Keys are fully qualified interface names and values are implementation class names. It is
     * filled once in the static block and read by getDefaultImplementation.
     */
    private static java.util.HashMap defaultImplementations = new java.util.HashMap();

    static {
        defaultImplementations.put("com.nokia.phone.tool.ncf.admin.environment.plugin.msgenv.productinfo.generated.ProductInfoType", "com.nokia.phone.tool.ncf.admin.environment.plugin.msgenv.productinfo.generated.impl.ProductInfoTypeImpl");
        defaultImplementations.put("com.nokia.phone.tool.ncf.admin.environment.plugin.msgenv.productinfo.generated.ProductInfo", "com.nokia.phone.tool.ncf.admin.environment.plugin.msgenv.productinfo.generated.impl.ProductInfoImpl");
        defaultImplementations.put("com.nokia.phone.tool.ncf.admin.environment.plugin.msgenv.productinfo.generated.TargetProducts", "com.nokia.phone.tool.ncf.admin.environment.plugin.msgenv.productinfo.generated.impl.TargetProductsImpl");
    }

    /**
     * Runs during class initialization, while jaxbVersionClass still holds its default null, so
     * JAXBVersion is loaded here. If that class is absent, initializing ObjectFactory fails with
     * NoClassDefFoundError.
     */
    public final static Class version = (com.nokia.phone.tool.ncf.admin.environment.plugin.msgenv.productinfo.generated.ObjectFactory.jaxbVersionClass == null) ? (com.nokia.phone.tool.ncf.admin.environment.plugin.msgenv.productinfo.generated.ObjectFactory.jaxbVersionClass = loadClass("com.nokia.phone.tool.ncf.admin.environment.plugin.msgenv.productinfo.generated.impl.JAXBVersion")) : com.nokia.phone.tool.ncf.admin.environment.plugin.msgenv.productinfo.generated.ObjectFactory.jaxbVersionClass;

    static Class jaxbVersionClass;

    public ObjectFactory() {
        super(new com.nokia.phone.tool.ncf.admin.environment.plugin.msgenv.productinfo.generated.ObjectFactory.GrammarInfoImpl());
    }

    /**
     * This method and the two property accessors only delegate to the superclass.
     */
    public Object newInstance(java.lang.Class javaContentInterface)
         throws javax.xml.bind.JAXBException {
        return super.newInstance(javaContentInterface);
    }

    public Object getProperty(java.lang.String name)
         throws javax.xml.bind.PropertyException {
        return super.getProperty(name);
    }

    public void setProperty(java.lang.String name, java.lang.Object value)
         throws javax.xml.bind.PropertyException {
        super.setProperty(name, value);
    }

    /**
     * Each create method builds its implementation directly with new, without consulting the
     * defaultImplementations map.
     */
    public com.nokia.phone.tool.ncf.admin.environment.plugin.msgenv.productinfo.generated.ProductInfoType createProductInfoType()
         throws javax.xml.bind.JAXBException {
        return new com.nokia.phone.tool.ncf.admin.environment.plugin.msgenv.productinfo.generated.impl.ProductInfoTypeImpl();
    }

    public com.nokia.phone.tool.ncf.admin.environment.plugin.msgenv.productinfo.generated.ProductInfo createProductInfo()
         throws javax.xml.bind.JAXBException {
        return new com.nokia.phone.tool.ncf.admin.environment.plugin.msgenv.productinfo.generated.impl.ProductInfoImpl();
    }

    public com.nokia.phone.tool.ncf.admin.environment.plugin.msgenv.productinfo.generated.TargetProducts createTargetProducts()
         throws javax.xml.bind.JAXBException {
        return new com.nokia.phone.tool.ncf.admin.environment.plugin.msgenv.productinfo.generated.impl.TargetProductsImpl();
    }
    /**
     * Turns the checked ClassNotFoundException into a NoClassDefFoundError with the original as
     * its cause, so static initializers can call this without a try block.
     */
    static Class loadClass(final java.lang.String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }

    /**
     * Filled by getRootElement on the first ProductInfo lookup and reused afterwards.
     */
    static Class productInfoImplClass;

    static private class GrammarInfoImpl extends com.nokia.phone.tool.ncf.util.runtime.AbstractGrammarInfoImpl {


        private GrammarInfoImpl() {
        }

        public java.lang.Class getDefaultImplementation(final java.lang.Class contentInterface) {
            Class implClass = null;
            try {
                // For an unmapped interface the map returns null, Class.forName then throws, and
                // the catch leaves the result null.
                implClass = Class.forName((String) defaultImplementations.get(contentInterface.getName()));
                
            } catch (Exception e) {
                // unknown interface: no default implementation
            }
            return implClass;
        }

        public com.nokia.phone.tool.ncf.util.runtime.UnmarshallingEventHandler createUnmarshaller(
                String uri, String local, com.nokia.phone.tool.ncf.util.runtime.UnmarshallingContext context) {
            // Strings are compared with ==, so a match requires local and uri to be the same
            // instances as these literals (interned names).
            if (("ProductInfo" == local) && ("" == uri)) {
                return new com.nokia.phone.tool.ncf.admin.environment.plugin.msgenv.productinfo.generated.impl.ProductInfoImpl().createUnmarshaller(context);
            }
            return null;
        }

        public Class getRootElement(String uri, String local) {
            if (("ProductInfo" == local) && ("" == uri)) {
                // Returns the cached ProductInfoImpl class, loading it on the first call.
                return (productInfoImplClass == null) ? (productInfoImplClass = loadClass("com.nokia.phone.tool.ncf.admin.environment.plugin.msgenv.productinfo.generated.impl.ProductInfoImpl")) : productInfoImplClass;
            }
            return null;
        }

        public boolean recognize(String uri, String local) {
            if (("ProductInfo" == local) && ("" == uri)) {
                return true;
            }
            return false;
        }

        /**
         * Lists the empty namespace and the ProductInfo name, the same pair that recognize
         * accepts.
         */
        public String[] getProbePoints() {
            return new String[] {
                "",
                "ProductInfo",
            };
        }

    }

}
