/*
 * Holds a record made of an instance identifier string and an integer connection type, and moves
 * it to and from XML. Serialization writes an unqualified InstanceId element and then a
 * ConnectionType element. The nested Unmarshaller reads the same two elements back, in that order,
 * through a state machine driven by SAX-style events, and it stores their text straight into the
 * owning object's fields. The hasConnectionType flag records whether a connection type has been
 * supplied, either by the setter or by parsing, because the int field cannot tell an unset value
 * from zero. Validation builds a schema grammar once and caches it in a static field that all
 * instances share.
 */
package com.nokia.phone.tool.ncf.admin.environment.plugin.msgenv.productinfo.generated.impl;

import com.nokia.phone.tool.ncf.admin.environment.plugin.msgenv.productinfo.generated.TargetProducts;
import com.nokia.phone.tool.ncf.util.runtime.AbstractUnmarshallingEventHandlerImpl;
import com.nokia.phone.tool.ncf.util.runtime.UnmarshallableObject;
import com.nokia.phone.tool.ncf.util.runtime.UnmarshallingContext;
import com.nokia.phone.tool.ncf.util.runtime.UnmarshallingEventHandler;
import com.nokia.phone.tool.ncf.util.runtime.Util;
import com.nokia.phone.tool.ncf.util.runtime.ValidatableObject;
import com.nokia.phone.tool.ncf.util.runtime.XMLSerializable;
import com.nokia.phone.tool.ncf.util.runtime.XMLSerializer;
import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.WhiteSpaceProcessor;
import com.sun.xml.bind.validator.SchemaDeserializer;

import javax.xml.bind.DatatypeConverter;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class TargetProductsImpl implements TargetProducts, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject
{

    /**
     * Becomes true on setConnectionType and on a successful parse of ConnectionType text; nothing
     * here sets it back to false.
     */
    protected boolean hasConnectionType;
    protected int connectionType;
    protected String instanceId;
    private static Grammar schemaFragment;
    public final static Class version = (JAXBVersion.class);

    private final static Class PRIMARY_INTERFACE_CLASS() {
        return (TargetProducts.class);
    }

    public int getConnectionType() {
        return connectionType;
    }

    public void setConnectionType(int value) {
        connectionType = value;
        hasConnectionType = true;
    }

    public String getInstanceId() {
        return instanceId;
    }

    public void setInstanceId(String value) {
        instanceId = value;
    }

    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new Unmarshaller(this, context);
    }

    /**
     * Writes the two child elements in a fixed order, InstanceId then ConnectionType, which is the
     * order the Unmarshaller expects; neither element gets namespace declarations or attributes. A
     * failure while converting text goes to Util.handlePrintConversionException instead of being
     * thrown, and the element is still closed afterwards.
     */
    public void serializeElementBody(XMLSerializer target)
        throws SAXException
    {
        target.startElement("", "InstanceId");
        target.endNamespaceDecls();
        target.endAttributes();
        try {
            target.text(instanceId);
        } catch (Exception e) {
            Util.handlePrintConversionException(this, e, target);
        }
        target.endElement();
        target.startElement("", "ConnectionType");
        target.endNamespaceDecls();
        target.endAttributes();
        try {
            // The int is printed in XML Schema lexical form, so 42 becomes "42"; a connection type
            // that was never set prints as "0".
            target.text(DatatypeConverter.printInt(connectionType));
        } catch (Exception e) {
            Util.handlePrintConversionException(this, e, target);
        }
        target.endElement();
    }

    public void serializeAttributes(XMLSerializer target)
        throws SAXException
    {
    }

    /**
     * Emits the same two elements as serializeElementBody, in the same order.
     */
    public void serializeAttributeBody(XMLSerializer target)
        throws SAXException
    {
        target.startElement("", "InstanceId");
        target.endNamespaceDecls();
        target.endAttributes();
        try {
            target.text(instanceId);
        } catch (Exception e) {
            Util.handlePrintConversionException(this, e, target);
        }
        target.endElement();
        target.startElement("", "ConnectionType");
        target.endNamespaceDecls();
        target.endAttributes();
        try {
            target.text(DatatypeConverter.printInt(connectionType));
        } catch (Exception e) {
            Util.handlePrintConversionException(this, e, target);
        }
        target.endElement();
    }

    public void serializeURIs(XMLSerializer target)
        throws SAXException
    {
    }

    public Class getPrimaryInterface() {
        return (TargetProducts.class);
    }

    /**
     * The grammar is deserialized only on the first call and reused afterwards, while each call
     * still returns a new REDocumentDeclaration over it.
     */
    public DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = SchemaDeserializer.deserialize((""));
        }
        return new REDocumentDeclaration(schemaFragment);
    }

    // States 0-2 read the InstanceId element, 3-5 the ConnectionType element, 6 hands control back to the parent.
    public static class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {
        private final TargetProductsImpl impl;

        public Unmarshaller(TargetProductsImpl impl, UnmarshallingContext context) {
            super(context, "-------");
            this.impl = impl;
        }

        /**
         * Lets parsing resume at a chosen state; for example, 3 starts directly at the
         * ConnectionType element.
         */
        protected Unmarshaller(TargetProductsImpl impl, UnmarshallingContext context, int startState) {
            this(impl, context);
            state = startState;
        }

        public Object owner() {
            return impl;
        }

        /**
         * Start tags are matched by reference comparison of local name and URI, which relies on
         * those names being interned strings. State 0 accepts only InstanceId and state 3 accepts
         * only ConnectionType; any other tag in those states falls through to the superclass
         * handler. The attributes are pushed here so that the matching leaveElement can pop them.
         */
        public void enterElement(String ___uri, String ___local, String ___qname, Attributes attrs)
            throws SAXException
        {
            switch (state) {
                case  0 :
                    if (("InstanceId" == ___local)&&("" == ___uri)) {
                        context.pushAttributes(attrs, true);
                        state = 1;
                        return ;
                    }
                    break;
                case  3 :
                    if (("ConnectionType" == ___local)&&("" == ___uri)) {
                        context.pushAttributes(attrs, true);
                        state = 4;
                        return ;
                    }
                    break;
                case  6 :
                    // Once both children have been read, any further event belongs to the parent,
                    // so control is handed back together with the event.
                    revertToParentFromEnterElement(___uri, ___local, ___qname, attrs);
                    return ;
            }
            super.enterElement(___uri, ___local, ___qname, attrs);
        }

        /**
         * End tags move state 2 to 3 and state 5 to 6, popping the attributes pushed on entry; an
         * end tag that does not match goes to the superclass.
         */
        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            switch (state) {
                case  2 :
                    if (("InstanceId" == ___local)&&("" == ___uri)) {
                        context.popAttributes();
                        state = 3;
                        return ;
                    }
                    break;
                case  5 :
                    if (("ConnectionType" == ___local)&&("" == ___uri)) {
                        context.popAttributes();
                        state = 6;
                        return ;
                    }
                    break;
                case  6 :
                    revertToParentFromLeaveElement(___uri, ___local, ___qname);
                    return ;
            }
            super.leaveElement(___uri, ___local, ___qname);
        }

        /**
         * No attributes are consumed; only in state 6 is the event passed on to the parent.
         */
        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            switch (state) {
                case  6 :
                    revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                    return ;
            }
            super.enterAttribute(___uri, ___local, ___qname);
        }

        /**
         * As with enterAttribute, only state 6 hands the event to the parent.
         */
        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            switch (state) {
                case  6 :
                    revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                    return ;
            }
            super.leaveAttribute(___uri, ___local, ___qname);
        }

        /**
         * Text in state 1 fills instanceId and text in state 4 fills connectionType, with each
         * step moving one state forward. Text arriving in states 0, 2, 3 or 5 matches no case and
         * is dropped without effect. A RuntimeException thrown by conversion is reported through
         * handleUnexpectedTextException.
         */
        public void handleText(String value)
            throws SAXException
        {
            try {
                switch (state) {
                    case  6 :
                        revertToParentFromText(value);
                        return ;
                    case  1 :
                        eatText0(value);
                        state = 2;
                        return ;
                    case  4 :
                        eatText1(value);
                        state = 5;
                        return ;
                }
            } catch (RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }

        private void eatText0(String value)
            throws SAXException
        {
            try {
                // Stored exactly as received, with no whitespace processing, so leading and
                // trailing spaces are kept.
                impl.instanceId = value;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText1(String value)
            throws SAXException
        {
            try {
                // Whitespace is collapsed before parsing, so " 12 " yields 12. Non-numeric text
                // throws before the flag is set, so hasConnectionType keeps its earlier value and
                // the error goes to handleParseConversionException.
                impl.connectionType = DatatypeConverter.parseInt(WhiteSpaceProcessor.collapse(value));
                impl.hasConnectionType = true;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

    }
}
