package com.nokia.phone.tool.ncf.admin.environment.dialog;

import static org.junit.Assert.assertEquals;

import com.nokia.phone.tool.ncf.base.util.TemporaryHome;

import org.junit.Rule;
import org.junit.Test;

/**
 * The Bluetooth driver dialog: OK asks for the driver installation to be retried.
 */
public class AutoInstallDialogTest {

    @Rule
    public TemporaryHome home = new TemporaryHome();

    @Test
    public void okAsksForRetry() {
        AutoInstallDialog dialog = new AutoInstallDialog(null);
        dialog.setMode(AutoInstallDialog.MODE_SECOND);

        // The OK action is run directly; the dialog is never made visible.
        dialog.confirm();

        // RESULT_OK is what asks for the installation to be retried.
        assertEquals(AutoInstallDialog.RESULT_OK, dialog.getResult());
    }
}
