/*
 * Port view that paints nothing and, once linked to its ProductVertexView, takes its bounds from
 * that vertex's ProductNodeRenderer, so the port covers the product icon or the centred middle
 * third of the cell. Until setVertex is called the standard PortView bounds apply.
 */
package com.nokia.phone.tool.ncf.admin.util.graph;

import java.awt.Rectangle;

import org.jgraph.JGraph;
import org.jgraph.graph.CellMapper;
import org.jgraph.graph.CellViewRenderer;
import org.jgraph.graph.PortView;

public class ProductPortView
        extends PortView
{

    private ProductVertexView vertex;
    /**
     * One blank renderer per port view, returned on every getRenderer call.
     */
    private BlankPortRenderer blankRenderer = new BlankPortRenderer();
    
    public ProductPortView(Object cell, JGraph graph, CellMapper mapper)
    {
        super(cell);
    }

    public void setVertex(ProductVertexView pVertex)
    {
        vertex = pVertex;

    }
    public ProductVertexView getVertex()
    {
        return vertex;
    }
    
    public CellViewRenderer getRenderer()
    {
    	return blankRenderer;
    }

    public Rectangle getBounds()
    {
        if (vertex != null)
        {
            CellViewRenderer vRend = vertex.getRenderer();
            if (vRend != null && vRend instanceof ProductNodeRenderer)
            {
                return ((ProductNodeRenderer) vRend).getPreferredBounds();
            }
        }
        // The superclass bounds are converted to an integer Rectangle.
        return super.getBounds().getBounds();
    }
}
