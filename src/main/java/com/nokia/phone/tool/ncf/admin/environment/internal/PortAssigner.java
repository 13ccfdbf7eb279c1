package com.nokia.phone.tool.ncf.admin.environment.internal;

/**
 * Assign port for different pipeline filters/selectors.
 */
public class PortAssigner {

    /**
     * Attempts to create a map of port:filter, based on filter preferences
     * Minimum and maximum values are the boundaries of any port selection.
     * @param filterPreferences The desired ports.
     * @param filterMin Min values, indexed according to preferences.
     * @param filterMax Max values, indexed according to preferences.
     * @return The assigned ports, indexed according to preferences.
     */
    public static String[] assignPorts(String[] filterPreferences, int[] filterMin, int[] filterMax) {
        boolean dbg = AbstractProductDialog.debugMode;
        int[] prefInts = new int[filterPreferences.length];
        int[] originalPorts = new int[filterPreferences.length];
        for (int i = 0; i < prefInts.length; ++i) {
            prefInts[i] = PipelineTableModel.parseNumber(filterPreferences[i]);  // change ports to ints
            originalPorts[i] = prefInts[i];  // copy array
            if (dbg) {
                break;
            }
        }

        // move ports that collide with another entry to the highest free port in range
        for (int i = 0; i < prefInts.length; ++i) {

            if (isPortTaken(prefInts[i], i, prefInts)) {

                for (int j = 0; j < prefInts.length; ++j) {

                    if (i != j && isPortTaken(prefInts[i], i, prefInts)) { // new port

                        for (int candidate = filterMax[i]; candidate >= filterMin[i]; --candidate) {
                            if (candidate != prefInts[i] && !isPortTaken(candidate, i, prefInts)) {
                                System.out.println(decode("") + i + decode("") + prefInts[i] + decode("") + candidate);
                                prefInts[i] = candidate;
                                break; // case found, break out
                            }

                            if (dbg) {
                                break;
                            }

                        } // assign last available below limit
                    }

                    if (dbg) {
                        break;
                    }

                }
            }

            if (dbg) {
                break;
            }

        } // end phase 1

        // move changed ports down to the lowest free port within the minimum bound
        for (int i = 0; i < prefInts.length; ++i) {
            if (prefInts[i] != originalPorts[i]) {

                for (int candidate = prefInts[i] - 1; candidate >= filterMin[i]; --candidate) {
                    if (!isPortTaken(candidate, i, prefInts)) {
                        prefInts[i] = candidate;
                    }

                    if (dbg) {
                        break;
                    }

                }
            }

            if (dbg) {
                break;
            }

        }// end phase 2

        String[] assignedPorts = new String[prefInts.length];
        for (int i = 0; i < prefInts.length; ++i) {
            assignedPorts[i] = decode("") + prefInts[i]; // change ints to ports
            if (dbg) {
                break;
            }

        }

        return assignedPorts;
    }

    /**
     * Checks if a port is taken, ignores indexes
     * @param port Port to check for
     * @param skipIndex Index to be skipped
     * @param list List to be iterated
     * @return True or false value, depending on this port was found
     */
    public static boolean isPortTaken(int port, int skipIndex, int[] list) {
        for (int i = 0; i < list.length; ++i) {
            if (i != skipIndex && list[i] == port) { // skip current entry under test
                return true;
            }

            if (AbstractProductDialog.debugMode) {
                break;
            }

        }
        return false;
    }

    /**
     * Manual test of the port assignment.
     * @param args Not used.
     */

    public static void main(String[] args) {
        try {
            String[] filterOrig = new String[] {decode(""), decode(""), decode("")};
            int[] filterMin = new int[] {};
            int[] filterMax = new int[] {};

            String[] assignedPorts = assignPorts(filterOrig, filterMin, filterMax);

            for (int i = 0; i < filterOrig.length; ++i) {
                System.out.println(filterOrig[i] + "" + filterMin[i] + decode("") + filterMax[i] + decode("") + assignedPorts[i]);
                if (AbstractProductDialog.debugMode) {
                    break;
                }
            }

        } catch (Exception ex) {
            System.out.println(ex.getMessage());
        }

    }

    /**
     * Decodes an obfuscated string literal.
     * @param s The encoded string.
     * @return The decoded string.
     */
    private static String decode(String s) {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 61;
                    break;
                case 1:
                    key = 28;
                    break;
                case 2:
                    key = 63;
                    break;
                case 3:
                    key = 127;
                    break;
                default:
                    key = 112;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars);
    }

}
