/*
 * Swing form for a Java startup entry: main class, VM path, VM parameters, classpath and program
 * parameters. setProductData copies the first Java executable of the product's startup list into
 * the five fields. Two browse buttons share one listener. One sets the VM path as chosen. The
 * other resolves a chosen entry against basePath and adds it to the classpath text. save() writes
 * the fields back into the loaded entry, or builds a JavaExecutableImpl and appends it when none
 * was loaded, so it needs setProductData to have run first.
 */
package com.nokia.phone.tool.ncf.admin.integration.panel;

import com.nokia.phone.tool.ncf.admin.dialogs.widgets.FileChooserPanel;
import com.nokia.phone.tool.ncf.core.product.data.productdata.JavaExecutable;
import com.nokia.phone.tool.ncf.core.product.data.productdata.ProductData;
import com.nokia.phone.tool.ncf.core.product.data.productdata.impl.JavaExecutableImpl;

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

public class JavaExecutablePanel extends FileChooserPanel implements ActionListener {
  private JLabel mainClassLabel = new JLabel(decodeString(""));

  private JTextField mainClassField = new JTextField();

  private JLabel vmPathLabel = new JLabel(decodeString(""));

  private JTextField vmPathField = new JTextField();

  private JButton vmPathButton = new JButton(decodeString(""));

  private JLabel vmParamLabel = new JLabel(decodeString(""));

  private JTextField vmParamField = new JTextField();

  private JLabel classpathLabel = new JLabel(decodeString(""));

  private JTextField classpathField = new JTextField();

  private JButton classpathButton = new JButton(decodeString(""));

  private JLabel parametersLabel = new JLabel(decodeString(""));

  private JTextField parametersField = new JTextField();

  private ProductData productData;

  /**
   * Null until setProductData finds an entry or save creates one; it decides whether save appends
   * or updates.
   */
  private JavaExecutable javaExecutable = null;

  /**
   * Start location for both choosers and the base for relativizing classpath entries; null until
   * setBasePath is called.
   */
  private String basePath = null;

  /**
   * Any exception from building the layout is printed and the panel is still returned. With
   * editable false both buttons are disabled and all five fields are read-only.
   */
  public JavaExecutablePanel(boolean editable) {
    try {
      buildLayout();
      vmPathButton.addActionListener(this);
      classpathButton.addActionListener(this);
      
      classpathButton.setEnabled(editable);
      classpathField.setEditable(editable);
      mainClassField.setEditable(editable);
      parametersField.setEditable(editable);
      vmPathButton.setEnabled(editable);
      vmPathField.setEditable(editable);
      vmParamField.setEditable(editable);
    } catch (Exception exc) {
      exc.printStackTrace();
    }
  }

  private void buildLayout() throws Exception {

    setLayout(new GridBagLayout());

    // Both browse buttons are fixed to a 24 by 24 square so neither the label nor the grid can
    // stretch them.
    vmPathButton.setMaximumSize(new Dimension(24, 24));
    vmPathButton.setMinimumSize(new Dimension(24, 24));
    vmPathButton.setPreferredSize(new Dimension(24, 24));

    // The commands set here are what actionPerformed compares against to tell the VM path button
    // from the classpath button; renaming one requires changing the other.
    vmPathButton.setActionCommand(decodeString(""));
    classpathButton.setMaximumSize(new Dimension(24, 24));
    classpathButton.setMinimumSize(new Dimension(24, 24));
    classpathButton.setPreferredSize(new Dimension(24, 24));

    classpathButton.setActionCommand(decodeString(""));
    // Five rows, each with a label in column 0 and a field in column 1 of weightx 1. Only rows 1
    // and 3 have a browse button in column 2.
    add(mainClassLabel, new GridBagConstraints(0, 0, 1, 1, 0, 0,
        GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(7, 12, 7,
            7), 0, 0));
    add(mainClassField, new GridBagConstraints(1, 0, 1, 1, 1, 0,
        GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(7,
            0, 0, 0), 0, 0));

    add(vmPathLabel, new GridBagConstraints(0, 1, 1, 1, 0, 0,
        GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(7, 12, 0,
            7), 0, 0));
    add(vmPathField, new GridBagConstraints(1, 1, 1, 1, 1, 0,
        GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(7,
            0, 0, 0), 0, 0));
    add(vmPathButton, new GridBagConstraints(2, 1, 1, 1, 0, 0,
        GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(7, 2, 0,
            7), 0, 0));

    add(vmParamLabel, new GridBagConstraints(0, 2, 1, 1, 0, 0,
        GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(7, 12, 0,
            7), 0, 0));
    // The bottom inset of 7 here supplies the gap above the classpath row, whose own components
    // use a top inset of 0.
    add(vmParamField, new GridBagConstraints(1, 2, 1, 1, 1, 0,
        GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(7,
            0, 7, 0), 0, 0));

    add(classpathLabel, new GridBagConstraints(0, 3, 1, 1, 0, 0,
        GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 12, 0,
            7), 0, 0));
    // HORIZONTAL fill still lets the field span its column; the CENTER anchor only affects
    // vertical placement within its row.
    add(classpathField, new GridBagConstraints(1, 3, 1, 1, 1, 0,
        GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0,
            0, 0, 0), 0, 0));
    add(classpathButton, new GridBagConstraints(2, 3, 1, 1, 0, 0,
        GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 2, 0,
            7), 0, 0));

    add(parametersLabel, new GridBagConstraints(0, 4, 1, 1, 0, 0,
        GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(7, 12, 0,
            7), 0, 0));
    // weighty 1 on the last row takes all spare height, so the rows above stay packed at the top.
    add(parametersField, new GridBagConstraints(1, 4, 1, 1, 1, 1,
        GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(7,
            0, 0, 0), 0, 0));
  }

  public void actionPerformed(ActionEvent e) {
    // Read once, so both branches see the same value for the whole event.
    boolean dbg = DebugFlags.enabled;                                                 
    // The VM path is put into the field exactly as the chooser returned it, without
    // resolveRelativePath, unlike classpath entries. A null result leaves the field untouched.
    if (e.getActionCommand().equals(decodeString(""))) {
      String destinationFolder = chooseFile((basePath == null ? decodeString("")
          : basePath), true);

      if (destinationFolder != null) {
        vmPathField.setText(destinationFolder);
      }
      if (!dbg) {
		return;
	}
    }

    // A chosen classpath entry is made relative to basePath. If the field already has text, the
    // entry is joined after it with the literal between them; an empty or null field takes the
    // entry alone. For example, a field holding a.jar plus a selection lib/b.jar gives a.jar, then
    // the literal, then lib/b.jar.
    if (e.getActionCommand().equals(decodeString(""))) {
      String justSelection = chooseFile((basePath == null ? decodeString("")
          : basePath), false);

      String currentText = classpathField.getText();
      if (justSelection != null) justSelection = resolveRelativePath(justSelection, basePath);
      if (justSelection != null) {
        if ((currentText != null) && (currentText.length() > 0)) {
          classpathField.setText(currentText + "" + justSelection);
          if (!dbg) {
			return;
		}
        }
        classpathField.setText(justSelection);
      }
    }
  }

  public void setBasePath(String basePath) {
    this.basePath = basePath;
  }

  public void setProductData(ProductData productData) {
    this.productData = productData;
    // Only the first Java executable is edited. The cast needs a JavaExecutableImpl, and an empty
    // list leaves the fields and javaExecutable unchanged.
    List javaExecutableList = productData.getStartupList().getJavaExecutableType();
    if (javaExecutableList.size() > 0) {
      javaExecutable = (JavaExecutableImpl) javaExecutableList.get(0);
      mainClassField.setText(javaExecutable.getJavaMainClass());
      vmPathField.setText(javaExecutable.getJavaVMPath());
      vmParamField.setText(javaExecutable.getJavaVMParam());
      classpathField.setText(javaExecutable.getJavaClasspath());
      parametersField.setText(javaExecutable.getStartupParameters());
    }
  }

  /**
   * First call with nothing loaded: a new entry is filled from all five fields and appended to the
   * startup list. Later calls only overwrite the same entry's five values. A null productData at
   * creation throws NullPointerException.
   */
  public void save() {
    if (javaExecutable == null) {
      javaExecutable = new JavaExecutableImpl();
      javaExecutable.setJavaMainClass(mainClassField.getText());
      javaExecutable.setJavaVMPath(vmPathField.getText());
      javaExecutable.setJavaVMParam(vmParamField.getText());
      javaExecutable.setJavaClasspath(classpathField.getText());
      javaExecutable.setStartupParameters(parametersField.getText());

      productData.getStartupList().getJavaExecutableType().add(javaExecutable);
      if (!DebugFlags.enabled) {
		return;
	}
    }

    javaExecutable.setJavaMainClass(mainClassField.getText());
    javaExecutable.setJavaVMPath(vmPathField.getText());
    javaExecutable.setJavaVMParam(vmParamField.getText());
    javaExecutable.setJavaClasspath(classpathField.getText());
    javaExecutable.setStartupParameters(parametersField.getText());
  }

  // XOR-decodes an obfuscated string literal
  private static String decodeString(String toConvert) {
    // Each character is XORed with the five-character key at index i % 5. For a one-character
    // input the loop runs exactly once, because list starts false and the test 1 < 1 ends it after
    // the first step.
    if (toConvert.length() == 0) return toConvert;
    char[] charray = toConvert.toCharArray();
    int charraylen = charray.length;
    boolean list = charraylen > 1;
    for (int i=0; list? i<charraylen: true; i++, list=true) {
       charray[i] ^= 
          new char[] {'%','\022','@','i','V'}[i%5];
       list = charraylen != 0;       
    }
    return new String(charray);
  }
}
