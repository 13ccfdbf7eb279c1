/*
 * Builds the log monitor panel: a tabbed pane at the bottom whose first tab, "Basic", holds a
 * sortable seven-column table of log entries backed by LogTableModel, followed by one tab per
 * environment plugin that supplies a monitor view class. The constructor creates the table, its
 * header renderer and model, and the shared details dialog, and then calls jbInit, which adds the
 * plugin tabs and may set btLogTable; only after that are the popup menus and log controls wired.
 * The panel listens to model changes to restore the selected row, to mouse events on the table for
 * double-click details and right-click popups, and to the menu actions it dispatches to
 * LogActions.
 */
package com.nokia.phone.tool.ncf.admin.monitor;

import com.nokia.phone.tool.ncf.admin.util.actions.ActionModel;
import com.nokia.phone.tool.ncf.admin.util.resources.CCResourceConstants;
import com.nokia.phone.tool.ncf.base.monitor.LogModel;
import com.nokia.phone.tool.ncf.base.monitor.Monitor;
import com.nokia.phone.tool.ncf.base.util.NewClassLoaderInvoker;
import com.nokia.phone.tool.ncf.core.environment.plugin.plugindata.AdminData;
import com.nokia.phone.tool.ncf.core.environment.plugin.plugindata.EnvPluginAdminViewData;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.logging.Level;

import javax.swing.AbstractButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableCellRenderer;

public class LogTable extends JPanel implements TableModelListener, MouseListener, ActionListener
{
	/**
	 * Layout for this panel; jbInit installs it and places the tabbed pane in its only cell.
	 */
	private GridBagLayout gblMain;
	private JScrollPane scrLog;
	private SortHeaderRenderer hRend;
	/**
	 * Model shared with the header renderer hRend, so sort state and the pressed header column
	 * stay in step.
	 */
	private LogTableModel tbmLog;
	private JTable tblLog;
	private JPopupMenu pumLog;
	private JPopupMenu pmBTLog;
	private LogDetailsDialog dlgDetails;
	/**
	 * Holds only the renderer made last by the constructor loop; each column gets its own
	 * instance.
	 */
	private LogCellRenderer logRenderer;
	private JCheckBoxMenuItem mniDetails;
	private JMenuItem mniBTDetails;
	private JMenuItem mniClear;
	private JMenuItem mniClearBT;
	/**
	 * Tab 0 is always the "Basic" log table, which actionPerformed relies on when it chooses the
	 * log mode.
	 */
	private JTabbedPane tbpLog;
	private AdminData mbrAdminDataArray[];
	/**
	 * Set in jbInit only when a plugin's view class has the name held in BT_ENV_PLUGIN; it stays
	 * null otherwise, and the constructor then skips the popup and log-control wiring for it.
	 */
	private ILogTabControl btLogTable;
	private NewClassLoaderInvoker mbrEnvCloader;

	/**
	 * Any exception during construction is printed and swallowed, so the panel may be left partly
	 * built instead of failing.
	 */
	public LogTable(AdminData[] adminData, NewClassLoaderInvoker envCloader) {
		try {
			mbrEnvCloader = envCloader;
			tbpLog = new JTabbedPane(SwingConstants.BOTTOM);
			mbrAdminDataArray = adminData;

			gblMain = new GridBagLayout();
			scrLog = new JScrollPane(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
			hRend = new SortHeaderRenderer();
			tbmLog = new LogTableModel(hRend);
			tblLog = new JTable(tbmLog);
			dlgDetails = LogDetailsDialog.getInstance();
			LogActions.getAction("Details...").setEnabled(false);

			dlgDetails.setHideListener(this);
			dlgDetails.setTable(tblLog, scrLog);
			scrLog.getViewport().setBackground (Color.white);
			// Preferred widths for the seven columns add up to 753 pixels; AUTO_RESIZE_NEXT_COLUMN
			// then moves only the neighbouring column when one is dragged.
			tblLog.getColumnModel().getColumn(0).setPreferredWidth(40);
			tblLog.getColumnModel().getColumn(1).setPreferredWidth(80);
			tblLog.getColumnModel().getColumn(2).setPreferredWidth(303);
			tblLog.getColumnModel().getColumn(3).setPreferredWidth(50);
			tblLog.getColumnModel().getColumn(4).setPreferredWidth(105);
			tblLog.getColumnModel().getColumn(5).setPreferredWidth(105);
			tblLog.getColumnModel().getColumn(6).setPreferredWidth(70);
			// Must run before the btLogTable checks below, because jbInit is the only place in
			// this class that assigns btLogTable.
			jbInit();
			tblLog.setModel(tbmLog);
			tblLog.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			tblLog.setColumnSelectionAllowed(false);
			// The details dialog follows the table selection directly, so changing the row changes
			// what the dialog shows.
			tblLog.getSelectionModel().addListSelectionListener(dlgDetails);
			tbmLog.addMouseListenerToHeaderInTable(tblLog);
			tblLog.setAutoResizeMode(JTable.AUTO_RESIZE_NEXT_COLUMN);
			LogModel.initLogger();
			// Each of the seven columns gets its own renderer, so the alignment set on one does
			// not leak into the others; columns 0, 3 and 6 hold numbers or times and are
			// right-aligned.
			for (int i = 0; i < 7; i++) {
				logRenderer = new LogCellRenderer();
				if (i == 0 || i == 3 || i == 6) //3 is size column (right aligned)
					logRenderer.setHorizontalAlignment(JLabel.RIGHT);
				tblLog.getColumnModel().getColumn(i).setHeaderRenderer(hRend);
				tblLog.getColumnModel().getColumn(i).setCellRenderer(logRenderer);
			}
			// Marks column 0 as the pressed header to match the model's starting sort state:
			// sortColumn 0 and descending true.
			hRend.setPressedColumn(0, true);
			tbmLog.addTableModelListener(this);
			// Replaces JTable's own Tab handling with the default focus keys, so Tab and Shift-Tab
			// move focus out of the table instead of moving between cells.
			tblLog.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, KeyboardFocusManager.getCurrentKeyboardFocusManager().getDefaultFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS));
			tblLog.setFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS, KeyboardFocusManager.getCurrentKeyboardFocusManager().getDefaultFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS));

			//Popup Menu for details
			tblLog.addMouseListener(this);
			// The scroll pane also listens, so a right click in the empty area below the rows
			// still opens the popup.
			scrLog.addMouseListener(this);
			ActionModel am = ActionModel.getInstance();
			pumLog = new JPopupMenu();
			mniDetails = new JCheckBoxMenuItem(am.getAction(CCResourceConstants.MENUITEM_LOG_DETAILS));
			mniClear = new JMenuItem(am.getAction(CCResourceConstants.MENUITEM_LOG_CLEAR));
			pumLog.add(mniDetails);
			pumLog.add(mniClear);

			// A second popup for the plugin tab whose view was stored in btLogTable; it is handed
			// to that control only when such a view was created.
			pmBTLog = new JPopupMenu();
			mniBTDetails = new JMenuItem(am.getAction(CCResourceConstants.MENUITEM_BT_LOG_DETAILS));
			mniClearBT = new JMenuItem(am.getAction(CCResourceConstants.MENUITEM_LOG_CLEAR));
			pmBTLog.add(mniBTDetails);
			pmBTLog.add(mniClearBT);
			if (btLogTable != null) btLogTable.setPopupMenu(pmBTLog);

			((LogActions)am.getAction(CCResourceConstants.MENUITEM_LOG_DETAILS)).addActionListener(this);
			((LogActions)am.getAction(CCResourceConstants.MENUITEM_BT_LOG_DETAILS)).addActionListener(this);
			((LogActions)am.getAction(CCResourceConstants.MENUITEM_LOG_CLEAR)).addActionListener(this);

			if (btLogTable != null) LogActions.addLogControl(btLogTable);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Plugin views are created through mbrEnvCloader from each entry's main class name and cast to
	 * Component; null entries, entries without a monitor, and entries without a main class or
	 * loader are skipped without a tab.
	 */
	private void jbInit() throws Exception {
		setLayout(gblMain);
		tblLog.setAutoscrolls(true);
		scrLog.getViewport().add(tblLog, null);
		// Added first, so the basic table is always tab index 0.
		tbpLog.addTab("Basic", scrLog);

		for (int i = 0; i < mbrAdminDataArray.length; i++) {
			if (mbrAdminDataArray[i] == null) continue;
			if (mbrAdminDataArray[i].getMonitor() == null) continue;

			EnvPluginAdminViewData envPluginViewDataObj = mbrAdminDataArray[i].getMonitor();

			String title = envPluginViewDataObj.getTitle();
			// A missing title becomes an empty tab title and an empty name in the error message.
			if (title == null) title = "";

			try {
				if (envPluginViewDataObj.getMainClass() != null && mbrEnvCloader != null) {
					Component c = (Component) mbrEnvCloader.createClassInstance(envPluginViewDataObj.getMainClass());

					final String BT_ENV_PLUGIN = "com.nokia.phone.tool.ncf.environment.plugin.bluetooth.admin.monitor.BTLogTableControl";

					if (c.getClass().getName().equals(BT_ENV_PLUGIN)) btLogTable = (ILogTabControl)c;

					tbpLog.addTab(title, c);
				}

			}
			catch(Exception e) {
				e.printStackTrace();
				Monitor.getInstance().writeErrorLog("","-","System","Failed to Create Environment Plugin Log View", "Could not create log view for the "+title+ " environment plugin. " + e.toString());
			}
			catch(Error err) {
				err.printStackTrace();
				Monitor.getInstance().writeErrorLog("","-","System","Failed to Create Environment Plugin Log View", "Could not create log view for the "+title+ " environment plugin. " + err.toString());

			}
		}

		// One cell spanning two grid columns, with weight 1.0 in both directions and BOTH fill, so
		// the tabs take all of the panel's space.
		add(tbpLog,      new GridBagConstraints(0, 0, 2, 1, 1.0, 1.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
	}

//TableModelListener methods
	public void tableChanged(TableModelEvent e) {
		// Repaints the header so the sort indicator drawn by hRend matches the new order.
		tblLog.getTableHeader().repaint ();
		// Restore the selected row once the table has been refreshed
		SwingUtilities.invokeLater(new SelectRow());
	}

	public void dialogStatusChanged(boolean status) {
		//@todo dialog's visible property changed
	}

	/**
	 * Only a left double click on the table itself opens the details; clicks on the scroll pane
	 * are ignored here.
	 */
	public void mouseClicked(MouseEvent e) {
		// If table is doubleclicked, show details dialog
		if (e.getSource() == tblLog && e.getButton() == MouseEvent.BUTTON1 && e.getClickCount() >= 2) {
			LogActions.showLogDetails();
		}
	}

	public void mousePressed(MouseEvent e) {
		//Show popupmenu
		if (e.getButton() == MouseEvent.BUTTON3) {
			// Syncs the check mark with the dialog's real visibility before showing the menu,
			// because the dialog may have been closed elsewhere.
			mniDetails.setSelected(dlgDetails.isVisible());
			pumLog.show((Component)e.getSource(), e.getPoint().x, e.getPoint().y);
		}
	}
	public void mouseReleased(MouseEvent e) {
	}
	public void mouseEntered(MouseEvent e) {
	}
	public void mouseExited(MouseEvent e) {
	}
//End of MouseListener methods
	class SelectRow implements Runnable {
		/**
		 * Finds the row again by event id, because sorting or new entries can move the remembered
		 * entry to a different view row; -1 means it was not found and the selection is left
		 * untouched.
		 */
		public void run() {
			int r = ((LogTableModel) tblLog.getModel()).findSelectedRow();
			if (r >= 0) tblLog.getSelectionModel().setSelectionInterval(r, r);
		}
	}

	//ActionListener
	public void actionPerformed (ActionEvent ae) {
		// Popup menu's items
		LogActions action = (LogActions)((AbstractButton)ae.getSource()).getAction();
		// the only registered log control is the one of the BT tab, whatever its index
		LogActions.setSelectedLog(tbpLog.getSelectedComponent() == btLogTable ? LogActions.SELECTED_LOG_MODE : tbpLog.getSelectedIndex() == 0 ? LogActions.ALL_LOGS_MODE : -1);
		// The value stored in the source item's action tells which menu entry fired; both details
		// entries go to the same handler with the menu item as source.
		if (action.getValue("").equals(CCResourceConstants.MENUITEM_LOG_CLEAR)) {
			LogActions.actClearLog();
		}
		else if (action.getValue("").equals(CCResourceConstants.MENUITEM_LOG_DETAILS)) {
			LogActions.actLogDetails(ae.getSource());
		}
		else if (action.getValue("").equals(CCResourceConstants.MENUITEM_BT_LOG_DETAILS)) {
			LogActions.actLogDetails(ae.getSource());
		}
	}

	//Logger cell renderer
	class LogCellRenderer extends DefaultTableCellRenderer {
		public LogCellRenderer() {
			super();
		}

		/**
		 * Colours follow the entry's log level: selected rows use dark red for SEVERE, dark yellow
		 * for WARNING and dark blue otherwise; unselected rows use red, yellow or white. The
		 * labelled block is left as soon as a colour is set, so later checks do not overwrite it.
		 */
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
			colors: {
				if (isSelected) {
					// Color coding for errors
					if (tbmLog.getLogObject(row).getLevel() == Level.SEVERE) {
						/**@todo Check Foreground, Background and their change */
						super.setForeground(Color.white);
						super.setBackground(new Color(132,0,0));
						if (!LogTableModel.stopFlag) break colors;
					}
					if (tbmLog.getLogObject(row).getLevel() == Level.WARNING) {
						/**@todo Check Foreground, Background and their change */
						super.setForeground(Color.black);
						super.setBackground(new Color(132,132,0));
						if (!LogTableModel.stopFlag) break colors;
					}
					/**@todo Check Foreground, Background and their change */
					super.setForeground(Color.white);
					super.setBackground(new Color(0, 0, 132));
					if (!LogTableModel.stopFlag) break colors;
				}
				// Color coding for errors
				if (tbmLog.getLogObject(row).getLevel() == Level.SEVERE) {
					/**@todo Check Foreground, Background and their change */
					super.setForeground(Color.white);
					super.setBackground(Color.red);
					if (!LogTableModel.stopFlag) break colors;
				}
				if (tbmLog.getLogObject(row).getLevel() == Level.WARNING) {
					/**@todo Check Foreground, Background and their change */
					super.setForeground(Color.black);
					super.setBackground(Color.yellow);
					if (LogTableModel.stopFlag) {
						/**@todo Check Foreground, Background and their change */
						super.setForeground(Color.black);
						super.setBackground(Color.white);
					}
				}
				else {
					/**@todo Check Foreground, Background and their change */
					super.setForeground(Color.black);
					super.setBackground(Color.white);
				}
			}
			// Font, border and value are set on every call, because this one label is reused for
			// every cell in its column.
			setFont(table.getFont());
			if (hasFocus) {
				setBorder( UIManager.getBorder(decode("")) );
				// LogTableModel.isCellEditable always returns false, so with that model the
				// editable-cell colours below are never applied.
				if (table.isCellEditable(row, column)) {
					super.setForeground( UIManager.getColor(decode("")) );
					super.setBackground( UIManager.getColor(decode(""))
						);
					if (LogTableModel.stopFlag) setBorder(noFocusBorder);
				}
			} else setBorder(noFocusBorder);
			setValue(value);
			return this;
		}

	}

	// Restores a string that is stored XOR-masked in the class file
	private static String decode(String decodeLine) {
		// Empty input is returned unchanged. Otherwise each character is XORed with one of five
		// fixed keys chosen by its index modulo 5, so applying the method twice gives back the
		// input.
		if (decodeLine.length() == 0) return decodeLine;
		char[] decodeArray = decodeLine.toCharArray();
		int index = 0;
		do {
			char c = decodeArray[index];
			switch (index % 5) {
				case 0 : c = (char)(c ^ 5);
					 break;
				case 1 : c = (char)(c ^ 24);
					 break;
				case 2 : c = (char)(c ^ 50);
					 break;
				case 3 : c = (char)(c ^ 63);
					 break;
				default : c = (char)(c ^ 118);
					 break;
			}
			decodeArray[index++] = c;
		} while (index < decodeArray.length);
		return new String(decodeArray);
	}
}
