/*
 * Vertex view for ProductCell cells that creates one ProductNodeRenderer per view and returns it
 * for painting; ProductPortView reads this renderer to size its port. The constructor throws
 * ClassCastException if the cell is not a ProductCell.
 */
package com.nokia.phone.tool.ncf.admin.util.graph;

import com.nokia.phone.tool.ncf.admin.environment.plugin.msgenv.ProductCell;

import org.jgraph.JGraph;
import org.jgraph.graph.CellMapper;
import org.jgraph.graph.CellViewRenderer;
import org.jgraph.graph.VertexView;

/**
 * VertexView that paints its cell with a ProductNodeRenderer.
 */
public class ProductVertexView
        extends VertexView
{
    ProductNodeRenderer renderer;

    ProductCell cell;
    
    public ProductVertexView(Object cell, JGraph graph, CellMapper mapper)
    {
        super(cell);
        this.cell = (ProductCell)cell;
        renderer = new ProductNodeRenderer();  
    }

    /**
     * Returns the <code>ProductNodeRenderer</code> that paints this view.
     */
    public CellViewRenderer getRenderer()
    {
        return renderer;
    }
    
}
