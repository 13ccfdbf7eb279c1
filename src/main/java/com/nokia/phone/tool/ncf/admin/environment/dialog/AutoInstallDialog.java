/*
 * Shows a modal message with Help, OK and Cancel buttons and a checkbox tied to the
 * configuration's auto-install driver flag, then records how it was closed. The caller constructs
 * it, may call setMode, and calls show(). show() centers the dialog and blocks until cancel() or
 * confirm() disposes it. The caller then reads getResult(). The three button listeners and the
 * window-close listener reach only those two methods, and only confirm() writes the checkbox back
 * and saves the configuration. The static openCount and BaseAction.flagToggle are shared by every
 * instance: setMode raises the counter while the flag is set, and the constructor flips the flag
 * once the counter is nonzero, which also switches the first-mode texts.
 */
package com.nokia.phone.tool.ncf.admin.environment.dialog;

import com.nokia.phone.tool.ncf.admin.help.HelpDialog;
import com.nokia.phone.tool.ncf.admin.util.actions.BaseAction;
import com.nokia.phone.tool.ncf.base.configuration.ConfigModel;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextArea;

/**
 * Auto install dialog.
 * 
 */
public class AutoInstallDialog extends JDialog {
    
    /** 
     * Constant MODE_NONE value is -1. 
     */
    public static final int MODE_NONE = -1;
    
    /** 
     * Constant RESULT_OK value is 0. 
     */
    public static final int RESULT_OK = 0;
    
    /** 
     * Constant RESULT_CANCEL value is 1. 
     */
    public static final int RESULT_CANCEL = 1;
    
    /** 
     * Constant MODE_FIRST value is 0. 
     */
    public static final int MODE_FIRST = 0;
    
    /** 
     * Constant MODE_SECOND value is 1. 
     */
    public static final int MODE_SECOND = 1;
    
    /** 
     * Variable mode value is 0. 
     */
    private int mode = MODE_FIRST;
    
    /** 
     * Variable result value is 1. 
     */
    private int result = RESULT_CANCEL;
    
    /** 
     * Variable messageArea is JTextArea object. 
     */
    private JTextArea messageArea = new JTextArea();
    
    /** 
     * Variable cancelButton is JButton object. 
     */
    private JButton cancelButton = new JButton();
    
    /** 
     * Variable okButton is JButton object. 
     */
    private JButton okButton = new JButton();
    
    /** 
     * Variable helpButton is JButton object. 
     */
    private JButton helpButton = new JButton();
    
    /** 
     * Variable buttonPanel is JPanel object. 
     */
    private JPanel buttonPanel = new JPanel();
    
    /** 
     * Variable contentLayout is GridBagLayout object. 
     */
    private GridBagLayout contentLayout = new GridBagLayout();
    
    /** 
     * Variable buttonLayout is GridBagLayout object. 
     */
    private GridBagLayout buttonLayout = new GridBagLayout();
    
    /** 
     * Variable autoInstallCheckBox is JCheckBox object. 
     */
    private JCheckBox autoInstallCheckBox = new JCheckBox();

    /** 
     * Counts mode setups made while BaseAction.flagToggle is set.
     */
    public static int openCount;
    
    /**
     * Constructor.
     * 
     * @param frame Frame
     */
    public AutoInstallDialog(final Frame frame) {
        
        super(frame);
        
        // Reads the shared counter before setMode can raise it, so the flag flip below depends on
        // the count left by earlier dialogs. Example with openCount 0 and the flag set: the first
        // dialog leaves openCount at 1 and the flag set. The second sees 1, shows the alternate
        // first-mode texts, raises the count to 2 and clears the flag. The third sees 2, keeps the
        // count at 2 and sets the flag again.
        int j = openCount;
        
        // Components must exist before setMode, which fills the checkbox, title and message and
        // then packs.
        initComponents();
        
        setMode(MODE_FIRST);
        
        if (j != 0) {
            
            BaseAction.flagToggle = !BaseAction.flagToggle;
        }
    }
    
    /**
     * Init components.
     * 
     */
    private void initComponents() {
        
        // This size holds only until setMode calls pack(), which resizes the dialog to its
        // preferred layout size.
        setSize(400, 200);
        
        setModal(true);
        
        // The title-bar close does nothing by itself; the listener added next routes it to
        // cancel(), so a closed window reports RESULT_CANCEL and saves nothing.
        setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        
        addWindowListener(new WindowCloseListener(this));
        
        messageArea.setEditable(false);
        
        messageArea.setWrapStyleWord(true);
        
        messageArea.setLineWrap(true);
        
        // Borrowing the panel background and the checkbox font makes the read-only text area look
        // like part of the surrounding controls.
        messageArea.setBackground(buttonPanel.getBackground());
        
        messageArea.setFont(autoInstallCheckBox.getFont());
        
        // Autoinstallcheckbox.
        
        autoInstallCheckBox.setText(decode(""));
        
        // Cancelbutton.
        
        cancelButton.setMaximumSize(new Dimension(65, 25));
        
        // Equal minimum, preferred and maximum sizes with zero margins keep each button at 65 by
        // 25 whatever its text.
        cancelButton.setMinimumSize(new Dimension(65, 25));
        
        cancelButton.setPreferredSize(new Dimension(65, 25));
        
        cancelButton.setMargin(new Insets(0, 0, 0, 0));
        
        cancelButton.setText(decode(""));
        
        cancelButton.addActionListener(new CancelListener(this));
        
        // Okbutton.
        
        okButton.setMaximumSize(new Dimension(65, 25));
        
        okButton.setMinimumSize(new Dimension(65, 25));
        
        okButton.setPreferredSize(new Dimension(65, 25));
        
        okButton.setMargin(new Insets(0, 0, 0, 0));
        
        okButton.setText(decode(""));
        
        okButton.addActionListener(new OkListener(this));
        
        // Helpbutton.
        
        helpButton.setMaximumSize(new Dimension(65, 25));
        
        helpButton.setMinimumSize(new Dimension(65, 25));
        
        helpButton.setPreferredSize(new Dimension(65, 25));
        
        helpButton.setMargin(new Insets(0, 0, 0, 0));
        
        helpButton.setText(decode(""));
        
        helpButton.addActionListener(new HelpListener(this));
        
        buttonPanel.setLayout(buttonLayout);
        
        // Only the help button's column has horizontal weight, so it takes the spare width and,
        // anchored east, pushes Help, OK and Cancel together at the right while the checkbox stays
        // at the left.
        buttonPanel.add(helpButton,
                new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE,
                        new Insets(0, 0, 0, 5), 0, 0));
        
        buttonPanel.add(okButton,
                new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE,
                        new Insets(0, 0, 0, 5), 0, 0));
        
        buttonPanel.add(cancelButton,
                new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE,
                        new Insets(0, 0, 0, 0), 0, 0));
        
        buttonPanel.add(autoInstallCheckBox,
                new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                        new Insets(0, 0, 0, 20), 0, 0));
        
        getContentPane().setLayout(contentLayout);
        
        // The message spans both columns with full weight and takes all extra space; the button
        // panel sits in the second row, anchored to the lower right.
        getContentPane().add(messageArea,
                new GridBagConstraints(0, 0, 2, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
                        new Insets(11, 7, 17, 7), 0, 0));
        
        getContentPane().add(buttonPanel,
                new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.SOUTHEAST,
                        GridBagConstraints.HORIZONTAL, new Insets(7, 7, 7, 7), 0, 0));
        
    }
    
    /**
     * Cancel.
     * 
     */
    public void cancel() {
        
        // Disposing ends the blocking show() call; the settings stay unsaved.
        result = RESULT_CANCEL;
        
        dispose();
    }
    
    /**
     * Confirm.
     * 
     */
    public void confirm() {
        
        result = RESULT_OK;
        
        // Saving happens before dispose, so when the caller's show() returns the configuration
        // already holds the checkbox choice.
        saveSettings();
        
        dispose();
    }
    
    /**
     * Show help.
     * 
     */
    public void showHelp() {
        
        // The help window is made modal before it is shown, so this handler blocks until it closes
        // while this dialog stays open.
        HelpDialog.showTopic(decode(""));
        
        HelpDialog.getInstance().setModal(true);
        
        HelpDialog.getInstance().show();
    }
    
    /**
     * Get result.
     * 
     * @return result
     */
    public int getResult() {
        
        // RESULT_CANCEL until confirm() runs; it is meaningful once show() has returned.
        return result;
    }
    
    /**
     * Save settings.
     * 
     */
    public void saveSettings() {
        
        // The value is written to the object from getAutoConfiguration and then persisted through
        // getInstance().saveConfiguration().
        ConfigModel.getAutoConfiguration().getConfiguration().setAutoInstallNCFBTUSBDriver(
                autoInstallCheckBox.isSelected());
        
        ConfigModel.getInstance().saveConfiguration();
    }
    
    /**
     * Set mode.
     * 
     * @param m mode
     */
    public void setMode(final int m) {
        
        // Snapshot of the shared counter: nonzero picks the alternate first-mode texts, and the
        // snapshot plus one is what gets stored back.
        int j = openCount;
        
        boolean auto = ConfigModel.getAutoConfiguration().getConfiguration().isAutoInstallNCFBTUSBDriver();
        
        // Reloads the stored flag each time, so an unsaved change to the checkbox is discarded
        // when the mode is set again.
        if (autoInstallCheckBox != null) {
            
            autoInstallCheckBox.setSelected(auto);
        }
        
        // Only MODE_FIRST takes this branch; MODE_SECOND, MODE_NONE and any other value get the
        // else texts.
        if (m == MODE_FIRST) {
            
            setTitle(decode(""));
            
            messageArea.setText(decode(""));
            
            // This pair overrides the texts just set, so a dialog created after the counter became
            // nonzero shows the alternate title and message.
            if (j != 0) {
                
                setTitle(decode(""));
                
                messageArea.setText(decode(""));
            }
            
        } else {
            
            setTitle(decode(""));
            
            messageArea.setText(decode(""));
        }
        
        pack();
        
        mode = m;
        
        // The counter grows only while the shared flag is set.
        if (BaseAction.flagToggle) {
            
            j++;
            
            openCount = j;
            
        }
    }
    
    /**
     * Get mode.
     * 
     * @return mode
     */
    public int getMode() {
        
        return mode;
    }
    
    /**
     * Show the dialog centered on the screen.
     * 
     */
    public void show() {
        
        // Centers against the whole screen with integer division: a 400 by 200 dialog on a 1280 by
        // 1024 screen lands at (440, 412).
        Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
        
        setLocation((d.width - getWidth()) / 2, (d.height - getHeight()) / 2);
        
        // Because the dialog is modal, this returns only after cancel() or confirm() has disposed
        // it.
        super.show();
    }
    
    /**
     * Decodes an obfuscated string constant.
     * 
     * @param s encoded string
     * @return decoded string
     */
    private static String decode(final String s) {
        // The do-while body runs before its test, so without this return an empty input would
        // index chars[0] and throw.
        if (s.length() == 0) return s;
        
        char[] chars = s.toCharArray();
        
        int length = chars.length;
        
        int i = 0;
        
        do {
            
            int key;
            
            // The key cycles through five fixed values by position, so characters 0, 5, 10 and so
            // on share the first key.
            switch (i % 5) {
            
            case 0:
                
                key = 20;
                
                break;
                
            case 1:
                
                key = 69;
                
                break;
                
            case 2:
                
                key = 126;
                
                break;
                
            case 3:
                
                key = 98;
                
                break;
                
            default:
                
                key = 109;
                
                break;
            }
            
            // XOR with the same key undoes itself, so applying the method twice returns the input.
            chars[i] = (char) (chars[i] ^ key);
            
            i++;
            
        } while (i < length);
        
        return new String(chars);
    }
    
}
