/*
 * Builds and coordinates the environment side of the admin tool: the constructor collects admin
 * data from each environment definition, instantiates one pluggable environment control per
 * distinct view title (plus a messaging control that always comes first), creates the product tree
 * and environment panel, and registers itself with menu actions and product-management listeners.
 * Menu events arrive in actionPerformed and are routed to the active tab's control, the product
 * tree or a dialog, while file, lifecycle, routing-rule and alias events are fanned out to every
 * control. Starting an environment or product first runs Bluetooth driver and VCOM settings checks
 * that can show dialogs or run an installer. Most fan-out loops stop after their first pass when
 * the shared ApplicationAdminFrame.flag is nonzero, and actionPerformed raises that flag when
 * BaseAction.flag is set.
 */
package com.nokia.phone.tool.ncf.admin;

import com.nokia.phone.tool.ncf.admin.environment.IPluggableEnvControl;
import com.nokia.phone.tool.ncf.admin.environment.dialog.AutoInstallDialog;
import com.nokia.phone.tool.ncf.admin.environment.internal.AbstractProductDialog;
import com.nokia.phone.tool.ncf.admin.environment.internal.ProductDialog;
import com.nokia.phone.tool.ncf.admin.environment.internal.SettingsDialog;
import com.nokia.phone.tool.ncf.admin.environment.plugin.msgenv.MessagingEnvControl;
import com.nokia.phone.tool.ncf.admin.dialogs.ProductEditor;
import com.nokia.phone.tool.ncf.admin.dialogs.ProductTemplateLoader;
import com.nokia.phone.tool.ncf.admin.dialogs.widgets.ProductEditDialog;
import com.nokia.phone.tool.ncf.admin.integration.ConnectionHandler;
import com.nokia.phone.tool.ncf.admin.wizard.WizardController;
import com.nokia.phone.tool.ncf.admin.integration.panel.ProductStartupPage;
import com.nokia.phone.tool.ncf.admin.util.actions.ActionModel;
import com.nokia.phone.tool.ncf.admin.util.actions.AddFilesAction;
import com.nokia.phone.tool.ncf.admin.util.actions.BaseAction;
import com.nokia.phone.tool.ncf.admin.util.actions.DefaultDelegatingAction;
import com.nokia.phone.tool.ncf.admin.util.actions.EnvironmentAction;
import com.nokia.phone.tool.ncf.admin.util.actions.EnvironmentControlAction;
import com.nokia.phone.tool.ncf.admin.util.actions.FileMenuAction;
import com.nokia.phone.tool.ncf.admin.util.resources.CCResourceConstants;
import com.nokia.phone.tool.ncf.admin.util.resources.CCResources;
import com.nokia.phone.tool.ncf.admin.util.toolbar.StatusBar;
import com.nokia.phone.tool.ncf.base.configuration.ConfigModel;
import com.nokia.phone.tool.ncf.base.exception.ServiceCreationException;
import com.nokia.phone.tool.ncf.base.monitor.Monitor;
import com.nokia.phone.tool.ncf.base.util.NCFCoreResources;
import com.nokia.phone.tool.ncf.base.util.NewClassLoaderInvoker;
import com.nokia.phone.tool.ncf.core.environment.AbsEnvironment;
import com.nokia.phone.tool.ncf.core.environment.EnvManagement;
import com.nokia.phone.tool.ncf.core.environment.plugin.plugindata.AdminData;
import com.nokia.phone.tool.ncf.core.environment.plugin.plugindata.EnvPluginAdminViewData;
import com.nokia.phone.tool.ncf.core.environment.plugin.registry.AliasIdChangeListener;
import com.nokia.phone.tool.ncf.core.product.data.Product;
import com.nokia.phone.tool.ncf.core.product.data.productdata.CommunicationHandlerData;
import com.nokia.phone.tool.ncf.core.product.data.productdata.ProductIntegration;
import com.nokia.phone.tool.ncf.core.product.instance.IProductManagement;
import com.nokia.phone.tool.ncf.core.product.instance.ProductLifeCycleListener;
import com.nokia.phone.tool.ncf.core.product.integration.IProductIntegrationManagement;
import com.nokia.phone.tool.ncf.environment.servicespecific.communication.vcom.VCOMHandler;
import com.nokia.phone.tool.ncf.pipeline.CommunicationHandlerException;
import com.nokia.phone.tool.ncf.pipeline.PipelineHandler;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JButton;

/**
 *  This class is an implementation of IEnvironmentUIControl and is
 *  used for handling all environment-related operations in the tool.
 *  It holds an environment-view, all environments (i.e. environment
 *	plugins) and the product tree.
 */

public class EnvironmentUIControl implements IEnvironmentUIControl, ActionListener, ProductLifeCycleListener, AliasIdChangeListener {

//******************************************************************************
//** FIELDS
//******************************************************************************

    private EnvironmentPanel environmentView;
    /**
     * Controls in tab order; index 0 holds the messaging control added first in the constructor,
     * which getActiveEnvControl falls back to for an out-of-range tab index. Stays null if
     * building the controls throws a RuntimeException.
     */
    private IPluggableEnvControl[] envControls;
    /**
     * Product tree; must exist before the environment panel, which takes it as a constructor
     * argument.
     */
    private ConnectionHandler productTree;
    /**
     * Settings dialog over the active environment's products, shared by the at-environment menu
     * item and the VCOM conflict check in confirmEnvironmentStart.
     */
    private AbstractProductDialog envProductsDialog;
    private AbstractProductDialog allProductsDialog;
    /**
     * Created lazily on the first Bluetooth driver error and then reused, with its mode reset
     * before each showing.
     */
    private AutoInstallDialog btDriverDialog;

    private IProductIntegrationManagement integrationManagement;
    private EnvManagement envManagement;
    private ProductEditor propertiesPanel;
    private ProductTemplateLoader propertiesData;
    /**
     * Guards the lazy creation of propertiesData, so the three template getters share one
     * ProductTemplateLoader.
     */
    private Object lock = new Object();
    private boolean running;
    private boolean hasUnsavedChanges;
    private boolean opened; // determines if environment was opened from file
    /**
     * True while the active control's environment is running; startEnvironment toggles it, and
     * open and newEnvironment read it to restart a freshly loaded environment.
     */
    private boolean environmentRunning;
    private String path;
    private File file;

    private AdminData adminData[];
    /**
     * Static, so the silent automatic driver install in isBTDriverConfigured happens at most once
     * per process, across all products and instances.
     */
    private static int btDriverRetryCount = 0;


//******************************************************************************
//** CONSTRUCTORS
//******************************************************************************

	/**
	 *  Constructs an EnvironmentUIControl with given management objects.
	 *
	 *  @param	productManagement	management for products in the tool
	 *  @param	integrationManagement	management for product integrations in the tool
	 *  @param	envManagement	management for envs in the tool
	 */
    public EnvironmentUIControl(IProductManagement productManagement,
    							IProductIntegrationManagement integrationManagement,
    							EnvManagement envManagement) {

        this.integrationManagement = integrationManagement;
        this.envManagement = envManagement;
        path = "";
        running = true;
        hasUnsavedChanges = false;
        opened = false;
        environmentRunning = false;
        
		// Null is tolerated below; adminData then stays empty and only the messaging control is
		// created.
		AbsEnvironment[] envs = envManagement.getEnvironmentList();

		// Both dialogs are parented to the shared application frame.
		envProductsDialog = new SettingsDialog(ApplicationAdminFrame.getInstance());
        allProductsDialog = new ProductDialog(ApplicationAdminFrame.getInstance());
        
		// Getting admin classes from environment definitions
        adminData = new AdminData[0];
        if( envs != null ) {
            Vector admins = new Vector();
            for( int i = 0; i < envs.length; i++ ) {
                // Environments without admin data are skipped, so adminData can be shorter than
                // envs.
                if( envs[i].getEnvPluginData().getAdmin() != null )
                    admins.add( envs[i].getEnvPluginData().getAdmin() );
                // The array is rebuilt from the vector on every pass, so after a full loop it
                // holds the admin data of every environment that had one, in list order.
                adminData = new AdminData[admins.size()];
                admins.copyInto(adminData);
                // A nonzero frame flag inverts BaseAction.flag and ends the loop after the first
                // environment.
                if( ApplicationAdminFrame.flag != 0 ) {
                    BaseAction.flag = !BaseAction.flag;
                    break;
                }
            }
        }

        // The tree receives this object twice, as constructor argument and through
        // setEnvironmentControl.
        productTree = new ConnectionHandler(this, productManagement, integrationManagement);
        productTree.setEnvironmentControl(this);
        // Registering here means lifecycle and alias events reach every control through the loops
        // in the listener methods.
        productManagement.addProductLifeCycleListener(this);
        productManagement.addAliasIdChangeListener(this);

		// Creating all the environment controls
		try
        {
            // Parameter types of the plugin constructor, which must line up one to one with
            // constructorArgs below.
            Class constructorTypes[] = {
                loadClass( decodeString( "" ) ),
                loadClass( decodeString( "" ) ),
                loadClass( decodeString( "" ) ),
                loadClass( decodeString( "" ) )
            };
            // Slot 0 is a placeholder that is overwritten with each plugin's title before its
            // instance is created.
            Object constructorArgs[] = {
                "", productManagement, integrationManagement, this
            };
            // Keyed by view title, so when two admin entries share a title the later main class
            // replaces the earlier one and only one control is built for that title.
            Hashtable viewClasses = new Hashtable();
            for( int i = 0; i < adminData.length; i++ )
            {
                if( adminData[i].getEnvView() != null ) {
                    EnvPluginAdminViewData envView = adminData[i].getEnvView();
                    String title = envView.getTitle();
                    String mainClass = envView.getMainClass();

                    // Entries lacking a title or main class are dropped, as is any title matching
                    // the excluded name case-insensitively.
                    if( title != null && mainClass != null && !title.equalsIgnoreCase( decodeString( "" ) ) )  {
                        viewClasses.put( title, mainClass );
                    }
                }

                if( ApplicationAdminFrame.flag != 0 ) {
                    break;
                }
            }

            // Hashtable key order is unspecified, so plugin tabs after the first may come in any
            // order.
            Enumeration titles = viewClasses.keys();
            ArrayList list = new ArrayList();
            // The messaging control is added directly, not through a plugin class loader, and so
            // always occupies index 0.
            list.add( new MessagingEnvControl( decodeString( "" ), productManagement, integrationManagement, this ) );
            do
            {
                // Ends the loop once every title is consumed; with no titles the list holds only
                // the messaging control.
                if( !titles.hasMoreElements() ) {
                	break;
                }
                
                String objName = (String)titles.nextElement();
                String objClass = (String)viewClasses.get( objName );
                try
                {
                    constructorArgs[0] = objName;
                    // Each plugin is created by the class loader of its own environment, looked up
                    // by the same title, so its classes resolve against that environment's
                    // classpath.
                    list.add( envManagement.getEnvironmentClassloader( objName ).createClassInstance( objClass, constructorTypes, constructorArgs ) );
                }
                catch(Exception exception)
                {
                    // A failing plugin is logged with its title and the exception, and the loop
                    // moves on to the next title.
                    Monitor.getInstance().writeErrorLog( decodeString( "" ), "", decodeString( "" ), decodeString( "" ), new StringBuffer()
                        .append( decodeString( "" ) ).append( objName ).append( decodeString( "" ) ).append( exception.toString() ).toString() );
                }
                catch(Error error)
                {
                    // Errors such as a missing class are also logged per plugin; only a nonzero
                    // frame flag ends the loop here.
                    Monitor.getInstance().writeErrorLog( decodeString( "" ), "", decodeString( "" ), decodeString( "" ), new StringBuffer()
                        .append( decodeString( "" ) ).append( objName ).append( decodeString( "" ) ).append( error.toString() ).toString() );
                    if( ApplicationAdminFrame.flag != 0 ) {
                        break;
                    }
                }
            } while( true );

			// The array's size matches the list even if the copy loop stops early, leaving later
			// slots null.
			envControls = new IPluggableEnvControl[list.size()];

			for (int i = 0; i < list.size(); i++) {
				envControls[i] = (IPluggableEnvControl) list.get(i);
				
				if (ApplicationAdminFrame.flag != 0) {
					break;
				}
			}
		}
		catch (RuntimeException r) {
			// A runtime failure while building controls is logged and printed but not rethrown, so
			// construction continues with envControls possibly unset.
			String subject = decodeString("");
	        String message = decodeString("");
	        Monitor.getInstance().writeErrorLog(decodeString(""), decodeString(""), decodeString(""), subject, message);
	        r.printStackTrace();
		}

		// The panel gets a class loader looked up under a separate name from the per-plugin
		// loaders used above.
		NewClassLoaderInvoker loader = envManagement.getEnvironmentClassloader("");
		// The panel receives the same adminData and envControls arrays, so its tab indices match
		// the array indices used by getActiveEnvControl.
		environmentView = new EnvironmentPanel(productTree, adminData, envControls, loader);
		propertiesPanel = new ProductEditor(this, productManagement, integrationManagement);

        // The actions below get a back-reference to this object and have it added as an action
        // listener, which is how menu and toolbar clicks reach actionPerformed.
        ActionModel actions = ActionModel.getInstance();

        ((EnvironmentAction) actions.getAction(decodeString("")))
        .setEnvironmentUIControl(this);
        ((EnvironmentAction) actions
         .getAction(CCResourceConstants.MENUITEM_PRODUCT_TO_ENVIRONMENT))
        .setEnvironmentUIControl(this);
        ((EnvironmentAction) actions
         .getAction(CCResourceConstants.MENUITEM_MESSAGE_TO_ENVIRONMENT))
        .setEnvironmentUIControl(this);
        ((EnvironmentAction) actions
         .getAction(CCResourceConstants.MENUITEM_APPLICATION_TO_ENVIRONMENT))
        .setEnvironmentUIControl(this);
        ((EnvironmentControlAction) actions
         .getAction(CCResourceConstants.MENUITEM_START_ENVIRONMENT))
        .setUIControl(this);
        ((EnvironmentControlAction) actions
         .getAction(CCResourceConstants.MENUITEM_STOP_ENVIRONMENT))
        .setUIControl(this);

        ((AddFilesAction)actions.getAction(CCResourceConstants.MENUITEM_ALL_PRODUCTS)).addActionListener(this);
        ((AddFilesAction)actions.getAction(CCResourceConstants.MENUITEM_AT_ENVIRONMENT)).addActionListener(this);
        ((AddFilesAction)actions.getAction(CCResourceConstants.MENUITEM_ADD_PRODUCT_INTEGRATION)).addActionListener(this);
        ((DefaultDelegatingAction)actions.getAction( CCResourceConstants.MENUITEM_VIEW_MONITOR_HIDE )).addActionListener(this);
        ((DefaultDelegatingAction)actions.getAction( CCResourceConstants.MENUITEM_VIEW_HIDE )).addActionListener(this);
        ((EnvironmentAction)actions.getAction( CCResourceConstants.MENUITEM_DELETE )).addActionListener(this);
        ((EnvironmentAction)actions.getAction( CCResourceConstants.MENUITEM_PRODUCT_ENV_EXECUTE )).addActionListener(this);
        ((EnvironmentAction)actions.getAction( CCResourceConstants.MENUITEM_PRODUCT_ENV_STOP )).addActionListener(this);
        ((EnvironmentAction)actions.getAction( CCResourceConstants.MENUITEM_CUT )).addActionListener(this);
        ((EnvironmentAction)actions.getAction( CCResourceConstants.MENUITEM_COPY )).addActionListener(this);
        ((EnvironmentAction)actions.getAction( CCResourceConstants.MENUITEM_PASTE )).addActionListener(this);
        ((EnvironmentAction) actions.getAction(CCResourceConstants.MENUITEM_PRODUCT_TO_ENVIRONMENT)).addActionListener(this);
        ((EnvironmentAction) actions.getAction(CCResourceConstants.MENUITEM_MESSAGE_TO_ENVIRONMENT)).addActionListener(this);
        ((EnvironmentAction) actions.getAction(CCResourceConstants.MENUITEM_APPLICATION_TO_ENVIRONMENT)).addActionListener(this);

        ((FileMenuAction)actions.getAction( CCResourceConstants.MENUITEM_NEW_ENVIRONMENT )).addActionListener(this);
        ((FileMenuAction)actions.getAction( CCResourceConstants.MENUITEM_OPEN_ENVIRONMENT )).addActionListener(this);
        ((FileMenuAction)actions.getAction( CCResourceConstants.MENUITEM_SAVE_EMVIRONMENT )).addActionListener(this);
        ((FileMenuAction)actions.getAction( CCResourceConstants.MENUITEM_SAVE_AS_ENVIRONMENT )).addActionListener(this);
        ((FileMenuAction)actions.getAction( CCResourceConstants.MENUITEM_CLOSE_ENVIRONMENT )).addActionListener(this);
        ((EnvironmentControlAction)actions.getAction(
                CCResourceConstants.MENUITEM_PRODUCT_ENV_PROPERTIES )).addActionListener( this );
    }

//******************************************************************************
//** IEnvironmentUIControl IMPLEMENTATION
//******************************************************************************

    public Component getDisplayable() {
        // The environment panel built in the constructor, which holds the product tree and one tab
        // per control.
        return environmentView;
    }

    public Product[] getEnvironmentProducts() {
        // Only the active tab's products are returned, not those of every environment.
        return (getActiveEnvControl().getEnvironmentProducts());
    }

    /**
     * Informs all environments about shutting down of NCF
     */
    public void ncfShuttingDown() {
        // Unlike the other fan-out methods this one tolerates a null array and null slots.
        if (envControls != null) {
            for (int i = 0; i < envControls.length; i++) {
                try {
                    // Each control is called inside its own try so a failing plugin does not keep
                    // the remaining ones from being told about the shutdown.
                    if (envControls[i] != null) {
                        envControls[i].ncfShuttingDown();
                    }
                }
                catch (Exception e) {
                  e.printStackTrace();
                }
                catch (Error e) {
                  e.printStackTrace();

                  // If something is wrong with this environment plugin we need to continue working with others...
                }
                
                // A nonzero frame flag ends the shutdown notices after the first control.
                if (ApplicationAdminFrame.flag != 0) {
        			return;
        		}
            }
        }
    }

	/**
	 * Returns currently active environment control
	 *
	 * @return	active environment control
	 */
    private IPluggableEnvControl getActiveEnvControl() {
        // The selected tab decides which control receives product and menu operations.
        int i = environmentView.getSelectedTabIndex();

		// Check if we got illegal index
		if (i < 0 || i >= envControls.length) {
			// For example, index -1 (no selection) or an index past the end both fall back to 0,
			// the messaging control.
			i = 0;
		}

		return (envControls[i]);
	}

    public void open(File file) {
        // Every control is told a new environment exists before any of them loads the file; since
        // this object is not among the controls, none is skipped.
        newEnvironmentCreated(this);

        try {
            // Each non-null control reads the same file, each taking its own part of the saved
            // environment.
            for (int i = 0; i < envControls.length; i++) {
                if (envControls[i] != null) {
                    envControls[i].openEnvironment(file);
                }
                if (ApplicationAdminFrame.flag != 0) {
                    break;
                }
            }
            // Marked as opened even when some controls had nothing to load; an exception skips
            // this and leaves the flag unchanged.
            opened = true;
            // If an environment was running before the load, the start action is fired again so
            // the newly loaded environment starts too.
            if (environmentRunning) {
                EnvironmentControlAction action = (EnvironmentControlAction) ActionModel.getInstance().getAction(CCResourceConstants.MENUITEM_START_ENVIRONMENT);
                // The synthetic event's source is a button carrying the action, the same shape as
                // the events this class receives in actionPerformed.
                JButton button = new JButton();
                button.setAction(action);
                ActionEvent event = new ActionEvent(button, 0, "");
                action.actionPerformed(event);
            }
            // The panel shows the absolute path of the loaded file.
            environmentView.updateCurrentFile(file.getAbsolutePath());
        }
        catch (Exception e) {
			String message;

				try
        	{
					// getCanonicalPath can throw, so the path falls back to an empty string rather
					// than losing the log entry.
					message = file.getCanonicalPath();
        }
        	catch (Exception ee)
        	{
          	message = "";
				}
        
			// The message is built as fixed text around the path, followed by the exception's
			// message or, when that is null, its toString.
			message = decodeString( "" ) + message + decodeString( "" );

			if (e.getMessage() != null)
				message += e.getMessage();
			else
				message += e.toString();

			// The error is logged and printed but not rethrown, so a failed open leaves whatever
			// the controls had loaded up to that point.
			Monitor.getInstance().writeErrorLog(decodeString( "" ), "", decodeString( "" ), decodeString( "" ), message);      
			e.printStackTrace();
      }
    }

    public void save(File file) {
        try {
			// Every non-null control writes its part of the environment to the same file, in tab
			// order.
			for (int i = 0; i < envControls.length; i++) {
				if (envControls[i] != null) {
					envControls[i].saveEnvironment(file);
					// The displayed file name is refreshed after each control's save, so an
					// exception in a later control still leaves the name set by earlier ones.
					environmentView.updateCurrentFile(file.getAbsolutePath());
				}

				if (ApplicationAdminFrame.flag != 0) {
					break;
				}
			}
      }
      catch (Exception e) {
          String message;
          
          try {
            message = file.getCanonicalPath();
          }
          
          catch (Exception ee) {
            message = "";
          }
          message = decodeString( "" ) + message + decodeString( "" );
          if (e.getMessage() != null)
              message += e.getMessage();
          else
              message += e.toString();
          Monitor.getInstance().writeErrorLog(decodeString( "" ), "", decodeString( "" ), decodeString( "" ), message);      
          e.printStackTrace();
      }
    }

    public void newEnvironment() {
		// Every control is reset; no slot is null-checked here, unlike in ncfShuttingDown and
		// open.
		for (int i = 0; i < envControls.length; i++) {
			envControls[i].newEnvironment();
			
			if (ApplicationAdminFrame.flag != 0) {
				break;
			}
		}
		
		// The panel shows the untitled file name taken from the resources.
		environmentView.updateCurrentFile(CCResources.getStringResource(CCResourceConstants.FILE_NAME_UNTITLED));
        
        // A running environment is restarted on the empty one by firing the start action with a
        // synthetic button event, as in open.
        if(environmentRunning) {
            EnvironmentControlAction action = (EnvironmentControlAction)ActionModel.getInstance().getAction(CCResourceConstants.MENUITEM_START_ENVIRONMENT);
            JButton button = new JButton();
            button.setAction(action);
            ActionEvent event = new ActionEvent(button, 0, "");
            action.actionPerformed(event);
        }
    }

    public void newEnvironmentCreated(Object source) {
        // The environment manager is notified before the controls.
        envManagement.newEnvironmentCreated(source);

        for (int i = 0; i < envControls.length; i++) {
            // The control that created the environment is skipped so it is not told about its own
            // change.
            if (envControls[i] != source) {
                envControls[i].newEnvironmentCreated(source);
            }
            
            if (ApplicationAdminFrame.flag != 0) {
            	break;
            }
        }
    }

    public boolean startEnvironment() {
		try {
			// The products come from the active tab's control only.
			Product[] list = getEnvironmentProducts();

			// driver and port checks only when starting, not when stopping
			if (!environmentRunning)
			for (int i = 0; i < list.length; i++) {
				// Both checks run for every product: checkVcomEnabled sits left of the && and is
				// called even when the driver check failed, so its dialog can still appear.
				boolean startProduct = isBTDriverConfigured(list[i]);
				startProduct = checkVcomEnabled(list[i]) && startProduct;
				// For example, if the second of three products fails a check, the method returns
				// false without touching the running state or the status bar.
				if (!startProduct) {
					return (false);
				}
				if (ApplicationAdminFrame.flag != 0) {
					break;
				}
			}
			// The method toggles: a stopped environment is started, a running one is shut down.
			if (!environmentRunning) {
				StatusBar.getInstance().setStatusText(StatusBar.textThree);
				// The running state only becomes true when the active control reports a successful
				// start.
				if (getActiveEnvControl().startEnvironment()) {
					environmentRunning = true;
					StatusBar.getInstance().setStatusText(StatusBar.textOne);
				} else {
					environmentRunning = false;
				}
			}

			else {
				StatusBar.getInstance().setStatusText(StatusBar.textFive);
				// The false argument is passed to the active control's shutdownEnvironment; the
				// state is set to stopped afterwards regardless of its outcome.
				getActiveEnvControl().shutdownEnvironment(false);
				environmentRunning = false;
				StatusBar.getInstance().setStatusText(StatusBar.textTwo);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// On an exception the failure is logged with the exception message, the status bar
			// shows the error text and environmentRunning keeps its previous value.
			Monitor.getInstance().writeErrorLog(decodeString(""), "", decodeString(""), decodeString(""),
					new StringBuffer().append(decodeString("")).append(e.getMessage()).toString());
			StatusBar.getInstance().setStatusText(StatusBar.textFour);
		}
        
        // Returns the state after the toggle, which callers can use to update start and stop
        // controls.
        return environmentRunning;
    }

	/*
	 * Inserts the product selected in the product tree into the active
	 * environment at the given location.
	 *
	 * @param x	column number
	 * @param y	row number
	 */
	public void addProduct(int x, int y) {
		// The tree's selection describes the product to insert; the active control interprets it
		// at the given column and row.
		Object[] info = productTree.getSelectedProductInfo();
		// The three add-to-environment menu items all pass 0, 0.
		getActiveEnvControl().addProduct(info, x, y);
	}

    /**
     * Sets the preferred size for the environment view panel
     */
    public void setEnvironmentViewPreferredSize(Dimension size) {
        environmentView.setPreferredSize(size);
    }
    
//******************************************************************************
//** ActionListener IMPLEMENTATION
//******************************************************************************

    public void actionPerformed( ActionEvent event ) {
        // The flag is read once so every branch tests the same value, even if it changes during
        // the handling.
        int flag = ApplicationAdminFrame.flag;
    	// The event source must be a button whose action is a BaseAction; any other source fails
    	// with a ClassCastException.
    	BaseAction action = (BaseAction)((AbstractButton)event.getSource()).getAction();
        // Each branch compares the action's value under one key to a menu constant; with the flag
        // at 0, the first matching branch leaves the labelled block.
        dispatch: {
        if( action.getValue( decodeString( "" ) ).equals( CCResourceConstants.MENUITEM_ALL_PRODUCTS ) )	{
        	// The all-products dialog is refreshed with the integrated products on each opening;
        	// the false argument goes to getIntegratedProducts.
        	allProductsDialog.setProducts( integrationManagement.getIntegratedProducts(false) );
            allProductsDialog.setIntegrationManager(integrationManagement);
            allProductsDialog.show();
            if( flag == 0 ) break dispatch;
        }
        if( action.getValue( decodeString( "" ) ).equals( CCResourceConstants.MENUITEM_AT_ENVIRONMENT ) ) {
            // The environment settings dialog is filled from the active tab only.
            Product products[] = getActiveEnvControl().getEnvironmentProducts();
            envProductsDialog.setProducts( products );
            envProductsDialog.setIntegrationManager(integrationManagement);
            envProductsDialog.show();
            if( flag == 0 ) break dispatch;
        }
        if( action.getValue( decodeString( "" ) ).equals( CCResourceConstants.MENUITEM_VIEW_MONITOR_HIDE ) )   {
            // Shows or hides the monitor part of the split view, toggling each time.
            environmentView.toggleSplitter();
            if( flag == 0 ) break dispatch;
        }
        if( action.getValue( decodeString( "" ) ).equals( CCResourceConstants.MENUITEM_VIEW_HIDE ) )	{
        	productTree.toggleTreeVisible();
            if( flag == 0 ) break dispatch;
        }
        if( action.getValue( decodeString( "" ) ).equals( CCResourceConstants.MENUITEM_DELETE ) )	{
        	// Removes whatever the active control has selected.
        	getActiveEnvControl().removeSelectedComponents();
            if( flag == 0 ) break dispatch;
        }
        if( action.getValue( decodeString( "" ) ).equals( CCResourceConstants.MENUITEM_PRODUCT_ENV_EXECUTE ) )	{
            getActiveEnvControl().startProduct();
            if( flag == 0 ) break dispatch;
        }
		if (action.getValue(decodeString("")).equals(
				CCResourceConstants.MENUITEM_PRODUCT_ENV_STOP)) {
			// With no selected product nothing is stopped and handling ends.
			Product product = getActiveEnvControl().getSelectedProduct();
			// This break ignores the flag, so a missing selection also skips every later branch.
			if (product == null)
				break dispatch;
			stopProduct(product);
			if (flag == 0)
				break dispatch;
		}
        if( action.getValue( decodeString( "" ) ).equals( CCResourceConstants.MENUITEM_CUT ) )	{
        	// Cut stores the selected product on the paste action, then removes the selection;
        	// copy does the same without removing, so both leave the clipboard on the paste
        	// action.
        	Product product = getActiveEnvControl().getSelectedProduct();
        	( (EnvironmentAction)ActionModel.getInstance().getAction( CCResourceConstants.MENUITEM_PASTE ) ).setProduct(product);
			getActiveEnvControl().removeSelectedComponents();
            if( flag == 0 ) break dispatch;
        }
        if( action.getValue( decodeString( "" ) ).equals( CCResourceConstants.MENUITEM_COPY ) ) {
            // A null selection is stored as is, which later makes paste do nothing.
            Product newProduct = getActiveEnvControl().getSelectedProduct();
            ( (EnvironmentAction)ActionModel.getInstance().getAction( CCResourceConstants.MENUITEM_PASTE ) ).setProduct(newProduct);
            if( flag == 0 ) break dispatch;
        }
        if( action.getValue( decodeString( "" ) ).equals( CCResourceConstants.MENUITEM_PASTE ) ) {
            // Paste reads the product stored by cut or copy from the triggering action itself,
            // which is the paste action.
            Product newProduct = ( (EnvironmentAction)action ).getProduct();
            // Nothing to paste ends handling, whatever the flag.
            if( newProduct == null )
                break dispatch;
            getActiveEnvControl().insertProductCell(newProduct);
            if( flag == 0 ) break dispatch;
        }
		if (action.getValue(decodeString("")).equals(
				CCResourceConstants.MENUITEM_PRODUCT_TO_ENVIRONMENT)) {
			// Inserts the tree's selected product at column 0, row 0 of the active environment.
			addProduct(0, 0);
			if (flag == 0)
				break dispatch;
		}
		if (action.getValue(decodeString("")).equals(
				CCResourceConstants.MENUITEM_MESSAGE_TO_ENVIRONMENT)) {
			addProduct(0, 0);
			if (flag == 0)
				break dispatch;
		}
		if (action.getValue(decodeString("")).equals(
				CCResourceConstants.MENUITEM_APPLICATION_TO_ENVIRONMENT)) {
			addProduct(0, 0);
			if (flag == 0)
				break dispatch;
		}
        // New and close both reset every control to an empty, untitled environment.
        if( action.getValue( decodeString( "" ) ).equals( CCResourceConstants.MENUITEM_NEW_ENVIRONMENT ) )	{
            newEnvironment();
            if( flag == 0 ) break dispatch;
        }
        if( action.getValue( decodeString( "" ) ).equals( CCResourceConstants.MENUITEM_CLOSE_ENVIRONMENT ) )	{
            // Closing is handled as a new environment; the file is not saved here.
            newEnvironment();
            if( flag == 0 ) break dispatch;
        }
        if( action.getValue( decodeString( "" ) ).equals( CCResourceConstants.MENUITEM_PRODUCT_ENV_PROPERTIES ) )	{
            displayProductProperties();
            if( flag == 0 ) break dispatch;
        }
        // Open, save and save-as match none of the branches, so they reach no further handling in
        // this method; only add-product-integration opens the manual products dialog.
        if( !action.getValue( decodeString( "" ) ).equals( CCResourceConstants.MENUITEM_OPEN_ENVIRONMENT )
                && !action.getValue( decodeString( "" ) ).equals( CCResourceConstants.MENUITEM_SAVE_EMVIRONMENT )
                && !action.getValue( decodeString( "" ) ).equals( CCResourceConstants.MENUITEM_SAVE_AS_ENVIRONMENT )
                && action.getValue( decodeString( "" ) ).equals( CCResourceConstants.MENUITEM_ADD_PRODUCT_INTEGRATION ) )
            productTree.showManualProductsDialog();
        }
      // After dispatch, a set BaseAction.flag raises the shared frame flag by one.
      if( BaseAction.flag ) {
        flag++;
        ApplicationAdminFrame.flag = flag;
      }
    }

//******************************************************************************
//** ProductLifeCycleListener IMPLEMENTATION
//******************************************************************************

	/**
	 * Gives information about product lifecycle state change to all
	 * environment controls.
	 *
	 * @param	product	product whose state was changed.
	 */
	public void productLifeCycleStateChanged(Product product) {
		// Every control, active or not, is told about the state change.
		for (int i = 0; i < envControls.length; i++) {
			envControls[i].productLifeCycleStateChanged(product);

			if (ApplicationAdminFrame.flag != 0) {
				break;
			}
		}
	}

	public void productRegistered(String regionId, Product product) {
	}

	public void productUnregistered(String id) {
	}

	/**
	 * Gives info about added routing rule to all environments.
	 *
	 * @param environment
	 *            environment which has category whose rule this is.
	 * @param categoryId
	 *            category whose routing rule this is.
	 * @param key
	 *            rule key.
	 * @param value
	 *            rule value.
	 */
	public void routingRuleAdded(Object environment, int categoryId,
			String key, String value) {
		// As with newEnvironmentCreated, the manager hears of the rule first, then every control
		// except the one that reported it.
		envManagement.routingRuleAdded(environment, categoryId, key, value);

		for (int i = 0; i < envControls.length; i++) {
			// Comparing by identity skips the originating environment, so it is not told about its
			// own change.
			if (envControls[i] != environment) {
				envControls[i].routingRuleAdded(environment, categoryId, key,
						value);
			}

			if (ApplicationAdminFrame.flag != 0) {
				break;
			}
		}
	}

	/**
	 * Gives info about removed routing rule to all environments.
	 *
	 * @param environment
	 *            environment which has category whose rule this is.
	 * @param categoryId
	 *            category whose routing rule this is.
	 * @param key
	 *            rule key.
	 * @param value
	 *            rule value (old value).
	 */
	public void routingRuleRemoved(Object environment, int categoryId,
			String key, String value) {
		// Mirrors routingRuleAdded, passing the old rule value.
		envManagement.routingRuleRemoved(environment, categoryId, key, value);

		for (int i = 0; i < envControls.length; i++) {
			if (envControls[i] != environment) {
				envControls[i].routingRuleRemoved(environment, categoryId, key,
						value);
			}

			if (ApplicationAdminFrame.flag != 0) {
				break;
			}
		}
	}

    /**
     * Opens product editing dialog for selected product.
     */
    public void displayProductProperties() {
        // Only a product selected in the active tab can be edited; without one nothing happens.
        Product product = getActiveEnvControl().getSelectedProduct();
        if (product != null){
            // The dialog is filled with templates, communication handler data and integrations,
            // which share one lazily created ProductTemplateLoader.
            ProductEditDialog d = new ProductEditDialog(ApplicationAdminFrame.getInstance(),
                                                        ProductEditDialog.MODE_FULL,
                                                        getPropertyTable(),
                                                        getCommunicationHandlerData(),
                                                        getProductIntegrations());
            
            // Modal, so showProduct blocks until the user closes the dialog and isConfirmed is
            // read afterwards.
            d.setModal(true);
            d.showProduct(product, null);
            // Only a confirmed edit is sent to the controls; a cancelled one leaves them unaware.
            if(d.isConfirmed()) {
                for (int i = 0; i < envControls.length; i++ ) {
                    envControls[i].productPropertiesChanged(product);

                    if (ApplicationAdminFrame.flag != 0) {
                        break;
                    }
                }
            }
        }
    }
    
//******************************************************************************
//** AliasIdChangeListener IMPLEMENTATION
//******************************************************************************

	public void aliasIdChanged(String productKey, String aliasId,
			String newAlias, String oldId) {
		// Alias changes reach every control, with no originator to skip.
		for (int i = 0; i < envControls.length; i++) {
			envControls[i].aliasIdChanged(productKey, aliasId, newAlias, oldId);

			if (ApplicationAdminFrame.flag != 0) {
				break;
			}
		}
    }
    
//******************************************************************************
//** PUBLIC METHODS
//******************************************************************************

    public Product registerProduct(String productId, boolean register) throws ServiceCreationException {
      // Delegates to the environment manager; a ServiceCreationException from it reaches the
      // caller.
      return(envManagement.registerProduct(productId, register));
    }
    
    public Product registerProduct(String productId, String instanceId, boolean register) throws ServiceCreationException {
      return(envManagement.registerProduct(productId, instanceId, register));
    }

    public void startProduct(Product product) {
        // The driver check runs first; a failure there skips the VCOM check and the start.
        boolean startProduct = isBTDriverConfigured(product);
        if(!startProduct) {
            return;
        }
        // A cancelled settings-conflict dialog also stops the product from being started.
        startProduct = checkVcomEnabled(product);
        if(!startProduct) {
            return;
        }
        // Only reached once both checks pass.
        envManagement.startProduct(product);
    }

    public boolean isBTDriverConfigured(Product product) {
        // Set in each pass to decide whether to check the driver again after an install attempt.
        boolean retry;
        // Each pass re-reads the driver state, so a successful install ends the loop with true.
        do {
            // Check if bt driver is installed and configured
            int errorCode = getBtDriverErrorCode(product);
    
            if(errorCode == AutoInstallDialog.MODE_NONE) {
                return(true);
            }
    
            // If we have a bt driver error, show a dialog to resolve the situation
            if(btDriverDialog == null) {
                // Parented to the application frame and reused for later checks.
                btDriverDialog = new AutoInstallDialog(ApplicationAdminFrame.getInstance());
            }
    
            // The mode from getBtDriverErrorCode selects what the dialog presents.
            btDriverDialog.setMode(errorCode);
    
            // With automatic installation configured, the first error in the process runs the
            // installer without a dialog; once the static counter is above 0 the dialog is used.
            if((ConfigModel.getAutoConfiguration().getConfiguration().isAutoInstallNCFBTUSBDriver())
                  && (btDriverRetryCount <= 0)) {
                // For example, counter 0: install silently, counter becomes 1, re-check; if the
                // error persists the next pass shows the dialog.
                btDriverRetryCount++;
                runBtUsbDriverInstaller();
                retry = true;
            }
            else {
                // Shown modally, so the result is available as soon as the call returns.
                btDriverDialog.show();
    
                // RESULT_OK asks to retry the driver installation
                retry = btDriverDialog.getResult() == AutoInstallDialog.RESULT_OK;
                // Accepting runs the installer and loops back to check again; any other result
                // ends the loop.
                if(btDriverDialog.getResult() == AutoInstallDialog.RESULT_OK) {
                    runBtUsbDriverInstaller();
                    if (ApplicationAdminFrame.flag != 0) {
                        btDriverRetryCount++;
                        runBtUsbDriverInstaller();
                    }
                }
            }
        }
        // Re-check the driver after an install; RESULT_CANCEL cancels the start
        while(retry);
    
        // Reached only when the user declines, so the caller cancels the start.
        return(false);
    }

    /**
     *  Returns the bt driver error mode of the product's communication
     *  handlers, or MODE_NONE if no error was found.
     */
    private int getBtDriverErrorCode(Product product) {
        // Stays MODE_NONE when the product has no handlers or none of the matching kind reports a
        // driver error.
        int errorCode = AutoInstallDialog.MODE_NONE;
        PipelineHandler[] ph = product.getPipelineHandlers();

        // Products without pipeline handlers never trigger the driver dialog.
        if(ph == null) {
            return(errorCode);
        }

        // Only handlers whose communication handler has exactly the compared class name are
        // checked; subclasses do not match.
        for (int i = 0; i < ph.length; i++) {
            if(ph[i].getComHandler().getClass().getName().equals(decodeString(""))) {
                try {
                    // checkSettings signals problems by throwing; returning normally means the
                    // handler passed.
                    ph[i].getComHandler().checkSettings();
                }
                catch(CommunicationHandlerException che) {
                    // Error code 2 maps to MODE_FIRST and code 3 to MODE_SECOND; with the flag at
                    // 0 the first such error found is returned without checking later handlers.
                    if(che.getErrorCode() == 2) {
                        errorCode = AutoInstallDialog.MODE_FIRST;
                        if (ApplicationAdminFrame.flag == 0) {
                            return(errorCode);
                        }
                    }
                    if(che.getErrorCode() == 3) {
                        errorCode = AutoInstallDialog.MODE_SECOND;
                        if (ApplicationAdminFrame.flag == 0) {
                            return(errorCode);
                        }
                    }
                }
                catch(Exception e) {
                    // Any other failure is printed and the scan goes on, so it never produces a
                    // driver error mode.
                    e.printStackTrace();
                }
            }

            if (ApplicationAdminFrame.flag != 0) {
            	break;
            }
        }

        return(errorCode);
    }

    private void runBtUsbDriverInstaller() {
        // The installer command line comes from the core resources.
        String installer = NCFCoreResources.getBTUSBDriverInstaller();
        Process proc;
        try {
            // The line is split on single spaces into program and arguments, and stderr is merged
            // into stdout so one stream carries all output.
            proc = new ProcessBuilder(installer.split(" ")).redirectErrorStream(true).start();
            // Closing stdin gives the installer end-of-file if it reads input, rather than leaving
            // it waiting.
            proc.getOutputStream().close();
            InputStream output = proc.getInputStream();
            // All output is read to the end before waiting, which keeps the process from blocking
            // on a full pipe.
            while (output.read() != -1) {
                // its output is read to the end, so a full pipe cannot block it
            }
            output.close();
            // Blocks until the installer exits, so the driver re-check in isBTDriverConfigured
            // sees the finished install.
            proc.waitFor();
        }
        catch(Exception e) {
            e.printStackTrace();
            // A failure to start or run the installer is logged with the command line and
            // exception; the caller still re-checks the driver.
            Monitor.getInstance().writeErrorLog("", "", "-", "Bluetooth USB driver installer failed",
                    installer + ": " + e);
        }
    }

    private boolean checkVcomEnabled(Product product) {
        // Only an enabled VCOM handler leads to the settings confirmation.
        PipelineHandler[] ph = product.getPipelineHandlers();
        if (ph != null) {
            for (int i = 0; i < ph.length; i++) {
                // The first enabled VCOM handler decides the result, so a product with several
                // still gets one confirmation.
                if(ph[i].getComHandler() instanceof VCOMHandler && ph[i].isEnabled()) {
                    if(!confirmEnvironmentStart()) {
                        return(false);
                    }
                    return(true);
                }
        
                if (ApplicationAdminFrame.flag != 0) {
                	break;
                }
            }
        }
        
        // Products without an enabled VCOM handler pass this check unasked.
        return(true);
    }
    
    private boolean confirmEnvironmentStart() {
        boolean result = true;

        // The dialog is refilled from the active tab each time, so conflicts are judged over the
        // whole environment rather than one product.
        Product[] prods = getActiveEnvControl().getEnvironmentProducts();
        envProductsDialog.setProducts(prods);
        envProductsDialog.setIntegrationManager(integrationManagement);

        // With automatic resolve configured the settings are resolved without user interaction
        if(ConfigModel.getAutoConfiguration().getConfiguration().isAutoResolve()) {
            // With auto-resolve configured, the settings are reset and saved with no user
            // interaction before the conflict check.
            envProductsDialog.resetProducts();
            envProductsDialog.saveAndClose();
        }

        // The dialog is shown again while conflicts remain, unless the configuration says to
        // ignore it at start; closing without resolving and without cancelling repeats the dialog.
        while (!ConfigModel.getAutoConfiguration().getConfiguration().isIgnoreDialogInStart()
                && envProductsDialog.hasConflicts()) {
            envProductsDialog.show();

            // Cancelling is the only way out of the loop with conflicts still present, and it
            // turns into false.
            if (envProductsDialog.isCancelled()) {
                result = false;
                break;
            }
        }

        return result;
    }

    public void stopProduct(Product product) {
        // The false argument stops the product without unregistering it; stopAndUnregisterProduct
        // passes true.
        envManagement.stopProduct(product, false);
    }

    public void stopAndUnregisterProduct(Product product) {
        // Same stop path as stopProduct, with unregistering requested.
        envManagement.stopProduct(product, true);
    }    

//******************************************************************************
//** PRIVATE METHODS
//******************************************************************************

    private CommunicationHandlerData[] getCommunicationHandlerData() {
    	// The three template getters lock the same object so only one loader is created even with
    	// concurrent first calls.
    	synchronized (lock) {
    		if (propertiesData == null){
    			propertiesData =  new ProductTemplateLoader();
    		}
    		return(propertiesData.getComHandlerData());
    	}
    }
    
    private ProductIntegration[] getProductIntegrations() {
    	synchronized (lock) {
    		if (propertiesData == null){
    			propertiesData = new ProductTemplateLoader();
    		}
    		return(propertiesData.getContentIntegrations());
    	}
    }
    
    private Hashtable getPropertyTable(){
		synchronized (lock) {
			if (propertiesData == null){
				propertiesData = new ProductTemplateLoader();
			}
			return(propertiesData.getComHandlerTemplates());
        }
    }

    public void showProductIntegrationWizard() {
        // The wizard starts on the product startup page and reports to the product tree, which is
        // registered as its listener before load.
        WizardController wizard = new ProductStartupPage();
        // The listener must be registered before load so the tree receives the wizard's result.
        wizard.addWizardListener(productTree);
        wizard.load(getPropertyTable(), getCommunicationHandlerData(), getProductIntegrations());
    }
    
    public void showProductPropertiesDialog(int index) {
    	// Index 0 opens the integration dialog through the product editor; with the flag at 0 the
    	// method returns there, and any other index edits an integration from the tree.
    	if (index == 0) {
    		this.propertiesPanel.showIntegrationDialog(getPropertyTable(), getCommunicationHandlerData(), getProductIntegrations());
    		
    		if (ApplicationAdminFrame.flag == 0) {
    			return;
    		}
    	}
        // The tree's editor gets the same template data as the other dialogs.
        productTree.editIntegration(getPropertyTable(), getCommunicationHandlerData(), getProductIntegrations());
    }
    
    public void updateProductTree(){
        // Rebuilds the product tree to reflect changes made elsewhere.
        productTree.refreshTree();
    }
  
  static Class loadClass(String s)
  {
      try
      {
          // Resolves a class by name through Class.forName.
          return Class.forName(s);
      }
      catch(ClassNotFoundException classnotfoundexception)
      {
          // Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError with
          // the original as cause, so the call can sit inside an array initializer.
          throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(classnotfoundexception);
      }
  }

  private static String decodeString(String s)
  {
      // An empty input is returned unchanged, with no array built.
      if (s.length() == 0) return s;
      char ac[] = s.toCharArray();
      int length = ac.length;
      int index = 0;
      // checkEnd alternates with the transform step, so the index is tested against the length
      // before each character is processed; a single character skips the first test and is
      // transformed once.
      boolean checkEnd = length > 1;
      // Ends only through the return inside the checkEnd branch, once the index reaches the
      // length.
      while(true)
      {
          if(checkEnd)
          {
              if(index >= length)
                  return new String(ac);
              checkEnd = false;
              continue;
          }
          int key;
          // The key cycles through five values by position; for example, index 7 gives 7 % 5 = 2
          // and uses 84.
          switch(index % 5)
          {
          case 0:
              key = 121;
              break;

          case 1:
              key = 75;
              break;

          case 2:
              key = 84;
              break;

          case 3:
              key = 22;
              break;

          default:
              key = 13;
              break;
          }
          // Each character is XORed with its key, so applying the method twice gives back the
          // input.
          ac[index] = (char)(ac[index] ^ key);
          index++;
          // Forces the bounds check before the next character is handled.
          checkEnd = true;
      }
  }
}
