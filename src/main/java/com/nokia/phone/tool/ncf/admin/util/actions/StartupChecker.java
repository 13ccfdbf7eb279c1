/*
 * Runs as a background thread that first checks for a file and stops with a log entry and a dialog
 * if it is absent. Otherwise it runs a check command and searches the command's output for a
 * decoded marker. On a match it opens a browser at a decoded URI. On no match, or on any
 * exception, it starts a fallback command instead and opens the browser after a wait. Every path,
 * command, URI and message comes from decode, and the Monitor singleton logs each stage.
 */
package com.nokia.phone.tool.ncf.admin.util.actions;

import com.nokia.phone.tool.ncf.base.monitor.Monitor;

import java.awt.Desktop;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URI;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

public class StartupChecker extends Thread {

	private final String firstText   = decode("");
	private final String secondText  = decode("");
	private final String thirdText   = decode("");
	private final String fourthText  = decode("");
	private final String fifthText   = decode("");
	private final String sixthText   = decode("");
	private final String seventhText = decode("");

	/**
	 * Constructor for StartupChecker.
	 */
	public StartupChecker() {
		super();
	}

	/**
	 * @see java.lang.Runnable#run()
	 */
	public void run() {
		// When the file is missing, neither process is started and the final log entry at the end
		// of run is never written.
		if (!checkFileExists()) {
			Monitor.getInstance().writeLog(0, decode(""),
					"", decode(""), decode(""),
					decode(""));
			JOptionPane.showMessageDialog(new JFrame(), decode(""));
			return;
		}

		// Starts as false so that an exception from runCheckProcess, swallowed below, is treated
		// the same as output that lacks the marker.
		boolean runCheckResult = false;
		
		try {
			runCheckResult = runCheckProcess();
		} catch (Exception e) {
			// ignore, handled as a failed check
		}
		
		if (!runCheckResult) {
			Monitor.getInstance().writeLog(0, decode(""),
					"", decode(""), decode(""),
					"");
			runFallbackProcess();
		} else {
			openBrowser();
		}

		Monitor.getInstance().writeLog(0, decode(""),
				"", decode(""), decode(""),
				decode(""));
	}

	private void openBrowser() {
		try {
			Desktop.getDesktop().browse(
					new URI(decode("")));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private boolean runCheckProcess() throws Exception {
		Process checkProcess = null;
		InputStream processOutput = null;

		try {
			checkProcess = Runtime.getRuntime().exec(decode(""));

			// The 200 ms pause does not limit what is read, because the loop below keeps reading
			// until end of stream.
			Thread.sleep(200);
			processOutput = checkProcess.getInputStream();
			if(processOutput == null)
			{
				return false;
			}
			

			// read the whole output, it may come in pieces and after the wait
			ByteArrayOutputStream output = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int count;
			// read returns -1 only when the process closes its output, so this loop blocks until
			// the check command finishes writing.
			while ((count = processOutput.read(buffer)) != -1)
				output.write(buffer, 0, count);
			byte[] outputBytes = output.toByteArray();
			// Bytes are turned into text with the platform default charset.
			String outputText = new String(outputBytes);

			return outputText.contains(decode(""));

		} catch (Exception e) {
			Monitor.getInstance().writeLog(0, decode(""),
					"", decode(""), decode(""), decode(""));
			// Rethrown after logging so that run catches it and takes the fallback path.
			throw e;
		} finally {
			processOutput = null;
			// The check process is destroyed on every exit, whether the marker was found, missing,
			// or an exception occurred.
			if (checkProcess != null)
				checkProcess.destroy();
			checkProcess = null;
		}
	}

	private boolean checkFileExists() {
		return new File(decode("")).exists();
	}

	private void runFallbackProcess() {
		Process startProcess = null;
		try {
			startProcess = Runtime.getRuntime().exec(decode(""));
			// Waits 2.5 seconds for the started command before opening the browser; any exception,
			// including an interrupted sleep, skips the browser call.
			Thread.sleep(2500);

			openBrowser();
		} catch (Exception ex) {
			// ignore exception
		} finally {
			if (startProcess != null) {
				startProcess.destroy();
			}
			startProcess = null;
		}
	}
	

    /**
     * Decode
     * 
     * @param s
     *            String
     * @return String
     */
    private static String decode(String s) {
        // Same five-key XOR scheme as the other action classes, but with its own key values; empty
        // input is returned unchanged.
        if (s.length() == 0) return s;

        char[] carray = s.toCharArray();
        int loop = 0;
        int length = carray.length;
        char c;
        do {
            c = carray[loop];

            final int code;
            switch (loop % 5) {
            case 0:
                code = 0x12;
                break;
            case 1:
                code = 0x6b;
                break;
            case 2:
                code = 0x11;
                break;
            case 3:
                code = 0x40;
                break;
            default:
                code = 0x5b;
                break;
            }

            carray[loop++] = (char) (c ^ code);
        } while (loop < length);
        return new String(carray);
    }
}
