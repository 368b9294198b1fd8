package com.melreza.asb.util.common;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.StringTokenizer;

/***************************************************************
* Runs a program as a command as well as gets 
* information on how it ran.
***************************************************************/
/*

use:
RunCommand cmd = new RunCommand()
.add(cmdName)
.add(cmdLine)
.dir(oneDir);
cmd.run();
int code = cmd.getCode();
String out = cmd.getOutput();
String err = cmd.getErr();
String all = cmd.getAll();

*/
public class RunCommand 
{
  private ArrayList args = new ArrayList();
  private File dir;
  private String[] env;
  private int code;
  private String out;
  private String err;

  private Thread errThread;
  ByteArrayOutputStream osErr;
  Process process;

//-------------------------------------------------------
//    P U B L I C    I N T E R F A C E
//-------------------------------------------------------

  /**
   * Adds a single argument to the list of command line arguments.
   *
   * @return this
   */
  public RunCommand add(String arg) {
    args.add( arg); 
    return this;
  } 

  /**
  * Add command tokens, or args, to our running string and
  * return ourself. 
  *
  * Splits the argument string on whitespace into command arguments.
  * 
  * @return this
  */
  public RunCommand addLine( String arg)
  {
	StringTokenizer st = new StringTokenizer( arg);
    while( st.hasMoreTokens())
    	args.add( st.nextToken());
    return this;
  }

  /**
   * Appends a collection of arguments to the current list of command line
   * arguments.
   *
   * @param args A collection of arguments
   * @return this current RunCommand object
   */
  public RunCommand add (Collection args){
     this.args.addAll (args);
     return this;
  }
  /**
   * Sets a directory to start the process in.
   * 
   * @return this
   */
  public RunCommand dir( String dirName) {
    return dir( new File( dirName));
  }
  /**
   * Sets a directory to start the process in.
   * 
   * @return this
   */
  public RunCommand dir( File dirName) {
    dir = dirName;
    return this;
  }

  /**
   * Sets an environment for the process.
   * 
   * @param env an environment, null means inherit, empty string array
   * means not to inherit environment.
   */
  public void setEnv( String[] env) {
    this.env = env;
  }

  public String[] getEnv() {return env;}

  /**
   * Runs the command and captures all output.
   *
   * @return exit code to the OS.
   */
  public int run() {
    try {
      InputStream is = start();
      ByteArrayOutputStream osOut = new ByteArrayOutputStream();
      byte[] buf = new byte[256];
      int lg;
      for (lg = is.read( buf); lg > 0; lg = is.read( buf)) {
        osOut.write( buf, 0, lg);
      }
      out = osOut.toString();
      waitProcess();
    } 
    catch (IOException e) {
      code = -1;
      out = null;
      err = e.getMessage();
      if (err == null) err = e.toString();
    }
    finally {
      // Closes the process's streams, and ends the process if its output could not be read.
      if (process != null) process.destroy();
    }
    return code;
  }
    
  /**
  * Suspends the current (running) process
  * until the invokee died.
  *
  * @return an exit code
  */

  public int waitProcess() {
    // Wait for the error collection thread to finish
    // before reading the collected error output.
      try {
		errThread.join();
      } catch( InterruptedException ie) { ie = null; }
      err = osErr.toString();
      try {
    	 process.waitFor();
      } catch( InterruptedException ie) { ie = null;}
      code = process.exitValue();
      return code;
  }

  /**
   * Starts running the command as a process. Returns the input stream for the
   * process. The stderr output of the process is collected separately by
   * a background thread.
   *
   * @return An InputStream of the process
   */
  public InputStream start() throws IOException
  {
    String[] arguments = (String[])args.toArray( new String[ 0]);
    if (System.getProperty( "os.name").startsWith( "Windows"))
    {
    	for (int i=0; i<arguments.length; i++)
    	{
    		if (arguments[i].indexOf( '|') >= 0)
    		{
    			arguments[i] = "\"" + arguments[i] + "\"";
    		}
    	}
    }
    
    process = Runtime.getRuntime().exec( arguments, env, dir);
    osErr = new ByteArrayOutputStream();

    errThread = new Thread() 
    {
      public void run() 
      {
        try {
          InputStream is = process.getErrorStream();
          byte[] buf = new byte[256];
          int lg;
          for (lg = is.read( buf); lg > 0; lg = is.read( buf)) {
            osErr.write( buf, 0, lg);
          }
        } catch (IOException e) {e = null;} 
      }
    };
    errThread.start();

    return process.getInputStream();
  }

  /**
  * Gets exit code.
  */
  public int getCode() {return code;}

  /**
  * Gets captured output from STDOUT.
  */
  public String getOutput() {return out;}

  /**
  * Gets captured output from STDERR.
  */
  public String getErr() {return err;}

  /**
  * Gets all captured output (first STDOUT, then STDERR)
  */
  public String getAll() {
    if (out == null)  return err;
    return out + err;
  }
  
  /**
   * Returns a String representation of the RunCommand.
   * @return String RunCommand
   */
  public String toString(){
    StringBuffer buffer = new StringBuffer(); 
    buffer.append("RunCommand:");
    for (Iterator it = args.iterator();it.hasNext();){
        buffer.append(' ').append(it.next());
    }
    buffer.append("\nWorking directory: ");
    if (dir == null){
      buffer.append(System.getProperty("user.dir"));
    }else {
      buffer.append(dir);
    }
    buffer.append("\nEnvironemnt:");
    if (env== null){
      buffer.append(" inherit");
    }else if (env.length == 0){
      buffer.append(" empty");
    }else {
      for (int i=0;i<env.length;i++){
        buffer.append(" ").append(env[i]);
      }
    }
    
    return buffer.toString();
  }

}
