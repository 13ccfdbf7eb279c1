/*
 * Reads a repeatable list of items into an ItemsHolderImpl. State 0 opens the wrapper, and state 1
 * creates each item through spawnChildFromEnterElement with a class loaded once and cached in
 * ItemsHolderImpl.itemClass, adding the result to section.items. The child returns in state 2,
 * whose closing tag pops attributes and moves to state 3. From state 3 another matching element
 * pushes attributes and goes back to state 1 for the next item, anything else reverts to the
 * parent, and events no state accepts go to the base class.
 */
package com.nokia.phone.tool.ncf.admin.xml.handlers;

import com.nokia.phone.tool.ncf.util.runtime.AbstractUnmarshallingEventHandlerImpl;
import com.nokia.phone.tool.ncf.util.runtime.UnmarshallingContext;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class SectionHandler extends AbstractUnmarshallingEventHandlerImpl {
	/**
	 * Holder whose items list receives every spawned item; owner() returns it.
	 */
	private final ItemsHolderImpl section;
	
	public SectionHandler(ItemsHolderImpl section, UnmarshallingContext ctxt) {
		super(ctxt, decodeText(""));
		this.section = section;
	}
	
	protected SectionHandler(ItemsHolderImpl section, UnmarshallingContext ctxt, int state) {
		// Chains to the public constructor first, then overrides the starting state.
		this(section, ctxt);
		this.state = state;
	}
	
	public Object owner() {
		return section;
	}
	
	public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts) throws SAXException {
		switch (this.state) {
		case 0:
			if ((decodeText("") == ___local) &&
					("" == ___uri)) {
				this.context.pushAttributes(__atts, false);
				this.state = 1;
				return;
			}
			  break;
		case 1:
			if ((decodeText("") == ___local) &&
					("" == ___uri)) {
				// The first call stores classForName's result in the static field and later calls
				// reuse it; each result is cast to CatalogImpl before being added, so the loaded
				// class has to be compatible.
				this.section.items.add((CatalogImpl) spawnChildFromEnterElement(ItemsHolderImpl.itemClass == null ? (ItemsHolderImpl.itemClass = ItemsHolderImpl.classForName(decodeText(""))) : ItemsHolderImpl.itemClass, 2, ___uri, ___local, ___qname, __atts));
				return;
			}
			  break;
		case 3:
			// Loop point for repeated items, e.g. three sibling items cycle through states 1 → 2 →
			// 3 three times before a non-matching element reverts to the parent.
			if ((decodeText("") == ___local) &&
					("" == ___uri)) {
				this.context.pushAttributes(__atts, false);
				this.state = 1;
				return;
			}
			this.revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
			return;
		}
		super.enterElement(___uri, ___local, ___qname, __atts);
	}
	
	public void leaveElement(String ___uri, String ___local, String ___qname) throws SAXException {
		switch (this.state) {
		case 2:
			if ((decodeText("") == ___local) &&
					("" == ___uri)) {
				// Pops the attributes pushed before this item, keeping one pop per push across
				// repeated items.
				this.context.popAttributes();
				this.state = 3;
				return;
			}
			  break;
		case 3:
			// A closing tag after an item is closed belongs to the parent's element.
			this.revertToParentFromLeaveElement(___uri, ___local, ___qname);
			return;
		}
		super.leaveElement(___uri, ___local, ___qname);
	}
	
	public void enterAttribute(String ___uri, String ___local, String ___qname) throws SAXException {
		switch (this.state) {
		case 3:
			// Attributes seen after an item is closed are handed to the parent.
			this.revertToParentFromEnterAttribute(___uri, ___local, ___qname);
			return;
		}
		super.enterAttribute(___uri, ___local, ___qname);
	}
	
	public void leaveAttribute(String ___uri, String ___local, String ___qname) throws SAXException {
		switch (this.state) {
		case 3:
			this.revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
			return;
		}
		super.leaveAttribute(___uri, ___local, ___qname);
	}
	
	public void handleText(String value) throws SAXException {
		try {
			// Text only matters once an item is closed, where it reverts to the parent; in other
			// states it is dropped, and a RuntimeException is reported through
			// handleUnexpectedTextException.
			switch (this.state) {
			case 3:
				this.revertToParentFromText(value);
				return;
			}
			return;
		} catch (RuntimeException e) {
			handleUnexpectedTextException(value, e);
			return;
		}
	}
	
	// XOR-decodes every character with a five-value repeating key
	private static String decodeText(String from) {
		if (from.length() == 0) return from;
		char[] charArray = from.toCharArray();
		int length = charArray.length;
		int i = 0;
		// The flag starts true for strings longer than one character, so the first pass is a
		// bounds check rather than a character.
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
				// Each index picks one of five keys by i % 5, e.g. i = 6 gives 1 and uses the case
				// 1 value.
				switch (i % 5) {
				case 0:
					c ^= 28;
					break;
				case 1:
					c ^= 110;
					break;
				case 2:
					c ^= 4;
					break;
				case 3:
					c ^= 77;
					break;
				default:
					c ^= 89;
					break;
				}
				charArray[i] = (char) c;
				i++;
				// The else branch cannot run because empty input returned at the start; the bounds
				// check decides when to stop.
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
