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

    /**
     * Returns the object as XMLSerializable, or null if it is not a bound object.
     */
    public XMLSerializable castToXMLSerializable(Object o) {
        if (o instanceof XMLSerializable) {
            return (XMLSerializable) o;
        }
        return null;
    }

    /**
     * Returns the object as ValidatableObject, or null if it cannot be validated.
     */
    public ValidatableObject castToValidatableObject(Object o) {
        if (o instanceof ValidatableObject) {
            return (ValidatableObject) o;
        }
        return null;
    }
}
