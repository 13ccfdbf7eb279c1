/*
 * Shows a list panel whose add button opens the shared file chooser, starting in the directory
 * given by PrefixManager. The user may pick several files. Their absolute paths, with the prefix
 * stripped, are handed to setItems.
 */
package com.nokia.phone.tool.ncf.admin.filedialog;

import com.nokia.phone.tool.ncf.admin.util.actions.FileChooserHolder;
import com.nokia.phone.tool.ncf.admin.util.toolbar.EditableListPanel;
import com.nokia.phone.tool.ncf.admin.util.PrefixManager;

import java.awt.event.ActionListener;
import java.io.File;
import java.util.Vector;

import javax.swing.JFileChooser;

public class FileOpenDialog extends EditableListPanel implements ActionListener {

    private javax.swing.JFileChooser fileChooser;

    public FileOpenDialog(Object obj, boolean bad) {
        super(null, true);

        // The panel is its own listener, so each press of the inherited add button runs
        // actionPerformed.
        addButton.addActionListener(this);
        titledBorder.setTitle(decodeString(""));
    }

    public void actionPerformed(java.awt.event.ActionEvent e) {
        // The chooser comes from FileChooserHolder on each press, so its settings are reapplied
        // every time.
        fileChooser = FileChooserHolder.getFileChooser();

        fileChooser.setCurrentDirectory(new File(PrefixManager.getInstance().getPrefix()));
        fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
        fileChooser.setMultiSelectionEnabled(true);
        int returnValue = fileChooser.showOpenDialog(this);
        if (returnValue == JFileChooser.APPROVE_OPTION) {
            File[] files = fileChooser.getSelectedFiles();
            Vector v = new Vector();
            for (int i = 0; i < files.length; i++) {
                // Each selected path is stored relative to the current prefix.
                v.addElement(PrefixManager.getInstance().stripPrefix(files[i].getAbsolutePath()));
            }
            // setItems is reached only on APPROVE_OPTION, so cancelling the chooser leaves the
            // items as they were.
            setItems(v);
        }

        setVisible(true);
    }

    // XOR-decodes an obfuscated string literal
    private static String decodeString(String input) {
        if (input.length() == 0) return input;
        char[] buf = input.toCharArray();
        int i = 0;
        final int l = buf.length;
        // The loop body runs at least once, and the empty-input return above ensures buf[0]
        // exists.
        for (boolean once = true; once || i < l;) {
            once = false;
            buf[i] = (char) ((int) buf[i] ^ (i % 5 == 0 ? 84 : i % 5 == 1 ? 97 : i % 5 == 2 ? 10 : i % 5 == 3 ? 3
                    : 58));
            i++;
        }
        return new String(buf);
    }
}
