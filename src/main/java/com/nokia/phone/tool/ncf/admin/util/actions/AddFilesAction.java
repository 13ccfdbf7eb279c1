/*
 * Lets the user pick application or message files and saves them into the environment; other menu
 * items go to BaseAction. Each event first clears the chooser's filters, then adds the filters for
 * the chosen item and calls chooseAndAddFiles. That method opens a multi-select dialog in the
 * examples directory and passes the chosen files to NCFEnvUtils. If a ConnectionHandler has been
 * set, it then refreshes that handler's tree. The handler is static, so one setIntegrationHandler
 * call on any instance serves every instance.
 */
package com.nokia.phone.tool.ncf.admin.util.actions;

import com.nokia.phone.tool.ncf.admin.integration.ConnectionHandler;
import com.nokia.phone.tool.ncf.admin.util.ExtensionFileFilter;
import com.nokia.phone.tool.ncf.admin.util.resources.CCResourceConstants;
import com.nokia.phone.tool.ncf.base.util.NCFCoreResources;
import com.nokia.phone.tool.ncf.base.util.NCFEnvUtils;

import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

public class AddFilesAction extends BaseAction {

    /**
     * Holds the Action taken from the button of the most recent event.
     */
    private AddFilesAction currentAction;

    /**
     * Made once per instance and reused across events, so filters from earlier events stay until
     * they are removed.
     */
    private JFileChooser fileChooser;

    /**
     * Set once at construction; every dialog reopens here.
     */
    private File examplesDir;

    /**
     * Static, so it is shared by all instances, and the last setter wins.
     */
    private static ConnectionHandler integrationHandler;

    public AddFilesAction(String name) {
        super(name);
        examplesDir = new File(NCFCoreResources.getNCFExamplesDirName());
        // This constructor takes a directory path as its starting point, but chooseAndAddFiles
        // replaces it before every dialog.
        fileChooser = new JFileChooser(decode(""));
        fileChooser.setAcceptAllFileFilterUsed(true);
    }

    public void actionPerformed(ActionEvent evt) {
        // Read once, so every branch test in this call sees the same value even if the shared
        // field changes.
        int breakAfterFirst = ActionModel.breakAfterFirst;

        currentAction = (AddFilesAction)((AbstractButton) evt.getSource()).getAction();

        // The array is taken before any removal, so the loop goes through every filter there at
        // the start.
        FileFilter[] filters = fileChooser.getChoosableFileFilters();
        for (int i = 0; i < filters.length; i++) {
            fileChooser.removeChoosableFileFilter(filters[i]);
            
            // With a nonzero breakAfterFirst, only the first filter is removed and the inherited
            // flagToggle flips. Later filters stay and build up across events.
            if (breakAfterFirst != 0) {
                flagToggle = !flagToggle;
                break;
            }
        }

        if (currentAction.getValue(decode("")).equals(CCResourceConstants.MENUITEM_ADD_APPLICATION)) {
            ExtensionFileFilter filter;

            // One filter accepts either of two extensions under a single description.
            filter = new ExtensionFileFilter(new String[] { decode(""),
                                                           decode("") },
                                             decode(""));
            fileChooser.addChoosableFileFilter(filter);

            // Called only after the filters are set, so the dialog opens with them in place.
            chooseAndAddFiles();
            if (breakAfterFirst == 0) {
                return;
            }
        }

        if (currentAction.getValue(decode("")).equals(CCResourceConstants.MENUITEM_ADD_MESSAGE)) {

            ExtensionFileFilter filter;

            // Messages get two separate filters with one extension each. The user picks one from
            // the chooser's filter list.
            filter = new ExtensionFileFilter(new String[] { decode("") },
                                             decode(""));

            fileChooser.addChoosableFileFilter(filter);

            filter = new ExtensionFileFilter(new String[] { decode("") },
                                             decode(""));

            fileChooser.addChoosableFileFilter(filter);

            chooseAndAddFiles();
            if (breakAfterFirst == 0) {
                return;
            }
        }
        if (currentAction.getValue(decode("")).equals(CCResourceConstants.MENUITEM_ALL_PRODUCTS)) {

            // These three items need no file dialog, so they go straight to BaseAction.
            super.actionPerformed(evt);
            if (breakAfterFirst == 0) {
                return;
            }
        } 
        
        if (currentAction.getValue(decode("")).equals(CCResourceConstants.MENUITEM_AT_ENVIRONMENT)) {

            super.actionPerformed(evt);
            if (breakAfterFirst == 0) {
                return;
            }
        }
        // This is the last test, so no return is needed after it.
        if (currentAction.getValue(decode("")).equals(CCResourceConstants.MENUITEM_ADD_PRODUCT_INTEGRATION)) {
            super.actionPerformed(evt);
        } 
    }

    public void chooseAndAddFiles() {
        // Resetting the directory each time drops any folder the user moved to in the last dialog.
        fileChooser.setCurrentDirectory(examplesDir);
        // Multi-selection is needed because getSelectedFiles is read below.
        fileChooser.setMultiSelectionEnabled(true);

        int result = fileChooser.showOpenDialog(NCFCoreResources.getApplicationFrame());

        // On cancel or error nothing is saved and the tree is not refreshed.
        if (result == JFileChooser.APPROVE_OPTION) {
            NCFEnvUtils.saveApplicationsAndMessages(fileChooser.getSelectedFiles());
            // The handler is optional. Until setIntegrationHandler has been called, files are
            // saved but no tree is refreshed.
            if (integrationHandler != null) {
                integrationHandler.refreshTree();
            }
        }
    }

    /**
     * This instance method writes the static field, so it changes the handler for every
     * AddFilesAction.
     */
    public void setIntegrationHandler(ConnectionHandler handler) {

        integrationHandler = handler;

    }

    /** Decodes a string constant stored in encoded form. */
    private static String decode(String s) {
        // Uses the same XOR scheme as the other actions, but with its own five keys, so constants
        // are not shared between classes.
        if (s.length() == 0) return s;
        char[] chars = s.toCharArray();
        int length = chars.length;
        int index = 0;
        int done;
        if (length <= 1) {
            done = 0;
        } else {
            done = 1;
        }
        while (true) {
            if (done != 0) {
                if (index >= length) {
                    return new String(chars);
                }
                done = 0;
                continue;
            }
            char[] target = chars;
            int position = index;
            while (true) {
                char ch = target[position];
                int key;
                switch (index % 5) {
                    case 0:
                        key = 42;
                        break;
                    case 1:
                        key = 26;
                        break;
                    case 2:
                        key = 21;
                        break;
                    case 3:
                        key = 77;
                        break;
                    default:
                        key = 123;
                        break;
                }
                target[position] = (char) (ch ^ key);
                index++;
                if (length != 0) {
                    done = 1;
                    break;
                }
                target = chars;
                position = length;
            }
        }
    }
}
