/*
 * Shows the properties of any bean as name/value rows in a KeyValueTableModel and writes edited
 * values back, using reflection only. bindObject builds a fresh model and fills it from the bean's
 * prefixed no-argument methods. writeBack later walks the same bean's methods again, looks each
 * value up in the model by property name and calls the matching single-String method. The bean
 * bound last is the state these two passes share, so writeBack does nothing until bindObject has
 * received a non-null object. A reflection error is printed and ends the current pass instead of
 * propagating.
 */
package com.nokia.phone.tool.ncf.admin.integration.panel;

import com.nokia.phone.tool.ncf.core.product.data.Product;
import com.nokia.phone.tool.ncf.core.product.data.productdata.CommunicationHandlerData;
import com.nokia.phone.tool.ncf.pipeline.BaseServiceInformation;

import java.lang.reflect.Method;
import java.util.Vector;

public class HandlerTable
		extends
			com.nokia.phone.tool.ncf.admin.dialogs.widgets.FocusAwareTable {
	/**
	 * Rebuilt on every bindObject, so rows from an earlier bean never mix with those of the new
	 * one.
	 */
	private KeyValueTableModel model;

	private Product product;

	private String name;

	private String versionName;

	private CommunicationHandlerData handlerData;

	/**
	 * The object last passed to bindObject; writeBack targets it and skips the work while it is
	 * null.
	 */
	private Object bean = null;

	public HandlerTable(int mode) {
		this.mode = mode;

	}

	private int mode;

	/**
	 * Lazily loaded parameter type for the setter lookup, filled the first time a write pass
	 * reaches a setter.
	 */
	static Class stringClass;

	public void bindObject(Object dataObj) {
		bean = dataObj;
		model = new KeyValueTableModel(this);
		setShowGrid(true);
		setRowSelectionAllowed(true);
		setCellSelectionEnabled(false);
		// The model is installed before any rows are added; rows are added only when the object is
		// non-null.
		setModel(model);

		if (dataObj != null) {
			syncProperties(dataObj, false);
		}
	}

	public void setHandlerData(CommunicationHandlerData handlerData) {
	}

	private void setEditable(boolean b) {
	}

	/**
	 * Without writeBack, the getter values are added as table rows; with
	 * writeBack, the table values are written back through the setters.
	 */
	private void syncProperties(Object object, boolean writeBack) {
		boolean compat = AbstractProductPanel.compatFlag;
		try {
			// getMethods returns the public methods, inherited ones included, so accessors
			// declared in superclasses also become rows.
			Method methods[] = object.getClass().getMethods();
			int i = 0;
			do {
				if (i >= methods.length)
					break;
				Method method = methods[i];
				String mName = method.getName();
				check: {
					// In the read pass, a method is listed only if its name has the prefix and is
					// not one of the two excluded names. It is then looked up again with no
					// parameters, so a prefixed method that needs arguments throws
					// NoSuchMethodException and ends the whole pass.
					if (!writeBack) {
						if (!mName.startsWith(decodeString(""))
								|| mName.equalsIgnoreCase(decodeString(""))
								|| mName.equalsIgnoreCase(decodeString(""))) {
							break check;
						}
						Method getMethod = object.getClass().getMethod(
								method.getName(), null);
						Vector row = new Vector();
						Object valObject = getMethod.invoke(object, null);
						// The row key is the method name with the pattern removed; replaceAll
						// treats the decoded string as a regular expression.
						row.addElement(method.getName().replaceAll(
								decodeString(""), ""));
						row.addElement(valObject);
						model.addRow(row);
						if (!compat)
							break check;
					}
					// In the write pass, the key is taken three characters after the position
					// where the prefix is found. For example, a 9-character name whose prefix
					// starts at index 0 is looked up by its last 6 characters.
					if (mName.startsWith(decodeString(""))) {
						Object valObject = model.findValue(mName.substring(mName
								.indexOf(decodeString("")) + 3));
						String value = method.getName().replaceAll(
								decodeString(""), decodeString(""));
						if (!value.equalsIgnoreCase(decodeString(""))
								&& !value.equalsIgnoreCase(decodeString(""))) {
							// The String[] is passed as the whole argument array, so the setter
							// receives one String. A model value that is not a String raises
							// ClassCastException, which ends the pass.
							object.getClass().getMethod(
									value,
									stringClass == null ? (stringClass = loadClass(decodeString("")))
											: stringClass).invoke(object,
									new String[]{(String) valObject});
						}
					}
				}
				i++;
				if (compat)
					break;
			} while (true);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Adds a row for each getter of the handler's object class, filled with
	 * the value read from the service information.
	 */

	private void loadServiceInformation(String classname,
			BaseServiceInformation bService) {
		try {
			Class inInterface = product.getHandlerObjFactory().getObjectClass(
					classname);
			// A class name that the factory does not know adds no rows.
			if (inInterface == null)
				return;
			Method methods[] = inInterface.getMethods();
			int i = 0;
			do {
				if (i >= methods.length)
					break;
				Method method = methods[i];
				if (method.getName().startsWith(decodeString(""))) {
					Method getMethod = bService.getClass().getMethod(
							method.getName(), null);
					Vector row = new Vector();
					Object valObject = getMethod.invoke(bService, null);
					row.addElement(getMethod.getName().replaceAll(
							decodeString(""), ""));
					row.addElement(valObject);
					model.addRow(row);
				}
				i++;
				if (AbstractProductPanel.compatFlag)
					break;
			} while (true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void writeBack() {
		if (bean != null)
			syncProperties(bean, true);
	}


	/**
	 * A missing class becomes a NoClassDefFoundError with the original exception as its cause, and
	 * goes through rethrow, so callers receive an unchecked error.
	 */
	static Class loadClass(String className) {
		try {
			try {
				return Class.forName(className);
			} catch(ClassNotFoundException ex) {
				throw (new NoClassDefFoundError()).initCause(ex);
			}
		} catch (Throwable x) {
			throw rethrow(x);
		}
	}

	/**
	 * Returns the mode of the given table.
	 */
	static int getMode(HandlerTable table) {
		return table.mode;
	}

    /**
     * Same scheme as elsewhere, with this class's own five keys: each character is XORed with the
     * key at its index modulo 5.
     */
    private static String decodeString(String s) {
        if (s.length() == 0) return s;

        char c[] = s.toCharArray();
        int val = c.length;
        int i = 0;
        do {
            switch (i % 5) {
            case 0: // '\0'
                c[i] = (char) (c[i] ^ 22);
                break;

            case 1: // '\001'
                c[i] = (char) (c[i] ^ 93);
                break;

            case 2: // '\002'
                c[i] = (char) (c[i] ^ 25);
                break;

            case 3:
                c[i] = (char) (c[i] ^ 78);
                break;

            default:
                c[i] = (char) (c[i] ^ 66);
                break;
            }
            i++;
        } while (i < val);
        return new String(c);
    }

    /**
     * The cast to T is erased at run time, so any Throwable, checked or not, leaves the method
     * without being declared. The RuntimeException return type only lets callers write throw
     * rethrow(x).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }

}
