package com.nokia.phone.tool.ncf.admin.monitor;

import com.nokia.phone.tool.ncf.admin.util.actions.BaseAction;
import com.nokia.phone.tool.ncf.admin.util.toolbar.MainMenuBar;
import com.nokia.phone.tool.ncf.base.monitor.LogModel;

import java.awt.event.ActionEvent;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JMenuItem;

/**
 * Class defining actions for the log view.
 *
 */
public class LogActions extends BaseAction
{
	/**
	* Default value for tooltips.
	*/
	public static final String DEFAULT_TOOLTIP = "";

	/**
	* Default value for labels.
	*/
	public static final String DEFAULT_LABEL = "";

	public static final int ALL_LOGS_MODE = 0;
	public static final int SELECTED_LOG_MODE = 1;

	/**
	* Cache hash table which is used for buffering actions so that they are built
	* only once.
	*/
	private static Hashtable actionCache = new Hashtable();

	private LogActions lastAction;

	private static Vector logControls = new Vector();
	private static int selectedLogIndex = 0;

	/**
	* Method invoked on clear log.
	*/
	public static void actClearLog()
	{
		try
		{
			if(selectedLogIndex == ALL_LOGS_MODE)
			{
				LogModel.clearModel();
			}
			else if(selectedLogIndex > 0 && selectedLogIndex - 1 < logControls.size())
			{
				ILogTabControl thisControl = (ILogTabControl) logControls.get(
						selectedLogIndex - 1);

				thisControl.clearLog();
			}
		}

		catch(Exception ex)
		{
			ex.printStackTrace();
		}

		catch(Error err)
		{
			err.printStackTrace();
		}
	}

	/**
	* Method invoked on log details.
	*/
	public static void actLogDetails(Object o)
	{
		try
		{
			if(selectedLogIndex == ALL_LOGS_MODE)
			{
				LogDetailsDialog.getInstance().setVisible(!
						LogDetailsDialog.getInstance().isVisible());
				MainMenuBar.getLogDetailsItem().setSelected(LogDetailsDialog.getInstance().
						isVisible());
			}
			else if(selectedLogIndex > 0 && selectedLogIndex - 1 < logControls.size())
			{
				ILogTabControl thisControl = (ILogTabControl) logControls.get(
						selectedLogIndex - 1);

				thisControl.showLogDetails();
			}
		}

		catch(Exception ex)
		{
			ex.printStackTrace();
		}

		catch(Error err)
		{
			err.printStackTrace();
		}
	}

	/**
	* Returns the action for the specified command.
	*
	* @param actionCommand String
	*
	* @return Action
	*/
	public static Action getAction(String actionCommand)
	{
		if(!actionCache.containsKey(actionCommand))
		{
			actionCache.put(actionCommand, new LogActions(actionCommand));
		}

		return(Action) actionCache.get(actionCommand);
	}

	/**
	* Creates a button for the specified action, setting appropriate tooltip
	* and icon defined by the action.
	*
	* @param action String
	*
	* @return JButton
	*/
	public static JButton createButton(String action)
	{
		return createButtonWithText(action, action);
	}

	/**
	* Creates a button for the specified action, setting appropriate tooltip
	* and icon defined by the action.
	*
	* @param action String
	* @param text String
	*
	* @return JButton
	*/
	public static JButton createButtonWithText(String action, String text)
	{
		JButton button = new JButton(LogActions.getAction(action));

		button.setActionCommand(action);

		button.setText(text);

		return button;
	}

	/**
	* Creates a menu item for the specified action, setting appropriate tooltip
	* and icon defined by the action.
	*
	* @param action String
	*
	* @return JMenuItem
	*/
	public static JMenuItem createMenuItem(String action)
	{
		return createMenuItemWithText(action, action);
	}

	/**
	* Creates a menu item for the specified action, setting appropriate tooltip
	* and icon defined by the action.
	*
	* @param action String
	* @param text String
	*
	* @return JMenuItem
	*/
	public static JMenuItem createMenuItemWithText(String action, String text)
	{
		JMenuItem item = new JMenuItem(LogActions.getAction(action));

		item.setActionCommand(action);

		item.setText(text);

		return item;
	}

	public static void showLogDetails()
	{
		LogDetailsDialog.getInstance().setVisible(true);
		LogDetailsDialog.getInstance().toFront();
	}

	public static void addLogControl(ILogTabControl thisControl)
	{
		logControls.add(thisControl);
	}

	public static void setSelectedLog(int i)
	{
		selectedLogIndex = i;
	}

	/**
	* Creates a new log action.
	*/
	public LogActions(String actionCommand)
	{
		super(actionCommand);
	}

	/**
	* @param event ActionEvent
	*/
	public void actionPerformed(ActionEvent event)
	{
		super.actionPerformed(event);
	}
}
