/*
 * STAND-IN. The admin tool runs a Bluetooth USB driver installer before it
 * starts a product whose Bluetooth communication handler reports a driver
 * problem (EnvironmentUIControl.runBtUsbDriverInstaller, command from
 * NCFCoreResources.getBTUSBDriverInstaller()). This machine has no such
 * device nor driver, so this program only says so and exits with 0.
 */
package com.nokia.phone.tool.ncf.stubs;

public class BTUSBDriverInstaller {

    public static void main(String[] args) {
        System.out.println("Bluetooth USB driver installer stand-in: no driver to install on this machine.");
    }
}
