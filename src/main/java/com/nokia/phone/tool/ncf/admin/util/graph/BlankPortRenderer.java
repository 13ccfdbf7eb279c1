package com.nokia.phone.tool.ncf.admin.util.graph;

import java.awt.Graphics;

import org.jgraph.graph.PortRenderer;

/**
 * Port renderer that paints nothing.
 */
public class BlankPortRenderer
        extends PortRenderer
{
    /**
     * Constructs a BlankPortRenderer instance.
     */
    public BlankPortRenderer()
    {
        super.setOpaque(true);
    }

    public void paint(Graphics g)
    {
        // intentionally paints nothing
    }

}
