/*
 * Edits one Product in a tabbed dialog. The constructors fix the mode and create the form, detail
 * and integration panels. showProduct then gives the product to each panel, builds the tabs and
 * shows the window. The OK and Cancel buttons route through ConfirmListener and CancelListener to
 * onConfirm and onCancel, which hide the dialog. Afterwards callers can check isConfirmed or
 * isCancelled, or react to the ActionEvent sent to the listener set through setCompletionListener.
 * The mode decides whether a fourth properties tab exists and how the product icon is installed on
 * confirm.
 */
package com.nokia.phone.tool.ncf.admin.dialogs.widgets;

import com.nokia.phone.tool.ncf.admin.dialogs.ProductIconCopier;
import com.nokia.phone.tool.ncf.admin.integration.panel.DebugFlags;
import com.nokia.phone.tool.ncf.admin.integration.panel.ProductDetailPanel;
import com.nokia.phone.tool.ncf.admin.integration.panel.ProductIntegrationPanel;
import com.nokia.phone.tool.ncf.admin.integration.panel.ProductPanel;
import com.nokia.phone.tool.ncf.admin.xmlbinding.ItemsElement;
import com.nokia.phone.tool.ncf.base.util.HandlerObjectFactory;
import com.nokia.phone.tool.ncf.core.product.data.Product;
import com.nokia.phone.tool.ncf.core.product.data.productdata.CommunicationHandlerData;
import com.nokia.phone.tool.ncf.core.product.data.productdata.ProductData;
import com.nokia.phone.tool.ncf.core.product.data.productdata.ProductIntegration;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

/**
 * Tabbed dialog in which the product panels edit a single product.
 */
public class ProductEditDialog extends SizedDialog implements ProductDialogHandler {

	/**
	 * Of these constants only MODE_FULL is tested in this class, so the other three modes behave
	 * alike here apart from what the panels do with the value.
	 */
	public static final int MODE_DEFAULT = 0;

	public static final int MODE_SIMPLE = 1;

	public static final int MODE_EXTENDED = 2;

	public static final int MODE_FULL = 3;


	private JTabbedPane tabbedPane = new JTabbedPane();

	/** Used for top level dialog */
	private BorderLayout contentLayout = new BorderLayout();

	/** Spare layout */
	private BorderLayout spareLayout = new BorderLayout();

	private JButton okButton = new JButton();

	private JPanel buttonPanel = new JPanel();

	private JButton cancelButton = new JButton();

	private GridBagLayout buttonPanelLayout = new GridBagLayout();

	private JPanel detailPanel = new JPanel();

	/** LAyout used for the detail panel. */
	private GridBagLayout detailLayout = new GridBagLayout();

	/** Used for full/professional mode */
	private GridBagLayout advancedLayout = new GridBagLayout();

	private JPanel mainPanel = new JPanel();

	private JPanel fullPanel = new JPanel();

	private ProductPanel productForm;

	private ProductDetailPanel summaryPanel;

	private ProductIntegrationPanel integrationPanel;

	/**
	 * Created in every mode but only loaded, saved and shown as a tab when mode is MODE_FULL.
	 */
	private ProductPropertiesPanel propertiesPanel = new ProductPropertiesPanel();

	private GridBagLayout mainLayout = new GridBagLayout();

	private Border tabBorder;

	private TitledBorder titledBorder;


	/** Notified when the dialog is confirmed */
  	private ActionListener completionListener;


	/** Current product we're editing or creating */
	private Product product;

	/** Set when the user pressed "OK" */
	private boolean confirmed = false;

	private int mode;
	/**
	 * Both this and confirmed stay false if the window is closed without either button, so neither
	 * flag alone tells that the user finished.
	 */
	private boolean cancelled = false;

  	public ProductEditDialog(int mode, Hashtable comHandlerTemplates,
						   CommunicationHandlerData[] communicationData,
						   ProductIntegration[] contentIntegrations) {
		// SizedDialog centres the 640x480 window; on a 1920x1080 screen its origin is (640, 300).
		super(640, 480);
		this.mode = mode;
	    this.productForm = new ProductPanel(mode);
		this.integrationPanel = new ProductIntegrationPanel(mode, comHandlerTemplates, communicationData, contentIntegrations);
		this.summaryPanel = new ProductDetailPanel(mode);

	}


	/**
	 * Same set-up as the first constructor, but owned by a frame.
	 */
	public ProductEditDialog(Frame frame, int mode,
						   Hashtable comHandlerTemplates,
						   CommunicationHandlerData[] communicationData,
						   ProductIntegration[] contentIntegrations) {
		super(frame, 640, 480);
	    this.mode = mode;
		this.productForm = new ProductPanel(mode);
		this.integrationPanel = new ProductIntegrationPanel(mode, comHandlerTemplates, communicationData, contentIntegrations);
		this.summaryPanel = new ProductDetailPanel(mode);
	}

	/**
	 * Same set-up again, but owned by another dialog.
	 */
	public ProductEditDialog(Dialog dialog, int mode,
						   Hashtable comHandlerTemplates,
						   CommunicationHandlerData[] communicationData,
						   ProductIntegration[] contentIntegrations) {
		super(dialog, 640, 480);
	    this.mode = mode;
		this.productForm = new ProductPanel(mode);
		this.integrationPanel = new ProductIntegrationPanel(mode, comHandlerTemplates, communicationData, contentIntegrations);
		this.summaryPanel = new ProductDetailPanel(mode);
	}

	/**
	 * Display a specific product.
	 */
	public void showProduct(Product product, ItemsElement root) {
		// product must be non-null, since its ProductData is read at once and later supplies the
		// window title.
		this.product = product;
		ProductData data = this.product.getProductData();
		// A fresh handler factory is attached to the product before the product is passed to any
		// panel.
		HandlerObjectFactory factory = new HandlerObjectFactory();
		this.product.setHandlerObjFactory(factory);
		this.productForm.setProduct(this.product);
		this.summaryPanel.setProduct(product);

		this.integrationPanel.setProduct(product);

		// Loading the properties only in full mode matches buildLayout, which adds the properties
		// tab only in that mode.
		if (this.mode == MODE_FULL) {
			this.propertiesPanel.loadProduct(this.product);
		}

		// A layout failure is only printed, and the dialog is still titled and shown.
		try {
			buildLayout();
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		setTitle(data.getProductName());
		setVisible(true);
		// Runs after the window is shown, so components have real heights; SizedDialog enforces a
		// minimum of 448, which the 480-high window already meets, so doLayout only grows the
		// window when components add up to more, e.g. 600 gives a height of 630.
		super.computeContentHeight();
	}

	public void resetState() {
	}

	/**
	 * Returns the product being edited.
	 */
	public Product getProduct() {
		return this.product;
	}


	/**
	 * Holds one listener only; a later call replaces it, and null turns off notification.
	 */
	public void setCompletionListener(ActionListener listener) {
	    this.completionListener = listener;
    }

	private void buildLayout() throws Exception {
		getContentPane().setLayout(contentLayout);
		okButton.setText(decode(""));
		// Setting minimum, maximum and preferred sizes to the same 75x22 keeps OK and Cancel the
		// same size whatever their text.
		okButton.setMinimumSize(new Dimension(75, 22));
		okButton.setMaximumSize(new Dimension(75, 22));
		okButton.setPreferredSize(new Dimension(75, 22));


		okButton.addActionListener(new ConfirmListener(this));
		buttonPanel.setLayout(buttonPanelLayout);
		cancelButton.setText(decode(""));

		cancelButton.setMinimumSize(new Dimension(75, 22));
		cancelButton.setMaximumSize(new Dimension(75, 22));
		cancelButton.setPreferredSize(new Dimension(75, 22));

		cancelButton.addActionListener(new CancelListener(this));
		mainPanel.setLayout(mainLayout);


		productForm.setDebugGraphicsOptions(0);

		mainPanel.add(productForm,
					  new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
											 GridBagConstraints.NORTHWEST,
											 GridBagConstraints.BOTH,
											 new Insets(7, 7, 7, 7), 0, 0));
		detailPanel.setLayout(detailLayout);
		detailPanel.add(summaryPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
                                                         GridBagConstraints.NORTHWEST,
                                                         GridBagConstraints.BOTH,
                                                         new Insets(7, 7, 7, 7), 0, 0));
		fullPanel.setLayout(advancedLayout);
		fullPanel.add(propertiesPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
													  		GridBagConstraints.NORTHWEST,
													 		GridBagConstraints.BOTH,
													 		new Insets(7, 7, 7, 7), 0, 0));

		getContentPane().add(tabbedPane, decode(""));
		getContentPane().add(buttonPanel, decode(""));
		// OK takes all spare width in column 0 but anchors NORTHEAST, so it sits just left of
		// Cancel at the right edge.
		buttonPanel.add(okButton, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
														 GridBagConstraints.NORTHEAST,
														 GridBagConstraints.NONE,
														 new Insets(10, 0, 5, 10), 0, 0));
		buttonPanel.add(cancelButton,
					new GridBagConstraints(1, 0, 1, 1, 0.0, 1.0,
										   GridBagConstraints.NORTHEAST,
										   GridBagConstraints.NONE,
										   new Insets(10, 0, 5, 10), 0, 0));


		// Tabs are added in order: form, details, integration, and then properties only in
		// MODE_FULL, giving three or four tabs.
		tabbedPane.add(mainPanel, decode(""));


		tabbedPane.add(detailPanel, decode(""));

		tabbedPane.add(integrationPanel, decode(""));

		if (this.mode == MODE_FULL) {
			tabbedPane.add(fullPanel, decode(""));
		}

	}

	void onCancel(ActionEvent e) {
		this.cancelled = true;
		// Cancelling also sets confirmed to false through closeDialog.
		closeDialog(false);
	}

	/**
	 * confirmed is written only here; the dialog is hidden, not disposed.
	 */
	private void closeDialog(boolean complete) {
		this.confirmed = complete;
		setVisible(false);
	}

	public boolean isConfirmed() {
		return this.confirmed;
	}

	void onConfirm(ActionEvent e) {
		// Debug flags are refreshed and each panel's getProduct is called before anything is saved
		// or installed.
		DebugFlags.refresh();
		productForm.getProduct();
		integrationPanel.getProduct();
		summaryPanel.getProduct();

		// Event flow through the completion button depends on what mode
		// the system is operating in at present.. And then we close the dialog.
		if (this.mode == MODE_FULL) {
			// In full mode the icon is installed only when expertMode is set; in any other mode it
			// is always installed. For example, MODE_SIMPLE installs it, but MODE_FULL with
			// expertMode false does not.
			propertiesPanel.saveProduct();

			if (SizedDialog.expertMode) {
				ProductIconCopier.installIcon(this.product.getProductData());
			}
		} else {
			ProductIconCopier.installIcon(this.product.getProductData());
		}

		// Hiding comes before notification, so a completion listener already sees isConfirmed() as
		// true.
		closeDialog(true);

		if (this.completionListener != null) {
			// The event's source is this dialog, so the listener can call getProduct on it to read
			// the edited product.
			ActionEvent completionEvent = new ActionEvent(this,
				1,
				decode("")
			);
			completionListener.actionPerformed(completionEvent);
		}

	}

	/**
	 * True if the user pressed "Cancel".
	 */
	public boolean isCancelled() {
		return this.cancelled;
	}

	/**
	 * Decodes an encoded string constant.
	 */
	private static String decode(String text) {
		// Same five-key XOR scheme as the other dialogs, with this class's own keys.
		if (text.length() == 0) return text;
		char[] chars = text.toCharArray();
		int length = chars.length;
		int index = 0;
		do {
			int key;
			switch (index % 5) {
				case 0:
					key = 121;
					break;
				case 1:
					key = 58;
					break;
				case 2:
					key = 106;
					break;
				case 3:
					key = 16;
					break;
				default:
					key = 46;
					break;
			}
			chars[index] = (char) (chars[index] ^ key);
			index++;
		} while (index < length);
		return new String(chars);
	}


}
