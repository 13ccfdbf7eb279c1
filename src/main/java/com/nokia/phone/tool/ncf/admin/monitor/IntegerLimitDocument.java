package com.nokia.phone.tool.ncf.admin.monitor;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Document for restricting the input to integer value.
 * 
 */
class IntegerLimitDocument extends PlainDocument {
    private int maxLength = 4;
    private final MonitorConfigDialog owner;

    /**
     * @param owner
     *            the dialog using this document
     */
    public IntegerLimitDocument(MonitorConfigDialog owner) {
        super();
        this.owner = owner;
    }

    /**
     * @param owner
     *            the dialog using this document
     * @param maxLen
     *            the string's max length (zero means unlimited length)
     */
    public IntegerLimitDocument(MonitorConfigDialog owner, int maxLen) {
        super();
        this.owner = owner;
        this.maxLength = maxLen;

        if (this.maxLength < 0) {
            this.maxLength = 0;
        }
    }

    /*
     * Insert the string provided that it is an integer, cut to the maximum
     * length set.
     * 
     * @see javax.swing.text.AbstractDocument#insertString(int, String,
     *      AttributeSet)
     */
    public void insertString(int offset, String str, AttributeSet attr)
            throws BadLocationException {
        if ((maxLength == 0) || (getLength() < maxLength)) {
            // only allow digits
            try {
                str = (new Integer(str)).toString();
                if (str.startsWith("-")) {
                    return;
                }
            } catch (NumberFormatException nfe) {
                return;
            }

            if ((maxLength == 0)
                    || (((getLength() + str.length())) <= maxLength)) {
                super.insertString(offset, str, attr);
            } else {
                super.insertString(offset, str.substring(0,
                        (maxLength - getLength())), attr);
            }
        }
    }
}
