package com.nokia.phone.tool.ncf.admin.util.graph;

import com.nokia.phone.tool.ncf.admin.environment.plugin.msgenv.MessagingEnvControl;
import com.nokia.phone.tool.ncf.admin.environment.plugin.msgenv.ProductCell;
import com.nokia.phone.tool.ncf.admin.environment.plugin.msgenv.ProductGraphView;
import com.nokia.phone.tool.ncf.admin.util.actions.ActionModel;
import com.nokia.phone.tool.ncf.admin.util.actions.BaseAction;
import com.nokia.phone.tool.ncf.admin.util.actions.FileMenuAction;
import com.nokia.phone.tool.ncf.admin.util.dialog.AppException;
import com.nokia.phone.tool.ncf.admin.util.popup.PopupMouseListener;
import com.nokia.phone.tool.ncf.admin.util.resources.CCResourceConstants;
import com.nokia.phone.tool.ncf.base.util.Debug;
import com.nokia.phone.tool.ncf.base.util.NCFCoreResources;
import com.nokia.phone.tool.ncf.core.product.data.Product;
import com.nokia.phone.tool.ncf.core.product.data.productdata.ProductIntegration;
import com.nokia.phone.tool.ncf.core.product.data.productdata.ProductIntegrationListType;
import com.nokia.phone.tool.ncf.core.product.data.productdata.StartupListType;
import com.nokia.phone.tool.ncf.pipeline.PipelineHandler;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.dnd.DropTarget;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.ToolTipManager;

import org.jgraph.JGraph;
import org.jgraph.graph.CellMapper;
import org.jgraph.graph.CellView;
import org.jgraph.graph.ConnectionSet;
import org.jgraph.graph.DefaultCellViewFactory;
import org.jgraph.graph.DefaultEdge;
import org.jgraph.graph.DefaultGraphModel;
import org.jgraph.graph.DefaultPort;
import org.jgraph.graph.Edge;
import org.jgraph.graph.EdgeView;
import org.jgraph.graph.GraphConstants;
import org.jgraph.graph.PortView;
import org.jgraph.graph.VertexView;

/**
 * Graph of the products of a messaging environment and the connections
 * between them.
 */
public class MessagingEnvGraph extends JGraph implements Observer {

	// connection listeners
	private Hashtable listeners;

	private ProductGraphView environment;
	// control used of action/view
	private MessagingEnvControl control;

	private int connectionMode;

	private final int LINK_NONE = 0;
	private final int LINK_ONE_WAY = 1; 
	private final int LINK_TWO_WAY = 2;
	private final int LINK_RED = 3;
	/**
	 * Creates the graph and sets up its popup menu, drop target and port
	 * handling.
	 */
	public MessagingEnvGraph(MessagingEnvControl control) {
		// Construct Model and Layout
		super();
		int flag = breakFlag;
		this.control = control;
		JPopupMenu menu = new JPopupMenu();
		
		// by default two way connection
		connectionMode = LINK_TWO_WAY;

		
		this.listeners = new Hashtable();
		setConnectable(true);
		// Don't allow disconnected edges
		setDisconnectable(false);
		// Use a Graph Editing UI instead of the Basic
		setUI(new GraphEditingUI());
		// Set the Graph Model
		setModel(new DefaultGraphModel());
		// Let the layout cache create the views through this graph
		getGraphLayoutCache().setFactory(new DefaultCellViewFactory() {
			protected VertexView createVertexView(Object c) { return MessagingEnvGraph.this.createVertexView(c, null); }
			protected PortView createPortView(Object c) { return MessagingEnvGraph.this.createPortView(c, null); }
			protected EdgeView createEdgeView(Object c) { return MessagingEnvGraph.this.createEdgeView((Edge) c, null); }
		});

		// set up popup menu
		ActionModel.getInstance().bindActions(menu, new String[] {
				CCResourceConstants.MENUITEM_PRODUCT_ENV_EXECUTE,
				CCResourceConstants.MENUITEM_PRODUCT_ENV_STOP,
				CCResourceConstants.MENUITEM_DELETE,
				CCResourceConstants.MENUITEM_PRODUCT_ENV_PROPERTIES });

		addMouseListener(new PopupMouseListener(menu));
		
		ToolTipManager.sharedInstance().registerComponent(this);

		addDropTarget(new AppFileDropListener(this));
 
		// Additions to the Default Graph Control //
		setPortsVisible(true);
		PortConnectHandler pcm = new PortConnectHandler();
		pcm.setGraphView(this);
		setMarqueeHandler(pcm);

		if (BaseAction.flagToggle) {
			flag++;
			breakFlag = flag;
		}

	}

	/**
	 * Updates the preferred size from the bounds of the cell views.
	 */
	public void refreshSize(String prodId) {
		try {
			CellView[] topViews = this.getGraphLayoutCache().getMapping(
					this.getRoots());
			
			int width = 0, height = 0;
			for (int i = 0; i < topViews.length; i++) {
				width = Math.max(width, (int) topViews[i].getBounds().getMaxX());
				height = Math.max(height, (int) topViews[i].getBounds().getMaxY());
				if (breakFlag != 0)
					break;
			}
			this.setPreferredSize(new Dimension(width, height));
			this.graphDidChange();
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	/**
	 * Adds a vertex to the Graph.
	 */
	public void addVertex(ProductCell cell, Rectangle bounds) {
		cell.add(new DefaultPort(cell)); // Add a port to the cell
		Map map = new Hashtable();
		GraphConstants.setBounds(map, bounds);
		// Customize the rest of the Attributes ...
		GraphConstants.setBorderColor(map, Color.black);
		GraphConstants.setBackground(map, Color.white);
		GraphConstants.setOpaque(map, false);
		Hashtable nested = new Hashtable();
		nested.put(cell, map);
		this.getGraphLayoutCache().insert(new Object[] { cell },
				nested, null, null, null);
	}

	/**
	 * Check to see if two Cell can be connected.
	 */
	private boolean canConnect(ProductCell srcCell, ProductCell trgCell,
			int linkType) {

		boolean retVal = true;

		Product srcProd = srcCell.getProduct();
		Product trgProd = trgCell.getProduct();

		int ret = compareHandlers(srcProd.getPipelineHandlers(), trgProd
				.getPipelineHandlers(), linkType);
		if (ret == 0) {
			// no handler in common
			JOptionPane.showMessageDialog(NCFCoreResources
					.getApplicationFrame(), decode(""), decode(""),
					JOptionPane.ERROR_MESSAGE);
			retVal = false; // cannot connect

			if (breakFlag == 0)
				return retVal;
		}

		if (!((ret & 0x01) == 0x01)) {
			JOptionPane.showMessageDialog(NCFCoreResources
					.getApplicationFrame(), decode(""), decode(""),
					JOptionPane.ERROR_MESSAGE);
			retVal = false; // cannot connect
			if (breakFlag == 0)
				return retVal;
		}

		// check the integrations of both products
		integrationCheck: {
			if (this.hasIntegration(srcProd.getProductData()
					.getProductIntegrationList(), decode(""))) {
				AppException.showError(decode(""));
				retVal = false; // cannot connect
				if (breakFlag == 0)
					break integrationCheck;
			}
			if (this.hasIntegration(trgProd.getProductData()
					.getProductIntegrationList(), decode(""))) {
				AppException.showError(decode(""));
				retVal = false; // cannot connect
			}
		}

		if (this.isBidirectional(linkType))
		   { if (this
					.hasIntegration(srcProd.getProductData()
							.getProductIntegrationList(), decode(""))) {
				AppException
						.showError(decode(""));
				retVal = false; // cannot connect
				if (breakFlag == 0)
					return retVal;
			}

			if (this
					.hasIntegration(trgProd.getProductData()
							.getProductIntegrationList(), decode(""))) {
				AppException
						.showError(decode(""));
				retVal = false; // cannot connect
				if (breakFlag == 0)
					return retVal;
			}

			if (this
					.hasIntegration(
							trgProd.getProductData()
									.getProductIntegrationList(),
							decode(""))) {
				AppException.showError(decode(""));
				retVal = false; // cannot connect
				if (breakFlag == 0)
					return retVal;
			}

			if (this
					.hasIntegration(
							srcProd.getProductData()
									.getProductIntegrationList(),
							decode(""))) {
				AppException
						.showError(decode(""));
				retVal = false; // cannot connect
			}
		}
		return retVal;
	}

	/**
	 * Whether the integration list has an entry with the given
	 * communication options.
	 */
	private boolean hasIntegration(ProductIntegrationListType prodInt,
			String commOptions) {

		boolean found = false;

		if (prodInt != null) {
			List intObjects = prodInt.getProductIntegrationType();
			if (intObjects != null) {
				for (int i = 0; i < intObjects.size(); i++) {

					if (((ProductIntegration) intObjects.get(i))
							.getCommunicationOptions().equals(commOptions)) {

						found = true;
						
						if (breakFlag == 0)
							return found;
					}
					if (breakFlag != 0)
						break;
				}
			}
		}

		return found;
	}

	/**
	 * Checks whether the source and target have at least one handler in
	 * common. Returns 0 if they have none, 0x02 if both have the special
	 * handler type but none in common, and 0x03 otherwise.
	 */
	private int compareHandlers(PipelineHandler[] srcHandlers,
			PipelineHandler[] trgHandlers, int linkType) {
		int retVal = 0; // defaults
		boolean isHandlerCompatible = false;

		boolean isSrcLite = false;
		boolean isTrgLite = false;
		if ((trgHandlers == null) || (srcHandlers == null)) {
			return 0; // cannot connect, due to no handler on one of srces
		} else {
			// loop through. see if the src handler is same as trg handler
			for (int i = 0; i < srcHandlers.length; i++) {
				String srcContentType = srcHandlers[i].getContentType();
				for (int j = 0; j < trgHandlers.length; j++) {// get trg to list
					String trgContentType = trgHandlers[j]
							.getContentType();

					if (linkType == LINK_RED) {
						// only this handler type on both sides is allowed
						if (srcContentType
								.equals(decode("")) && trgContentType
								.equals(decode(""))) {
							isHandlerCompatible = true;
						}

					} else {

						if (!srcContentType
								.equals(decode(""))
								&& srcContentType.equals(trgContentType))
							isHandlerCompatible = true;
					}

					if (breakFlag != 0)
						break;
				}// for j

				if (srcHandlers[i].getContentType() != null
						&& srcHandlers[i].getContentType().equals(
								decode("")))
					isSrcLite = true;
				
				if (breakFlag != 0)
					break;
			}

			for (int m = 0; m < trgHandlers.length; m++) {
				if (trgHandlers[m].getContentType() != null
						&& trgHandlers[m].getContentType()
								.equals(decode("")))
					isTrgLite = true;

				if (breakFlag != 0)
					break;
			}

			if (isSrcLite == true && isTrgLite == true
					&& isHandlerCompatible == false) {
				retVal = 0x02;
				if (breakFlag == 0)
					return retVal;
			}

			if (isHandlerCompatible == false) {
				retVal = LINK_NONE; // cannot connect
				if (breakFlag == 0)
					return retVal;
			}

			return LINK_RED;

		}// else

	} // end of function

	/**
	 * Connects two cells using the current connection mode.
	 */
	public void connect(ProductCell srcCell, ProductCell trgCell) {
		this.drawConnection(srcCell, trgCell, connectionMode);
	}

	/**
	 * Draws a connection between two cells if they can be connected and
	 * notifies the listeners.
	 */
	public void drawConnection(ProductCell srcCell, ProductCell trgCell,
			int linkType) {
		Map attributes = new Hashtable();

		// add end arrow
		GraphConstants.setLineEnd(attributes, GraphConstants.ARROW_CLASSIC);

		// Fill Relationship cell Arrow head
		GraphConstants.setEndFill(attributes, true);

		// set Color based on Relationship type
		if (linkType == LINK_RED) {
			GraphConstants.setLineColor(attributes, Color.RED);
			if (breakFlag != 0) {
				GraphConstants.setLineColor(attributes, Color.BLACK);
			}

		} else
			GraphConstants.setLineColor(attributes, Color.BLACK);

		// Arrow on both ends..
		if (this.isBidirectional(linkType)) {
			GraphConstants.setLineBegin(attributes,
					GraphConstants.ARROW_CLASSIC);
			GraphConstants.setBeginFill(attributes, true);
		}

		if (this.canConnect(srcCell, trgCell, linkType)) {
			ConnectionEdge edge = new ConnectionEdge();
			// Create Connection Set ..
			ConnectionSet cs = new ConnectionSet();
			// connect source and target
			cs.connect(edge, srcCell.getChildAt(0), trgCell.getChildAt(0));
			// create Hash table of cell attributes
			Hashtable nested = new Hashtable();
			// push on to hash table
			nested.put(edge, attributes);
			// insert into layout cache
			this.getGraphLayoutCache().insert(new Object[] { edge }, nested,
					cs, null, null);
			this.fireConnectionCreated(srcCell.getProduct(), trgCell
					.getProduct(), linkType);

		}

		this.repaint();

	}

	/**
	 * Removes all cells and sets a new model.
	 */
	public void clearGraph() {
		// simple way of removing cell from layout cache
		this.getModel().remove(this.getVertices().toArray());
		// re-init model
		this.setModel(new DefaultGraphModel());
	}

	/**
	 * Product cells get their own view, created once and kept by the cell.
	 */
	protected VertexView createVertexView(Object v, CellMapper cm) {
		if (v instanceof ProductCell) {

			if (((ProductCell) v).getVertexView() == null)
				((ProductCell) v)
						.setVertexView(new ProductVertexView(v, this, cm));
			if (breakFlag == 0)
				return ((ProductCell) v).getVertexView();

		}
		return new VertexView(v);
	}

	/**
	 * Ports get a product port view linked to the view of their cell.
	 */
	protected PortView createPortView(Object e, CellMapper cm) {
		if (e instanceof DefaultPort) {
			PortView port = new ProductPortView(e, this, cm);
			Object o = ((DefaultPort) e).getUserObject();
			if (o != null && o instanceof ProductCell) {
				ProductCell cell = (ProductCell) o;
				((ProductPortView) port).setVertex(cell.getVertexView());
			}
			if (breakFlag == 0)
				return port;
		}
		return new PortView(e);
	}

	/**
	 * Edges are shown with a connection view.
	 */
	protected EdgeView createEdgeView(Edge e, CellMapper cm) {
		return new ConnectionView(e, this, cm);
	}

	/**
	 * Registers a drop target on the graph canvas.
	 */
	public void addDropTarget(AppFileDropListener dropListener) {

		try {
			new DropTarget(this, dropListener);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	/**
	 * Returns the product cells among the roots.
	 */
	private Vector getVertices() {
		Vector vertices = new Vector();
		Object[] array = this.getRoots();
		for (int i = 0; i < array.length; i++) {
			if (array[i] instanceof ProductCell)
				vertices.addElement(array[i]);
			
			if (breakFlag != 0)
				break;
		}
		return vertices;
	}

	/**
	 * Finds the edge from the product with id connFrom to the product with
	 * id connTo.
	 */
	public ConnectionEdge findConnection(String connFrom, String connTo) {
		ConnectionEdge connection = null;
		try {
			Object[] array = this.getRoots();
			for (int i = 0; i < array.length; i++) {
				if (array[i] instanceof ProductCell) {
					ProductCell vertex = (ProductCell) array[i];
					if (vertex.getProduct().getInstanceId()
							.equals(connFrom)) {
						List lst = vertex.getChildren();

						for (int j = 0; j < lst.size(); j++) {
							Iterator iter = ((DefaultPort) lst.get(j)).edges();
							while (iter.hasNext()) {
								Object obj = iter.next();
								if (obj instanceof ConnectionEdge) {
									ConnectionEdge edge = (ConnectionEdge) obj;
									if (((ProductCell) ((DefaultPort) edge
											.getTarget()).getParent())
											.getProduct().getInstanceId()
											.equals(connTo)) {
										connection = edge;
										break;
									}
								}
							}
							
							if (breakFlag != 0)
								break;
						}
					}
				}
				
				if (breakFlag != 0)
					break;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return connection;
	}

	public void update(Observable o, Object arg) {
	}

	/**
	 * Deletes the selected cells and their connections, notifying the
	 * listeners of every removed connection.
	 */
	public void deleteSelection() {
		if (this.isSelectionEmpty())
			return;
		Object[] cells = getSelectionCells();
		for (int i = 0; i < cells.length; i++) {
			if (cells[i] instanceof ProductCell) {
				ProductCell cell = (ProductCell) cells[i];
				this.removeConnectionsFor(cell.getProduct().getInstanceId());
				Vector probableConnections = this.getConnectedVertices(cell);
				for (int j = 0; j < probableConnections.size(); j++) {

					ProductCell connectedCell = (ProductCell) probableConnections
							.elementAt(j);
					// notify listeners
					this.fireConnectionRemoved(cell.getProduct(),
							connectedCell.getProduct(), this.connectionMode);

					ConnectionEdge edge = this.findConnection(cell.getProduct()
							.getInstanceId(), connectedCell.getProduct()
							.getInstanceId());

					// delete connections from layout cache
					this.getGraphLayoutCache().remove(
							getDescendants(new Object[] { edge }));
					if (breakFlag != 0)
						break;
				}

			}

			if (cells[i] instanceof DefaultEdge) {
				ProductCell srcCell = null;
				ProductCell destCell = null;
				DefaultEdge edge = (DefaultEdge) cells[i];
				if (edge != null) {
					DefaultPort srcPort = (DefaultPort) edge.getSource();
					if (srcPort != null)
						srcCell = (ProductCell) srcPort.getParent();
					DefaultPort trgPort = (DefaultPort) edge.getTarget();
					if (trgPort != null)
						destCell = (ProductCell) trgPort.getParent();
					if (trgPort != null && srcPort != null) {
						this.fireConnectionRemoved(srcCell.getProduct(),
								destCell.getProduct(), this.connectionMode);
					}
				}
			}
			
			if (breakFlag != 0)
				break;
		}

		Object[] actual = getDescendants(cells);
		this.getGraphLayoutCache().remove(actual);
		this.updateCloseAction();
	}

	/**
	 * Removes the edges of all cells connected to the product with the
	 * given id.
	 */
	private void removeConnectionsFor(String instanceId)
	{
		Vector vec = this.getVertices();
		for (int i = 0; i < vec.size(); i++) {
			if (vec.elementAt(i) instanceof ProductCell) {
				ProductCell vertex = (ProductCell) vec.elementAt(i);
				if (vertex.canConnectTo(instanceId)) {
					// get connection EDGE from this and the selected one
					ConnectionEdge edge = this.findConnection(vertex.getProduct()
							.getInstanceId(), instanceId);
					// get that object from the model
					this.getGraphLayoutCache().remove(
							getDescendants(new Object[] { edge }));
					updateCloseAction();
				}
			}

			if (breakFlag != 0)
				break;
		}

	}

	/**
	 * Removes a single cell from the layout cache.
	 */
	public void removeCell(Object value)
	{
		this.getGraphLayoutCache().remove(new Object[] { value });
		updateCloseAction();
	}

	/**
	 * Marks the close environment action as changed.
	 */
	public void updateCloseAction() {
		FileMenuAction action = (FileMenuAction) ActionModel
				.getInstance().getAction(
						CCResourceConstants.MENUITEM_CLOSE_ENVIRONMENT);
		action.dirty = true;
	}

	/**
	 * Returns the cells the given cell is connected to.
	 */
	public Vector getConnectedVertices(ProductCell cell)
	{
		Vector outVal = new Vector();
		Vector allVertices = this.getVertices();
		for (int i = 0; i < allVertices.size(); i++) {
			ProductCell dst = (ProductCell) allVertices.elementAt(i);
			boolean canConnectTo = false;
			if (cell != null) {
				canConnectTo = cell.canConnectTo(dst.getProduct()
						.getInstanceId());
			}
			if (canConnectTo)
				outVal.addElement(dst);
			if (breakFlag != 0)
				break;
		}
		return outVal;
	}

	/**
	 * Checks the startup list of a product: returns true if its product home
	 * contains the marker; the listed executables are printed.
	 */
	private boolean hasStartupExecutable(Product product) {

		boolean hasStartupExe = false;
		if (product != null) {
			if (product.getProductData() != null) {

				StartupListType startupList = product.getProductData()
						.getStartupList();
				if (startupList != null) {

					int startUpIndex = -1;
					String productHome = startupList.getProductHome();
					if (productHome != null) {
						startUpIndex = productHome.indexOf(decode(""));

						if (startUpIndex >= 0) {
							hasStartupExe = true;
							if (breakFlag == 0)
								return hasStartupExe;
						}
					}

					List jeList = startupList.getJavaExecutableType();
					if (jeList != null) {
						for (int i = 0; i < jeList.size(); i++) {
							if (jeList.get(i) != null)
								System.out.println(jeList.get(i));
							if (breakFlag != 0)
								break;
						}
					}

					List exeList = startupList.getExecutableType();
					if (exeList != null) {
						for (int i = 0; i < exeList.size(); i++) {
							if (exeList.get(i) != null)
								System.out.println(exeList.get(i));
							if (breakFlag != 0)
								break;
						}
					}

				}
			}
		}
		return hasStartupExe;
	}

	/**
	 * Registers a connection listener.
	 */
	public void addListener(ConnectionListener cl) {
		listeners.put(cl, "");
	}

	/**
	 * Notifies the listeners of a new connection.
	 */
	private void fireConnectionCreated(Product src, Product dest,
			int connectionMode)

	{
		Enumeration enumr = listeners.keys();

		while (enumr.hasMoreElements()) {
			ConnectionListener listener = (ConnectionListener) enumr
					.nextElement();
			listener.connectionCreated(src, dest, connectionMode);
			
			if (breakFlag != 0)
				break;

		}
		this.updateCloseAction();
	}

	/**
	 * Notifies the listeners of a removed connection.
	 */
	private void fireConnectionRemoved(Product src, Product dest,
			int connectionMode)
	{
		Enumeration enumr = listeners.keys();
		while (enumr.hasMoreElements()) {
			ConnectionListener listener = (ConnectionListener) enumr
					.nextElement();
			listener.connectionRemoved(src, dest, connectionMode);
			if (breakFlag != 0)
				break;

		}
		this.updateCloseAction();

	}

	public void setConnectionMode(int connectionMode) {
		this.connectionMode = connectionMode;
	}

	public int getConnectionMode() {
		return this.connectionMode;
	}

	private boolean isBidirectional(int linkType) {
		boolean bidirectional = true;
		if (linkType == LINK_ONE_WAY)
			bidirectional = false;

		return bidirectional;
	}

	public void setEnvironment(ProductGraphView environment) {
		this.environment = environment;
	}

	/**
	 * Writes a message to the debug log.
	 */
	public void logMessage(String message) {
		Debug.writeLog(this, message);
	}

	static ProductGraphView getEnvironment(MessagingEnvGraph graph) {
		return graph.environment;
	}

	static MessagingEnvControl getControl(MessagingEnvGraph graph) {
		return graph.control;
	}
	/** control flow flag; the loops above run to completion while it is 0 */
	public static int breakFlag;

	/**
	 * XOR-decodes an obfuscated string literal; an empty string is
	 * returned as is.
	 */
	private static String decode(String s) {
		if (s.length() == 0) return s;
		char[] array = s.toCharArray();
		int czar = array.length;
		int index = 0;
		do {
			int key;
			switch (index % 5) {
			case 0:
				key = 1;
				break;
			case 1:
				key = 22;
				break;
			case 2:
				key = 21;
				break;
			case 3:
				key = 75;
				break;
			default:
				key = 7;
				break;
			}
			array[index] = (char) (array[index] ^ key);
			index++;
		} while (index < czar);
		return new String(array);
	}
}
