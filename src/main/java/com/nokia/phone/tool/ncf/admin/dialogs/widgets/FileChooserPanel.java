/*
 * Gives subclasses helpers to resolve a path against a base directory through NCFEnvUtils and to
 * let the user pick a file or folder with a JFileChooser. chooseFile sets the chooser's selection
 * mode from its directory argument and from the shared SizedDialog.expertMode flag.
 */
package com.nokia.phone.tool.ncf.admin.dialogs.widgets;

import com.nokia.phone.tool.ncf.base.util.NCFEnvUtils;

import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JPanel;

/**
 * Base superclass for panels requiring support for the selection of a file or
 * folder.
 */
public class FileChooserPanel extends JPanel {

	protected static final String EMPTY_TEXT = "";

	protected String resolveRelativePath(String path, String basePath) {
		return NCFEnvUtils.parseRelativePath(path, basePath);
	}

	/**
	 * Returns the absolute path of the approved choice, or null if the user cancels or closes the
	 * chooser, so callers must handle null.
	 */
	protected String chooseFile(String startDir, boolean directory) {
		JFileChooser chooser = new JFileChooser();

		chooser.setApproveButtonText(decode(""));

		// Asking for a directory limits the chooser to folders unless expertMode is set; asking
		// for a file always allows both files and folders.
		if (directory) {
			chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);

			if (SizedDialog.expertMode) {
				chooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
			}
		} else {
			chooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
		}
		// startDir must not be null, because the File constructor throws NullPointerException for
		// a null path.
		chooser.setCurrentDirectory(new File(startDir));

		int result = chooser.showOpenDialog(this);

		if (result == JFileChooser.APPROVE_OPTION) {
			return chooser.getSelectedFile().getAbsolutePath();
		} else {
			setVisible(true);
			return null;
		}
	}

	/**
	 * Decodes an encoded string constant.
	 */
	private static String decode(String text) {
		// Uses the same five-key XOR scheme as the other dialogs but with its own keys, so encoded
		// text only matches this class's decode.
		if (text.length() == 0) return text;
		char[] chars = text.toCharArray();
		int length = chars.length;
		int index = 0;
		do {
			int key;
			switch (index % 5) {
				case 0:
					key = 64;
					break;
				case 1:
					key = 63;
					break;
				case 2:
					key = 77;
					break;
				case 3:
					key = 74;
					break;
				default:
					key = 61;
					break;
			}
			chars[index] = (char) (chars[index] ^ key);
			index++;
		} while (index < length);
		return new String(chars);
	}

	public static boolean enabledFlag = false;

}
