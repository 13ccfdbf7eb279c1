package com.nokia.phone.tool.ncf.util.runtime;

/**
 * A bound object that can be filled from XML.
 */
public interface UnmarshallableObject {

    /**
     * Returns a new handler, in its initial state, that fills this object.
     */
    UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context);
}
