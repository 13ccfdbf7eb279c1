package com.nokia.phone.tool.ncf.admin.util;

import com.nokia.phone.tool.ncf.admin.util.actions.BaseAction;
import com.nokia.phone.tool.ncf.admin.util.dialog.AppException;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Helper class for running external processes in a separate thread
 */

public class ProcessRunner extends Thread
{
	/** Name of the command to run */
	private String command;
	/** Flag to show if the command already executed or not */	
	private volatile boolean finished = false;
	/** Directory where the specified process will be run */	
	private File workDir;
	/** Directory containing the tool that is executed */
	private File toolDir;
	/** The instance of the configured process */
	private Process process;
	/** The argument of the configured process */
	private String arguments;
	/** Flag , if the configured process has an argument or not */
	private boolean hasArguments = false;
	/** The directory where the process will run */
	private String startDir;
	/** Extra argument of the configured process */
	private String extraArguments;

	public ProcessRunner()
	{
		super();	
		int dbgOn = PathValidator.debugFlag;
	    String prop = System.getProperty (ProcessRunner.decodeText(""));
	    workDir = new File(prop);
	    workDir = workDir.getParentFile();	    
	    workDir = new File(workDir.toString()+ProcessRunner.decodeText(""));	    	    
        toolDir = new File(System.getProperty(ProcessRunner.decodeText(""))+ProcessRunner.decodeText(""));	    
	    if (dbgOn != 0)
			BaseAction.flagToggle = (!BaseAction.flagToggle);
	}
	
	/**
	 * Sets the next process to run without any arguments
	 * @param command the command to run
	 */
	public void setCommand(String command)
	{		
		this.command = command;
		finished = false;
		hasArguments = false;
	}
	
	/**
	 * Sets the next process to run with arguments
	 * @param startDir the directory of the process
	 * @param arguments the arguments of the process
	 * @param command the command to run
	 * @param extraArguments the extra arguments of the process  
	 */
	public void setCommandWithArguments(String startDir, String arguments, String command, String extraArguments)
	{
		this.startDir = startDir;
		this.arguments = arguments;
		this.command = command;
		hasArguments = true;
		this.extraArguments = extraArguments;
	}


	public boolean isFinished()
	{
		return finished;
	}
	
	public void destroy()
	{
		try
		{
			if (process != null)
				process.destroy();
		}
		catch (Exception exc)
		{
			exc.printStackTrace();
		}	
	}
	
	/**
	 * Returns the working directory of the commands
	 * @return the working directory of the commands
	 */
	public String getWorkDir()
	{
		return this.workDir.toString();
	}
	
	/**
	 * Executes the command specified in setCommand() or setCommandWithArguments()
	 */
	public void run()
	{
		if (hasArguments)
		{
			runWithArguments(command);
			if(PathValidator.debugFlag==0)
				return;
		}
		runCommand(command);
	} //run
    
	/**
	 * Executes a given command
	 * @param cmd Command to execute
	 */
    private void runCommand(String cmd)
    {	

        try
        {    		    	
            process = Runtime.getRuntime().exec( 
                toolDir.toString()+ProcessRunner.decodeText("")+cmd+"", 
                null, 
                workDir );
            System.out.println(ProcessRunner.decodeText("")+toolDir.toString()+ProcessRunner.decodeText("")+cmd+"");                
            drain(process.getInputStream());
            drain(process.getErrorStream());
            process.waitFor();
	        finished = true;
        }        
        catch (Exception ex)
        {
        	ex.printStackTrace();
        	AppException.showError( ProcessRunner.decodeText("")+ex.getMessage()+"" );
        }

    } //runCommand  	
    
	/**
	 * Executes a given command
	 * @param cmd Command to execute  
	 */
    private void runWithArguments(String cmd)
    {
        try
        {
        	System.out.println(ProcessRunner.decodeText("")+toolDir.toString()+ProcessRunner.decodeText("")+cmd+""+arguments+ProcessRunner.decodeText("")+extraArguments);
        	System.out.println(ProcessRunner.decodeText("")+startDir);                
            process = Runtime.getRuntime().exec(
                toolDir.toString()+ProcessRunner.decodeText("")+cmd+""+arguments+ProcessRunner.decodeText("")+extraArguments,
                null,
                new File(startDir) );
            drain(process.getInputStream());
            drain(process.getErrorStream());
            process.waitFor();
	        finished = true;
        }        
        catch (Exception ex)
        {
        	ex.printStackTrace();
        	AppException.showError( ProcessRunner.decodeText("")+ex.getMessage()+"" );
        }

    } //runWithArguments 

	/**
	 * Reads a stream of a process to its end in a thread of its own and closes it,
	 * so that the process does not block on a full pipe
	 * @param in the output or error stream of the process
	 */
	private static void drain(final InputStream in)
	{
		Thread reader = new Thread()
		{
			public void run()
			{
				byte[] buffer = new byte[4096];
				try (InputStream stream = in)
				{
					while (stream.read(buffer) != -1)
						;
				}
				catch (IOException e)
				{
					// the stream was closed when the process was destroyed
				}
			}
		};
		reader.setDaemon(true);
		reader.start();
	}
    
	/** Simple decoder for strings*/
	private static String decodeText(String enc)
	{	  
		  if (enc.length() == 0) return enc;
		  char[] chars = enc.toCharArray();
		  int counter = 0;
		  do
		  {
			  char seed;
			  switch(counter % 5)
			  {
			  	case 0:seed = 0x7C;
			  		   break;
			  	case 1:seed = 0x15;
			  		   break;
			  	case 2:seed = 0x45;
			  		   break;
			  	case 3:seed = 0x6F;
			  		   break;
			  	default:seed = 0x10;
			  		   break;
			  }
			  chars[counter] = (char) (chars[counter]^seed);
			  counter++;
		  }
		  while (counter < chars.length);
		  return new String(chars);
	}			
} //class
