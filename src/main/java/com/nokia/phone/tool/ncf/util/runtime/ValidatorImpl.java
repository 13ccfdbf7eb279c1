package com.nokia.phone.tool.ncf.util.runtime;

import javax.xml.bind.JAXBException;
import javax.xml.bind.PropertyException;
import javax.xml.bind.ValidationEvent;
import javax.xml.bind.ValidationEventHandler;
import javax.xml.bind.ValidationException;
import javax.xml.bind.Validator;
import javax.xml.bind.helpers.DefaultValidationEventHandler;
import javax.xml.bind.helpers.ValidationEventImpl;
import javax.xml.bind.helpers.ValidationEventLocatorImpl;

import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.LocatorImpl;

import com.sun.msv.verifier.Verifier;

/**
 * Validator of a DefaultJAXBContextImpl: serializes the object into an MSV verifier built
 * from the object's own schema fragment.
 */
class ValidatorImpl implements Validator {

    private final DefaultJAXBContextImpl context;
    private ValidationEventHandler eventHandler = new DefaultValidationEventHandler();

    ValidatorImpl(DefaultJAXBContextImpl context) {
        this.context = context;
    }

    public void setEventHandler(ValidationEventHandler handler) throws JAXBException {
        eventHandler = (handler != null) ? handler : new DefaultValidationEventHandler();
    }

    public ValidationEventHandler getEventHandler() throws JAXBException {
        return eventHandler;
    }

    public boolean validate(Object subrootObj) throws JAXBException {
        return check(subrootObj);
    }

    public boolean validateRoot(Object rootObj) throws JAXBException {
        return check(rootObj);
    }

    public void setProperty(String name, Object value) throws PropertyException {
        if (name == null) {
            throw new IllegalArgumentException("name must not be null");
        }
        throw new PropertyException(name, value);
    }

    public Object getProperty(String name) throws PropertyException {
        if (name == null) {
            throw new IllegalArgumentException("name must not be null");
        }
        throw new PropertyException(name);
    }

    private boolean check(final Object obj) throws JAXBException {
        if (obj == null) {
            throw new IllegalArgumentException("nothing to validate");
        }
        ValidatableObject v = context.getGrammarInfo().castToValidatableObject(obj);
        if (v == null) {
            throw new ValidationException("not a bound object: " + obj.getClass().getName());
        }
        ErrorHandler errors = new ErrorHandler() {
            public void warning(SAXParseException e) throws SAXException {
                report(ValidationEvent.WARNING, e);
            }

            public void error(SAXParseException e) throws SAXException {
                report(ValidationEvent.ERROR, e);
            }

            public void fatalError(SAXParseException e) throws SAXException {
                report(ValidationEvent.FATAL_ERROR, e);
            }

            private void report(int severity, SAXParseException e) throws SAXException {
                ValidationEvent event = new ValidationEventImpl(severity, e.getMessage(),
                        new ValidationEventLocatorImpl(obj), e);
                if (!eventHandler.handleEvent(event)) {
                    throw new SAXException(new ValidationException(e.getMessage(), e));
                }
            }
        };
        Verifier verifier = new Verifier(v.createRawValidator(), errors);
        verifier.setDocumentLocator(new LocatorImpl());
        try {
            verifier.startDocument();
            v.serializeElementBody(new XMLSerializer(verifier, context.getGrammarInfo(), eventHandler));
            verifier.endDocument();
        } catch (SAXException e) {
            Exception cause = e.getException();
            if (cause instanceof ValidationException) {
                throw (ValidationException) cause;
            }
            throw new ValidationException((cause != null) ? cause.getMessage() : e.getMessage(),
                    (cause != null) ? cause : e);
        }
        return verifier.isValid();
    }
}
