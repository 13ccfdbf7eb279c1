/*
 * Edge renderer that empties the user object of the ConnectionEdge being drawn and then leaves
 * layout and painting to the standard jgraph EdgeRenderer. ConnectionView returns the instance
 * stored on the edge, so each edge keeps one renderer across repaints.
 */
package com.nokia.phone.tool.ncf.admin.util.graph;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;

import org.jgraph.JGraph;
import org.jgraph.graph.CellView;
import org.jgraph.graph.CellViewRenderer;
import org.jgraph.graph.EdgeRenderer;

/**
 * Edge renderer for ConnectionEdge cells; clears the edge label before rendering.
 */
public class ConnectionRenderer extends EdgeRenderer implements CellViewRenderer
{
    private ConnectionEdge edge;

    private boolean highlighted = false;

    private boolean drawEnabled = true;

    private Graphics graphics;

    private CellView view;

    private Rectangle bounds;

    private String label;

    private ConnectionRenderer rendererComponent;

    private int lineWidth = 0;


    public ConnectionRenderer()
    {
        super();
    }


    public Component getRendererComponent(JGraph graph, CellView view,
            boolean sel, boolean focus, boolean preview)
    {
        this.view = view;
        edge = (ConnectionEdge) view.getCell();
        // Runs on every render, so label text put into the user object elsewhere is replaced by an
        // empty string before the edge is drawn.
        edge.setUserObject("");
        // The superclass prepares itself for this view and returns itself, so the cast hands back
        // this renderer.
        rendererComponent = (ConnectionRenderer)super.getRendererComponent(graph, view,
                sel, focus, preview);
        return rendererComponent;
    }

    /**
     * Returns true if this renderer can render cell.
     */
    public boolean acceptsCell(Object cell)
    {
        // Accepts any cell, although getRendererComponent casts the view's cell to ConnectionEdge.
        return true;
    }

    /**
     * Sets whether drawing is enabled and clears the highlight.
     */
    public void setDrawEnabled(boolean enabled)
    {
        highlighted = false;
        this.drawEnabled = enabled;
    }



    public void highlight()
    {
    	// Only sets the flag; a later setDrawEnabled call, with either value, clears it again.
    	highlighted = true;
    }

}
