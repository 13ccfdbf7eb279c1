/*
 * Holds the ConnectionRenderer for one edge; ConnectionView fills a null field with a new
 * renderer, so the edge then reuses that single instance on every repaint.
 */
package com.nokia.phone.tool.ncf.admin.util.graph;

import org.jgraph.graph.DefaultEdge;

/**
 * Edge cell that keeps its own renderer.
 */
public class ConnectionEdge
        extends DefaultEdge
{
    private ConnectionRenderer renderer;

    public void setRenderer(ConnectionRenderer rend)
    {
        renderer = rend;
    }
    
    public ConnectionRenderer getRenderer()
    {
        return renderer;
    }
}
