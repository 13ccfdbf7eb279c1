package com.nokia.phone.tool.ncf.admin.environment.plugin.msgenv.productinfo.generated.impl;

import com.nokia.phone.tool.ncf.util.runtime.AbstractUnmarshallingEventHandlerImpl;
import com.nokia.phone.tool.ncf.util.runtime.UnmarshallingContext;
import com.sun.xml.bind.WhiteSpaceProcessor;

import javax.xml.bind.DatatypeConverter;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class ProductInfoTypeImpl$Unmarshaller extends AbstractUnmarshallingEventHandlerImpl
{
    private final com.nokia.phone.tool.ncf.admin.environment.plugin.msgenv.productinfo.generated.impl.ProductInfoTypeImpl impl;

    public ProductInfoTypeImpl$Unmarshaller(
            com.nokia.phone.tool.ncf.admin.environment.plugin.msgenv.productinfo.generated.impl.ProductInfoTypeImpl target,
            UnmarshallingContext context)
    {
        super(context, "-------------------");
        impl = target;
    }

    protected ProductInfoTypeImpl$Unmarshaller(
            com.nokia.phone.tool.ncf.admin.environment.plugin.msgenv.productinfo.generated.impl.ProductInfoTypeImpl target,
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

    public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts) throws SAXException
    {
        switch (this.state)
        {
        // optional elements fall through to the next expected one
        case 9:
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
        case 18:
            if (("TargetProduct" == ___local) && ("" == ___uri))
            {
                context.pushAttributes(__atts, false);
                state = 16;
                return;
            }
            revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
            return;
        case 16:
            if (("InstanceId" == ___local) && ("" == ___uri))
            {
                impl._TargetProduct.add((TargetProductsImpl) spawnChildFromEnterElement(
                        TargetProductsImpl.class, 17, ___uri, ___local, ___qname, __atts));

                return;
            }
            break;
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

    public void leaveElement(String ___uri, String ___local, String ___qname) throws SAXException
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
            revertToParentFromLeaveElement(___uri, ___local, ___qname);
            return;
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
            super.handleUnexpectedTextException(value, e);
        }
    }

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
            impl._InstanceId = value;
        }
        catch (java.lang.Exception e)
        {
            handleParseConversionException(e);
        }
    }

}
