/*
 * Shows a modal dialog that edits the in-message monitor settings held by ConfigModel and writes
 * them back. There is one shared instance. loadSettings copies the monitor configuration and three
 * auto-configuration flags into the widgets, with one check box per content type. show reloads
 * those settings and snapshots the visible values so onCancel can put them back. onOk settles the
 * log directory, then calls saveSettings to push the widget state into the configuration objects
 * and save it, and then calls LogModel.initLogger. Both numeric fields use IntegerLimitDocument,
 * so they hold at most five digits and never a sign.
 */
package com.nokia.phone.tool.ncf.admin.monitor;

import com.nokia.phone.tool.ncf.admin.ApplicationAdminFrame;
import com.nokia.phone.tool.ncf.admin.util.actions.BaseAction;
import com.nokia.phone.tool.ncf.base.configuration.ConfigModel;
import com.nokia.phone.tool.ncf.base.configuration.configgenerated.ConfigAutoConfigData;
import com.nokia.phone.tool.ncf.base.configuration.configgenerated.ConfigContentMonitorData;
import com.nokia.phone.tool.ncf.base.configuration.configgenerated.ConfigMonitorData;
import com.nokia.phone.tool.ncf.base.configuration.configgenerated.ContentMonitorListData;
import com.nokia.phone.tool.ncf.base.configuration.configgenerated.impl.ConfigContentMonitorDataImpl;
import com.nokia.phone.tool.ncf.base.monitor.LogModel;
import com.nokia.phone.tool.ncf.base.util.NCFEnvUtils;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.HeadlessException;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

/**
 * NCF Admin Tool in-message monitor configuration dialog.
 * 
 */
public class MonitorConfigDialog extends JDialog
{

    /*
     * Only one MonitorConfigDialog object instance is created and there is a
     * static way to access the same instance when needed.
     */

    static MonitorConfigDialog instance = new MonitorConfigDialog();

    /**
     * Get the MonitorConfigDialog instance.
     */
    public static MonitorConfigDialog getInstance() {
        // The static field initializer builds this instance once, when the class is first loaded,
        // and every caller shares it. Its check boxes, fields and snapshot values therefore carry
        // over from one showing to the next.
        return instance;
    }

    // ----------------------------------------------------------------
    // GUI Components
    // -----------------
    JPanel mainPanel = new JPanel();

    GridBagLayout mainLayout = new GridBagLayout();

    JPanel logPanel = new JPanel();

    Border logBorderLine;

    TitledBorder logTitleBorder;

    JPanel contentTypesPanel = new JPanel();

    Border contentTypesBorderLine;

    TitledBorder contentTypesTitleBorder;

    JPanel fileSettingsPanel = new JPanel();

    Border fileSettingsBorderLine;

    TitledBorder fileSettingsTitleBorder;

    GridBagLayout logLayout = new GridBagLayout();

    JCheckBox showLogCheckBox = new JCheckBox();

    JLabel maxRowCountLabel = new JLabel();

    JTextField maxRowCountField = new JTextField();

    GridBagLayout contentTypesLayout = new GridBagLayout();

    JScrollPane contentTypesScrollPane = new JScrollPane();

    JPanel contentTypesListPanel = new JPanel();

    GridBagLayout contentTypesListLayout = new GridBagLayout();

    JCheckBox spareCheckBox = new JCheckBox();

    GridBagLayout fileSettingsLayout = new GridBagLayout();

    JLabel logFileLabel = new JLabel();

    JTextField logFilePathField = new JTextField();

    JButton browseButton = new JButton();

    JTextField maxFileSizeField = new JTextField();

    JLabel maxFileSizeLabel = new JLabel();

    JButton okButton = new JButton();

    JButton cancelButton = new JButton();

    /**
     * Stays null until the first browse. onBrowse then creates it and reuses it for every later
     * browse.
     */
    JFileChooser fileChooser;
    
    /**
     * These three boxes mirror auto-configuration flags, not monitor data. loadSettings and
     * saveSettings reach them through ConfigModel.getAutoConfiguration(). onCancel does not
     * restore them.
     */
    private JCheckBox autoDetectCheckBox = new JCheckBox(decryptString(""));
    private JCheckBox autoEnableCheckBox = new JCheckBox(decryptString(""));
    private JCheckBox autoInstallDriverCheckBox = new JCheckBox(decryptString(""));
    private JPanel settingsPanel = new JPanel();
    private JPanel autoConfigPanel = new JPanel();
    private TitledBorder autoConfigTitleBorder;
    private Border autoConfigBorderLine;

    // End of GUI Components
    // ----------------------------------------------------------------

    JCheckBox[] contentTypeCheckBoxes = new JCheckBox[0];

    /**
     * The initial values are filled by show() just after it reloads the settings, and onCancel
     * reads them back. Until show has run, they hold the Java defaults (false, 0 or null).
     */
    boolean initialShowLog;

    int initialMaxRowCount;

    String[] initialContentTypes;

    String initialLogFilePath;

    int initialMaxFileSize;

    /**
     * Fetched once in the constructor. If it is null, loadSettings and saveSettings both skip all
     * their work, including the auto-configuration boxes.
     */
    private ConfigMonitorData monitorConfig;

    /*
     * Constructor
     */
    private MonitorConfigDialog() throws HeadlessException {
        // Modal, with the admin frame as owner. A call to show() therefore does not return until
        // the dialog is disposed.
        super(ApplicationAdminFrame.getInstance(), /* modal = */true);

        try {
            // The widgets must exist before the documents are swapped and before loadSettings
            // writes values into them.
            initComponents();

            monitorConfig = ConfigModel.getInstance().getMonitorConfiguration();

            // setDocument replaces each field's document, so it has to run before loadSettings
            // sets the numbers, or the text would be lost. With a limit of 5, an insert of
            // "123456" keeps only "12345", while "-3" or "abc" is rejected and leaves the field
            // unchanged.
            maxRowCountField.setDocument(new IntegerLimitDocument(this, 5));
            maxFileSizeField.setDocument(new IntegerLimitDocument(this, 5));

            loadSettings();
        } catch (Exception ex) {
            // Any failure is printed and swallowed, so the shared instance still exists even if it
            // is only partly set up.
            ex.printStackTrace();
        }
    }

    /**
     * Rebuilds every widget from the current configuration objects. show() calls it on each
     * showing, so edits that were cancelled, or made to the configuration elsewhere, are picked up
     * again.
     */
    private void loadSettings() {
        try {
            // Load the settings into GUI.
            if (monitorConfig != null) {
                // get current config
                boolean showLog = monitorConfig.isShowLog();
                int maxRowCount = monitorConfig.getMaxRowCount();
                int maxFileSize = monitorConfig.getMaxFileSize();
                String logFilePath = monitorConfig.getLogFilePath();

                // gather content types
                ArrayList /* <String> */contentTypes = new ArrayList();
                // Keys are lower-cased, so the same content type from different sources is matched
                // without regard to case. The contentTypes list keeps the first spelling it sees,
                // in display order.
                Hashtable /* <String,Boolean> */loaded = new Hashtable();
                // the first entry is always listed
                contentTypes
                        .add(decryptString(""));
                // The first entry is always listed and starts enabled. A stored entry with the
                // same lower-case type can still switch it off further down.
                loaded.put(decryptString(
                        "").toLowerCase(),
                        new Boolean(true));
                // add the known content types into the list
                String[] knownTypes = NCFEnvUtils.getSupportedContentTypes();
                // Each supported type is listed in the order getSupportedContentTypes returns it,
                // and each starts enabled.
                for (int i = 0; i < knownTypes.length; i++) {
                    contentTypes.add(knownTypes[i]);
                    loaded.put(knownTypes[i].toLowerCase(), new Boolean(true));
                }
                // add contents that were loaded out of the config object.
                ContentMonitorListData contentMonitorList = monitorConfig
                        .getContentMonitorList();
                // Both the list holder and its inner list may be missing. If either is, only the
                // first entry and the supported types are shown.
                if ((contentMonitorList != null)
                        && (contentMonitorList.getContentMonitorData() != null)) {
                    List contentMonitorData = contentMonitorList
                            .getContentMonitorData();
                    for (int i = 0, size = contentMonitorData.size(); i < size; i++) {
                        ConfigContentMonitorData content = (ConfigContentMonitorData) contentMonitorData
                                .get(i);
                        // Null entries are skipped. A non-null entry whose type is null would
                        // throw at toLowerCase and be caught by the outer handler.
                        if (content != null) {
                            String type = content.getContentType();
                            /*
                             * if not already there, add it to the list..
                             * otherwise we'll just overwrite the loaded using
                             * the new value.
                             */
                            if (loaded.get(type.toLowerCase()) == null) {
                                // Only types not yet seen are appended, so extra stored types come
                                // after the supported ones in stored order. Example: supported "X"
                                // and stored "x" disabled means "X" is not listed twice and starts
                                // unchecked. Stored "Y" enabled is appended and starts checked.
                                contentTypes.add(type);
                            }
                            // update the tracker
                            loaded.put(type.toLowerCase(), new Boolean(content
                                    .isEnabled()));
                        }
                    }
                }

                // set data to the GUI fields
                setShowLog(showLog);
                maxRowCountField.setText(maxRowCount + "");
                maxFileSizeField.setText(maxFileSize + "");
                logFilePathField.setText(logFilePath);
                // The check boxes are built only after all sources are merged, so each one shows
                // the last state recorded for its lower-case type.
                populateContentTypes(contentTypes, loaded);
                
                //set auto configuration settings
                ConfigAutoConfigData configData = ConfigModel.getAutoConfiguration()
                .getConfiguration();
                
                // These run after the monitor widgets are filled. If the auto-configuration lookup
                // fails, the handler below catches it and the monitor values already shown are
                // kept.
                autoInstallDriverCheckBox.setSelected(configData.isAutoInstallNCFBTUSBDriver());
                autoEnableCheckBox.setSelected(configData.isEnabled());
                autoDetectCheckBox.setSelected(ConfigModel.getAutoConfiguration()
                        .getDetection().isEnabled());
            }
        } catch (Exception ex) {
            // Failures are printed and ignored, so the dialog can open showing whatever part of
            // the load finished.
            ex.printStackTrace();
        }
    } // loadSettings

    /**
     * Copies the widget state into the monitor and auto-configuration objects, then asks
     * ConfigModel to write everything to disk.
     */
    private void saveSettings() {
        try {
            // Save the GUI settings, where applicable too (like the content
            // type list).
            if (monitorConfig != null) {
                // update the monitor config data object

                // get data from the GUI fields
                boolean showLog = showLogCheckBox.isSelected();
                // This fallback is kept when the field text does not parse, for example when the
                // field is empty. It matches what getMaxRowCount returns for an empty field.
                int maxRowCount = 2000;
                try {
                    maxRowCount = Integer
                            .parseInt(maxRowCountField.getText());
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                // Same rule for the file size: text that does not parse leaves 16384, the same
                // value getMaxFileSize gives for an empty field.
                int maxFileSize = 16384;
                try {
                    maxFileSize = Integer
                            .parseInt(maxFileSizeField.getText());
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                String logFilePath = logFilePathField.getText();

                // The scalar settings go into the configuration object before the content list is
                // rebuilt. A later failure can therefore leave them changed in memory but not
                // saved.
                monitorConfig.setLogFilePath(logFilePath);
                monitorConfig.setMaxFileSize(maxFileSize);
                monitorConfig.setMaxRowCount(maxRowCount);
                monitorConfig.setShowLog(showLog);

                // make sure config object contents match the checked checkboxes
                // in the dialog.
                ContentMonitorListData contentMonitorList = monitorConfig
                        .getContentMonitorList();
                if ((contentMonitorList != null)
                        && (contentMonitorList.getContentMonitorData() != null)) {
                    List contentMonitorData = contentMonitorList
                            .getContentMonitorData();
                    // The stored list is cleared and refilled in check box order, so afterwards it
                    // holds exactly the types the dialog shows. If the list holder or inner list
                    // is null, the stored content types are left as they were.
                    contentMonitorData.clear();
                    for (int i = 0; i < contentTypeCheckBoxes.length; i++) {
                        ConfigContentMonitorDataImpl contentMonitor = new ConfigContentMonitorDataImpl();
                        // For a JCheckBox, getLabel returns the same text as getText, which is the
                        // type string the box was built with.
                        contentMonitor
                                .setContentType(contentTypeCheckBoxes[i]
                                        .getLabel());
                        contentMonitor
                                .setEnabled(contentTypeCheckBoxes[i].isSelected());
                        contentMonitorData.add(contentMonitor);
                        if (LogTableModel.stopFlag) {
                            break;
                        }
                    }
                }
                
                // update the auto configuration settings
                ConfigAutoConfigData configData = ConfigModel.getAutoConfiguration()
                        .getConfiguration();
                // The auto-configuration flags are written straight from the three boxes, whether
                // or not they changed.
                configData.setAutoInstallNCFBTUSBDriver(autoInstallDriverCheckBox.isSelected());
                configData.setEnabled(autoEnableCheckBox.isSelected());
                ConfigModel.getAutoConfiguration()
                .getDetection().setEnabled(autoDetectCheckBox.isSelected());

                // save to disk
                ConfigModel.getInstance().saveConfiguration();
            }
        } catch (Exception ex) {
            // An exception stops the remaining steps. If it happens before saveConfiguration,
            // nothing reaches disk, although the objects may already hold some of the new values.
            ex.printStackTrace();
        }
    } // saveSettings

    /**
     * Replaces every content type check box. The checked state comes from the lower-cased type,
     * and a type with no recorded state starts unchecked.
     */
    private void populateContentTypes(ArrayList contentTypes,
            Hashtable contentTypeState) {
        // remove the previous checkboxes
        contentTypeCheckBoxes = new JCheckBox[contentTypes.size()];
        contentTypesListPanel.removeAll();
        // add the checkboxes, the last one fills the remaining space
        int lastActive = contentTypeCheckBoxes.length - 1;
        for (int i = 0; i < contentTypeCheckBoxes.length; i++) {
            String type = (String) contentTypes.get(i);
            contentTypeCheckBoxes[i] = new JCheckBox(type);
            Object state = contentTypeState.get(type.toLowerCase());
            Boolean onOff;
            if (state != null) {
                onOff = (Boolean) state;
            } else {
                onOff = new Boolean(false);
            }
            contentTypeCheckBoxes[i].setSelected(onOff.booleanValue());

            // Rows before the last get vertical weight 0 and the last gets 1.0. The spare height
            // then collects below the final box, so the list stays packed at the top. With three
            // types, rows 0 and 1 have weight 0 and row 2 has weight 1.0.
            if (i < lastActive) {
                contentTypesListPanel.add(contentTypeCheckBoxes[i],
                        new GridBagConstraints(0, i, 1, 1, 1.0, 0.0,
                                GridBagConstraints.NORTHWEST,
                                GridBagConstraints.NONE, new Insets(0, 0, 0, 0),
                                0, 0));
            } else {
                // GLUE
                contentTypesListPanel.add(contentTypeCheckBoxes[i],
                        new GridBagConstraints(0, i, 1, 1, 1.0, 1.0,
                                GridBagConstraints.NORTHWEST,
                                GridBagConstraints.NONE, new Insets(0, 0, 0, 0),
                                0, 0));
            }
        }

        // scroll by one check box height
        if (contentTypeCheckBoxes.length > 0) {
            // One scroll step moves one row, measured from the first box's preferred height. The
            // length check avoids indexing an empty array.
            contentTypesScrollPane.getVerticalScrollBar().setUnitIncrement(
                    contentTypeCheckBoxes[0].getPreferredSize().height);
        }
    } // populateContentTypes

    /**
     * Sets the selected content types.
     * 
     * @param contentTypes
     *            the texts of the check boxes to select
     */
    public void selectContentTypes(String[] contentTypes) {
        // Matches by exact, case-sensitive text. Any box whose text is not in the array is
        // unchecked. Example: boxes A, B and C with input {"B"} leave only B checked.
        boolean checked;

        for (int i = 0; i < contentTypeCheckBoxes.length; i++) {
            checked = false;

            for (int j = 0; j < contentTypes.length; j++) {
                if (contentTypeCheckBoxes[i].getText().equals(contentTypes[j])) {
                    checked = true;
                    break;
                }

                if (LogTableModel.stopFlag) {
                    break;
                }
            }

            contentTypeCheckBoxes[i].setSelected(checked);

            if (LogTableModel.stopFlag) {
                break;
            }
        } // for
    } // selectContentTypes

    /**
     * Gets the texts of the checked check boxes at the dialog's content type
     * panel (the vertically scrolled panel).
     * 
     * @return String[]
     */
    public String[] getSelectedContentTypes() {
        // Collects checked box texts in display order. If none are checked, the result is an empty
        // array rather than null.
        Vector checked = new Vector();

        for (int i = 0; i < contentTypeCheckBoxes.length; i++) {
            if (contentTypeCheckBoxes[i].isSelected()) {
                checked.add(contentTypeCheckBoxes[i].getText());
            }

            if (LogTableModel.stopFlag) {
                break;
            }
        }

        String[] selected = new String[checked.size()];
        checked.copyInto(selected);

        return selected;
    } // getSelectedContentTypes

    /**
     * Answers whether the show log check box is selected.
     * 
     * @return boolean
     */
    public boolean isShowLog() {
        return this.showLogCheckBox.isSelected();
    }

    /**
     * Set the show log check box value
     * 
     * @param selected
     */
    public void setShowLog(boolean selected) {
        this.showLogCheckBox.setSelected(selected);
    }

    /**
     * The maximum number of rows to be displayed, or 2000 when the field is
     * empty.
     * 
     * @return int
     */
    public int getMaxRowCount() {
        // An empty field gives 2000. Otherwise the document limits the text to at most five
        // digits, so parseInt here stays well inside the int range.
        if (maxRowCountField.getText().equals(
                "")) {
            return 2000;
        } else {
            return Integer.parseInt(maxRowCountField.getText());
        }
    }

    /**
     * Set the max row count text field value
     * 
     * @param rowCount
     */
    public void setMaxRowCount(int rowCount) {
        // The text passes through IntegerLimitDocument. A negative count is rejected and leaves
        // the field empty, so getMaxRowCount then returns 2000. A six-digit count keeps only its
        // first five digits.
        maxRowCountField.setText(rowCount + "");
    }

    /**
     * Log file path as given in the text field.
     * 
     * @return String
     */
    public String getLogFilePath() {
        return this.logFilePathField.getText();
    }

    /**
     * Set the log file path text field value
     * 
     * @param path
     */
    public void setLogFilePath(String path) {
        this.logFilePathField.setText(path);
    }

    /**
     * The maximum size of a single log file, or 16384 when the field is empty.
     * 
     * @return int
     */
    public int getMaxFileSize() {
        // Same rule as getMaxRowCount: an empty field gives 16384, and otherwise the text is the
        // digits the document allowed through.
        if (maxFileSizeField.getText().equals(
                "")) {
            return 16384;
        } else {
            return Integer.parseInt(maxFileSizeField.getText());
        }
    }

    /**
     * Set the max file size text field value
     * 
     * @param size
     */
    public void setMaxFileSize(int size) {
        // Like setMaxRowCount, a negative size leaves the field empty and a value longer than five
        // digits is cut to its first five.
        maxFileSizeField.setText(size + "");
    }

    // --------------------------------------------------------------------------------
    /*
     * Builds the dialog components and their layout.
     */
    private void initComponents() throws Exception {
        // Builds the fixed 450 by 350 dialog: borders, texts, fixed sizes, listeners and the grid
        // layout tree. The content type boxes are not built here; populateContentTypes fills them
        // later.
        setSize(450, 350);

        // borders
        logBorderLine = BorderFactory.createEtchedBorder(Color.white,
                new Color(134, 134, 134));
        // Each group panel gets its own etched border wrapped in a TitledBorder. The borders are
        // attached to their panels further down.
        logTitleBorder = new TitledBorder(logBorderLine, decryptString(
                ""));

        contentTypesBorderLine = BorderFactory.createEtchedBorder(Color.white,
                new Color(134, 134, 134));
        contentTypesTitleBorder = new TitledBorder(contentTypesBorderLine,
                decryptString(""));

        fileSettingsBorderLine = BorderFactory.createEtchedBorder(Color.white,
                new Color(134, 134, 134));
        fileSettingsTitleBorder = new TitledBorder(fileSettingsBorderLine,
                decryptString(""));

        // dialog
        setTitle(decryptString(""));
        
        // settingsPanel
        settingsPanel.setLayout(new GridBagLayout());
        
        // automaticConfigurationPanel 
        autoConfigPanel.setLayout(new GridBagLayout());
        autoConfigBorderLine = BorderFactory.createEtchedBorder(Color.white,
                new Color(134, 134, 134));
        autoConfigTitleBorder = new TitledBorder(autoConfigBorderLine,
                decryptString(""));
        autoConfigPanel.setBorder(autoConfigTitleBorder);

        // main panel
        mainPanel.setLayout(mainLayout);

        // the separate grouped content sections
        logPanel.setBorder(logTitleBorder);
        logPanel.setLayout(logLayout);

        contentTypesPanel.setBorder(contentTypesTitleBorder);
        contentTypesPanel.setLayout(contentTypesLayout);

        fileSettingsPanel.setBorder(fileSettingsTitleBorder);
        fileSettingsPanel.setLayout(fileSettingsLayout);

        // logPanel
        showLogCheckBox
                .setText(decryptString(""));

        maxRowCountLabel.setText(decryptString(
                ""));

        // max rows numeric integer.
        maxRowCountField.setMaximumSize(new Dimension(50, 21));
        maxRowCountField.setMinimumSize(new Dimension(50, 21));
        maxRowCountField.setPreferredSize(new Dimension(50, 21));
        // Trailing alignment puts the digits at the right edge of the small fixed-size field.
        maxRowCountField.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);

        // contentTypesPanel
        contentTypesListPanel.setLayout(contentTypesListLayout);

        spareCheckBox.setText(decryptString(""));

        // fileSettingsPanel
        logFileLabel.setText(decryptString(
                ""));

        browseButton.setMaximumSize(new Dimension(21, 21));
        browseButton.setMinimumSize(new Dimension(21, 21));
        browseButton.setPreferredSize(new Dimension(21, 21));
        browseButton.setMargin(new Insets(0, 0, 0, 0));
        browseButton.setText(decryptString(""));
        // Each button's listener is given this dialog when it is constructed.
        browseButton.addActionListener(new BrowseActionListener(this));

        // max file size (size limit for any single log file) numeric integer.
        maxFileSizeField.setMaximumSize(new Dimension(50, 21));
        maxFileSizeField.setMinimumSize(new Dimension(50, 21));
        maxFileSizeField.setPreferredSize(new Dimension(50, 21));
        maxFileSizeField.setHorizontalAlignment(SwingConstants.TRAILING);

        maxFileSizeLabel.setText(decryptString(
                ""));

        contentTypesScrollPane
                .setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        // The scroll pane has no border of its own, because the titled border of contentTypesPanel
        // already frames it.
        contentTypesScrollPane.setBorder(null);

        okButton.setMaximumSize(new Dimension(55, 25));
        okButton.setMinimumSize(new Dimension(55, 25));
        okButton.setPreferredSize(new Dimension(55, 25));
        okButton.setMargin(new Insets(0, 0, 0, 0));
        okButton.setText(decryptString(""));
        okButton.addActionListener(new OkActionListener(this));

        cancelButton.setMaximumSize(new Dimension(55, 25));
        cancelButton.setMinimumSize(new Dimension(55, 25));
        cancelButton.setPreferredSize(new Dimension(55, 25));
        cancelButton.setMargin(new Insets(0, 0, 0, 0));
        cancelButton.setText(decryptString(""));
        cancelButton.addActionListener(new CancelActionListener(this));

        // dialog component tree
        getContentPane().add(mainPanel, decryptString(
                ""));

        // add to main panel
        mainPanel.add(settingsPanel, new GridBagConstraints(0, 0, 1, 1, 1.0,
                0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                new Insets(10, 2, 0, 2), 0, 0));
        
        //add to settingsPanel
        settingsPanel.add(fileSettingsPanel, new GridBagConstraints(0, 1, 1, 1, 1.0,
                0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(0, 2, 0, 2), 0, 0));
        // Rows come from gridy, not from the order of the add calls, so logPanel (row 0) sits
        // above fileSettingsPanel (row 1) even though it is added second.
        settingsPanel.add(logPanel, new GridBagConstraints(0, 0, 1, 1, 1.0,
                0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                new Insets(0, 2, 0, 2), 0, 0));
        
        //add to autoConfigPanel
        autoConfigPanel.add(autoDetectCheckBox, new GridBagConstraints(0, 0, 1, 1, 1.0,
                0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                new Insets(0, 2, 0, 2), 0, 0));
        autoConfigPanel.add(autoEnableCheckBox, new GridBagConstraints(0, 1, 1, 1, 1.0,
                0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                new Insets(0, 2, 0, 2), 0, 0));
        autoConfigPanel.add(autoInstallDriverCheckBox, new GridBagConstraints(0, 2, 1, 1, 1.0,
                0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                new Insets(0, 2, 0, 2), 0, 0));

        // add to group panel - log
        logPanel.add(showLogCheckBox, new GridBagConstraints(0, 0, 2, 1, 1.0,
                0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(0, 0, 2, 0), 0, 0));
        logPanel.add(maxRowCountLabel, new GridBagConstraints(0, 1, 1, 1, 0.0,
                0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(0, 5, 2, 0), 0, 0));
        logPanel.add(maxRowCountField, new GridBagConstraints(1, 1, 1, 1, 1.0,
                0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(
                        0, 5, 2, 0), 0, 0));

        // add to group panel - content types
        mainPanel.add(contentTypesPanel, new GridBagConstraints(1, 0, 2, 1,
                1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.BOTH,
                new Insets(10, 2, 0, 2), 0, 0));

        // Weight 1.0 in both directions with BOTH fill lets the scroll pane take up the whole
        // content types group.
        contentTypesPanel.add(contentTypesScrollPane, new GridBagConstraints(0,
                0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        // The list panel becomes the scrolled view, so the check boxes that populateContentTypes
        // adds to it scroll vertically.
        contentTypesScrollPane.getViewport().add(contentTypesListPanel, null);

        // add to group panel - file settings
        fileSettingsPanel.add(logFileLabel, new GridBagConstraints(0, 0, 1, 1,
                0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(0, 5, 2, 5), 0, 0));
        fileSettingsPanel.add(logFilePathField, new GridBagConstraints(1, 0, 1,
                1, 1.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL, new Insets(0, 0, 2, 0), 0, 0));
        fileSettingsPanel.add(browseButton, new GridBagConstraints(2, 0, 1, 1,
                0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(0, 0, 2, 5), 0, 0));
        // Grid columns set the order: the label lands in column 0 and the field in column 1, even
        // though the field is added first.
        fileSettingsPanel.add(maxFileSizeField, new GridBagConstraints(1, 1, 1,
                1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(0, 0, 2, 0), 0, 0));
        fileSettingsPanel.add(maxFileSizeLabel, new GridBagConstraints(0, 1, 1,
                1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(0, 5, 2, 5), 0, 0));
        
        //add to group settings panel - automaticConfigPanel
        mainPanel.add(autoConfigPanel, new GridBagConstraints(0, 1, 3, 1,
                1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH,
                new Insets(5, 0, 5, 5), 0, 0));

        // add to main panel
        mainPanel.add(new JPanel(), new GridBagConstraints(0, 2, 1, 1, 1.0,
                0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                new Insets(0, 0, 0, 0), 0, 0));
        // In the bottom row, an empty filler panel in column 0 and Cancel's horizontal weight push
        // Cancel and OK toward the right edge.
        mainPanel.add(cancelButton, new GridBagConstraints(1, 2, 1, 1, 1.0,
                0.0, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE,
                new Insets(5, 5, 5, 5), 0, 0));
        mainPanel.add(okButton, new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0,
                GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(5,
                        0, 5, 5), 0, 0));
    } // initComponents

    // -------------------------------------------------------------
    // Event Codes
    // When OK is pushed, just save the data
    void onOk(ActionEvent e) {
        // Fills in a blank path, settles a log directory that does not exist, saves, and closes.
        try {
            // ...check inputs, if the log file path is not given, use the
            // original initially loaded path instead
            if ((getLogFilePath() == null) || (getLogFilePath().length() < 1)) {
                // A blank path falls back to the path snapshot taken when the dialog was shown.
                setLogFilePath(this.initialLogFilePath);
            }

            // ..if necessary (the log file dir does not exists) then ask if
            // the user want to create it or not, if no, just change the path to
            // the initially loaded one
            File logDir = new File(getLogFilePath());
            // Only a path that does not exist triggers the prompt. An existing path, even one that
            // names a regular file, goes straight to saving.
            if (!logDir.exists()) {
                int ansIndex = JOptionPane
                        .showConfirmDialog(
                                this,
                                decryptString(
                                        "")
                                        + logDir.getAbsolutePath()
                                        + decryptString(
                                                ""),
                                decryptString(
                                        ""),
                                JOptionPane.YES_NO_CANCEL_OPTION,
                                JOptionPane.INFORMATION_MESSAGE);

                // Cancel returns before saving and before dispose, so the dialog stays open for
                // the path to be edited.
                if (ansIndex == JOptionPane.CANCEL_OPTION) { // ..do nothing,
                    // let the user to
                    // alter the path
                    return;
                } else if (ansIndex == JOptionPane.YES_OPTION) {
                    // Yes creates the directory, including any missing parent directories.
                    logDir.mkdirs();

                    if (LogTableModel.stopFlag) {
                        setLogFilePath(this.initialLogFilePath);
                    }
                } else { // NO
                    // No keeps the dialog's other edits but swaps the path back to the one shown
                    // when the dialog opened.
                    setLogFilePath(this.initialLogFilePath);
                }
            }

            // Saving happens only after the path has been settled by the checks above.
            saveSettings();

            // Runs after the new settings are saved.
            LogModel.initLogger();
        } catch (Exception ex) {
            // A failure in any step is printed, and the dialog is still disposed below.
            ex.printStackTrace();
        }

        // Reached after any caught exception too, so the dialog closes even when saving failed.
        dispose();
    }

    // When cancel is pushed, just set the initial values to all fields
    void onCancel(ActionEvent e) {
        // Restores the snapshot taken in show(). The configuration objects and the
        // auto-configuration boxes are not touched, and the next show() reloads everything anyway.
        setShowLog(this.initialShowLog);
        setMaxRowCount(this.initialMaxRowCount);
        selectContentTypes(this.initialContentTypes);
        setLogFilePath(this.initialLogFilePath);
        setMaxFileSize(this.initialMaxFileSize);
        dispose();
    }

    /**
     * Overrides the super method to store the initial values.
     */
    public void show() {
        // Show the current configuration, then remember the initial values.
        loadSettings();
        // The snapshot is taken after loadSettings and through the getters, so an empty numeric
        // field is recorded as 2000 or 16384.
        this.initialShowLog = this.isShowLog();
        this.initialMaxRowCount = this.getMaxRowCount();
        this.initialContentTypes = this.getSelectedContentTypes();
        this.initialLogFilePath = this.getLogFilePath();
        this.initialMaxFileSize = this.getMaxFileSize();

        // center it on the SCREEN
        Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
        // Centres the dialog by splitting the leftover screen space in half. Example: a 1920 by
        // 1080 screen and a 450 by 350 dialog give the position (735, 365).
        setLocation((dim.width - this.getWidth()) / 2,
                (dim.height - this.getHeight()) / 2);

        boolean stop = LogTableModel.stopFlag;
        // Because the dialog is modal, this call blocks until OK, Cancel or another close disposes
        // it.
        super.show();
        if (BaseAction.flagToggle) {
            LogTableModel.stopFlag = !stop;
        }
    }

    //
    // default is the root directory
    void onBrowse(ActionEvent e) {
        // The chooser is created only once, so its starting directory comes from the field text at
        // the first browse. Later browses open the same chooser.
        if (this.fileChooser == null) {
            String curPath = logFilePathField.getText();

            if (curPath.equals("")) {
                // An empty field starts the chooser at File.separator, the root of the current
                // filesystem or drive.
                curPath = "" + File.separator;
            }

            this.fileChooser = new JFileChooser(curPath);
            fileChooser
                    .setDialogTitle(decryptString(""));
            // Only directories can be picked, because the field holds a log directory rather than
            // a file.
            fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        }

        // Only an approved choice replaces the field text. Cancelling the chooser leaves the path
        // as it was.
        if (this.fileChooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
            logFilePathField.setText(fileChooser.getSelectedFile()
                    .getAbsolutePath());
        }
    } // onBrowse
    // End of Event Codes
    // ----------------------------------------------------------------

    private static String decryptString(String str) {
        // Empty input is returned as is. The do-while body runs at least once, so without this
        // guard it would index the first element of an empty array.
        if (str.length() == 0) return str;
        char[] ach = str.toCharArray();
        int length = ach.length;
        int i = 0;
        do {
            int key;
            // The key depends on the character's position modulo 5, so the same five-key cycle
            // repeats along the string. XOR with the same key is its own inverse, so applying the
            // method twice returns the input.
            switch (i % 5) {
            case 0:
                key = 103;
                break;
            case 1:
                key = 69;
                break;
            case 2:
                key = 31;
                break;
            case 3:
                key = 70;
                break;
            default:
                key = 35;
                break;
            }
            ach[i] = (char) (ach[i] ^ key);
            i++;
        } while (i < length);
        return new String(ach);
    }
} // MonitorConfigDialog
