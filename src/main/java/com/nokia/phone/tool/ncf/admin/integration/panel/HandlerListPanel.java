/*
 * Wraps a HandlerTable in a scroll pane so that one handler data object can be shown and edited as
 * name/value rows. setSelectedHandler binds a new object into the table, and writeBack pushes the
 * edited cells back into the object that was bound last. The table's mode is fixed when the panel
 * is built.
 */
package com.nokia.phone.tool.ncf.admin.integration.panel;

import com.nokia.phone.tool.ncf.core.product.data.Product;

import java.awt.BorderLayout;
import java.awt.GridBagLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class HandlerListPanel extends JPanel {
	BorderLayout borderLayout = new BorderLayout();

	JScrollPane scrollPane;

	HandlerTable table;

	GridBagLayout gridBagLayout = new GridBagLayout();

	private Product product;

	public HandlerListPanel(int mode) {
		// The table must exist before initLayout runs, because initLayout makes it the scroll
		// pane's view.
		table = new HandlerTable(mode);
		try {
			initLayout();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private void initLayout() throws Exception {
		scrollPane = new JScrollPane(table);

		this.setLayout(borderLayout);
		// The decoded constraint picks the BorderLayout region that the scroll pane fills.
		this.add(scrollPane, decodeString(""));
	}

	public void setSelectedHandler(Product product, Object dataObj) {
		this.product = product;
		// Binding replaces the table's model, so the rows of the previously bound object are
		// dropped from view.
		table.bindObject(dataObj);

	}

	/**
	 * Delegates to the table, which writes only into the object it last bound; edits are lost if
	 * this is not called before another object is bound.
	 */
	void writeBack() {
		this.table.writeBack();
	}



	/**
	 * XOR-decodes an obfuscated string literal.
	 **/
    private static String decodeString(String s) {
        if (s.length() == 0) return s;
        char c[] = s.toCharArray();
        int val = c.length;
        int i = 0;
        do {
            switch (i % 5) {
            case 0: // '\0'
                c[i] = (char) (c[i] ^ 'x');
                break;

            case 1: // '\001'
                c[i] = (char) (c[i] ^ 'j');
                break;

            case 2: // '\002'
                c[i] = (char) (c[i] ^ 'O');
                break;

            case 3:
                c[i] = (char) (c[i] ^ '`');
                break;

            default:
                c[i] = (char) (c[i] ^ 'f');
                break;
            }
            i++;
        } while (i < val);
        return new String(c);
    }

}
