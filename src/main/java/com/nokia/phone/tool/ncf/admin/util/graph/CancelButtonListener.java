/*
 * Forwards cancel-button clicks to the frame's cancelDialog, which hides it. The frame reference
 * is fixed when the listener is built.
 */
package com.nokia.phone.tool.ncf.admin.util.graph;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Button listener for NCF connection frame.
 */
class CancelButtonListener implements ActionListener
{
  CancelButtonListener( ConnectionFrame frame )
  {
    m_frame = frame;
  }

  public void actionPerformed( ActionEvent e )
  {
    m_frame.cancelDialog( e );
  }

  private final ConnectionFrame m_frame;

} // class
