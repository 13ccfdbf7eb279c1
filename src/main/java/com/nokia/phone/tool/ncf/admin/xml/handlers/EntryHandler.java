/*
 * Parses one entry into a CatalogImpl through a larger state machine than the other handlers.
 * State 0 opens the entry with attributes pushed as true, state 1 stores the first text into
 * folder.text, and the closing tag in state 2 leads to state 3. After that, each matching element
 * opens a group. File groups (state 4) spawn FileNode children into folder.files, while child
 * groups (state 7) spawn CatalogImpl children into folder.children, and each group lazily loads
 * and caches its class in a static field of CatalogImpl. State 6 follows a closed file group and
 * state 9 follows a closed child group; from state 9 any unmatched event reverts to the parent,
 * and FileNode.flowFlag decides whether state 6 uses the shared post-switch check or loops
 * straight to state 9.
 */
package com.nokia.phone.tool.ncf.admin.xml.handlers;

import com.nokia.phone.tool.ncf.util.runtime.AbstractUnmarshallingEventHandlerImpl;
import com.nokia.phone.tool.ncf.util.runtime.UnmarshallingContext;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class EntryHandler extends AbstractUnmarshallingEventHandlerImpl {
	/**
	 * Entry being filled; text, files and children are all written here, and owner() returns it.
	 */
	private final CatalogImpl folder;
	
	public EntryHandler(CatalogImpl folder, UnmarshallingContext ctxt) {
		super(ctxt, decodeText(""));
		this.folder = folder;
	}
	
	protected EntryHandler(CatalogImpl folder, UnmarshallingContext ctxt, int state) {
		this(folder, ctxt);
		this.state = state;
	}
	
	public Object owner() {
		return folder;
	}
	
	public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts) throws SAXException {
		while (true) {
			switch (this.state) {
			case 0:
				if ((decodeText("") == ___local) &&
						("" == ___uri)) {
					// The opening element pushes with true, unlike the false used for the inner
					// groups.
					this.context.pushAttributes(__atts, true);
					this.state = 1;
					return;
				}
				super.enterElement(___uri, ___local, ___qname, __atts);
				return;
			case 3:
				// Breaks out of the switch to the shared check after it, which opens a file group.
				break;
			case 4:
				if ((decodeText("") == ___local) &&
						("" == ___uri)) {
					// The class is resolved once and kept in CatalogImpl.fileClass; the spawned
					// child is cast to FileNode, and this handler resumes in state 5.
					this.folder.files.add((FileNode) spawnChildFromEnterElement(CatalogImpl.fileClass == null ? (CatalogImpl.fileClass = CatalogImpl.loadClass(decodeText(""))) : CatalogImpl.fileClass, 5, ___uri, ___local, ___qname, __atts));
					return;
				}
				super.enterElement(___uri, ___local, ___qname, __atts);
				return;
			case 6:
				// State 6 tries two openings in order: another file group (state 4) or a child
				// group (state 7).
				if ((decodeText("") == ___local) &&
						("" == ___uri)) {
					this.context.pushAttributes(__atts, false);
					this.state = 4;
					return;
				}
				if ((decodeText("") == ___local) &&
						("" == ___uri)) {
					this.context.pushAttributes(__atts, false);
					this.state = 7;
					return;
				}
				// Nothing matched, so the entry moves to its final state 9 before choosing where
				// to continue.
				this.state = 9;
				// a non-zero flag continues with the state 3 check below
				if (FileNode.flowFlag != 0) {
					break;
				}
				// With a zero flag the loop re-enters the switch in state 9, which can still open
				// a child group or revert to the parent.
				continue;
			case 7:
				if ((decodeText("") == ___local) &&
						("" == ___uri)) {
					// Same lazy caching via CatalogImpl.childClass; results are cast to
					// CatalogImpl, and this handler resumes in state 8.
					this.folder.children.add((CatalogImpl) spawnChildFromEnterElement(CatalogImpl.childClass == null ? (CatalogImpl.childClass = CatalogImpl.loadClass(decodeText(""))) : CatalogImpl.childClass, 8, ___uri, ___local, ___qname, __atts));
					return;
				}
				super.enterElement(___uri, ___local, ___qname, __atts);
				return;
			case 9:
				if ((decodeText("") == ___local) &&
						("" == ___uri)) {
					this.context.pushAttributes(__atts, false);
					this.state = 7;
					return;
				}
				this.revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
				return;
			default:
				super.enterElement(___uri, ___local, ___qname, __atts);
				return;
			}
			// Shared tail, reached from state 3 and from state 6 when the flag is non-zero: a
			// matching element pushes attributes and opens a file group.
			if ((decodeText("") == ___local) &&
					("" == ___uri)) {
				this.context.pushAttributes(__atts, false);
				this.state = 4;
				return;
			}
			break;
		}
		super.enterElement(___uri, ___local, ___qname, __atts);
	}
	
	public void leaveElement(String ___uri, String ___local, String ___qname) throws SAXException {
		while (true) {
			switch (this.state) {
			case 2:
				if ((decodeText("") == ___local) &&
						("" == ___uri)) {
					// Closes the opening element after its text, e.g. 0 → 1 (push) → 2 (text) → 3
					// (pop).
					this.context.popAttributes();
					this.state = 3;
					return;
				}
				super.leaveElement(___uri, ___local, ___qname);
				return;
			case 5:
				if ((decodeText("") == ___local) &&
						("" == ___uri)) {
					// Closing a file group pops the attributes pushed when it opened and waits in
					// state 6 for another group.
					this.context.popAttributes();
					this.state = 6;
					return;
				}
				super.leaveElement(___uri, ___local, ___qname);
				return;
			case 6:
				// A closing tag in state 6 belongs to an enclosing element, so the entry is marked
				// finished.
				this.state = 9;
				// a non-zero flag continues with the state 8 check below
				if (FileNode.flowFlag != 0) {
					break;
				}
				continue;
			case 8:
				// State 8 uses the shared check after the switch: a matching close pops the child
				// group's attributes and ends in state 9.
				break;
			case 9:
				this.revertToParentFromLeaveElement(___uri, ___local, ___qname);
				return;
			default:
				super.leaveElement(___uri, ___local, ___qname);
				return;
			}
			if ((decodeText("") == ___local) &&
					("" == ___uri)) {
				this.context.popAttributes();
				this.state = 9;
				return;
			}
			break;
		}
		super.leaveElement(___uri, ___local, ___qname);
	}
	
	public void enterAttribute(String ___uri, String ___local, String ___qname) throws SAXException {
		while (true) {
			switch (this.state) {
			case 6:
				// An attribute after the groups ends the entry: state 6 becomes 9 and the next
				// pass reverts to the parent.
				this.state = 9;
				continue;
			case 9:
				this.revertToParentFromEnterAttribute(___uri, ___local, ___qname);
				return;
			}
			super.enterAttribute(___uri, ___local, ___qname);
			return;
		}
	}
	
	public void leaveAttribute(String ___uri, String ___local, String ___qname) throws SAXException {
		while (true) {
			switch (this.state) {
			case 6:
				this.state = 9;
				continue;
			case 9:
				this.revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
				return;
			}
			super.leaveAttribute(___uri, ___local, ___qname);
			return;
		}
	}
	
	public void handleText(String value) throws SAXException {
		while (true) {
			try {
				switch (this.state) {
				case 1:
					// Only text seen in state 1 is stored; moving to state 2 means later text is
					// dropped unless the state is 6 or 9.
					setText(value);
					this.state = 2;
					return;
				case 6:
					this.state = 9;
					continue;
				case 9:
					this.revertToParentFromText(value);
					return;
				}
				return;
			} catch (RuntimeException e) {
				handleUnexpectedTextException(value, e);
				return;
			}
		}
	}
	
	private void setText(String v) throws SAXException {
		try {
			// Any exception thrown by this assignment is routed to handleParseConversionException
			// instead of escaping.
			this.folder.text = v;
		} catch (Exception e) {
			handleParseConversionException(e);
		}
	}
	
	// XOR-decodes every character with a five-value repeating key
	private static String decodeText(String from) {
		if (from.length() == 0) return from;
		char[] charArray = from.toCharArray();
		int length = charArray.length;
		int i = 0;
		// For a one-character string the loop starts by processing index 0; longer strings first
		// check i against length.
		boolean condition = length > 1;
		while (true) {
			if (condition) {
				if (i < length) {
					condition = false;
					continue;
				} else {
					break;
				}
			} else {
				char c = (char) ((int) charArray[i]);
				// Five keys cycle by index, e.g. index 4 takes the default case and index 5 wraps
				// back to case 0.
				switch (i % 5) {
				case 0:
					c ^= 93;
					break;
				case 1:
					c ^= 67;
					break;
				case 2:
					c ^= 82;
					break;
				case 3:
					c ^= 44;
					break;
				default:
					c ^= 58;
					break;
				}
				charArray[i] = (char) c;
				i++;
				if (length != 0) {
					condition = true;
				} else {
					charArray = charArray;
					i = length;
				}
			}
		}
		return new String(charArray);
	}
}
