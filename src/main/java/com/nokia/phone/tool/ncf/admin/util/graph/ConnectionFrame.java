/*
 * Builds a frame that shows one product cell's details and lets the user dismiss it with up to
 * three buttons. The constructor lays out the widgets once through initComponents. updateProduct
 * is then called for each cell to fill the labels and fields, decide whether the info button
 * appears, and size and centre the window. Each button has its own listener class that calls back
 * into a package-private method here. OK and Cancel only hide the frame, while the info button
 * hides it and then opens an error dialog. Every display string goes through decodeString.
 */
package com.nokia.phone.tool.ncf.admin.util.graph;

import com.nokia.phone.tool.ncf.admin.environment.plugin.msgenv.ProductCell;
import com.nokia.phone.tool.ncf.admin.util.actions.BaseAction;
import com.nokia.phone.tool.ncf.base.util.NCFCoreResources;
import com.nokia.phone.tool.ncf.core.product.data.Product;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * <p>Title: ConnectionFrame.java </p>
 * 
 * <p>Description: Shows the details of a product cell.</p>
 * 
 */


public class ConnectionFrame extends JFrame
{
  /**
   * Holds the cell from the latest updateProduct call and is null before the first one. It is read
   * there to build the icon path.
   */
  private ProductCell    productCell;

  BorderLayout           borderLayout = new BorderLayout();

  JPanel                 buttonPanel = new JPanel();

  JButton                okButton = new JButton();

  JButton                cancelButton = new JButton();

  GridBagLayout          buttonLayout = new GridBagLayout();

  JPanel                 headerPanel = new JPanel();

  JLabel                 headerLabel = new JLabel();

  GridBagLayout          headerLayout = new GridBagLayout();

  JPanel                 detailPanel = new JPanel();

  GridBagLayout          detailLayout = new GridBagLayout();

  JLabel                 nameLabel = new JLabel();

  JLabel                 typeLabel = new JLabel();

  JPanel                 iconPanel = new JPanel();

  JLabel                 iconLabel = new JLabel();

  GridBagLayout          iconLayout = new GridBagLayout();

  JLabel                 firstLabel = new JLabel();

  JTextField             firstField = new JTextField();

  JLabel                 secondLabel = new JLabel();

  JTextField             secondField = new JTextField();

  JLabel                 thirdLabel = new JLabel();

  JTextField             thirdField = new JTextField();
  
  /**
   * initComponents does not place this button. updateProduct removes it at the start of every call
   * and adds it back only in some cases.
   */
  JButton                infoButton = new JButton();

  public ConnectionFrame()
  {
    // Layout failures are printed and swallowed, so construction still succeeds but the frame may
    // be only partly built.
    try
    {
      initComponents();
    }
    catch ( Exception e )
    {
      e.printStackTrace();
    }
  }

  public void updateProduct( ProductCell cell )
  {
     // The static value is read once, so both branches below test the same value.
     int flag = MessagingEnvGraph.breakFlag;
    Product product = cell.getProduct();
    // Removing the button first stops repeated calls from adding it twice. Removing a component
    // that is not in the panel has no effect.
    buttonPanel.remove( infoButton );
    productCell = cell;
    headerLabel.setText( "");
    typeLabel.setText( product.getProductData().getProductType() );
    // The icon path puts the cell's product name between two decoded strings.
    iconLabel.setIcon( new ImageIcon( decodeString("") + productCell.getProductName() + decodeString("") ) );
    firstField.setText( "" );
    boolean selected = cell.isSelected();
    // The two branches can both run. If the cell is selected and the flag is 0, only this branch
    // runs and no info button is shown. If the cell is not selected, only the second branch runs.
    // If the cell is selected and the flag is non-zero, both run and the second branch's
    // third-field text wins.
    if (selected)
    {
        thirdField.setText( decodeString("") );
        if (flag != 0 ) {
            // This shared static flips on each such update, so showing a selected cell twice while
            // the flag is set restores its first value.
            BaseAction.flagToggle = !BaseAction.flagToggle;
        }
    }
    // with the flag set, a selected cell also gets the info button
    if (!selected || flag != 0)
    {
        infoButton.setText(decodeString(""));
        // Column 2 puts the button to the right of OK (column 0) and Cancel (column 1), with the
        // same 10-pixel insets.
        buttonPanel.add(infoButton, new GridBagConstraints(2, 0, 1, 1, 0.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 10, 10, 10), 0,0));
        // This overwrites any text the selected branch wrote.
        thirdField.setText( decodeString("") );
    }
    // Read-only state is set here rather than in initComponents, so it is applied again on every
    // update.
    firstField.setEditable( false );
    secondField.setEditable( false );
    thirdField.setEditable( false );
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    // The window is 30% of each screen dimension and centred. For a 1920x1080 screen, w=576 and
    // h=324, so x=960-288=672 and y=540-162=378.
    int w = ( int ) ( screenSize.width * 0.3f );
    int h = ( int ) ( screenSize.height * 0.3f );
    setBounds( ( screenSize.width/2 ) - ( w/2 ), ( screenSize.height/2 ) - ( h/2 ), w, h );
  }

  /**
   * Sets texts and listeners, then adds four panels to the content pane's BorderLayout. Each
   * panel's region comes from a decoded constraint string.
   */
  private void initComponents() throws Exception
  {
    this.getContentPane().setLayout( borderLayout );
    okButton.setText( decodeString("") );
    okButton.addActionListener( new OkButtonListener(this) );
    buttonPanel.setLayout( buttonLayout );
    cancelButton.setToolTipText( "" );
    cancelButton.setText( decodeString("") );
    cancelButton.addActionListener( new CancelButtonListener(this) );
    headerPanel.setLayout( headerLayout );
    detailPanel.setLayout( detailLayout );
    nameLabel.setText( decodeString("") );
    typeLabel.setText( decodeString("") );
    iconPanel.setLayout( iconLayout );
    firstLabel.setText( decodeString("") );
    secondLabel.setText( decodeString("") );
    thirdLabel.setText( decodeString("") );
    // The listener is attached here even though the button only becomes visible once updateProduct
    // adds it.
    infoButton.addActionListener( new InfoButtonListener(this) );
    this.getContentPane().add( buttonPanel, decodeString("") );
    buttonPanel.add( okButton, new GridBagConstraints( 0, 0, 1, 1, 0.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets( 10, 10, 10, 10 ), 0, 0 ) );
    buttonPanel.add( cancelButton, new GridBagConstraints( 1, 0, 1, 1, 0.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets( 10, 10, 10, 10 ), 0, 0 ) );
    this.getContentPane().add( headerPanel, decodeString("") );
    // Weight 10 lets the header label take the header panel's spare width.
    headerPanel.add( headerLabel, new GridBagConstraints( 1, 0, 1, 1, 10.0D, 0.0D, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets( 10, 10, 10, 10 ), 0, 0 ) );
    this.getContentPane().add( detailPanel, decodeString("") );
    // In the detail grid, labels sit in column 0 with a 10-pixel left inset and values sit in
    // column 1. The three fields in rows 1 to 3 have weightx 1, so they stretch, while the type
    // label in row 0 does not.
    detailPanel.add( nameLabel, new GridBagConstraints( 0, 0, 1, 1, 0.0D, 0.0D, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets( 5, 10, 5, 5 ), 0, 0 ) );
    detailPanel.add( typeLabel, new GridBagConstraints( 1, 0, 1, 1, 0.0D, 0.0D, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets( 5, 5, 5, 5 ), 0, 0 ) );
    detailPanel.add( firstLabel, new GridBagConstraints( 0, 1, 1, 1, 0.0D, 0.0D, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets( 5, 10, 5, 5 ), 0, 0 ) );
    detailPanel.add( firstField, new GridBagConstraints( 1, 1, 1, 1, 1.0D, 0.0D, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets( 5, 5, 5, 5 ), 0, 0 ) );
    detailPanel.add( secondLabel, new GridBagConstraints( 0, 2, 1, 1, 0.0D, 0.0D, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets( 5, 10, 5, 5 ), 0, 0 ) );
    detailPanel.add( secondField, new GridBagConstraints( 1, 2, 1, 1, 1.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets( 5, 5, 5, 5 ), 0, 0 ) );
    detailPanel.add( thirdLabel, new GridBagConstraints( 0, 3, 1, 1, 0.0D, 0.0D, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets( 5, 10, 5, 5 ), 0, 0 ) );
    detailPanel.add( thirdField, new GridBagConstraints( 1, 3, 1, 1, 1.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets( 5, 5, 5, 5 ), 0, 0 ) );
    this.getContentPane().add( iconPanel, decodeString("") );
    // A gridwidth and gridheight of 0 equal GridBagConstraints.REMAINDER, so the icon label is the
    // last cell of both its row and its column.
    iconPanel.add( iconLabel, new GridBagConstraints( 0, 0, 0, 0, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 10, 10, 10, 10 ), 0, 0 ) );
   }

  /**
   * The frame is hidden, not disposed, so updateProduct can refill it and it can be shown again.
   */
  void cancelDialog( ActionEvent e )
  {
    this.setVisible( false );
  }

  void closeDialog( ActionEvent e )
  {
    this.setVisible( false );
  }

  void showInfoAndClose( ActionEvent e )
  {
    // The frame is hidden before the dialog opens. showMessageDialog blocks until the user closes
    // it, and its parent is the application frame, not this one.
    this.setVisible( false );
    JOptionPane.showMessageDialog( NCFCoreResources.getApplicationFrame(),
                                   decodeString(""),
                                   decodeString(""),
                                   JOptionPane.ERROR_MESSAGE);
  }
    /**
     * XORs each character with a key chosen by its position modulo 5 and returns a new string, so
     * applying it twice gives back the input. For example, position 7 gives 7 % 5 = 2, so the key
     * is 86.
     */
    private static String decodeString(String str)
    {
        // This early return is needed because the do-while below would otherwise read chars[0] of
        // an empty array.
        if (str.length() == 0) return str;
        int seed = 5;
        char[] chars = str.toCharArray();
        int length = chars.length;
        int k = 0;
        do
        {
            char cryptKey;
            switch(k % seed)
            {
            case 0:
                cryptKey = 119;
                break;

            case 1:
                cryptKey = 103;
                break;

            case 2:
                cryptKey = 86;
                break;

            case 3:
                cryptKey = 77;
                break;

            default:
                cryptKey = 103;
                break;
            }
            // The XOR works on the array copy from toCharArray, so the argument string is left as
            // it was.
            chars[k] ^= cryptKey;
            k++;
        }
        while(k < length);

        return new String(chars);
    }
   
} // class
