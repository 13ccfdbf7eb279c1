/*
 * Swing form that edits one native executable entry, its file path and startup parameters, in a
 * product's startup list. setProductData loads the first entry of that list into the two text
 * fields. The browse button opens the chooser inherited from FileChooserPanel, starting at
 * basePath, and writes the chosen path back relative to it. save() copies the fields into the
 * loaded entry, or creates and appends a new entry when none was loaded, so setProductData must
 * run before save.
 */
package com.nokia.phone.tool.ncf.admin.integration.panel;

import com.nokia.phone.tool.ncf.admin.dialogs.widgets.FileChooserPanel;
import com.nokia.phone.tool.ncf.core.product.data.productdata.Executable;
import com.nokia.phone.tool.ncf.core.product.data.productdata.ProductData;
import com.nokia.phone.tool.ncf.core.product.data.productdata.impl.ExecutableImpl;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTextField;

public class ExecutablePanel extends FileChooserPanel implements ActionListener {
  private JLabel label = new JLabel(decodeString(""));

  private JTextField pathField = new JTextField();

  private JButton browseButton = new JButton(decodeString(""));

  private JLabel parametersLabel = new JLabel(decodeString(""));

  private JTextField parametersField = new JTextField();

  private ProductData productData;

  /**
   * Stays null until setProductData finds an entry or save creates one; save uses this to decide
   * between appending a new entry and updating the existing one.
   */
  private Executable executable = null;

  /**
   * Start folder for the chooser and base for resolveRelativePath; null until setBasePath is
   * called, in which case a fixed default start location is used instead.
   */
  private String basePath = null;

  private boolean editable;

  /**
   * With editable false the browse button is disabled and both fields become read-only, but
   * setProductData can still fill them for display.
   */
  public ExecutablePanel(boolean editable) {
    this.editable = editable;
    try {
      buildLayout();
      browseButton.addActionListener(this);
      browseButton.setEnabled(editable);
      pathField.setEditable(editable);
      parametersField.setEditable(editable);
    } catch(Exception exc) {
    }
  }


  private void buildLayout() throws Exception {
    setLayout(new GridBagLayout());

    // Setting minimum, maximum and preferred sizes together pins the button to a 24 by 24 square
    // whatever its label, and with fill NONE the grid never resizes it.
    browseButton.setMaximumSize(new Dimension(24, 24));
    browseButton.setMinimumSize(new Dimension(24, 24));
    browseButton.setPreferredSize(new Dimension(24, 24));

    // actionPerformed compares against this command to recognise the browse button, so the two
    // must stay in step.
    browseButton.setActionCommand(decodeString(""));
    // Row 0 holds label, path field and browse button; row 1 holds the parameters label and field.
    // Only the field column has weightx 1, so it takes all extra width.
    add(label, new GridBagConstraints(0, 0, 1, 1, 0, 0,
        GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(7, 12, 0,
            7), 0, 0));
    add(pathField, new GridBagConstraints(1, 0, 1, 1, 1, 0,
        GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(7,
            0, 0, 0), 0, 0));
    add(browseButton, new GridBagConstraints(2, 0, 1, 1, 0, 0,
        GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(7, 2, 0,
            7), 0, 0));
    add(parametersLabel, new GridBagConstraints(0, 1, 1, 1, 0, 0,
        GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(7, 12, 0,
            7), 0, 0));
    // weighty 1 on this last field absorbs spare height, which keeps both rows pinned to the top
    // of the panel.
    add(parametersField, new GridBagConstraints(1, 1, 1, 1, 1, 1,
        GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(7,
            0, 0, 0), 0, 0));
  }

  /**
   * Only the browse command is handled. A null from the chooser, meaning nothing was chosen, or a
   * null from resolveRelativePath leaves the path field unchanged; that is why the null test is
   * repeated after resolving.
   */
  public void actionPerformed(ActionEvent e) {
    if (e.getActionCommand().equals(decodeString(""))) {
      String executableFile = chooseFile((basePath == null ? decodeString("")
          : basePath), false);
      if (executableFile != null) executableFile = resolveRelativePath(executableFile, basePath);
      if (executableFile != null) {
        pathField.setText(executableFile);
      }
    }
  }

  public void setBasePath(String basePath) {
    this.basePath = basePath;
  }

  public void setProductData(ProductData productData) {
    this.productData = productData;
    // Only the first executable entry is edited and later entries are left alone. The cast needs
    // an ExecutableImpl, and an empty list leaves both the fields and executable unchanged.
    List executableList = productData.getStartupList().getExecutableType();
    if (executableList.size() > 0) {
      executable = (ExecutableImpl) executableList.get(0);
      pathField.setText(executable.getExecutableFile());
      parametersField.setText(executable.getStartupParameters());
    }
  }

  /**
   * Example: for a product whose executable list is empty, executable is null, so a new
   * ExecutableImpl is filled from the fields and appended, making the list one entry long. The
   * next save finds it set and only updates it. A null productData at that point throws
   * NullPointerException.
   */
  public void save() {
    if (executable == null) {
      executable = new ExecutableImpl();
      executable.setExecutableFile(pathField.getText());
      executable.setStartupParameters(parametersField.getText());
      productData.getStartupList().getExecutableType().add(executable);
      if (!DebugFlags.enabled) {
		return;
	}
    }

    executable.setExecutableFile(pathField.getText());
    executable.setStartupParameters(parametersField.getText());
  }

  // XOR-decodes an obfuscated string literal
  private static String decodeString(String toConvert) {
    // Each character is XORed with a five-character key at position i % 5, so the sixth character
    // reuses the first key character. For a one-character input the loop runs once: list starts
    // false, so the condition is true for i = 0, and after i becomes 1 the test 1 < 1 ends it.
    if (toConvert.length() == 0) return toConvert;
    char[] charray = toConvert.toCharArray();
    int charraylen = charray.length;
    boolean list = charraylen > 1;
    for (int i=0; list? i<charraylen: true; i++, list=true) {
       charray[i] ^= 
          new char[] {'!','!','V','"','4'}[i%5];
       list = charraylen != 0;       
    }
    return new String(charray);
  }
}
