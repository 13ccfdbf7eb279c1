/*
 * Holds a product-info record (an instance id, x and y integers, optional message and application
 * text, and a list of target-product children) and converts it to and from XML. Serialization
 * writes child elements in a fixed order: InstanceId, XCoordinate, YCoordinate, then Message and
 * Application only when non-null, then one TargetProduct element per list entry. Reading goes the
 * other way through the nested Unmarshaller. It is a numbered state machine driven by SAX-style
 * enter, leave and text events, and it writes parsed values straight into the fields of the object
 * it was created for. Nested TargetProduct content is handed to TargetProductsImpl handlers, whose
 * results are appended to the shared list. createRawValidator supplies a schema declaration built
 * from a grammar cached across all instances.
 */
package com.nokia.phone.tool.ncf.admin.environment.plugin.msgenv.productinfo.generated.impl;

import com.nokia.phone.tool.ncf.admin.environment.plugin.msgenv.productinfo.generated.ProductInfoType;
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
import com.sun.xml.bind.util.ListImpl;
import com.sun.xml.bind.validator.SchemaDeserializer;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.DatatypeConverter;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Values are set either by the setters or directly by the Unmarshaller, which reaches the
 * protected fields. The serializer reads the same fields back, so element names and order must
 * stay identical on both sides.
 */
public class ProductInfoTypeImpl implements ProductInfoType, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject
{

    /**
     * The serializer casts each entry to JAXBObject, so only such objects may be stored; the
     * unmarshaller adds TargetProductsImpl instances.
     */
    protected ListImpl _TargetProduct;

    /**
     * Null means absent for Message and Application: the serializer skips their elements.
     * InstanceId has no such check and is written regardless.
     */
    protected String _Message;
    protected String _Application;
    protected String _InstanceId;
    /**
     * Set true by setXCoordinate or a successful parse. The serializer does not read it, so a
     * coordinate never set is written as the int default 0.
     */
    protected boolean has_XCoordinate;
    protected int _XCoordinate;
    /**
     * Same rule as has_XCoordinate, for the y value.
     */
    protected boolean has_YCoordinate;
    protected int _YCoordinate;

    public ProductInfoTypeImpl()
    {
        super();
        // Starts empty so that getTargetProduct and the serializer loop always see a list before
        // any product is added.
        _TargetProduct = new ListImpl(new ArrayList());
    }

    public static final Class version = (JAXBVersion.class);

    /**
     * Returns the field itself, so products added or removed through this list are the ones
     * serialized.
     */
    public List getTargetProduct()
    {
        return _TargetProduct;
    }

    public java.lang.String getMessage()
    {
        return _Message;
    }

    public void setMessage(java.lang.String value)
    {
        _Message = value;

    }

    public java.lang.String getApplication()
    {
        return _Application;
    }

    public void setApplication(java.lang.String value)
    {
        _Application = value;

    }

    public java.lang.String getInstanceId()
    {
        return _InstanceId;
    }

    public void setInstanceId(java.lang.String value)
    {
        _InstanceId = value;

    }

    public int getXCoordinate()
    {
        return _XCoordinate;
    }

    /**
     * Also marks the coordinate as present; nothing in this class clears the flag again.
     */
    public void setXCoordinate(int value)
    {
        this._XCoordinate = value;
        this.has_XCoordinate = true;

    }

    public int getYCoordinate()
    {
        return _YCoordinate;
    }

    public void setYCoordinate(int value)
    {
        this._YCoordinate = value;
        this.has_YCoordinate = true;

    }

    /**
     * Each call makes a fresh handler that fills this object in place rather than building a new
     * one.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context)
    {
        return new Unmarshaller(this, context);
    }

    /**
     * Each simple value goes through startElement, endNamespaceDecls, endAttributes, text and
     * endElement in that order. A conversion failure in text is passed to
     * Util.handlePrintConversionException, and the element is still closed afterwards.
     */
    public void serializeElementBody(XMLSerializer context) throws SAXException
    {

        {
            int i, len;

            i = 0;
            // len is read once before the loop, so the list must not change size while it is being
            // written.
            len = _TargetProduct.size();

            context.startElement("", "InstanceId");
            context.endNamespaceDecls();
            context.endAttributes();
            try
            {
                // Unlike Message and Application, InstanceId has no null check, so its element is
                // always emitted.
                context.text(_InstanceId);
            }
            catch (java.lang.Exception e)
            {
                Util.handlePrintConversionException(this, e, context);
            }

            context.endElement();

            context.startElement("", "XCoordinate");
            context.endNamespaceDecls();
            context.endAttributes();
            try
            {
                // printInt gives the plain decimal form, for example -12 becomes "-12".
                context.text(DatatypeConverter.printInt(_XCoordinate));
            }
            catch (java.lang.Exception e)
            {
                Util.handlePrintConversionException(this, e, context);
            }

            context.endElement();

            context.startElement("", "YCoordinate");
            context.endNamespaceDecls();
            context.endAttributes();
            try
            {
                context.text(DatatypeConverter.printInt(_YCoordinate));
            }
            catch (java.lang.Exception e)
            {
                Util.handlePrintConversionException(this, e, context);
            }

            context.endElement();

            // A null Message produces no element at all. This matches the unmarshaller's state 9,
            // which lets Message be skipped.
            if (_Message != null)
            {
                context.startElement("", "Message");
                context.endNamespaceDecls();
                context.endAttributes();
                try
                {
                    context.text(_Message);
                }
                catch (java.lang.Exception e)
                {
                    Util.handlePrintConversionException(this, e, context);
                }

                context.endElement();

            }
            if (_Application != null)
            {
                context.startElement("", "Application");
                context.endNamespaceDecls();
                context.endAttributes();
                try
                {
                    context.text(_Application);
                }
                catch (java.lang.Exception e)
                {
                    Util.handlePrintConversionException(this, e, context);
                }

                context.endElement();

            }

            // Example with two products: i=0 writes entry 0 and ends at i=1, the next pass writes
            // entry 1 and ends at i=2, which equals len and stops. An empty list writes nothing.
            for (;;)
            {
                if (i == len)
                {
                    break;
                }

                context.startElement("", "TargetProduct");
                // idx2 and idx3 are throwaway copies, so the URI and attribute passes read the
                // same entry and only the final get advances i.
                int idx2 = i;
                context.childAsURIs(((JAXBObject) _TargetProduct.get(idx2++)));
                context.endNamespaceDecls();
                int idx3 = i;
                context.childAsAttributes(((JAXBObject) _TargetProduct.get(idx3++)));
                context.endAttributes();
                context.childAsElementBody(((JAXBObject) _TargetProduct.get(i++)));
                context.endElement();

            }

        }

    }

    /**
     * Emits no attributes because this element's content is entirely child elements; the size call
     * does not affect output.
     */
    public void serializeAttributes(XMLSerializer context) throws SAXException
    {
        int i = 0;
        _TargetProduct.size();
    }

    /**
     * Writes the same element sequence as serializeElementBody, with the same order and the same
     * null handling for Message and Application.
     */
    public void serializeAttributeBody(XMLSerializer context) throws SAXException
    {

        {
            int i, len;

            i = 0;
            len = _TargetProduct.size();

            context.startElement("", "InstanceId");
            context.endNamespaceDecls();
            context.endAttributes();
            try
            {
                context.text(_InstanceId);
            }
            catch (java.lang.Exception e)
            {
                Util.handlePrintConversionException(this, e, context);
            }

            context.endElement();

            context.startElement("", "XCoordinate");
            context.endNamespaceDecls();
            context.endAttributes();
            try
            {
                context.text(DatatypeConverter.printInt(_XCoordinate));
            }
            catch (java.lang.Exception e)
            {
                Util.handlePrintConversionException(this, e, context);
            }

            context.endElement();

            context.startElement("", "YCoordinate");
            context.endNamespaceDecls();
            context.endAttributes();
            try
            {
                context.text(DatatypeConverter.printInt(_YCoordinate));
            }
            catch (java.lang.Exception e)
            {
                Util.handlePrintConversionException(this, e, context);
            }

            context.endElement();

            if (_Message != null)
            {
                context.startElement("", "Message");
                context.endNamespaceDecls();
                context.endAttributes();
                try
                {
                    context.text(_Message);
                }
                catch (java.lang.Exception e)
                {
                    Util.handlePrintConversionException(this, e, context);
                }

                context.endElement();

            }
            if (_Application != null)
            {
                context.startElement("", "Application");
                context.endNamespaceDecls();
                context.endAttributes();
                try
                {
                    context.text(_Application);
                }
                catch (java.lang.Exception e)
                {
                    Util.handlePrintConversionException(this, e, context);
                }

                context.endElement();

            }

            for (;;)
            {
                if (i == len)
                {
                    break;
                }

                context.startElement("", "TargetProduct");
                int idx2 = i;
                context.childAsURIs(((JAXBObject) _TargetProduct.get(idx2++)));
                context.endNamespaceDecls();
                int idx3 = i;
                context.childAsAttributes(((JAXBObject) _TargetProduct.get(idx3++)));
                context.endAttributes();
                context.childAsElementBody(((JAXBObject) _TargetProduct.get(i++)));
                context.endElement();

            }

        }

    }

    /**
     * Declares no namespace URIs; every element written here uses the empty namespace.
     */
    public void serializeURIs(XMLSerializer context) throws SAXException
    {
        int i = 0;
        _TargetProduct.size();
    }

    /** Returns the Class object of the primary public interface of this class */
    private static final Class PRIMARY_INTERFACE_CLASS()
    {
        return (com.nokia.phone.tool.ncf.admin.environment.plugin.msgenv.productinfo.generated.ProductInfoType.class);
    }

    /** Returns the Class object of the primary public interface of this class */
    public Class getPrimaryInterface()
    {
        return (com.nokia.phone.tool.ncf.admin.environment.plugin.msgenv.productinfo.generated.ProductInfoType.class);
    }

    /**
     * Shared by all instances and filled lazily on the first createRawValidator call.
     */
    private static Grammar schemaFragment;

    /** Creates a raw validator, deserializing the schema fragment on first use. */
    public DocumentDeclaration createRawValidator()
    {
        if (schemaFragment == null)
        {
            // Later calls reuse the cached grammar, but each call wraps it in a new
            // REDocumentDeclaration.
            schemaFragment = SchemaDeserializer.deserialize("");
        }
        return new REDocumentDeclaration(schemaFragment);
    }

    /**
     * States 0-2 read InstanceId (start tag, text, end tag), 3-5 XCoordinate, 6-8 YCoordinate,
     * 9-11 optional Message, 12-14 optional Application, and 15-18 zero or more TargetProduct. In
     * states 9, 12, 15 and 18 every required element has been read. Events that don't match there
     * fall through the later optional states and may hand control back to the parent.
     */
    public static class Unmarshaller extends AbstractUnmarshallingEventHandlerImpl
    {
        /**
         * The object whose fields are written directly as text events arrive.
         */
        private final ProductInfoTypeImpl impl;

        public Unmarshaller(
                ProductInfoTypeImpl target,
                UnmarshallingContext context)
        {
            super(context, "-------------------");
            impl = target;
        }

        /**
         * Lets a handler start at a given state number instead of the initial one.
         */
        protected Unmarshaller(
                ProductInfoTypeImpl target,
                UnmarshallingContext context, int state)
        {
            this(target, context);
            this.state = state;
        }

        /** Returns the object that this handler is filling. */
        public Object owner()
        {
            return impl;
        }

        /**
         * A start tag advances the state only when it is the element expected next; anything
         * unmatched goes to the base class.
         */
        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts) throws SAXException
        {
            switch (this.state)
            {
            // optional elements fall through to the next expected one
            case 9:
                // Example: after YCoordinate, an Application start tag fails this test, sets 12,
                // falls into case 12, matches there and moves to 13.
                if (("Message" == ___local) && ("" == ___uri))
                {
                    context.pushAttributes(__atts, true);
                    state = 10;
                    return;
                }
                else
                {
                    state = 12;
                }
            case 12:
                if (("Application" == ___local) && ("" == ___uri))
                {
                    context.pushAttributes(__atts, true);
                    state = 13;
                    return;
                }
                else
                {
                    state = 15;
                }
            case 15:
                if (("TargetProduct" == ___local) && ("" == ___uri))
                {
                    context.pushAttributes(__atts, false);
                    state = 16;
                    return;
                }
                else
                {
                    state = 18;
                }
            // An element other than TargetProduct here ends this object and is passed to the
            // parent handler along with its attributes.
            case 18:
                if (("TargetProduct" == ___local) && ("" == ___uri))
                {
                    context.pushAttributes(__atts, false);
                    state = 16;
                    return;
                }
                revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                return;
            // Inside a TargetProduct, the InstanceId start tag is handed to a TargetProductsImpl
            // child handler. 17 is the state to continue in, where leaveElement expects the
            // closing TargetProduct tag. Spawned objects are appended in document order.
            case 16:
                if (("InstanceId" == ___local) && ("" == ___uri))
                {
                    impl._TargetProduct.add((TargetProductsImpl) spawnChildFromEnterElement(
                            TargetProductsImpl.class, 17, ___uri, ___local, ___qname, __atts));

                    return;
                }
                break;
            // Required elements have no fallthrough: a mismatch breaks out to the base class
            // rather than skipping ahead.
            case 3:
                if (("XCoordinate" == ___local) && ("" == ___uri))
                {
                    context.pushAttributes(__atts, true);
                    state = 4;
                    return;
                }
                break;
            case 6:
                if (("YCoordinate" == ___local) && ("" == ___uri))
                {
                    context.pushAttributes(__atts, true);
                    state = 7;
                    return;
                }
                break;
            case 0:
                if (("InstanceId" == ___local) && ("" == ___uri))
                {
                    context.pushAttributes(__atts, true);
                    state = 1;
                    return;
                }
                break;
            }
            super.enterElement(___uri, ___local, ___qname, __atts);
        }

        /**
         * End tags pop the attributes pushed at the matching start tag and move to the state
         * waiting for the next element.
         */
        public void leaveElement(String ___uri, String ___local, String ___qname) throws SAXException
        {
            switch (this.state)
            {
            // An end tag while an optional part is still pending is this object's own end tag. The
            // chain moves to 18 and returns control to the parent.
            case 9:
                state = 12;
            case 12:
                state = 15;
            case 15:
                state = 18;
            case 18:
                revertToParentFromLeaveElement(___uri, ___local, ___qname);
                return;
            // Closes one TargetProduct. State 18 then accepts another TargetProduct or the end of
            // this object.
            case 17:
                if (("TargetProduct" == ___local) && ("" == ___uri))
                {
                    context.popAttributes();
                    state = 18;
                    return;
                }
                break;
            case 5:
                if (("XCoordinate" == ___local) && ("" == ___uri))
                {
                    context.popAttributes();
                    state = 6;
                    return;
                }
                break;
            case 8:
                if (("YCoordinate" == ___local) && ("" == ___uri))
                {
                    context.popAttributes();
                    state = 9;
                    return;
                }
                break;
            case 2:
                if (("InstanceId" == ___local) && ("" == ___uri))
                {
                    context.popAttributes();
                    state = 3;
                    return;
                }
                break;
            case 14:
                if (("Application" == ___local) && ("" == ___uri))
                {
                    context.popAttributes();
                    state = 15;
                    return;
                }
                break;
            case 11:
                if (("Message" == ___local) && ("" == ___uri))
                {
                    context.popAttributes();
                    state = 12;
                    return;
                }
                break;
            }
            super.leaveElement(___uri, ___local, ___qname);
        }

        /**
         * Attributes are never stored. In the optional states they end this object and go to the
         * parent; elsewhere they go to the base class.
         */
        public void enterAttribute(String ___uri, String ___local, String ___qname) throws SAXException
        {
            switch (this.state)
            {
            case 9:
                state = 12;
            case 12:
                state = 15;
            case 15:
                state = 18;
            case 18:
                revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                return;
            }
            super.enterAttribute(___uri, ___local, ___qname);
        }

        /**
         * Follows the same state rules as enterAttribute, for the end of an attribute.
         */
        public void leaveAttribute(String ___uri, String ___local, String ___qname) throws SAXException
        {
            switch (this.state)
            {
            case 9:
                state = 12;
            case 12:
                state = 15;
            case 15:
                state = 18;
            case 18:
                revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                return;
            }
            super.leaveAttribute(___uri, ___local, ___qname);
        }

        /**
         * Text is stored only in states 1, 4, 7, 10 and 13, right after a simple element's start
         * tag. Each of these stores the value and moves to the state that waits for that element's
         * end tag. The switch has no default, so text arriving in any other unlisted state has no
         * effect.
         */
        public void handleText(String value) throws SAXException
        {
            try
            {
                switch (this.state)
                {
                case 1:
                    eatText4(value);
                    state = 2;
                    return;
                case 4:
                    eatText3(value);
                    state = 5;
                    return;
                case 7:
                    eatText2(value);
                    state = 8;
                    return;
                case 10:
                    eatText0(value);
                    state = 11;
                    return;
                case 13:
                    eatText1(value);
                    state = 14;
                    return;
                // Text in an optional state also ends this object and is passed back to the parent
                // through the fallthrough chain.
                case 9:
                    state = 12;
                case 12:
                    state = 15;
                case 15:
                    state = 18;
                case 18:
                    revertToParentFromText(value);
                    return;
                }
            }
            catch (RuntimeException e)
            {
                // A runtime failure while storing text is reported through the base class together
                // with the offending value.
                super.handleUnexpectedTextException(value, e);
            }
        }

        /**
         * Message text is stored exactly as received, without whitespace collapsing.
         */
        private void eatText0(java.lang.String value) throws SAXException
        {
            try
            {
                impl._Message = value;
            }
            catch (java.lang.Exception e)
            {
                handleParseConversionException(e);
            }
        }

        /**
         * Application text is likewise stored verbatim.
         */
        private void eatText1(java.lang.String value) throws SAXException
        {
            try
            {
                impl._Application = value;
            }
            catch (java.lang.Exception e)
            {
                handleParseConversionException(e);
            }
        }

        private void eatText2(java.lang.String value) throws SAXException
        {
            try
            {
                // Whitespace is collapsed first, so "  7 " parses as 7. The flag is set only after
                // parseInt succeeds, so on input like "x7" the old value and flag remain and the
                // error goes to handleParseConversionException.
                impl._YCoordinate = DatatypeConverter.parseInt(WhiteSpaceProcessor.collapse(value));
                impl.has_YCoordinate = true;
            }
            catch (java.lang.Exception e)
            {
                handleParseConversionException(e);
            }
        }

        private void eatText3(java.lang.String value) throws SAXException
        {
            try
            {
                // Same collapse-then-parse rule as eatText2, for XCoordinate.
                impl._XCoordinate = DatatypeConverter.parseInt(WhiteSpaceProcessor.collapse(value));
                impl.has_XCoordinate = true;
            }
            catch (java.lang.Exception e)
            {
                handleParseConversionException(e);
            }
        }

        private void eatText4(java.lang.String value) throws SAXException
        {
            try
            {
                // InstanceId is stored verbatim, keeping any surrounding whitespace.
                impl._InstanceId = value;
            }
            catch (java.lang.Exception e)
            {
                handleParseConversionException(e);
            }
        }

    }
}
