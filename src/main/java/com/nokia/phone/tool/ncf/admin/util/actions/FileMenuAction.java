package com.nokia.phone.tool.ncf.admin.util.actions;

import com.nokia.phone.tool.ncf.admin.ApplicationAdminFrame;
import com.nokia.phone.tool.ncf.admin.monitor.MonitorConfigDialog;
import com.nokia.phone.tool.ncf.admin.util.ExtensionFileFilter;
import com.nokia.phone.tool.ncf.admin.util.resources.CCResourceConstants;
import com.nokia.phone.tool.ncf.base.util.NCFCoreResources;
import com.nokia.phone.tool.ncf.core.environment.EnvironmentAdminCreationListener;

import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

/**
 * 
 * Class for a specifc Action in the CCAdministratorFrame title: FileMenuAction description: This calss is
 * intended to handle the response for the SaveAction, SaveAsAction, OpenAction, NewAction events created by some
 * menu item+button. This class also handles the Close, Exit and Log Properties actions
 */

public class FileMenuAction extends BaseAction implements EnvironmentAdminCreationListener {

    private JFileChooser fileChooser;

    private String pendingName;

    private FileMenuAction currentAction;

    private File lastDirectory;

    private String pendingPath;

    private File saveFile;

    private boolean cancelled;

    /** A flag to determine if there are tree node changes on the current environment */
    public boolean dirty = false;

    public FileMenuAction(String name) {
        super(name);

        pendingPath = decode("");
        cancelled = false;
        lastDirectory = new File(NCFCoreResources.getNCFHomeDirName());
        lastDirectory = lastDirectory.getParentFile();

    }

    public void actionPerformed(ActionEvent evt) {

        int temp = ActionModel.breakAfterFirst;

        // initialize and configure fileChoser
        fileChooser = FileChooserHolder.getFileChooser();
        fileChooser.setAcceptAllFileFilterUsed(true);
        ExtensionFileFilter extFilter = new ExtensionFileFilter(new String[] { decode("") },
                                                                decode(""));
        fileChooser.addChoosableFileFilter(extFilter);

        boolean confirmed = false;

        // get the source + action from the source object
        currentAction = (FileMenuAction) (((AbstractButton) evt.getSource())).getAction();

        cancelled = false;

        handled: {
            if (currentAction.getValue(decode("")).equals(CCResourceConstants.MENUITEM_SAVE_EMVIRONMENT)) {

                saveEnvironment();
                if (temp == 0) {
                    break handled;
                }
            }

            if (currentAction.getValue(decode("")).equals(CCResourceConstants.MENUITEM_SAVE_AS_ENVIRONMENT)) {

                saveEnvironmentAs();
                if (temp == 0) {
                    break handled;
                }
            }
            if (currentAction.getValue(decode("")).equals(CCResourceConstants.MENUITEM_OPEN_ENVIRONMENT)) {

                currentAction = (FileMenuAction) ActionModel.getInstance()
                    .getAction(CCResourceConstants.MENUITEM_CLOSE_ENVIRONMENT);

                if (currentAction.dirty && !cancelled) {

                    // prompt the user to save changes on the currently opened environment
                    // before another environment is opened
                    confirmed = confirmSaveChanges();
                    if (temp != 0) {
                        openEnvironment();
                    }

                } else {
                    // nothing to save, open directly
                    openEnvironment();
                }

                if (!confirmed || cancelled) {
                    break handled;
                }

                // proceed to open a new environment
                openEnvironment();

                if (temp == 0) {
                    break handled;
                }

            }

            // add the new workspace handler for the MenuItem "New Environment"
            if (currentAction.getValue(decode("")).equals(CCResourceConstants.MENUITEM_NEW_ENVIRONMENT)) {

                currentAction = (FileMenuAction) ActionModel.getInstance()
                    .getAction(CCResourceConstants.MENUITEM_CLOSE_ENVIRONMENT);

                if (currentAction.dirty) {

                    // prompt the user to save changes on the currently opened environment
                    // before a new environment is created

                    confirmed = confirmSaveChanges();

                    if (temp != 0) {
                        clearSaveFile();
                        super.actionPerformed(evt);
                    }
                } else {
                    clearSaveFile();
                    super.actionPerformed(evt);
                }

                if (!confirmed || cancelled) {
                    break handled;
                }

                clearSaveFile();
                super.actionPerformed(evt);
                if (temp == 0) {
                    break handled;
                }
            }

            // add the new workspace handler for the MenuItem "Exit"
            if (currentAction.getValue(decode("")).equals(CCResourceConstants.MENUITEM_EXIT)) {
                currentAction = (FileMenuAction) ActionModel.getInstance()
                    .getAction(CCResourceConstants.MENUITEM_CLOSE_ENVIRONMENT);

                if (currentAction.dirty) {
                    // prompt the user to save changes on the currently opened environment
                    // before the application exits

                    confirmed = confirmSaveChanges();

                    if (temp != 0) {
                        ApplicationAdminFrame.getIFullApplicationAdminInstance().closeUI();
                    }
                } else {
                    ApplicationAdminFrame.getIFullApplicationAdminInstance().closeUI();
                }

                if (!confirmed || cancelled) {
                    break handled;
                }

                ApplicationAdminFrame.getInstance().closeUI();
                if (temp == 0) {
                    break handled;
                }
            }

            // add the new workspace handler for the MenuItem "Close Environment"
            if (currentAction.getValue(decode("")).equals(CCResourceConstants.MENUITEM_CLOSE_ENVIRONMENT)) {

                if (currentAction.dirty) {
                    if (!confirmSaveChanges()) break handled;
                }

                if (cancelled) {
                    break handled;
                }

                clearSaveFile();
                super.actionPerformed(evt);

                if (temp == 0) {
                    break handled;
                }
            }

            // add the new workspace handler for the MenuItem "Log Properties"
            if (currentAction.getValue(decode("")).equals(CCResourceConstants.MENUITEM_LOG_PROPERTIES)) {

                MonitorConfigDialog.getInstance().show();
                if (temp != 0) {
                    super.actionPerformed(evt);
                }

            } else {
                super.actionPerformed(evt);
            }
        }

        if (flagToggle) {
            temp++;
            ActionModel.breakAfterFirst = temp;
        }
    }

    /**
     * confirms if the changes made on the environment tree should be saved to the save file
     * 
     * @return whether the confirm has been accepted or cancelled
     */
    public boolean confirmSaveChanges() {

        // retrieve the save file path from the SaveAction
        String path = ((FileMenuAction) ActionModel.getInstance()
            .getAction(CCResourceConstants.MENUITEM_SAVE_EMVIRONMENT)).pendingPath;

        // prompt a confirm dialog to the user
        int result = JOptionPane.showConfirmDialog(NCFCoreResources.getApplicationFrame(),
                                                   decode("") + path + decode(""),
                                                   decode(""),
                                                   JOptionPane.YES_NO_CANCEL_OPTION,
                                                   JOptionPane.WARNING_MESSAGE);

        // declare local CloseEnvironmentAction object from the action model
        currentAction = (FileMenuAction) ActionModel.getInstance()
            .getAction(CCResourceConstants.MENUITEM_CLOSE_ENVIRONMENT);

        // if the dialog has been accepted, initiate save operation
        if (result == JOptionPane.YES_OPTION) {

            // call the internal save methdo
            saveEnvironment();
            if (ActionModel.breakAfterFirst == 0) {
                return true;
            }

        }

        // if the user chooses to cancel or closes the prompt, then do not perform the pending action
        if (result == JOptionPane.CANCEL_OPTION || result == JOptionPane.CLOSED_OPTION) {
            return false;
        }
        return true;

    }

    /**
     * nullifies the save file path of the save action, this is called after any of the actions (which includes
     * close and new) has performed the save environment
     */
    public void clearSaveFile() {

        ((FileMenuAction) ActionModel.getInstance().getAction(CCResourceConstants.MENUITEM_SAVE_EMVIRONMENT))
            .setSaveFilePath(null);

    }

    public void openEnvironment() {

        File file = null;
        // instantiate a file from the current pending path
        // if the file does not exist, then prompt the user to select the file to
        // be opened
        if (!new File(pendingPath).exists()) {

            // set the current directory to the lastopened directory from
            // the open environmnet
            fileChooser.setCurrentDirectory(((FileMenuAction) ActionModel.getInstance()
                .getAction(CCResourceConstants.MENUITEM_OPEN_ENVIRONMENT)).lastDirectory);

            int result = fileChooser.showOpenDialog(NCFCoreResources.getApplicationFrame());

            // if the user has successfully selected the file to be opened
            // then get the directory and save reference to the environment
            // to be opened
            if (result == JFileChooser.APPROVE_OPTION) {

                // save a reference for the current directory to be used for consecutive
                // open operation on the CCAdministrator
                ((FileMenuAction) ActionModel.getInstance().getAction(CCResourceConstants.MENUITEM_OPEN_ENVIRONMENT)).lastDirectory = fileChooser
                    .getCurrentDirectory();

                // get the selected file
                file = fileChooser.getSelectedFile();

            }
        }

        // otherwise open the pending file directly
        else {
            file = new File(pendingPath);
        }

        // if the user has successfully selected the file for opening then
        if (file != null && file.exists()) {

            // commit the open operation to the ApplicationAdminFrame
            ApplicationAdminFrame.getInstance().open(file);

            // set the save action to enabled
            FileMenuAction saveAction = (FileMenuAction) ActionModel.getInstance()
                .getAction(CCResourceConstants.MENUITEM_SAVE_EMVIRONMENT);
            saveAction.setEnabled(true);
            saveAction.saveFile = file;

            // put the close action back to its default state
            ((FileMenuAction) ActionModel.getInstance().getAction(CCResourceConstants.MENUITEM_CLOSE_ENVIRONMENT)).dirty = false;

        }
        pendingPath = decode("");
    }

    public void saveEnvironment() {
        int temp = ActionModel.breakAfterFirst;
        // the save file is kept on the save action, whichever action saves
        File saveFile = ((FileMenuAction) ActionModel.getInstance()
            .getAction(CCResourceConstants.MENUITEM_SAVE_EMVIRONMENT)).saveFile;

        // determine if there is a save name registered
        // if not, then initiate a SaveAsAction
        if (saveFile != null) {
            if (saveFile.exists()) {

                // commit the save operation to the ApplicationAdminFrame
                ApplicationAdminFrame.getInstance().save(saveFile);

                // put the close action back to its default state
                currentAction = (FileMenuAction) ActionModel.getInstance()
                    .getAction(CCResourceConstants.MENUITEM_CLOSE_ENVIRONMENT);
                currentAction.dirty = false;
                if (temp == 0) {
                    return;
                }
            }
            saveEnvironmentAs();
            if (temp == 0) {
                return;
            }
        }

        saveEnvironmentAs();
    }

    /**
     * initiates a save as operation and gets the file name to be saved and save path from the user through a file
     * dialog
     */
    public void saveEnvironmentAs() {
        int temp = ActionModel.breakAfterFirst;

        // initialize the filechooser for the current directory used for open operation
        // on this session
        fileChooser.setCurrentDirectory(((FileMenuAction) ActionModel.getInstance()
            .getAction(CCResourceConstants.MENUITEM_OPEN_ENVIRONMENT)).lastDirectory);

        // retrieve the result of the file dialoged
        int result = fileChooser.showSaveDialog(NCFCoreResources.getApplicationFrame());

        // if the the user approved the input device location from the chooser

        if (result == JFileChooser.APPROVE_OPTION) {
            // save a reference for the current directory to be used for consecutive
            // open operation on the CCAdministrator
            ((FileMenuAction) ActionModel.getInstance().getAction(CCResourceConstants.MENUITEM_OPEN_ENVIRONMENT)).lastDirectory = fileChooser
                .getCurrentDirectory();

            // get the selected save file
            File saveFileReference = fileChooser.getSelectedFile();

            // determines if the saveFile has the environment file extension
            // if not then appends the extension name
            if (!saveFileReference.getAbsolutePath().toLowerCase().endsWith(decode(""))) {
                saveFileReference = new File(saveFileReference.getAbsolutePath()
                                             + decode(""));
            }

            // determine if there is a file named with the same path reference
            // prompt the user before overwriting the file
            int userAccepted = 0;
            if (saveFileReference.exists()) {

                // prompt to the user to whether overwite the save file
                // name
                userAccepted = JOptionPane.showConfirmDialog(NCFCoreResources.getApplicationFrame(),

                                                             saveFileReference.toString()

                                                                 + decode(""),

                                                             decode(""),

                                                             JOptionPane.YES_NO_OPTION,

                                                             JOptionPane.WARNING_MESSAGE);
            }

            // if the user accepted to overwrite , then continue the process
            // otherwise initiate another attempt for saving the environment
            if (userAccepted == JOptionPane.YES_OPTION) {

                // get an instance of the SaveAction from the actionmodel
                currentAction = (FileMenuAction) ActionModel.getInstance()
                    .getAction(CCResourceConstants.MENUITEM_SAVE_EMVIRONMENT);

                currentAction.setEnabled(true);
                currentAction.saveFile = saveFileReference;

                // set the close action to default state after saving the environment
                currentAction = (FileMenuAction) (ActionModel.getInstance()
                    .getAction(CCResourceConstants.MENUITEM_CLOSE_ENVIRONMENT));
                currentAction.dirty = false;

                // commit transaction to ApplicationAdminFrame
                ApplicationAdminFrame.getInstance().save(saveFileReference);
                if (temp == 0) {
                    return;
                }

            }

            // show again the dialog to acquire another chance to
            // save the environment
            saveEnvironmentAs();

            if (temp == 0) {
                return;
            }

        }
        if (result == JFileChooser.CANCEL_OPTION) {
            cancelled = true;

        }
    }

    public void newEnvironmentCreated(Object obj) {

        // retrieve the reference for the close environment action
        currentAction = (FileMenuAction) ActionModel.getInstance()
            .getAction(CCResourceConstants.MENUITEM_CLOSE_ENVIRONMENT);

        // set dirty state to true so that a confirm to save if there are case
        currentAction.dirty = true;
    }

    public void setPendingPath(String pending) {
        pendingPath = pending;
    }

    public void setSaveFilePath(String string) {
        if (string == null) {
            saveFile = null;
            if (ActionModel.breakAfterFirst == 0) {
                return;
            }
        }

        saveFile = new File(string);
        string = string.replace('\\', '/');

        if (string.indexOf("") != -1) {

            string = string.substring(0, string.lastIndexOf(""));
        }

        File tempFile = new File(string);

        if (tempFile.exists()) {
            lastDirectory = tempFile;
        }
    }

    /** Decodes a string constant stored in encoded form. */
    private static String decode(String s) {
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
                        key = 85;
                        break;
                    case 1:
                        key = 45;
                        break;
                    case 2:
                        key = 14;
                        break;
                    case 3:
                        key = 112;
                        break;
                    default:
                        key = 40;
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
