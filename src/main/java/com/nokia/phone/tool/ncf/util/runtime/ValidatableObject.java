package com.nokia.phone.tool.ncf.util.runtime;

import com.sun.msv.verifier.DocumentDeclaration;

/**
 * A bound object that can be checked against its schema.
 */
public interface ValidatableObject extends XMLSerializable {

    /**
     * Returns a verifier declaration for the schema fragment of this object.
     */
    DocumentDeclaration createRawValidator();

    /**
     * Returns the content interface this object implements.
     */
    Class getPrimaryInterface();
}
