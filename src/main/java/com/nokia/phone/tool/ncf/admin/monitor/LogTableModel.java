/*
 * Table model for the basic log tab that shows entries held by LogModel without copying them:
 * rowOrder maps each view row to an index in LogModel.getLogs(). On each logModelChanged callback
 * the model enables or disables log actions, rebuilds rowOrder, sorts it by the current column and
 * direction, and fires a full data change. Sort requests arrive through applySort, and the
 * listener added by addMouseListenerToHeaderInTable is built with this model and its table. The
 * selected entry is tracked by event id in selectedEventId, so findSelectedRow can find it again
 * after the rows are reordered.
 */
package com.nokia.phone.tool.ncf.admin.monitor;

import com.nokia.phone.tool.ncf.base.monitor.LogModel;
import com.nokia.phone.tool.ncf.base.monitor.LogModelListener;
import com.nokia.phone.tool.ncf.base.monitor.LogObject;

import java.text.DateFormat;
import java.util.Date;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

public class LogTableModel extends DefaultTableModel implements LogModelListener {
	/**
	 * View row to LogModel index; it is rebuilt only in rebuildRowOrder, so its length can lag
	 * behind getRowCount until the next change event.
	 */
	private int[] rowOrder;
	private int sortColumn;
	private boolean descending;
	/**
	 * Scratch list of LogModel indices used by the insertion sort; it is cleared at the start of
	 * each sort.
	 */
	private Vector sortedRows;
	private SortHeaderRenderer headerRenderer;
	/**
	 * Event id of the remembered entry, or -1 when nothing is remembered or the log was emptied.
	 */
	private int selectedEventId;
	public static boolean stopFlag;
	public LogTableModel(SortHeaderRenderer pHeaderRenderer) {
		headerRenderer = pHeaderRenderer;
		rowOrder = new int[0];
		descending = true;
		sortedRows = new Vector();
		selectedEventId = -1;

		// Registers with LogModel's static listener list; nothing in this class removes it again.
		LogModel.addLogModelListener(this);
	}

	/**
	 * Counts the entries in LogModel, not in rowOrder, so it can differ from rowOrder.length
	 * between a log change and the rebuild that follows it.
	 */
	public int getRowCount () {
		return LogModel.getLogCount();
	}

	public int getColumnCount () {
		return 7;
	}

	public void rememberEventId(int rowIndex) {
		// Indices outside 0 to getRowCount() - 1 are ignored and leave the old id in place.
		if (rowIndex >= 0 && rowIndex < getRowCount()) selectedEventId = Integer.parseInt(((LogObject)LogModel.getLogs().elementAt(rowOrder[rowIndex])).getEventId());
	}

	public int findSelectedRow() {
		int viewRow = -1;
		Vector sync = null;
		synchronized (this) {
			// Works on a copy of the log vector, so entries added during the search do not change
			// the loop bound.
			sync = (Vector) LogModel.getLogs().clone(); 
		}
		try {
			for (int i = 0; i < sync.size(); i++) {
				// Any exception, for example a bad index into rowOrder or an event id that is not
				// a number, is swallowed and the method returns whatever it found up to that
				// point.
				if (Integer.parseInt(((LogObject)sync.elementAt(rowOrder[i])).getEventId()) == selectedEventId) {
					viewRow = i;
					break;
				}
				if (LogTableModel.stopFlag) break;
			}
		}
		catch (Exception e) {
		}
		sync = null;
		return viewRow;
	}

	public Object getValueAt (int row, int column) {
		Integer in = null;
		String t = null;
		// Rows beyond rowOrder return null, which covers the gap before rowOrder is rebuilt; a
		// column outside 0 to 6 also gives null.
		if (rowOrder.length > row) {
		switch (column) {
			case 0:
				in = new Integer(((LogObject)LogModel.getLogs().elementAt(rowOrder[row])).getEventId());
				return in;
			case 1:
				t = ((LogObject)LogModel.getLogs().elementAt(rowOrder[row])).getType();
				return t;
			case 2:
				t = ((LogObject)LogModel.getLogs().elementAt(rowOrder[row])).getTitle();
				return t;
			case 3:
				try {
					// A size that is not a number is shown as 0 rather than failing the render.
					t = ((LogObject)LogModel.getLogs().elementAt(rowOrder[row])).getSize();
					in = new Integer(t);
				}
				catch (NumberFormatException e) {
					in = new Integer(0);
				}
				return in;
			case 4:
				t = ((LogObject)LogModel.getLogs().elementAt(rowOrder[row])).getSource();
				return t;
			case 5:
				t = ((LogObject)LogModel.getLogs().elementAt(rowOrder[row])).getTarget();
				return t;
			case 6:
				Date d = ((LogObject)LogModel.getLogs().elementAt(rowOrder[row])).getTime();
				// Time is shown as a medium time-of-day string in the default locale; the date
				// part is not shown.
				t = DateFormat.getTimeInstance(DateFormat.MEDIUM).format(d);
				return t;
		}
		t = null;
		in = null;
		}	
		else System.out.println(decode(""));
		return null;
	}

	/**
	 * Unlike getValueAt, the row argument is an index into LogModel for columns 1 to 5, because
	 * sortRows passes unsorted indices; column 0 gives null because sortRows never compares that
	 * column.
	 */
	public Object getSortValue(int row, int column) {
        Integer in = null;
		String t = null;
		switch (column) {
			case 1:
				t = ((LogObject)LogModel.getLogs().elementAt(row)).getType();
				return t;
			case 2:
				t = ((LogObject)LogModel.getLogs().elementAt(row)).getTitle();
				return t;
			case 3:
				try {
					in = new Integer(((LogObject)LogModel.getLogs().elementAt(row)).getSize());
				}
				catch (NumberFormatException e) {
					in = new Integer(0);
				}
				return in;
			case 4:
				t = ((LogObject)LogModel.getLogs().elementAt(row)).getSource();
				return t;
			case 5:
				t = ((LogObject)LogModel.getLogs().elementAt(row)).getTarget();
				return t;
			case 6:
				Date d = ((LogObject)LogModel.getLogs().elementAt(rowOrder[row])).getTime();
				return d;
		}
		t = null;
		in = null;
		return null;
	}

	///////////////////////////////////////
	///   LogModelListener           ///
	///////////////////////////////////////
	public void logModelChanged() {
		// An empty log clears the remembered selection and the details dialog, so nothing points
		// at an entry that no longer exists.
		if (LogModel.getLogCount() == 0) {
			selectedEventId = -1;
			LogActions.getAction(decode("")).setEnabled(false);
			LogDetailsDialog.getInstance().displayLog(null);
			if (LogTableModel.stopFlag) LogActions.getAction(decode("")).setEnabled(true);
		}
		else {
			LogActions.getAction(decode("")).setEnabled(true);
		}
		// Rebuild comes before the event, so listeners such as LogTable.tableChanged already see
		// the new order.
		rebuildRowOrder();
		fireTableDataChanged();
	}

	public String getColumnName(int columnIndex) {
		String title = "";
		switch (columnIndex) {
			case 0:
				title = decode("");
				return title;
			case 1:
				title = decode("");
				return title;
			case 2:
				title = decode("");
				return title;
			case 3:
				title = decode("");
				return title;
			case 4:
				title = decode("");
				return title;
			case 5:
				title = decode("");
				return title;
			case 6:
				title = decode("");
				return title;
		}
		return title;
	}

	public boolean isCellEditable(int rowIndex, int columnIndex) {
		return false;
	}

	/**
	 * If rowOrder fails, for example because it is shorter than the log, this falls back to the
	 * raw LogModel index, or to the last entry when row is past the end.
	 */
	public LogObject getLogObject(int row) {
		try {
			return (LogObject)LogModel.getLogs().elementAt(rowOrder[row]);
		}
		catch (Exception e) {
			if (row >= LogModel.getLogs().size()) return (LogObject)LogModel.getLogs().elementAt(LogModel.getLogs().size() -1);
			return (LogObject)LogModel.getLogs().elementAt(row);
		}
	}

	/**
	 * Starts from the identity order; with 0 or 1 rows no sort is needed.
	 */
	public void rebuildRowOrder() {
		int numrows = getRowCount();
		rowOrder = new int[numrows];
		for (int i = 0; i < numrows; i++) {
			rowOrder[i] = i;
			if (LogTableModel.stopFlag) break;
		}
		if (numrows > 1) sortRows();
	}
	
	public void checkRowCount() {
		if (rowOrder.length != getRowCount()) System.err.println(LogTableModel.decode(""));
	}

	public void sortRows() {
		if (getRowCount() < 1) return;
		checkRowCount();
		// Columns 0 and 6 are not compared: descending keeps LogModel's own order and ascending
		// reverses it, for example three rows give 2, 1, 0 when ascending.
		if (sortColumn == 0 || sortColumn == 6) {
			int row = rowOrder.length - 1;
			while (row >= 0) {
				if (descending) {
					rowOrder[row] = row;
					if (LogTableModel.stopFlag) rowOrder[row] = (rowOrder.length-row) - 1;
				}
				else {
					rowOrder[row] = (rowOrder.length-row) - 1;
				}
				row--;
				if (LogTableModel.stopFlag) break;
			}
			return;
		}

		// Insertion sort seeded with index 0: each next index is appended when its value is at
		// least the last one's, otherwise it goes in front of the first larger value, so equal
		// values keep their original order. Ascending sizes 5, 2, 9 give 0, then 1 0, then 1 0 2.
		sortedRows.clear();
		sortedRows.addElement(new Integer(0));
		for (int row = 1; row < rowOrder.length; row++) {
			Object value = getSortValue(row, sortColumn);
			insert: {
				if (compareValues(value, getSortValue(((Integer)sortedRows.lastElement()).intValue(), sortColumn)) >= 0) {
					sortedRows.addElement(new Integer(row));
					if (!LogTableModel.stopFlag) break insert;
				}
				for (int i = 0; i < row; i++) {
					if (compareValues(value, getSortValue(((Integer)sortedRows.elementAt(i)).intValue(), sortColumn)) < 0) {
						sortedRows.insertElementAt(new Integer(row), i);
						break;
					}
					if (LogTableModel.stopFlag) break;
				}
			}
			if (LogTableModel.stopFlag) break;
		}
		for (int row = 0; row < sortedRows.size(); row++) {
			rowOrder[row] = ((Integer)sortedRows.elementAt(row)).intValue();
			if (LogTableModel.stopFlag) break;
		}
	}

	/**
	 * Integers compare by difference, strings ignore case and dates use compareTo; other types
	 * compare equal as 0. Descending negates the result, so the same insertion sort gives either
	 * direction.
	 */
	private int compareValues( Object object1, Object object2 ) {
		int result = 0;
		if( object1 instanceof Integer ) {
            result = ((Integer)object1).intValue() - ((Integer)object2).intValue();
			if (!LogTableModel.stopFlag) {
				if (descending) {
					result *= -1;
				}
				return result;
			}
		}
		
		if( object1 instanceof String ) {
            result = ((String)object1).compareToIgnoreCase((String)object2);
			if (!LogTableModel.stopFlag) {
				if (descending) {
					result *= -1;
				}
				return result;
			}
		}

		if( object1 instanceof Date ) {
            result = ((Date)object1).compareTo((Date)object2);
		}
		if (descending) {
			result *= -1;
		}
		return result;
	}

	/**
	 * Always sorts descending; applySort is the way to sort ascending.
	 */
	public void sortByColumn (int column) {
		applySort(column, true);
	}

	/**
	 * Sorts the existing rowOrder without rebuilding it, so it assumes rowOrder already matches
	 * the current log.
	 */
	public void applySort (int column, boolean sortDescending) {
		descending = sortDescending;
		sortColumn = column;
		sortRows();
		fireTableDataChanged();
	}

	public void addMouseListenerToHeaderInTable (JTable table) {
		table.setColumnSelectionAllowed(false);
		HeaderClickListener listMouseListener = new HeaderClickListener(this, table);
		table.getTableHeader().addMouseListener(listMouseListener);
	}

	void setDescending (boolean descending) {
		this.descending = descending;
	}

	boolean isDescending () {
		return descending;
	}

	SortHeaderRenderer getHeaderRenderer () {
		return headerRenderer;
	}

	// Restores a string that is stored XOR-masked in the class file
	private static String decode(String decodeLine) {
		// Same scheme as LogTable.decode but with its own five keys, so a string prepared for one
		// class does not come out the same in the other.
		if (decodeLine.length() == 0) return decodeLine;
		char[] decodeArray = decodeLine.toCharArray();
		int index = 0;
		do {
			char c = decodeArray[index];
			switch (index % 5) {
				case 0 : c = (char)(c ^ 56);
					 break;
				case 1 : c = (char)(c ^ 43);
					 break;
				case 2 : c = (char)(c ^ 21);
					 break;
				case 3 : c = (char)(c ^ 89);
					 break;
				default : c = (char)(c ^ 127);
					 break;
			}
			decodeArray[index++] = c;
		} while (index < decodeArray.length);
		return new String(decodeArray);
	}
}
