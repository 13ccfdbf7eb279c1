/*
 * Edge view that makes sure each ConnectionEdge carries a ConnectionRenderer, created the first
 * time a view is built for it, and returns that stored renderer when asked.
 */
package com.nokia.phone.tool.ncf.admin.util.graph;

import org.jgraph.JGraph;
import org.jgraph.graph.CellMapper;
import org.jgraph.graph.CellViewRenderer;
import org.jgraph.graph.EdgeView;

public class ConnectionView
        extends EdgeView
{
    private ConnectionEdge edge;

    public ConnectionView(Object cell, JGraph graph, CellMapper mapper)
    {
        super(cell);
        if (cell instanceof ConnectionEdge)
        {
            edge = (ConnectionEdge) cell;
            if (edge.getRenderer() == null)
            {
            	edge.setRenderer(new ConnectionRenderer());
            }
        }
    }

    public CellViewRenderer getRenderer()
    {
        if (edge != null)
        {
            return edge.getRenderer();
        }
        // A cell that is not a ConnectionEdge has nowhere to keep a renderer, so each call builds
        // a new one.
        return new ConnectionRenderer();
    }

}
