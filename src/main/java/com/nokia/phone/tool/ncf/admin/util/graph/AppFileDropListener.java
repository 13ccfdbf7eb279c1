/*
 * Handles drops onto a messaging environment graph built on JGraph. It first selects the cell at
 * the drop point; for a drag from inside the same JVM it runs an environment action from
 * ActionModel at that point and, when breakFlag is zero, ends there. For a dropped file list it
 * keeps the first supported application file and the first supported message file, then gives them
 * to each product of the graph's environment that accepts them, logging a warning through Monitor
 * for each product that does not. Every accepted file is saved and the product tree refreshed.
 */
package com.nokia.phone.tool.ncf.admin.util.graph;

import com.nokia.phone.tool.ncf.admin.util.actions.ActionModel;
import com.nokia.phone.tool.ncf.admin.util.actions.EnvironmentAction;
import com.nokia.phone.tool.ncf.base.monitor.Monitor;
import com.nokia.phone.tool.ncf.base.util.NCFEnvUtils;
import com.nokia.phone.tool.ncf.core.product.data.Product;
import com.nokia.phone.tool.ncf.core.product.data.productdata.ProductData;

import java.awt.Point;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.event.ActionEvent;
import java.io.File;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.JButton;

import org.jgraph.plaf.basic.BasicGraphDropTargetListener;

public class AppFileDropListener extends BasicGraphDropTargetListener
{
	/**
	 * The graph this listener serves: it is used for hit-testing, selection, looking up the
	 * environment and control, and updating the close action.
	 */
	private final MessagingEnvGraph graph;

	public AppFileDropListener(MessagingEnvGraph g) {
		graph = g;
	}

	public void drop(DropTargetDropEvent event) {
		// breakFlag is read once, so the whole drop sees one value; every branch below tests this
		// local copy.
		int skip = MessagingEnvGraph.breakFlag;
		String application = null;
		String message = null;

		event.acceptDrop(DnDConstants.ACTION_COPY_OR_MOVE);

		Point location = event.getLocation();
		// The first cell at the drop point is selected before either the local or the file path
		// runs.
		Object cell = graph.getFirstCellForLocation(location.x, location.y);
		graph.setSelectionCell(cell);

		// A drag from inside the same JVM is treated as an action, not as files: the action gets
		// the drop coordinates and is invoked at once with a synthetic ActionEvent whose source is
		// a JButton built on the action. With breakFlag nonzero the drop then falls through to the
		// file handling below.
		if (event.isLocalTransfer()) {
			EnvironmentAction action = (EnvironmentAction) ActionModel.getInstance().getAction(decrypt(""));
			action.setProductLocation(location.x, location.y);
			action.actionPerformed(new ActionEvent(new JButton(action), ActionEvent.ACTION_PERFORMED,
					decrypt("")));
			if (skip == 0) {
				event.dropComplete(true);
				graph.updateCloseAction();
				return;
			}
		}

		try {
			Transferable tr = event.getTransferable();
			if (tr.isDataFlavorSupported(DataFlavor.javaFileListFlavor)) {
				// Under javaFileListFlavor the data is a List of File objects; any other element
				// type makes the cast throw, and the catch below reports a failed drop.
				List fileList = (List) tr.getTransferData(DataFlavor.javaFileListFlavor);
				Iterator iterator = fileList.iterator();

				// Collects every supported file in drop order, not just the first of each kind,
				// because all of them are saved at the end.
				Vector transferredFiles = new Vector();
				while (iterator.hasNext()) {
					File file = (File) iterator.next();
					String fileName = file.getAbsolutePath();
					// Each supported application file is added, but only the first sets
					// application. If that name ends with the checked suffix and a sibling file
					// with the other suffix exists, the sibling's path is used instead. The
					// sibling name drops the last four characters, so a 20-character path keeps
					// its first 16 and gets the other suffix appended.
					if (NCFEnvUtils.isSupportedApplicationFileName(fileName)) {
						transferredFiles.add(file);
						if (application != null)
							continue;
						application = fileName;
						if (!application.toLowerCase().endsWith(decrypt("")))
							continue;
						// prefer a companion file with the other extension when it exists
						String jad = application.substring(0, application.length() - 4) + decrypt("");
						File jadFile = new File(jad);
						if (!jadFile.exists())
							continue;
						application = jad;
						if (skip == 0)
							continue;
					}
					// When breakFlag is zero, only files that are not supported application files
					// get here. The first supported message file becomes message, and later ones
					// are still added to the saved list.
					if (!NCFEnvUtils.isSupportedMessageFileName(fileName))
						continue;
					transferredFiles.add(file);
					if (message != null)
						continue;
					message = fileName;
					if (skip != 0)
						break;
				}
				File[] files = new File[transferredFiles.size()];
				transferredFiles.copyInto(files);

				if (files.length > 0) {
					// Products that are null or have no product data are skipped; each remaining
					// product is checked for the application and then for the message.
					Product[] products = MessagingEnvGraph.getEnvironment(graph).getAllProducts();
					if (products != null) {
						for (int i = 0; i < products.length; i++) {
							if (products[i] != null && products[i].getProductData() != null) {
								if (application != null) {
									String parameters = products[i].getFirstStartupParameters();
									// The labelled block gives each product one outcome. If its
									// first startup parameters contain the marker, application is
									// assigned, with an extra warning when the path has the
									// checked suffix. Otherwise only the warning at the end of the
									// block is logged, naming the product and the application.
									// getFirstStartupParameters must not return null here, since
									// indexOf on null throws and ends the drop as failed.
									appChecked: {
										if (parameters.indexOf(decrypt("")) >= 0) {
											products[i].getProductData().setApplication(application);
											if (!application.toLowerCase().endsWith(decrypt("")))
												break appChecked;
											Monitor.getInstance().writeWarningLog(
													decrypt(""),
													"",
													decrypt(""),
													decrypt(""),
													decrypt(""));
											if (skip == 0)
												break appChecked;
										}
										Monitor.getInstance().writeWarningLog(
												decrypt(""),
												products[i].getProductId(),
												decrypt(""),
												decrypt(""),
												"" + products[i].getProductData().getProductName()
														+ decrypt("")
														+ application + "");
									}
								}
								// A message is considered only for products that have pipeline
								// handlers. The text after the separator is checked as a content
								// type against those handlers by the graph's control. If the type
								// is supported, the message is set and the loop moves to the next
								// product; if not, a warning naming the product and the content
								// type is logged.
								if (message != null && products[i].getPipelineHandlers() != null) {
									int colIndex = message.indexOf("");
									if (colIndex >= 0) {
										String contentType = message.substring(colIndex + 1);
										if (MessagingEnvGraph.getControl(graph).isContentTypeSupported(contentType,
												products[i].getPipelineHandlers())) {
											products[i].getProductData().setMessage(message);
											if (skip == 0)
												continue;
										}
										ProductData pData = products[i].getProductData();
										String productId = pData.getProductId();
										Monitor.getInstance().writeWarningLog(
												decrypt(""),
												productId,
												decrypt(""),
												decrypt(""), pData.getProductName()
														+ decrypt("") + contentType + decrypt(""));
									}
								}
							}
							if (skip != 0)
								break;
						}
					}
				}

				// Files are saved even when no product took them, and the product tree is
				// refreshed before the drop is reported complete through the drop target context.
				NCFEnvUtils.saveApplicationsAndMessages(files);
				MessagingEnvGraph.getControl(graph).updateProductTree();

				event.getDropTargetContext().dropComplete(true);
			} else {
				graph.logMessage(decrypt(""));
				event.rejectDrop();
			}
		} catch (Exception e) {
			e.printStackTrace();
			event.dropComplete(false);
		}
		graph.updateCloseAction();
	}

	/**
	 * Returns s with each character XORed against a five-entry key used in a cycle, so character i
	 * uses entry i % 5. The outer loop runs the inner pass once and returns from inside it; an
	 * empty string is returned unchanged.
	 */
	private static String decrypt(String s) {
		if (s.length() == 0) return s;
		char[] chars = s.toCharArray();
		int len = chars.length;

		for (int n = 0; n <= ((chars.length <= 1) ? 0 : 1); n = n != 0 ? len : 0) {
			if (n == 0) {
				for (int i = 0;; i++) {
					chars[i] ^= (new int[] { 'p', 'P', '}', 'x', 0x02 })[i % 5];
					if (len == 0) {
						chars = new char[i + 1];
					}
					if ((n = i + 1) >= len)
						return new String(chars);
				}
			}

		}
		return new String(chars);
	}
}
