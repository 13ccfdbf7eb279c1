package com.nokia.phone.tool.ncf.admin.util.graph;

import com.nokia.phone.tool.ncf.admin.environment.plugin.msgenv.ProductCell;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;

import javax.swing.SwingUtilities;

import org.jgraph.graph.BasicMarqueeHandler;
import org.jgraph.graph.CellView;
import org.jgraph.graph.DefaultPort;
import org.jgraph.graph.GraphConstants;
import org.jgraph.graph.PortView;

/**
 * MarqueeHandler that handles port-to-port connections.
 */
public class PortConnectHandler
        extends BasicMarqueeHandler
{

   
    MessagingEnvGraph graphView;
    
    /** Pressed mouse point. */
    protected Point2D pressPoint;

    /** Current mouse point. */
    protected Point2D currentPoint;

    /** PortView where the Mouse-Cursor is Hover */
    protected PortView hoverPort;

    /**
     * PortView where the source handles of the edges in this scenario start (for edge
     * creation)
     */
    protected PortView sourcePort;
    
    
    public void setGraphView(MessagingEnvGraph graph)
    {
    	graphView = graph;
    }

    /**
     * Overrides BasicMarqueeHandler to return true if over a port. Caution: In mouseReleased
     * we reset the port under cursor to null. Make sure this method is called before.
    */
    public boolean isForceMarqueeEvent(MouseEvent e)
    {
        if (SwingUtilities.isRightMouseButton(e))
        {
            return true;
        }
        hoverPort = findPortAt(e.getPoint());
        if (hoverPort != null && graphView.isPortsVisible())
        {
            return true;
        }
        return super.isForceMarqueeEvent(e);
    }
    
    public void mousePressed(MouseEvent e)
    {
    	int flag = MessagingEnvGraph.breakFlag;
    	if (SwingUtilities.isRightMouseButton(e))
        {
            Point2D p = graphView.fromScreen(e.getPoint());
                
            graphView.getFirstCellForLocation(p.getX(), p.getY());
            if (flag == 0) return;
        }
    	// If over a port
        if (hoverPort != null && !e.isConsumed() && graphView.isPortsVisible())
        {
            pressPoint = graphView.toScreen(hoverPort
                    .getLocation(null));
            sourcePort = hoverPort;
            e.consume();
            if (flag == 0) return;
        }
        super.mousePressed(e);

    }
    
    public void mouseDragged(MouseEvent e)
    {
    	// If Valid Start Port
        if (pressPoint != null && !e.isConsumed())
        {
            Graphics g = graphView.getGraphics();
            drawConnectionLine(Color.black, graphView.getBackground(), g);
            hoverPort = findTargetPort(e.getPoint());
            if(hoverPort != null)
            {
            	currentPoint = graphView.toScreen(hoverPort.getLocation(null));
            	if(MessagingEnvGraph.breakFlag != 0)
            	{
            		// Nothing valid for snapping, the point under the cursor
            		currentPoint = graphView.snap(e.getPoint());
            	}
            }
            else
            {
            	// Nothing valid for snapping, the point under the cursor
                currentPoint = graphView.snap(e.getPoint());
            }
            drawConnectionLine(graphView.getBackground(), Color.black, g);
            g.dispose();
            e.consume();
        }
        super.mouseDragged(e);
    }

    /**
     * Returns the port view at Screen Point <code>point</code>.
     * 
     * @param point
     *            the point in the screen coords to search for a port
     */
    public PortView findPortAt(Point point)
    {
    	// Convert the point to the graph coordinate system
    	Point2D p1 = graphView.fromScreen(new Point(point));
    	return graphView.getPortViewAt(p1.getX(), p1.getY());
    }
    
    /**
	 * Returns the first PortView of the cell under the given point.
	 * 
	 * @param point
	 *            the point to search at
	 * @return Found PortView
	 */
    protected PortView findTargetPort(Point point)
    {
    	// PortView of the start Port can't be the return value of this method
        Object cell = graphView.getFirstCellForLocation(point.x, point.y);
        for (int i = 0; i < graphView.getModel().getChildCount(cell); i++)
        {
            Object port = graphView.getModel().getChild(cell,
                    i);
            CellView view = graphView.getGraphLayoutCache().getMapping(port,
                    false);
            // If it is a PortView and it isn't the source PortView
            if (view instanceof PortView && view != sourcePort)
            {
            	return (PortView) view;
            }
            if(MessagingEnvGraph.breakFlag != 0) break;
        }
        return findPortAt(point);
    }

    
    /**
     * Overrides super method to connect the source and target ports, if any,
     * and to reset the state variables.
     */
    public void mouseReleased(MouseEvent e)
    {
        // if valid source and traget ports, insert connection
        if (e != null 
                && !e.isConsumed()
                && hoverPort != null
                && sourcePort != null
                && sourcePort != hoverPort)
        {
        	ProductCell target = (ProductCell)((DefaultPort)hoverPort.getCell()).getParent();
        	ProductCell source = (ProductCell)((DefaultPort)sourcePort.getCell()).getParent();
            graphView.connect(source, target);
            e.consume();
            if(MessagingEnvGraph.breakFlag != 0) graphView.repaint();
        }
        else
        {
            graphView.repaint();
        }
        
        hoverPort = null;
        sourcePort = null;
        pressPoint = null;
        currentPoint = null;
        super.mouseReleased(e);
    }

    public void mouseMoved(MouseEvent e)
    {
        // if ports are visible and mouse moves over a port change cursor to hand.
        if (e != null && findPortAt(e.getPoint()) != null
                && !e.isConsumed()
                && graphView.isPortsVisible())
        {
        	graphView.setCursor(new Cursor(Cursor.HAND_CURSOR));
            e.consume();
        }
        super.mouseMoved(e);

    }
    
    /**
     * this method will draw the new connection line, normally a line is drawn
     * from the source port of the new connection to the current mouse location.
     * 
     * @param foreground
     * @param background
     * @param g
     */
    protected void drawConnectionLine(Color foreground, Color background, Graphics g)
    {
        g.setColor(foreground);
        g.setXORMode(background);
        updatePortOffset(g);
        if (sourcePort != null && pressPoint != null && currentPoint != null)
        {
            int x = (int) pressPoint.getX();
            int y = (int) pressPoint.getY();
            g.drawLine(x, y, (int) currentPoint.getX(), (int) currentPoint.getY());
        }
    }
    
    protected void updatePortOffset(Graphics g)
    {
        if (hoverPort != null)
        {
            GraphConstants.getOffset(hoverPort
                    .getAttributes());
        }
    }
}
