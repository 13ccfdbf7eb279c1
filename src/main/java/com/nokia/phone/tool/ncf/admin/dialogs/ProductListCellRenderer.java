/*
 * Renders each list entry as its product name. The default renderer sets colors and focus, and
 * then its text is replaced with the ProductData's name.
 */
package com.nokia.phone.tool.ncf.admin.dialogs;

import com.nokia.phone.tool.ncf.core.product.data.productdata.ProductData;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

public class ProductListCellRenderer extends DefaultListCellRenderer {

	public Component getListCellRendererComponent(JList list, Object value,
			int index, boolean isSelected, boolean cellHasFocus) {
		// The cast holds because DefaultListCellRenderer returns itself. The value must be a
		// non-null ProductData, or the next line throws.
		ProductListCellRenderer ret = ((ProductListCellRenderer) super
				.getListCellRendererComponent(list, value, index, isSelected,
						cellHasFocus));
		ret.setText(((ProductData) value).getProductName());
		return ret;
	}
}
