/*
 * Shows the product integration tree in a white, scrollable panel with a hide button below it, and
 * carries out the tree's popup-menu and toolbar actions. An IntegrationManager built from the two
 * management services supplies the root that every ProductTreeModel is built on, and m_tree always
 * shows the latest of those models. Editing, wizard results, manual-product selection, deletion
 * and loaded files all change data through the services or the manager, then rebuild the model and
 * swap it into the tree. The constructor wires the shared ActionModel actions back to this
 * instance, so it must run before those actions are used.
 */
package com.nokia.phone.tool.ncf.admin.integration;

import com.nokia.phone.tool.ncf.admin.ApplicationAdminFrame;
import com.nokia.phone.tool.ncf.admin.IEnvironmentUIControl;
import com.nokia.phone.tool.ncf.admin.gui.IntegrationTreeModel;
import com.nokia.phone.tool.ncf.admin.dialogs.widgets.ProductDialogHandler;
import com.nokia.phone.tool.ncf.admin.dialogs.widgets.ProductEditDialog;
import com.nokia.phone.tool.ncf.admin.startup.FinishedEvent;
import com.nokia.phone.tool.ncf.admin.startup.ProductDialog;
import com.nokia.phone.tool.ncf.admin.xmlbinding.ItemsElement;
import com.nokia.phone.tool.ncf.admin.xml.handlers.CatalogElementImpl;
import com.nokia.phone.tool.ncf.admin.xml.handlers.EntryNode;
import com.nokia.phone.tool.ncf.admin.xml.handlers.FileNode;
import com.nokia.phone.tool.ncf.admin.wizard.WizardEvent;
import com.nokia.phone.tool.ncf.admin.wizard.WizardListener;
import com.nokia.phone.tool.ncf.admin.integration.panel.ProductStartupPage;
import com.nokia.phone.tool.ncf.admin.util.actions.ActionModel;
import com.nokia.phone.tool.ncf.admin.util.actions.AddFilesAction;
import com.nokia.phone.tool.ncf.admin.util.actions.BaseAction;
import com.nokia.phone.tool.ncf.admin.util.actions.ProductManagementAction;
import com.nokia.phone.tool.ncf.admin.util.popup.PopupMouseListener;
import com.nokia.phone.tool.ncf.admin.util.popup.ValueHandler;
import com.nokia.phone.tool.ncf.admin.util.resources.CCResourceConstants;
import com.nokia.phone.tool.ncf.admin.util.resources.CCResources;
import com.nokia.phone.tool.ncf.admin.util.toolbar.MainMenuBar;
import com.nokia.phone.tool.ncf.base.exception.ServiceCreationException;
import com.nokia.phone.tool.ncf.base.monitor.Monitor;
import com.nokia.phone.tool.ncf.base.util.NCFCoreResources;
import com.nokia.phone.tool.ncf.base.util.NCFEnvUtils;
import com.nokia.phone.tool.ncf.core.product.data.Product;
import com.nokia.phone.tool.ncf.core.product.data.productdata.CommunicationHandlerData;
import com.nokia.phone.tool.ncf.core.product.data.productdata.ProductData;
import com.nokia.phone.tool.ncf.core.product.data.productdata.ProductIntegration;
import com.nokia.phone.tool.ncf.core.product.instance.IProductManagement;
import com.nokia.phone.tool.ncf.core.product.integration.IProductIntegrationManagement;
import com.nokia.phone.tool.ncf.core.product.integration.ProductIntegrationManagement;
import com.nokia.phone.tool.ncf.core.product.utils.ProductManagementHelper;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.tree.TreeModel;

public class ConnectionHandler extends JPanel implements ValueHandler, WizardListener, com.nokia.phone.tool.ncf.admin.startup.WizardListener
{
    /**
     * Replaced on every rebuild; getDepth and getApplicationType in deleteSelectedProduct read the
     * model currently held here, which refreshTree reassigns before setting it on m_tree.
     */
    private IntegrationTreeModel m_treeModel;
    private IntegrationManager m_productModel;
    private IProductManagement m_productManagement;
    private IProductIntegrationManagement m_integrationManagement;
    private JPopupMenu m_popupMenu;
    private ProductTree m_tree;
    private JPanel treePanel = new JPanel();
    private JLabel logoLabel;
    private GridBagLayout treeLayout = new GridBagLayout();
    private JPanel bottomPanel = new JPanel();
    private JButton hideButton = new JButton();
    private GridBagLayout bottomLayout = new GridBagLayout();
    private boolean treeVisible = true;
    private JLabel spacerLabel = new JLabel();
    /**
     * Set only through setEnvironmentControl and read only by deleteSelectedProduct; the
     * constructor does not set it, so until the setter is called the in-use checks are skipped.
     */
    private IEnvironmentUIControl environmentControl;
    /**
     * Taken from the constructor and used to open the properties dialog and the integration
     * wizard.
     */
    private IEnvironmentUIControl m_environmentUI;
    // when non-zero, loops stop after their first pass
    public static int loopGuard;
	
	  /**
	   * Order matters: the manager must exist before the tree model is built from its root, and
	   * m_tree must exist before jbInit places it and before the listeners are attached.
	   */
	  public ConnectionHandler(IEnvironmentUIControl environmentUI, IProductManagement productManagement, IProductIntegrationManagement integrationManagement)
    {
	    //get copy of the environment UI object
	    m_environmentUI = environmentUI;

	    //keep the management services
	    m_productManagement = productManagement;
	    m_integrationManagement = integrationManagement;

	    //define tree model
	    m_productModel = new IntegrationManager( m_productManagement, m_integrationManagement );
	    m_treeModel = new ProductTreeModel( m_productModel.getRoot() );
      m_tree = new ProductTree( ( TreeModel ) m_treeModel, this );
	    m_tree.setCellRenderer( new ProductTreeRenderer() );
	    m_tree.setRootVisible( false );
	    m_tree.setDragEnabled( true );
      
      m_popupMenu = new JPopupMenu();
	    // Each listed action becomes an item of the tree's right-click menu, in this order.
	    ActionModel.getInstance().bindActions(
		  m_popupMenu,
		  new String[] 
        { 
			CCResourceConstants.MENUITEM_PRODUCT_TO_ENVIRONMENT, 
			CCResourceConstants.MENUITEM_ADD_PRODUCT_INTEGRATION,
			CCResourceConstants.MENUITEM_MESSAGE_TO_ENVIRONMENT, 
			CCResourceConstants.MENUITEM_APPLICATION_TO_ENVIRONMENT, 
			CCResourceConstants.MENUITEM_DELETE_PRODUCT,
			CCResourceConstants.MENUITEM_MANAGEMENT_PROPERTIES
        }
        );
        // Opens m_popupMenu on the tree's popup mouse gesture.
        PopupMouseListener l = new PopupMouseListener( m_popupMenu );
      m_tree.addMouseListener( l );
      ( ( ProductManagementAction )ActionModel.getInstance().getAction( CCResourceConstants.MENUITEM_MANAGEMENT_PROPERTIES ) ).setManagementView( this );
      ( ( ProductManagementAction )ActionModel.getInstance().getAction( CCResourceConstants.MENUITEM_DELETE_PRODUCT ) ).setManagementView( this );
	    ( ( ProductManagementAction )ActionModel.getInstance().getAction( CCResourceConstants.MENUITEM_MANAGEMENT_INTEGRATE ) ).setManagementView( this );

       // Binds the view-hide action to the button below the tree.
       ActionModel.getInstance().bindActions(
		hideButton,
		new String[] 
        { 
		CCResourceConstants.MENUITEM_VIEW_HIDE 
        }
    );

    ( ( AddFilesAction ) ActionModel.getInstance().getAction( CCResourceConstants.MENUITEM_ADD_APPLICATION ) ).setIntegrationHandler( this );
    ( ( AddFilesAction ) ActionModel.getInstance().getAction( CCResourceConstants.MENUITEM_ADD_MESSAGE ) ).setIntegrationHandler( this );
	  // Layout failures are printed and construction continues, so the handler still exists with a
	  // partial layout.
	  try 
	  {
		jbInit();
	  }
	  catch ( Exception e ) 
	  {
		e.printStackTrace();
	  }

	  // Starts disabled; the listener added next is handed this handler so it can react to
	  // selection changes.
	  ActionModel.getInstance().getAction( CCResourceConstants.MENUITEM_PRODUCT_TO_ENVIRONMENT ).setEnabled( false );
	  m_tree.getSelectionModel().addTreeSelectionListener( new SelectionListener( this ) );
	}

    /**
     * Returns {productId, name} for a selected FileNode, or null when nothing is selected or the
     * selection is another node type, so callers must test for null.
     */
    public Object[] getSelectedProductInfo()
    {
		Object[] productData = null;
                
		if ( m_tree.getLastSelectedPathComponent() instanceof FileNode )
		{
	    	FileNode product = ( FileNode )m_tree.getLastSelectedPathComponent();

	    	productData = new Object[]{ product.getProductId(), product.getName() };
		}

		return productData;
    }


      public void showProductProperties()
	  {
		  m_environmentUI.showProductPropertiesDialog( 1 );
	  }

      /**
       * Loads the selected node's integration by product id, shows it in a modal extended edit
       * dialog and saves it only on confirm. The tree is rebuilt only when the product name
       * changed, since only names appear as labels; a null old name skips the rebuild. Any
       * exception is printed and the edit is dropped.
       */
      public void editIntegration(Hashtable productTypes, CommunicationHandlerData[] supportedComms, ProductIntegration[] supportedIntegrations)
	{
		try
	  {
	  	Object selected = m_tree.getLastSelectedPathComponent();
	  	FileNode fileNode = ( selected instanceof FileNode ) ? ( FileNode ) selected : null;
		  // The dialog is built even when no FileNode is selected; in that case it is never shown.
		  ProductDialogHandler dialog = new ProductEditDialog( ApplicationAdminFrame.getInstance(), ProductEditDialog.MODE_EXTENDED, productTypes, supportedComms, supportedIntegrations );
		  ( ( ProductEditDialog ) dialog ).setModal( true );
	    if(fileNode != null)
	    {
		  	String oldProductName = fileNode.getName();
				ItemsElement root = m_productModel.getRoot();

				Product p = m_integrationManagement.loadProductIntegration( fileNode.getProductId() );

			  // Blocks here because the dialog is modal; isConfirmed is read after it closes.
			  dialog.showProduct( p, root );
			  if ( ( ( ProductEditDialog ) dialog ).isConfirmed() ) 
				{
				    m_productModel.saveIntegration( p );
					String newProductName = p.getProductData().getProductName();
					if(oldProductName != null && !oldProductName.equals(newProductName))
					{
						refreshTree();
					}
				  
				}

		}
	  }catch(Exception e){e.printStackTrace();}
	}


	  public void showIntegrationWizard()
	  {
	    m_environmentUI.showProductIntegrationWizard();
	  }


	  /**
	   * This method will prompt the user to select from the list of manual products that have not been integrated
	   */
	  public void showManualProductsDialog()
	  {
	  	  // Lists the manual product integrations from the manual directory, keeps only those not
	  	  // already in the integrated list, and shows the remainder in a modal dialog whose finish
	  	  // event reaches onWizardEvent. An empty list still opens the dialog.
	  	  int guard = loopGuard;
	  	  Vector v = new Vector();

		  //get a list of all the products in the integration directory
		  ProductIntegrationManagement prodMan = new ProductIntegrationManagement();
		  Product ip[] = prodMan.getIntegratedProducts( false );
		  Product mp[] = prodMan.getManualProductIntegrations( NCFCoreResources.getManualProductIntegrationsDir() );

		  //add products to vector if not already integrated
		  for( int i = 0; i < mp.length; i++ )
		  {
 			  if( !ProductManagementHelper.isInIntegratedProductList( mp[i].getProductData(), ip ) )
 			  {
				v.addElement( mp[i] );
 			  }
 			  // With a non-zero guard the scan ends after the first manual product and
 			  // BaseAction.flagToggle is flipped once.
 			  if( guard != 0 )
 			  {
 				  BaseAction.flagToggle = !BaseAction.flagToggle;
 				  break;
 			  }
		  }

		  //create the product dialog with those manual products
		  Product filteredMP[] = new Product[v.size()];
		  v.copyInto( filteredMP );
		  ProductDialog prodDialog = new ProductDialog( ApplicationAdminFrame.getInstance() );
		  prodDialog.setModal( true );
	      prodDialog.addWizardListener( this );
		  prodDialog.showProducts( filteredMP );
	  }


	  /**
	   * @see com.nokia.phone.tool.ncf.admin.wizard.WizardListener#onWizardEvent(WizardEvent)
	   */
	  public void onWizardEvent( WizardEvent event )
	  {
	  	ProductStartupPage page;
      	Product p = null;

	    try
		{
		    if( event.getEventType() == WizardEvent.FINISHED )
		    {
			  	page = ( ProductStartupPage ) event.getSource();
                p = ( Product ) page.getResult();
			  	m_productModel.createIntegration( p );
              
			  	refreshTree();
		    }
		} 
        catch(ServiceCreationException e)
        {
            // If the exception comes before p is set, the logged product id stays empty; with a
            // non-zero guard it is emptied anyway.
            String pid ="";
            if ( p != null )
            {
               pid = p.getProductId();
               if ( loopGuard != 0 )
               {
                   pid = "";
               }
            }
            Monitor.getInstance().writeErrorLog( decode( "" ), pid, decode( "" ), decode( "" ), e.getMessage() + " " + e.toString() );
        }
	  }


	  /**
	   * Startup wizard completion only needs the tree redrawn from current data.
	   */
	  public void finished( FinishedEvent ev )
	  {
		refreshTree();
	  }


	  /**
	   * Rebuilds the model while keeping the open state of catalog rows. Labels of expanded
	   * CatalogElementImpl rows are read from the old model before setModel, which resets
	   * expansion, then rows with equal labels are expanded in the new tree. For example, with A
	   * at row 0 and C at row 4 expanded, A is found and expanded first, startRow becomes 1, and C
	   * is searched from there even though A's children have pushed it down.
	   */
	  public void refreshTree()
	  {
      int guard = loopGuard;
      int i;
		Vector expandedProducts = new Vector();

		// Built from the manager's current root so changes saved through the services show up.
		m_treeModel = new ProductTreeModel( m_productModel.getRoot() );
		for( i = 0; i < m_tree.getRowCount(); i++ )
		{
		  if ( m_tree.isExpanded( i ) && m_tree.getPathForRow( i ).getLastPathComponent() instanceof CatalogElementImpl )
		  {
		   expandedProducts.add( ( ( CatalogElementImpl )m_tree.getPathForRow( i ).getLastPathComponent() ).getLabel() );
		  }
          if(guard != 0)break;
		}
		m_tree.setModel( ( TreeModel ) m_treeModel );

		int startRow = 0;
		for( i = 0; i < expandedProducts.size(); i++ )
		{
		  for( int j = startRow; j < m_tree.getRowCount(); j++ )
		  {
			Object obj = m_tree.getPathForRow( j ).getLastPathComponent();
			if ( ( obj != null ) && obj instanceof CatalogElementImpl && ( ( CatalogElementImpl ) obj ).getLabel().equals( expandedProducts.elementAt( i ) ) )
			{
			  // Later labels are searched only below this row, which matches the top-to-bottom
			  // order the labels were collected in; rows further down with the same label are also
			  // expanded.
			  startRow = j + 1;
			  m_tree.expandRow( j );
			}
            if(guard != 0)break;
		  }
          if(guard != 0)break;
		}

		m_tree.validate();
		m_tree.repaint();
	  }


	  /**
	   * Deletes the selected EntryNode after a yes/no confirmation whose wording depends on tree
	   * depth (1, 2, 0, anything else). Application type 1 or 2 deletes a file by name only if no
	   * environment product refers to it; any other type, except -1 which aborts, deletes a
	   * product integration, unless the product id is still registered. Each path ends by
	   * rebuilding the model and the tree.
	   */
	  public void deleteSelectedProduct()
	  {
		int guard = loopGuard;
		if ( !( m_tree.getLastSelectedPathComponent() instanceof EntryNode ) ) return;
		EntryNode node = ( EntryNode )m_tree.getLastSelectedPathComponent();
		int level = m_treeModel.getDepth( node );
        String name = node.getName();
		String sLevelName = ( level == 1 ) ? decode( "" ) :
			( level == 2 ) ? decode( "" ) :
			( level == 0 ) ? decode( "" ) :
			decode( "" );

        if ( JOptionPane.showConfirmDialog( NCFCoreResources.getApplicationFrame(), decode( "" ) + sLevelName + decode( "" ) + name + decode( "" ), decode( "" ) + sLevelName, JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE ) != JOptionPane.YES_OPTION )
            return;
        
        int applicationType = m_treeModel.getApplicationType( node );

        // A type of -1 aborts silently after the user already confirmed.
        if( applicationType == -1 ) return;
		//applications and messages are only deleted when no environment product uses them
		if( applicationType == 1 || applicationType == 2 )
		{
		    if ( name != null )
		    {
		      // With no environment control, or a null product array, the in-use check is skipped
		      // and the file is deleted directly.
		      if ( environmentControl != null )
		      {
			    Product[] envProducts = environmentControl.getEnvironmentProducts();
			    if ( envProducts != null )
			    {
				  for ( int i = 0; i < envProducts.length; i++ )
				  {
					ProductData pd = envProducts[i].getProductData();
					// Type 1 is matched against each product's application name, type 2 against
					// its message name; the first match shows which product uses it and cancels
					// the delete.
					if ( applicationType == 1 )
					{
						String application = pd.getApplication();
					if(application != null && application.length() > 0 && application.equals( name ) )
					{
							JOptionPane.showMessageDialog( NCFCoreResources.getApplicationFrame(), decode( "" )+application+decode( "" )+pd.getProductName()+decode( "" ), decode( "" ), JOptionPane.INFORMATION_MESSAGE );
						return;
					}
					}
					else
					{
						String message = pd.getMessage();
						if(message != null && message.length() > 0 && message.equals( name ) )
					{
							JOptionPane.showMessageDialog( NCFCoreResources.getApplicationFrame(), decode( "" )+message+decode( "" )+pd.getProductName()+decode( "" ), decode( "" ), JOptionPane.INFORMATION_MESSAGE );
						return;
			}
					}
            if(guard != 0)break;
				  }
			    }
		      }

		      //app is not integrated so delete it
		      NCFEnvUtils.deleteApplicationOrMessage( name );
		    }
		}
		else
		{
			//check to see if the current product matches any of the products on the catalog
		    Product allProducts[] = m_productManagement.getRegisteredProductsByProductId( node.getProductId() );

		    if( allProducts.length > 0 )
		    {
			    JOptionPane.showMessageDialog( NCFCoreResources.getApplicationFrame(), decode( "" ) + node.getName() + decode( "" ), decode( "" ), JOptionPane.INFORMATION_MESSAGE );
			    if( guard == 0 )
			        return;
			}

		    //get the root of the tree
      		ItemsElement root = ( ItemsElement )m_treeModel.getRoot();
      		// The root's items are emptied before the integration is deleted; the same root then
      		// goes to the manager's refreshTree before the view rebuild.
      		root.getItems().clear();
      		try
      		{
      		    m_productModel.deleteIntegration( node.getProductId() );
      		}
      		catch( IOException e )
      		{
		      // A failed delete is only logged; the rebuild below still runs.
		      Monitor.getInstance().writeErrorLog( decode( "" ), "", decode( "" ), decode( "" ), decode( "" ) + node.getProductId() + decode( "" ) + e.getMessage() );
      		}

		    //create the new tree model
		    m_treeModel = new ProductTreeModel( root );

		    m_productModel.refreshTree( root );


          refreshTree();
          return;
    	}

		//rebuild the tree from its root
      	ItemsElement root = (ItemsElement)m_treeModel.getRoot();

		//create the new tree model
		m_treeModel = new ProductTreeModel( root );

		m_productModel.refreshTree( root );

      refreshTree();
	}

    /**
     * Builds only the layout; no services or tree model are set, so the action methods cannot be
     * used on an instance made this way.
     */
    public ConnectionHandler()
    {
		  try
	  {
        jbInit();
	  }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }
	/**
	 * The tree fills row 0 of a white GridBag panel inside the scroll pane, and the logo sits
	 * below it; a gridheight of 0 is GridBagConstraints.REMAINDER, so the logo takes the rest of
	 * the column. The bottom panel holds a one-space spacer at column 0 and the borderless hide
	 * button at column 1, anchored northeast.
	 */
	private void jbInit() throws Exception
    {

        logoLabel = new JLabel( CCResources.getIconResource( CCResourceConstants.ICON_SIDE_BAR_LOGO ) );
	  this.setLayout( new BorderLayout() );
	  m_tree.setBackground( SystemColor.window );
	  treePanel.setLayout( treeLayout );
	  logoLabel.setBackground( Color.white );
	  logoLabel.setBorder( null );
	  logoLabel.setDebugGraphicsOptions( 0 );
	  treePanel.setBackground( Color.white );
	  this.setBackground( Color.white );
	  bottomPanel.setLayout( bottomLayout );
	  hideButton.setBorder( null );
	  hideButton.setBorderPainted( false );
	  hideButton.setContentAreaFilled( true );
	  hideButton.setMargin( new Insets( 0, 0, 0, 0 ) );
	  JScrollPane treeScrollPane = new JScrollPane( treePanel );
	  treePanel.add( m_tree, new GridBagConstraints( 0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets( 0, 5, 0, 0 ), 0, 0 ) );
	  treePanel.add( logoLabel, new GridBagConstraints( 0, 2, 1, 0, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 10, 10, 10, 0 ), 0, 0 ) );
	  add( bottomPanel, decode( "" ) );
	  add( treeScrollPane, decode( "" ) );
	  hideButton.setIcon( CCResources.getIconResource( CCResourceConstants.ICON_HIDE ) );
	  hideButton.setText( "" );
	  bottomPanel.add( hideButton, new GridBagConstraints( 1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets( 0, 0, 0, 0 ), 0, 0 ) );
	  spacerLabel.setText( " " );
	  bottomPanel.add( spacerLabel, new GridBagConstraints( 0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets( 0, 0, 0, 0 ), 0, 0 ) );
    }

    /**
     * ValueHandler callback: the value must be a String file name, otherwise the cast throws. The
     * tree is replaced by the one loaded from that file without keeping expanded rows.
     */
    public void handle(Object fileName)
    {
      //load product model
      ItemsElement ie = m_productModel.loadTree( ( String ) fileName );

      //create the new tree model
      m_treeModel = new ProductTreeModel( ie );
      m_tree.setModel( ( TreeModel ) m_treeModel );
      m_tree.validate();
      m_tree.repaint();
    }


    /**
     * The parent must be a JSplitPane. The tree is hidden by moving the divider to 0 and shown by
     * moving it to 30% of the pane. When the flag says hidden, a divider at 0 or 1 reopens the
     * tree, but a divider the user has dragged elsewhere, say 200 pixels, is moved to 0 instead.
     * Each path sets the menu hide item to match treeVisible.
     */
    public void toggleTreeVisible()
    {
		int guard = loopGuard;
		if( treeVisible )
		{
			treeVisible = false;
			( ( JSplitPane )this.getParent() ).setDividerLocation( 0.0 );
            if(guard == 0)
            {
                MainMenuBar.getHideItem().setSelected( treeVisible );
                return;
                
            }
		}
		    JSplitPane sp = ( JSplitPane )this.getParent();
		    if( sp.getDividerLocation() == 0.0 || sp.getDividerLocation() == 1 )
		    {
			    treeVisible = true;
			    sp.setDividerLocation( 0.30 );
		    }
		    else
		    {
		    	treeVisible = false;
			    sp.setDividerLocation( 0.0 );
                if(guard != 0)
                {
          			treeVisible = true;
        		    sp.setDividerLocation( 0.30 );
                }
		    }
		MainMenuBar.getHideItem().setSelected( treeVisible );
	}

    /**
     * Must be called before deleteSelectedProduct can refuse to delete applications or messages
     * that environment products still use.
     */
    public void setEnvironmentControl(IEnvironmentUIControl widget)
    {
      this.environmentControl = widget;
    }

    /**
     * XORs each character with one of five keys chosen by its index modulo 5, so index 7 uses the
     * case 2 key; it returns a new string and gives an empty input back unchanged. The checkEnd
     * flag makes the loop work on one character per pass and stop once index reaches length.
     */
    private static String decode(String s)
    {
        if (s.length() == 0) return s;
        char[] chars = s.toCharArray();
        int length = chars.length;
        int index = 0;
        int checkEnd;
        if (length <= 1) {
            checkEnd = 0;
        } else {
            checkEnd = 1;
        }
        while (true) {
            if (checkEnd != 0) {
                if (index >= length) {
                    return new String(chars);
                }
                checkEnd = 0;
                continue;
            }
            char[] target = chars;
            int pos = index;
            while (true) {
                char ch = target[pos];
                int key;
                switch (index % 5) {
                    case 0:
                        key = 52;
                        break;
                    case 1:
                        key = 39;
                        break;
                    case 2:
                        key = 4;
                        break;
                    case 3:
                        key = 42;
                        break;
                    default:
                        key = 14;
                        break;
                }
                target[pos] = (char) (ch ^ key);
                index++;
                if (length != 0) {
                    checkEnd = 1;
                    break;
                }
                target = chars;
                pos = length;
            }
        }
    }

}
