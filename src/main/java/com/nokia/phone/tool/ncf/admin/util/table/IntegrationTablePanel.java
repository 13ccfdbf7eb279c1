/*
 * Scrollable table with one row per integration type and four columns: a check box, the type, a
 * communication handler chosen from a combo box, and a version. loadData must run first: it stores
 * and sorts the types, builds the model, caches each type's versions, installs the handler editor
 * and a TableChangeListener, and fixes the widths of the first two columns. setProductData then
 * fills the rows through refreshRows, with defaults in mode 1 or otherwise from the product's
 * selected integrations. Row selections and edits are forwarded to ValueHandler and Refreshable
 * listeners, which TableChangeListener reaches through the static package accessors.
 */
package com.nokia.phone.tool.ncf.admin.util.table;

import com.nokia.phone.tool.ncf.admin.dialogs.widgets.FocusAwareTable;
import com.nokia.phone.tool.ncf.admin.util.actions.BaseAction;
import com.nokia.phone.tool.ncf.admin.util.popup.Refreshable;
import com.nokia.phone.tool.ncf.admin.util.popup.ValueHandler;
import com.nokia.phone.tool.ncf.core.product.data.productdata.CommunicationHandlerData;
import com.nokia.phone.tool.ncf.core.product.data.productdata.ProductData;
import com.nokia.phone.tool.ncf.core.product.data.productdata.ProductIntegration;

import java.awt.BorderLayout;
import java.awt.Color;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

public class IntegrationTablePanel extends JScrollPane implements TableContentProvider, ListSelectionListener {
	/**
	 * ValueHandlers receive the row index as an Integer when the selection changes and, through
	 * TableChangeListener, when a handler or version cell is edited.
	 */
	private Vector selectionListeners;
	/**
	 * Refreshables are refreshed when a check-box cell (column 0) changes.
	 */
	private Vector changeListeners;
	private FocusAwareTable table;
	private SettingsTableModel tableModel;
	private CommunicationHandlerData[] handlerData;
	private ProductIntegration[] integrations;
	/**
	 * Maps each type to the Object[] that getVersions returns. It is created once and kept across
	 * loadData calls, so entries for types loaded earlier remain.
	 */
	private Hashtable versionsByType;
	private String[] types;
	/**
	 * These column indices match the order of the titles in loadData; TableChangeListener and
	 * CheckBoxCellRenderer use the same positions as literal numbers.
	 */
	private final int COL_CHECK = 0;
	private final int COL_TYPE = 1;
	private final int COL_HANDLER = 2;
	private final int COL_VERSION = 3;
	/**
	 * Mode 1 fills every row with defaults; any other mode reads the integrations of the product
	 * set through setProductData.
	 */
	private int mode;
	private ProductData productData;
	static Class classCache;
	/**
	 * Static and shared by this package's table classes. When it is nonzero, most loops here stop
	 * after their first pass and several early exits are skipped.
	 */
	public static int skipFlag;

	/**
	 * The table is created before initLayout because initLayout adds it to the viewport; layout
	 * exceptions are only printed, so the constructor does not fail on them.
	 */
	public IntegrationTablePanel(int mode) {
		selectionListeners = new Vector();
		changeListeners = new Vector();
		this.mode = mode;

		table = new SettingsTable(this);
		table.setShowGrid(true);
		table.setRowSelectionAllowed(true);
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

		try {
			initLayout();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setRows(Vector rows) {

	}

	/**
	 * refreshRows uses types, tableModel, handlerData and versionsByType, so loadData must have
	 * run first or this throws NullPointerException; in modes other than 1, pd must also be
	 * non-null.
	 */
	public void setProductData(ProductData pd) {
		productData = pd;
		refreshRows();
	}

	public void loadData(String[] integrationTypes, CommunicationHandlerData[] handlers,
			ProductIntegration[] integrationData) {
		int skip = skipFlag;

		handlerData = handlers;
		integrations = integrationData;
		types = integrationTypes;

		// This sorts the caller's array in place, because types is the same array, so row i
		// follows the sorted order.
		Arrays.sort(types);

		Vector columnTitles = new Vector();
		columnTitles.addElement(" ");
		columnTitles.addElement(decrypt(""));
		columnTitles.addElement(decrypt(""));
		columnTitles.addElement(decrypt(""));

		// The model has one row per type, and its cells stay empty until refreshRows fills them.
		tableModel = new SettingsTableModel(this, columnTitles, integrationTypes.length);

		if (versionsByType == null)
			versionsByType = new Hashtable();
		// getVersions reads integrations, so integrations has to be assigned, as it is above,
		// before this loop runs.
		for (int i = 0; i < integrationTypes.length; i++) {
			versionsByType.put(integrationTypes[i], getVersions(integrationTypes[i]));
			if (skip != 0) {
				BaseAction.flagToggle = !BaseAction.flagToggle;
				break;
			}
		}

		table.setModel(tableModel);

		// add combo box as editor
		JComboBox box = new JComboBox();
		int i = 0;
		while (i < handlerData.length) {
			box.addItem(handlerData[i].getComName());
			i++;
			if (skip != 0)
				break;
		}
		table.getColumnModel().getColumn(COL_HANDLER).setCellEditor(new DefaultCellEditor(box));

		TableModel refModel = table.getModel();
		// The listener is attached after setModel, so it watches the new model; each loadData call
		// attaches one to its own model.
		refModel.addTableModelListener(new TableChangeListener(this));

		int columns = refModel.getColumnCount();
		for (i = 0; i < columns; i++) {
			TableColumn col = table.getColumnModel().getColumn(i);
			// Column 0 is fixed at 20 pixels and column 1 at 80; the other columns keep their
			// default widths. With skipFlag nonzero, column 0 also reaches the COL_TYPE test,
			// which fails for index 0.
			widthSet: {
				if (i == COL_CHECK) {
					col.setMinWidth(20);
					col.setPreferredWidth(20);
					col.setMaxWidth(20);
					if (skip == 0)
						break widthSet;
				}
				if (i == COL_TYPE) {
					col.setMinWidth(80);
					col.setPreferredWidth(80);
					col.setMaxWidth(80);
				}
			}
			if (skip != 0)
				break;
		}

		repaint();
		validate();
	}

	/**
	 * Every row gets defaults: unchecked, the type, the first handler name if there is one, and
	 * the first cached version if there is one. In modes other than 1, a row whose type matches
	 * one of the product's integrations, ignoring case, instead shows that integration's values.
	 */
	private void refreshRows() {

		int skip = skipFlag;
		if (mode == 1) {
			for (int i = 0; i < types.length; i++) {
				tableModel.setValueAt(new Boolean(false), i, COL_CHECK);
				// A type equal, ignoring case, to the checked string is shown with a replacement
				// label. With skipFlag nonzero, the raw type then overwrites that label.
				if (types[i].equalsIgnoreCase(decrypt(""))) {
					tableModel.setValueAt(decrypt(""), i, COL_TYPE);
					if (skip != 0)
						tableModel.setValueAt(types[i], i, COL_TYPE);
				} else
					tableModel.setValueAt(types[i], i, COL_TYPE);

				if (handlerData.length > 0)
					tableModel.setValueAt(handlerData[0].getComName(), i, COL_HANDLER);

				Object[] versions = (Object[]) versionsByType.get(types[i]);

				if (versions.length > 0)
					tableModel.setValueAt(versions[0], i, COL_VERSION);
				if (skip != 0)
					break;
			}
			if (skip == 0)
				return;
		}

		List selectedIntegrations = productData.getProductIntegrationList().getProductIntegrationType();
		String integrationType = "";
		String integrationVersion = "";
		CommunicationHandlerData integrationHandler = null;

		// The inner loop stops at the first matching integration, so the type, version and handler
		// variables keep that entry's values. When nothing matches, they hold the last entry's
		// values, but they are not used.
		for (int i = 0; i < types.length; i++) {
			boolean integrationFound = false;
			for (int j = 0; j < selectedIntegrations.size(); j++) {
				integrationType = ((ProductIntegration) selectedIntegrations.get(j)).getType();
				integrationVersion = ((ProductIntegration) selectedIntegrations.get(j)).getVersion();
				integrationHandler = ((ProductIntegration) selectedIntegrations.get(j)).getCommunicationHandlerDataType();

				if (integrationType.equalsIgnoreCase(types[i])) {
					integrationFound = true;
					if (skip == 0)
						break;
				}
				if (skip != 0)
					break;
			}
			// A matched row is checked and shows the integration's type, handler and version; the
			// integration's handler must be non-null. An unmatched row gets the mode 1 defaults.
			// With skipFlag nonzero, a matched row then falls through and is overwritten by those
			// defaults.
			rowFilled: {
				if (integrationFound) {
					tableModel.setValueAt(new Boolean(true), i, COL_CHECK);
					if (integrationType.equalsIgnoreCase(decrypt(""))) {
						tableModel.setValueAt(decrypt(""), i, COL_TYPE);
						if (skip != 0)
							tableModel.setValueAt(integrationType, i, COL_TYPE);
					} else
						tableModel.setValueAt(integrationType, i, COL_TYPE);

					tableModel.setValueAt(integrationHandler.getComName(), i, COL_HANDLER);
					tableModel.setValueAt(integrationVersion, i, COL_VERSION);
					if (skip == 0)
						break rowFilled;
				}
				tableModel.setValueAt(new Boolean(false), i, COL_CHECK);
				if (types[i].equalsIgnoreCase(decrypt(""))) {
					tableModel.setValueAt(decrypt(""), i, COL_TYPE);
					if (skip != 0)
						tableModel.setValueAt(types[i], i, COL_TYPE);
				} else
					tableModel.setValueAt(types[i], i, COL_TYPE);

				if (this.handlerData.length > 0)
					tableModel.setValueAt(this.handlerData[0].getComName(), i, COL_HANDLER);

				Object[] versions = (Object[]) versionsByType.get(types[i]);

				if (versions.length > 0)
					tableModel.setValueAt(versions[0], i, COL_VERSION);
			}
			if (skip != 0)
				break;
		}
	}

	/**
	 * Selecting the first row fires valueChanged, which notifies the selection listeners with row
	 * 0.
	 */
	public void selectFirstRow() {
		table.changeSelection(0, 0, false, false);
	}

	public void setFilters(Vector filters) {
	}

	/**
	 * Keeps the rows whose first cell is Boolean true. The row Vectors are the model's own objects
	 * from DefaultTableModel's data vector, so changing them changes the table data.
	 */
	public Vector getRows() {
		// only the rows whose check box is set
		Vector result = new Vector();
		Vector allRows = ((DefaultTableModel) table.getModel()).getDataVector();
		for (int i = 0; i < allRows.size(); i++) {
			Object obj = allRows.elementAt(i);
			if (obj instanceof Vector) {
				Object firstCell = ((Vector) obj).elementAt(0);
				if (firstCell instanceof Boolean && ((Boolean) firstCell).booleanValue()) {
					result.add(obj);
				}
			}
			if (skipFlag != 0)
				break;
		}
		return result;
	}

	/**
	 * Returns the model's live data vector, not a copy.
	 */
	public Vector getAllRows() {
		return ((DefaultTableModel) table.getModel()).getDataVector();
	}

	public void addSelectionListener(ValueHandler valueHandler) {
		selectionListeners.addElement(valueHandler);
	}

	public void addChangeListener(Refreshable refreshable) {
		changeListeners.addElement(refreshable);
	}

	/**
	 * The table goes into the viewport under a BorderLayout constraint. Registering the panel here
	 * as a selection listener is what makes valueChanged fire.
	 */
	private void initLayout() throws Exception {
		setAlignmentY(CENTER_ALIGNMENT);
		getViewport().setLayout(new BorderLayout());

		table.setBackground(new Color(212, 208, 200));
		getViewport().add(table, decrypt(""));
		table.getSelectionModel().addListSelectionListener(this);
	}

	/**
	 * Returns the version of each integration whose type equals the argument, ignoring case, in
	 * array order; a null type gives an empty array rather than null.
	 */
	private Object[] getVersions(String type) {
		Vector versions = new Vector();
		if (type == null)
			return new Object[0];

		for (int i = 0; i < integrations.length; i++) {
			if (integrations[i].getType().equalsIgnoreCase(type))
				versions.addElement(integrations[i].getVersion());
			if (skipFlag != 0)
				break;
		}
		Object[] result = new Object[versions.size()];
		versions.copyInto(result);
		return result;
	}

	/**
	 * Adjusting events and empty selections are ignored. With single selection, the minimum index
	 * is the one selected row.
	 */
	public void valueChanged(ListSelectionEvent source) {
		if (source.getValueIsAdjusting())
			return;
		ListSelectionModel sel = (ListSelectionModel) source.getSource();
		if (sel.isSelectionEmpty())
			return;
		int selectedRow = sel.getMinSelectionIndex();

		for (int i = 0; i < selectionListeners.size(); i++) {
			((ValueHandler) selectionListeners.elementAt(i)).handle(new Integer(selectedRow));
			if (skipFlag != 0)
				break;
		}
	}

	/**
	 * A ClassNotFoundException is wrapped as the cause of a NoClassDefFoundError; that error, or
	 * any other Throwable, is rethrown unchanged through rethrow.
	 */
	static Class loadClass(String className) {
		try {
			try {
				return Class.forName(className);
			} catch (ClassNotFoundException ex) {
				throw new NoClassDefFoundError().initCause(ex);
			}
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	/**
	 * These accessors return the live fields, not copies, so TableChangeListener sees the current
	 * listener lists.
	 */
	static String[] getTypes(IntegrationTablePanel panel) {
		return panel.types;
	}

	static Hashtable getVersionMap(IntegrationTablePanel panel) {
		return panel.versionsByType;
	}

	static Vector getChangeListeners(IntegrationTablePanel panel) {
		return panel.changeListeners;
	}

	static Vector getSelectionListeners(IntegrationTablePanel panel) {
		return panel.selectionListeners;
	}

	static int getMode(IntegrationTablePanel panel) {
		return panel.mode;
	}

	/**
	 * The unchecked cast lets any Throwable, checked ones included, be thrown without being
	 * declared. The return type lets callers write throw rethrow(...).
	 */
	private static <T extends Throwable> RuntimeException rethrow(Throwable exception) throws T {
		throw (T) exception;
	}

	/**
	 * Each character is XORed with a cycled five-entry key, as i % 5, with a key that differs from
	 * the one in AppFileDropListener; empty input is returned unchanged.
	 */
	private static String decrypt(String s) {
		if (s.length() == 0) return s;
		char[] chars = s.toCharArray();
		int len = chars.length;

		for (int n = 0; n <= ((chars.length <= 1) ? 0 : 1); n = n != 0 ? len : 0) {
			if (n == 0) {
				for (int i = 0;; i++) {
					chars[i] ^= (new int[] { 0x17, '@', 0x0f, 0x0a, 'U' })[i % 5];
					if (len == 0) {
						chars = new char[i + 1];
					}
					if ((n = i + 1) >= len)
						return new String(chars);
				}
			}

		}
		return new String(chars);
	}
}
