/*
 * Wraps an application error together with the object that raised it and an optional underlying
 * cause, and offers static helpers that show an error text in a dialog. printStackTrace writes the
 * source's class name and the message to standard error, then prints the cause's trace when one
 * was given and this exception's own trace otherwise. showError and showResourceError both hand
 * their text to MessageDialogTask, started on a new thread so the caller does not wait for the
 * dialog.
 */
package com.nokia.phone.tool.ncf.admin.util.dialog;

import com.nokia.phone.tool.ncf.admin.util.resources.CCResourceConstants;
import com.nokia.phone.tool.ncf.admin.util.resources.CCResources;

public class AppException
extends Exception
{

    protected Throwable cause;

    private Object source;

    public AppException(Object source)
    {
        // Builds the message from the main title resource placed between two decoded pieces.
        super(new StringBuffer().append(decode(""))
                .append(CCResources.getStringResource(CCResourceConstants.MAIN_TITLE))
                .append(decode("")).toString());
        this.source = source;
    }

    public AppException(String message, Object source)
    {
        super(message);
        this.source = source;
    }

    public AppException(String message, Throwable cause, Object source)
    {
        super(message);
        // The cause is kept only in this field, since the superclass constructor receives just the
        // message.
        this.cause = cause;
        this.source = source;
    }

    public void printStackTrace()
    {
        if (source != null)
        {
            System.err.print(new StringBuffer().append(decode("")).append(source.getClass().getName())
                    .append(decode("")).toString());
        }

        System.err.print(new StringBuffer().append(decode("")).append(this.getMessage())
                .append(decode("")).toString());
        System.err.print(decode(""));

        // Only one trace is printed: the cause's trace, if there is a cause, replaces this
        // exception's own.
        if (cause != null)
        {
            cause.printStackTrace();
        }
        else
        {
            super.printStackTrace();
        }
    }

    public static void showResourceError(String resourceKey)
    {
        showDialogAsync(CCResources.getStringResource(resourceKey));
    }

    public static void showError(String errorMessage)
    {
        showDialogAsync(errorMessage);
    }

    /**
     * Shows the given message in a dialog box. May be called from any thread.
     */
    private static void showDialogAsync(String msg)
    {
        // Each call starts its own thread and returns at once, without waiting for the dialog to
        // close.
        Thread thread = new Thread(new MessageDialogTask(msg));
        thread.start();
    }

    public Object getSource()
    {
        return source;
    }

    /**
     * Decodes an obfuscated string literal with a repeating five-step XOR key.
     */
    private static String decode(String encoded)
    {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++)
        {
            int key;
            // The key repeats every five characters; index 7, for example, takes the case 2 key.
            switch (i % 5)
            {
                case 0:
                    key = 100;
                    break;
                case 1:
                    key = 93;
                    break;
                case 2:
                    key = 40;
                    break;
                case 3:
                    key = 119;
                    break;
                default:
                    key = 16;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars);
    }
    
    public static int counter = 0;
}
