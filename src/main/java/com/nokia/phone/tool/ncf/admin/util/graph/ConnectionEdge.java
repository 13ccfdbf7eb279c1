package com.nokia.phone.tool.ncf.admin.util.graph;

import java.util.Map;

import org.jgraph.graph.DefaultEdge;

/**
 * Edge cell that keeps its own renderer.
 */
public class ConnectionEdge
        extends DefaultEdge
{
    private ConnectionRenderer renderer;

    /**
     * Returns the attributes.
     */
    public Map getAttributes()
    {
        return super.getAttributes();
    }

    /**
     * Sets the attributes.
     */
    public void setAttributes(Map properties)
    {
        super.setAttributes(properties);
    }
    
    public void setRenderer(ConnectionRenderer rend)
    {
        renderer = rend;
    }
    
    public ConnectionRenderer getRenderer()
    {
        return renderer;
    }
}
