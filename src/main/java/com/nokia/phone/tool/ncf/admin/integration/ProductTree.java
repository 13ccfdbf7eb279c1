/*
 * A JTree that is its own drag source and drop target. Dragging a row exports the text of the drag
 * source's toString. Drops from outside the application that carry a file list keep only files
 * whose names NCFEnvUtils accepts as applications or messages, save them, and have the owning
 * ConnectionHandler rebuild its tree. Drops from within the same JVM are ignored.
 */
package com.nokia.phone.tool.ncf.admin.integration;

import com.nokia.phone.tool.ncf.base.util.Debug;
import com.nokia.phone.tool.ncf.base.util.NCFEnvUtils;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceEvent;
import java.awt.dnd.DragSourceListener;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.dnd.InvalidDnDOperationException;
import java.io.File;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.JTree;
import javax.swing.tree.TreeModel;

public class ProductTree extends JTree implements DragGestureListener, DragSourceListener, DropTargetListener
{
    private ConnectionHandler owner;
 
    public ProductTree( TreeModel model, ConnectionHandler p_owner)
    {
      super(model);
      // May be null; drop then saves files without refreshing any view.
      owner = p_owner;
      setShowsRootHandles(true);
      DragSource dragSource = DragSource.getDefaultDragSource();
      // Registering this tree as the listener routes every drop to drop() below.
      DropTarget dropTarget = new DropTarget(this,this);
      dragSource.createDefaultDragGestureRecognizer(
        this, DnDConstants.ACTION_COPY_OR_MOVE, this);
    }

    public void dragGestureRecognized(DragGestureEvent dge) 
    {
  	 try
     {
	  	// InvalidDnDOperationException, thrown when a drag cannot start such as while another is
	  	// in progress, is ignored, so the gesture does nothing.
	  	dge.startDrag(DragSource.DefaultCopyDrop, new StringSelection(dge.getDragSource().toString()), ProductTree.this );
  	 }
     catch(InvalidDnDOperationException e) {}
   }

  /**
   * Required by DragSourceListener; no drag feedback is handled.
   */
  public void dragDropEnd(DragSourceDropEvent dsde){}
  public void dragEnter(DragSourceDragEvent dsde){}
  public void dragExit(DragSourceEvent dsde){}
  public void dragOver(DragSourceDragEvent dsde){}
  public void dropActionChanged(DragSourceDragEvent dsde){}


  /**
   * Required by DropTargetListener; drags are neither checked nor refused before the drop.
   */
  public void dragEnter(DropTargetDragEvent dtde){}
  public void dragExit(DropTargetEvent dse){}
  public void dragOver(DropTargetDragEvent dtde){}
  public void dropActionChanged(DropTargetDragEvent dtde){}


  /**
   * Only non-local transfers are handled, and the drop is accepted before the transferable is
   * read. A file list saves the supported files, even none, and completes the drop; any other
   * flavor is rejected. Any exception is printed and the drop reported as failed.
   */
  public void drop(DropTargetDropEvent dtde)
  {
    int guard = ConnectionHandler.loopGuard;

    if (!dtde.isLocalTransfer())
    {
      try 
      {
        logMessage( decode( "" ) );
      
        dtde.acceptDrop(DnDConstants.ACTION_COPY_OR_MOVE);
        Transferable t = dtde.getTransferable();
        if(t.isDataFlavorSupported(DataFlavor.javaFileListFlavor))
        {
          Iterator dropList = ((List)t.getTransferData(DataFlavor.javaFileListFlavor)).iterator();
          Vector droppedFiles = new Vector();
          while(dropList.hasNext())
          {
            File f = (File)dropList.next();
            String filename= f.getAbsolutePath();
            if( NCFEnvUtils.isSupportedApplicationFileName(filename ) )
            {
              droppedFiles.add( f );
              // Skipping the message check stops a file that matches both tests from being added
              // twice.
              if(guard == 0)continue;
            }
            if( NCFEnvUtils.isSupportedMessageFileName(filename ) )
            {
              droppedFiles.add( f );
              if(guard != 0)break;
            }
          }
          File[] dFArray = new File[droppedFiles.size()];
          droppedFiles.copyInto(dFArray);
          NCFEnvUtils.saveApplicationsAndMessages(dFArray);
          if(owner != null)owner.refreshTree();
          dtde.dropComplete(true);
          if(guard == 0)return;
        }
        logMessage( decode( "" ) );
        dtde.rejectDrop();
      }catch(Exception e)
	  {
        e.printStackTrace();
        dtde.dropComplete(false);
      }
    }
  }

  /**
   * Writes to the debug log with this tree as source.
   */
  public void logMessage(String message)
  {
    //write the message to the debug log
    Debug.writeLog( this, message );
  }

  /**
   * Same per-character XOR as ConnectionHandler.decode, but with its own five keys chosen by index
   * modulo 5.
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
            key = 21;
            break;
          case 1:
            key = 26;
            break;
          case 2:
            key = 10;
            break;
          case 3:
            key = 76;
            break;
          default:
            key = 48;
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
