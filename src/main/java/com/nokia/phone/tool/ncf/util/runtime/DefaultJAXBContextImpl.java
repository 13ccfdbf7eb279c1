package com.nokia.phone.tool.ncf.util.runtime;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.PropertyException;
import javax.xml.bind.Unmarshaller;
import javax.xml.bind.Validator;

/**
 * JAXBContext over one bound schema, described by its grammar info.
 * <p>
 * Made directly by the generated ObjectFactory (and BindingContext), or through
 * JAXBContext.newInstance(package): the package's jaxb.properties names
 * com.sun.xml.bind.ContextFactory_1_0_1, which calls the (String, ClassLoader) constructor
 * of the class given as com.sun.xml.bind.jaxbContextImpl, that is this class.
 */
public class DefaultJAXBContextImpl extends JAXBContext {

    private final AbstractGrammarInfoImpl grammarInfo;

    public DefaultJAXBContextImpl(AbstractGrammarInfoImpl grammarInfo) {
        this.grammarInfo = grammarInfo;
    }

    /**
     * Context for the bound package contextPath: takes the grammar of the package's ObjectFactory.
     */
    public DefaultJAXBContextImpl(String contextPath, ClassLoader classLoader) throws JAXBException {
        // This is the constructor reached by reflection through the jaxbContextImpl property.
        this(loadGrammarInfo(contextPath, classLoader));
    }

    private static AbstractGrammarInfoImpl loadGrammarInfo(String contextPath, ClassLoader classLoader)
            throws JAXBException {
        Object factory;
        try {
            // The class is initialized with the given loader and needs a public no-argument
            // constructor; any failure becomes a JAXBException.
            factory = Class.forName(contextPath + ".ObjectFactory", true, classLoader).newInstance();
        } catch (Exception e) {
            throw new JAXBException("no bound package " + contextPath, e);
        }
        // The package's ObjectFactory must itself extend this class; its grammar info object is
        // reused by the new context.
        if (!(factory instanceof DefaultJAXBContextImpl)) {
            throw new JAXBException(contextPath + ".ObjectFactory is not a binding context");
        }
        return ((DefaultJAXBContextImpl) factory).getGrammarInfo();
    }

    AbstractGrammarInfoImpl getGrammarInfo() {
        return grammarInfo;
    }

    /**
     * Creates an instance of the implementation class of a content interface.
     */
    public Object newInstance(Class javaContentInterface) throws JAXBException {
        if (javaContentInterface == null) {
            throw new JAXBException("no content interface given");
        }
        // The grammar returns null for an interface it does not bind.
        Class implClass = grammarInfo.getDefaultImplementation(javaContentInterface);
        if (implClass == null) {
            throw new JAXBException("no implementation of " + javaContentInterface.getName());
        }
        try {
            return implClass.newInstance();
        } catch (Exception e) {
            throw new JAXBException("cannot create " + implClass.getName(), e);
        }
    }

    /**
     * The context has no properties.
     */
    public Object getProperty(String name) throws PropertyException {
        // Every property name is rejected, including known JAXB ones.
        throw new PropertyException(name);
    }

    /**
     * The context has no properties.
     */
    public void setProperty(String name, Object value) throws PropertyException {
        throw new PropertyException(name, value);
    }

    public Marshaller createMarshaller() throws JAXBException {
        return new MarshallerImpl(this);
    }

    public Unmarshaller createUnmarshaller() throws JAXBException {
        return new UnmarshallerImpl(this);
    }

    /**
     * Not supported: nothing validates, and the schema fragments the bound classes would
     * validate against are not available.
     */
    public Validator createValidator() throws JAXBException {
        // Thrown unchecked, not as a JAXBException, so a catch of JAXBException does not catch it.
        throw new UnsupportedOperationException("validation is not supported");
    }
}
