package com.nokia.phone.tool.ncf.util.runtime;

import javax.xml.bind.ValidationEvent;
import javax.xml.bind.helpers.PrintConversionEventImpl;
import javax.xml.bind.helpers.ValidationEventLocatorImpl;

import org.xml.sax.SAXException;

/**
 * Helpers called by the generated serialize methods.
 */
public class Util {

    /**
     * Reports a value of caller that could not be written. A SAXException (the output
     * failed or a previous problem stopped marshalling) is passed on unchanged.
     */
    public static void handlePrintConversionException(Object caller, Exception e, XMLSerializer serializer)
            throws SAXException {
        // Passed on as it is, so a stop already decided by reportError, or a failed output, is not
        // reported again as a conversion error.
        if (e instanceof SAXException) {
            throw (SAXException) e;
        }
        // Some exceptions have no message; toString still gives the class name.
        String message = (e.getMessage() != null) ? e.getMessage() : e.toString();
        serializer.reportError(new PrintConversionEventImpl(ValidationEvent.ERROR, message,
                new ValidationEventLocatorImpl(caller), e));
    }
}
