package com.nokia.phone.tool.ncf.admin.util;

import static org.junit.Assert.assertEquals;

import java.util.Vector;

import org.junit.Test;

/**
 * The file list text: joining a list of files (their separator is hidden, so only the empty
 * list is checked).
 */
public class PrefixManagerTest {

    @Test
    public void emptyListJoinsToEmptyText() {
        // An empty list gives empty text, with no separator.
        assertEquals("", PrefixManager.getInstance().joinLines(new Vector()));
    }
}
