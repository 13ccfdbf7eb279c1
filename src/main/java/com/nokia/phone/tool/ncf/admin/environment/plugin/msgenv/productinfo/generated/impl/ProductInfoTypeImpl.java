package com.nokia.phone.tool.ncf.admin.environment.plugin.msgenv.productinfo.generated.impl;

import com.nokia.phone.tool.ncf.admin.environment.plugin.msgenv.productinfo.generated.ProductInfoType;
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
import com.sun.xml.bind.util.ListImpl;
import com.sun.xml.bind.validator.SchemaDeserializer;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.DatatypeConverter;

import org.xml.sax.SAXException;

public class ProductInfoTypeImpl implements ProductInfoType, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject
{

    protected ListImpl _TargetProduct;

    protected String _Message;
    protected String _Application;
    protected String _InstanceId;
    protected boolean has_XCoordinate;
    protected int _XCoordinate;
    protected boolean has_YCoordinate;
    protected int _YCoordinate;

    public ProductInfoTypeImpl()
    {
        super();
        _TargetProduct = new ListImpl(new ArrayList());
    }

    public static final Class version = (JAXBVersion.class);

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

    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context)
    {
        return new com.nokia.phone.tool.ncf.admin.environment.plugin.msgenv.productinfo.generated.impl.ProductInfoTypeImpl$Unmarshaller(
                this, context);
    }

    public void serializeElementBody(XMLSerializer context) throws SAXException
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

    public void serializeAttributes(XMLSerializer context) throws SAXException
    {
        int i = 0;
        _TargetProduct.size();
    }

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

    private static Grammar schemaFragment;

    /** Creates a raw validator, deserializing the schema fragment on first use. */
    public DocumentDeclaration createRawValidator()
    {
        if (schemaFragment == null)
        {
            schemaFragment = SchemaDeserializer.deserialize("");
        }
        return new REDocumentDeclaration(schemaFragment);
    }
}
