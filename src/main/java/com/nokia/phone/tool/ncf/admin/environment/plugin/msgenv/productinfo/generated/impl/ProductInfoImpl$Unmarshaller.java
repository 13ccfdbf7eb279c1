package com.nokia.phone.tool.ncf.admin.environment.plugin.msgenv.productinfo.generated.impl;

/**
 * Unmarshalling state machine for the ProductInfo element:
 * 0 = expecting the ProductInfo start tag, 1 = expecting InstanceId,
 * 2 = expecting the ProductInfo end tag, 3 = done, control goes back to the parent.
 */
public class ProductInfoImpl$Unmarshaller extends com.nokia.phone.tool.ncf.util.runtime.AbstractUnmarshallingEventHandlerImpl
{


    public ProductInfoImpl$Unmarshaller(ProductInfoImpl productInfo, com.nokia.phone.tool.ncf.util.runtime.UnmarshallingContext context) {
        super(context, "----");
        this.productInfo = productInfo;
    }

    protected ProductInfoImpl$Unmarshaller(ProductInfoImpl productInfo, com.nokia.phone.tool.ncf.util.runtime.UnmarshallingContext context, int startState) {
        this(productInfo, context);
        state = startState;
    }

    public Object owner() {
        return productInfo;
    }

    public void enterElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname, org.xml.sax.Attributes __atts)
        throws org.xml.sax.SAXException
    {
        switch (state) {
        case  1:
            if (("InstanceId" == ___local)&&("" == ___uri)) {
                spawnHandlerFromEnterElement(new ProductInfoTypeImpl$Unmarshaller(productInfo, context), 2, ___uri, ___local, ___qname, __atts);
                return ;
            }
            break;
        case  0:
            if (("ProductInfo" == ___local)&&("" == ___uri)) {
                context.pushAttributes(__atts, false);
                state = 1;
                return ;
            }
            break;
        case  3:
            revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
            return ;
        }
        super.enterElement(___uri, ___local, ___qname, __atts);
    }

    public void leaveElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
        throws org.xml.sax.SAXException
    {
        switch (state) {
        case  2:
            if (("ProductInfo" == ___local)&&("" == ___uri)) {
                context.popAttributes();
                state = 3;
                return ;
            }
            break;
        case  3:
            revertToParentFromLeaveElement(___uri, ___local, ___qname);
            return ;
        }
        super.leaveElement(___uri, ___local, ___qname);
    }

    public void enterAttribute(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
        throws org.xml.sax.SAXException
    {
        switch (state) {
        case  3:
            revertToParentFromEnterAttribute(___uri, ___local, ___qname);
            return ;
        }
        super.enterAttribute(___uri, ___local, ___qname);
    }

    public void leaveAttribute(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
        throws org.xml.sax.SAXException
    {
        switch (state) {
        case  3:
            revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
            return ;
        }
        super.leaveAttribute(___uri, ___local, ___qname);
    }

    public void handleText(java.lang.String value)
        throws org.xml.sax.SAXException
    {
        try {
            switch (state) {
            case  3:
                revertToParentFromText(value);
                return ;
            }
        } catch (java.lang.RuntimeException e) {
            handleUnexpectedTextException(value, e);
        }
    }

    private final ProductInfoImpl productInfo;

}
