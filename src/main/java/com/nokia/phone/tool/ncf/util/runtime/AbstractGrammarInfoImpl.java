package com.nokia.phone.tool.ncf.util.runtime;

/**
 * Describes one bound schema to the runtime: which root elements it has, how to start
 * unmarshalling them and which class implements each content interface.
 */
public abstract class AbstractGrammarInfoImpl {

    /**
     * Returns the implementation class of a content interface, or null.
     */
    public abstract Class getDefaultImplementation(Class javaContentInterface);

    /**
     * Returns a handler for the root element with the given (interned) name, or null.
     */
    public abstract UnmarshallingEventHandler createUnmarshaller(String uri, String local, UnmarshallingContext context);

    /**
     * Tells whether the (interned) name is a root element of this schema.
     */
    public abstract boolean recognize(String uri, String local);
}
