package oracle.sysman.assistants.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.ops.mgmt.trace.Trace;

/**
 This is the Windows specific implementation of the operating system utilities. We are
 using a shared library to make calls into the Windows O/S for some of the functionality.
 */
public class OsUtilsWindows extends OsUtilsBase
{

  // ---------------------------------------------------------------------------
  //    Constants
  // ---------------------------------------------------------------------------
  private static final String SHARED_DLL = System.getProperty("ORACLE_HOME") +
      File.separator + "bin" + File.separator + OsUtilsWindows.SHARED_LIBRARY_NAME + ".dll";
  public static final char VARIABLE_MARKER = '%';
  public static final String ORACLE_SERVICE = "OracleService";
  public static final String ORACLE_OSM_SERVICE = "OracleASMService";
  public static final String ORACLE_START = "OracleStart";

  private String m_tmpFileName;

  // ---------------------------------------------------------------------------
  //    Overloaded methods
  // ---------------------------------------------------------------------------

  /**
   *  Returns the path of a temp file. The temp file is not created.
   *  @return the pathname of the temp directory.
   */
  public String getTempFileName()
  {
    if (m_tmpFileName == null)
    {
      // Check for TEMP env first, if that doesn't work try TMP
      String tempDir = getEnvironmentValue("TEMP");
      if (tempDir == null || tempDir.equals(""))
      {
        tempDir = getEnvironmentValue("TMP");
      }
      // When neither names an existing directory, the JVM's own temp directory is used.
      if (tempDir == null || !new File(tempDir).isDirectory())
      {
        tempDir = System.getProperty("java.io.tmpdir");
      }
      File dir = new File(tempDir);
      File file = null;
      if (dir.exists())
      {
        file = new File(dir, "temp");
      }

      m_tmpFileName = file.getAbsolutePath();
    }
    // This runs on every call, not only the first, so each result is built from the previous
    // unique name rather than from the plain "temp" path.
    m_tmpFileName = getUniqueFileName(m_tmpFileName);
    return m_tmpFileName;
  }

  /**
   *  Returns the oracle base directory for a oracle home. The ORACLE_BASE registry
   *  entry is returned if it is non-null.
   *  @return oracle base.
   */
  public String getOracleBase(String oracleHome)
  {
    String oracleBase = null;

    // Get the oracle home key from registry
    String oracleHomeKey = getOracleHomeKey(oracleHome);
    // Only a null key falls back here. An empty key still goes on to the ORACLE_BASE lookup.
    if (oracleHomeKey == null)
    {
      return oracleHome;
    }

    //Get the oracle base directory
    oracleBase = getRegistryEntry(oracleHomeKey, "ORACLE_BASE");
    // A missing or empty ORACLE_BASE falls back to the home itself.
    if (oracleBase != null && !oracleBase.equals(""))
    {
      return oracleBase;
    }

    return oracleHome;
  }

  /**
   *  Returns the oracle home directory for a given sid. The path is retrieved
   *  from the Oracle service image for this sid.
   *  @param oracleSid the SID of an installed oracle service.
   */
  public String getOracleHome(String oracleSid)
  {
    String oracleHome = "";
    String imagepath = "";
    // If sid starts with '+' then it is an ASM service,
    // as ASM instance names start with '+'
    if (oracleSid.startsWith("+"))
    {
      // It is an ASM SID
      imagepath = getRegistryEntry("SYSTEM\\CurrentControlSet\\Services\\" + ORACLE_OSM_SERVICE + oracleSid, "ImagePath");
    }
    else
    {
      // It is not ASM SID
      imagepath = getRegistryEntry("SYSTEM\\CurrentControlSet\\Services\\" + ORACLE_SERVICE + oracleSid, "ImagePath");
    }
    Trace.out("imagepath:=" + imagepath);

    // If there is such an ORACLE SID, try to parse it
    int occurAt;
    // This is a case-insensitive search for the first "\bin". For example, "C:\ora\BIN\oracle.exe"
    // yields "C:\ora". If the SID has no service, or its image path has no "\bin", the empty
    // string is returned.
    if (imagepath != null && (occurAt = imagepath.toUpperCase().indexOf("\\bin".toUpperCase())) != -1)
    {
      oracleHome = imagepath.substring(0, occurAt);
    }

    Trace.out("oracleHome:=" + oracleHome);
    return oracleHome;
  }

  public boolean isOracleServerInstalled(String oracleHomePath, String version)
  {
    boolean present = false;
    if (isFilePresent(oracleHomePath, "bin", "Oracle.exe") &&
        isDirPresent(oracleHomePath, "Rdbms"))
    {
      File file = new File(oracleHomePath, "bin");
      file = new File(file, "Oracle.exe");
      String versionFound = getFileVersion(file.getAbsolutePath());
      // This is a prefix match on the version string. For example, a version of "9.2" matches
      // "9.2.0.1.0".
      if (versionFound.startsWith(version))
      {
        present = true;
      }
    }
    return present;
  }

  // ---------------------------------------------------------------------------
  //    Additional methods and native methods
  // ---------------------------------------------------------------------------

  /**
   *  Starts the Windows Oracle Service for an SID the service must exist in the local
   *  Windows service registry.
   *  @param sid name of the SID whose service will be started. This should be scheduled
   *    on a separate thread if the service will take some time to start.
   */
  public boolean startSidService(String sid)
  {
    // Start dependent service if it exists
    String dependentService = ORACLE_START + sid;
    // The OracleStart service is started first when it exists, and its result is ignored. Only the
    // main OracleService result decides whether to wait.
    if(isServiceExists(dependentService))
      startService(dependentService);
    if (startService(ORACLE_SERVICE + sid))
    {
      // The wait always polls the non-ASM OracleService name for this sid.
      return waitForServiceOperation(sid, true);
    }
    return false;
  }

  /**
   *  Stops the Windows Oracle Service for an SID the service must exist in the local
   *  Windows service registry.
   *  @param sid name of the SID whose service will be stopped. This should be scheduled
   *    on a separate thread if the service will take some time to stop.
   */
  public boolean stopSidService(String sid)
  {
    String dependentService = ORACLE_START + sid;
    // The dependent service is stopped before the main one, and its result is ignored.
    if(isServiceExists(dependentService))
      stopService(dependentService);
    if (stopService(ORACLE_SERVICE + sid))
    {
      return waitForServiceOperation(sid, false);
    }
    return false;
  }
  
  private boolean waitForServiceOperation(String sid, boolean bServiceStarted)
  {
    final int MAX_COUNT = 6;
    int i;
    Object waitMonitor = new Object();

    // We will wait for MAX_COUNT 10 second periods
    for (i = 0; i < MAX_COUNT; )
    {
      Trace.out("Checking for service: " + sid + " started: " + bServiceStarted);
      if (bServiceStarted)
      {
        // Are we still waiting for the Service?
        if (isSidServiceStarted(sid))
        {
          Trace.out("SidServiceStarted");
          break;
        }
      }
      else
      {
        // Are we still waiting for the Service to stop?
        if (isSidServiceStopped(sid))
        {
          Trace.out("SidServiceStopped");
          break;
        }
      }
      
      // Wait 10 seconds for the service action to complete
      synchronized (waitMonitor)
      {
        try
        {
          // An interrupt cuts this wait short and is only traced. That period still counts toward
          // MAX_COUNT, and the thread's interrupted status is not restored.
          waitMonitor.wait(10000);
        }
        catch (InterruptedException e)
        {
          Trace.out(e);
        }
        i++;
      }
    }
    
    // If service still failed to start/stop after the last wait then return false
    if (i == MAX_COUNT && !(bServiceStarted ? isSidServiceStarted(sid) : isSidServiceStopped(sid)))
    {
      Trace.out("Service operation still not completed");
      return false;
    }
    else
    {
      return true;
    }
  }
  
  /**
   * Queries the Service Manager to find if the SID's service is started 
   * @param sid name of the SID whose service will be checked
   * @return true if service is running. otherwise false.
   */
  public boolean isSidServiceStarted(String sid)
  {
    return (isServiceStarted(ORACLE_SERVICE + sid));
  }

  /**
   * Queries the Service Manager to find if the SID's service is stopped 
   * @param sid name of the SID whose service will be checked
   * @return true if service is stopped. otherwise false.
   */
  public boolean isSidServiceStopped(String sid)
  {
    return (isServiceStopped(ORACLE_SERVICE + sid));
  }

  /**
   * Returns an array of Oracle SIDs on this node. We should make the
   * SID Service keys is a registry constants file. This method only returns those
   * SIDs whose service path matches the given Oracle Home path
   * @param oracleHome Oracle Home path to use for filtering out the SID list returned
   * @return array of the SID names found.
   */
  public String[] enumerateSIDs(String oracleHome)
  {
    String[] sids = enumerateSIDs();
    Vector sidList = new Vector(sids.length);

    // Filter the list of sids to only include those services matching
    // the given Oracle Home path
    for (int i = 0; i < sids.length; i++)
    {
      String imagepath = getRegistryEntry("SYSTEM\\CurrentControlSet\\Services\\" + ORACLE_SERVICE + sids[i], "ImagePath");
      // "\bin" is appended so a home ending in "\bin" still matches. The match is a
      // case-insensitive substring test, so a home whose path contains the given one also matches.
      imagepath = imagepath + "\\bin";
      if (imagepath.toUpperCase().indexOf((oracleHome + "\\bin").toUpperCase()) != -1)
      {
        sidList.addElement(sids[i]);
      }
    }

    // Convert the vector back to a string array
    String[] oracleHomeSids = new String[sidList.size()];
    for (int i = 0; i < sidList.size(); i++)
    {
      oracleHomeSids[i] = (String) sidList.elementAt(i);
    }
    return oracleHomeSids;
  }

  /**
   * Returns an array of Oracle SIDs on this node. We should make the
   * SID Service keys is a registry constants file.
   * @return array of the SID names found.
   */
  public String[] enumerateSIDs()
  {
    // The native result is copied into a new array, so callers get their own array.
    String[] sids = enumerateSIDs_impl(ORACLE_SERVICE);
    String[] oracleHomeSids = new String[sids.length];
    for (int i = 0; i < sids.length; i++)
    {
      oracleHomeSids[i] = sids[i];
    }
    return oracleHomeSids;
  }

  /**
   * Returns an array of Oracle ASMSIDs on this node. We should make the
   * SID Service keys is a registry constants file. This method only returns those
   * SIDs whose service path matches the given Oracle Home path
   * @param oracleHome Oracle Home path to use for filtering out the SID list returned
   * @return array of the ASMSID names found.
   */
  public String[] enumerateASMSIDs(String oracleHome)
  {
    String[] sids = enumerateASMSIDs();
    Vector sidList = new Vector(sids.length);

    // Filter the list of sids to only include those services matching
    // the given Oracle Home path
    for (int i = 0; i < sids.length; i++)
    {
      String imagepath = getRegistryEntry("SYSTEM\\CurrentControlSet\\Services\\" + ORACLE_OSM_SERVICE + sids[i], "ImagePath");
      // This uses the same substring matching as enumerateSIDs(String), but against the ASM
      // service image paths.
      imagepath = imagepath + "\\bin";
      if (imagepath.toUpperCase().indexOf((oracleHome + "\\bin").toUpperCase()) != -1)
      {
        sidList.addElement(sids[i]);
      }
    }

    // Convert the vector back to a string array
    String[] oracleHomeSids = new String[sidList.size()];
    for (int i = 0; i < sidList.size(); i++)
    {
      oracleHomeSids[i] = (String) sidList.elementAt(i);
    }
    return oracleHomeSids;
  }

  /**
   * Returns an array of Oracle ASMSIDs on this node. We should make the
   * SID Service keys is a registry constants file.
   * @return array of the ASMSID names found.
   */
  public String[] enumerateASMSIDs()
  {
    return enumerateSIDs_impl(ORACLE_OSM_SERVICE);
  }

  /**
   *  Returns an array of Oracle Service SIDs on this node. We should make the
   *  SID Service keys is a registry constants file.
   */
  private native String[] enumerateSIDs_impl(String serviceName);

  /**
   *  Returns the total physical memory on this node.
   */
  public native long getTotalPhysicalMemory();

  /**
   *  Returns the available physical memory on this node.
   */
  public native long getAvailablePhysicalMemory();

  /**
   *  Returns the size of free space available on a disk. 
   *  @param driveLetter the fully qualified drive letter i.e. "C:\"
   */
  public native long getFreeDiskSpace(String driveLetter);


  /**
   *  Returns the volume information on this node.
   */
  public native String[] getVolumeList();

  /**
   *  Retrieves the environmental variable value
   *  @param key String the environmental key
   *  @return String the environment value if one exists
   */
  public  native String getEnvironmentValue(String key);

  /**
   * Validates the input file as a RAW device
   *
   * @param fileName input file name
   * @return returns String encoded as:<br>
   *         <b>true</b>  - no error<br>
   *         <b>false</b> - fails as a raw device<br>
   */
  public native String verifyRawDevice(String fileName);

  /**
   *  Does the OS authentication on the behalf of user input.
   * @param user s/not withstanding
   * @param password s/not withstanding
   * @param domain s/not withstanding
   * @return string indicating NT Status code
   */
  private native String authenticateUserImpl(String user, String password, String domain);

  /**
  *  Does the OS authentication on the behalf of user input.
  * @param user s/not withstanding
  * @param password s/not withstanding
  * @param domain s/not withstanding
  * @return <b>true</b> - no error<br>
   *        <b>false</b> - authentication fails<br>
  */
public boolean authenticateUser(String user, String password, String domain)
		throws Exception {
	String result = authenticateUserImpl(user, password, domain);
	NativeResult nativeResult = new NativeResult(result);
	// When authentication fails, an exception is thrown instead of returning false, so this method
	// only ever returns true.
	if (nativeResult.getStatus() == false) {
		String[] args = new String[1];
		args[0] = nativeResult.getError();

		ResourceBundle msgBundle = UtilResource.getUtilResource()
				.getMessageResource();
		throw new Exception(MessageFormat.format(msgBundle
				.getString("INVALID_OS_CREDENTIALS"), args));

	}
	return (nativeResult.getStatus());

}


  /** 
   *  JNI method to invoke oradim 
   */
  private native int callOradim(int argc, String argv[]);

  /** 
   *  method to invoke oradim using the JNI library.
   * We also assume that the parent directory of
   * a.) oracle home is writeable
   * b.) will always exist for creating the log file. 
   */
  public void callOradim(String[] command) throws IOException
  {
    // Two extra slots hold the "-log" flag and the log file path, and both are appended after the
    // caller's arguments.
    String[] newCommand = new String[command.length + 2];
    for (int i = 0; i < command.length; i++)
    {
      newCommand[i] = command[i];
    }

    String logDir = "";

    try
    {
      // The log goes into the "assistants" folder next to the parent of command[0]'s directory.
      // For example, "C:\ora\bin\oradim.exe" gives "C:\ora\assistants\". On failure, logDir stays
      // empty and the log lands in the working directory.
      logDir = new File(command[0]).getParentFile().getParent() + File.separator + "assistants" + File.separator;
    }
    catch (Exception e)
    {
      Trace.out(e);
    }

    String logfile = getUniqueFileName(logDir + "oradim.log");

    newCommand[command.length] = "-log";
    newCommand[command.length + 1] = logfile;

    int ret = this.callOradim(newCommand.length, newCommand);
    if (ret != 0)
    {
      // On a non-zero return, the log contents become the exception message, and the log is then
      // deleted. If there is no log, only the return code is reported.
      StringBuffer error = new StringBuffer();
      File log = new File(logfile);
      if (log.exists())
      { //List and read the log file for the errors and throw as exception
        BufferedReader reader;
        reader = new BufferedReader(new FileReader(log));
        try
        {
          String errLine= reader.readLine();
          while (errLine!= null)
          {
            error.append(errLine + "\n");
            errLine= reader.readLine();
          }
        }
        finally
        {
          reader.close();
        }
        deleteFile(logfile);
      }
      else
      {
        //Could not create the log file
        error.append("Oradim error:" + ret);
      }
      throw new IOException(error.toString());
    }
  }
  /**
   * Validates the input file as a RAW device
   *
   * @param fileName input file name
   * @return <b>true</b>  - no error<br>
   *         <b>false</b> - fails as a raw device<br>
   */
  public boolean validateRawDevice(String fileName) throws RawDeviceException
  {
    String result = verifyRawDevice(fileName);
    NativeResult nativeResult = new NativeResult(result);
    if (nativeResult.getStatus() == false)
    {
      String[] args = new String[2];
      args[0] = fileName;
      args[1] = nativeResult.getError();

      ResourceBundle msgBundle = UtilResource.getUtilResource().getMessageResource();
      // The message arguments are the file name and the native error text.
      throw new RawDeviceException(MessageFormat.format(msgBundle.getString("FILE_NOT_RAW"),args));

    }
    return nativeResult.getStatus();
  }
  
  /**
   *  Retrieves the attribute value from the controlfile for the given file type.
   *  @param file the type of controlfile
   */
  public native int getControlfileAtrValue(int file);

  /**
   *  Looks for Windows registry keys indicating OS Authentication is enabled.
   */
  public native boolean isOSAuthentication(String user);

  /**
   *  Adds the value with a specific path and key will possible overwrite if there
   * is an existing value under key.
   * 
   * @param path path to add value into
   * @param key name of the key to create
   * @param value that key should be created with
   * @return true if adding value succeeded
   */
  public boolean addRegistryEntry(String path, String key, String value)
  {
    return addRegistryEntry(path, key, value, true);
  }

  /**
   * Adds the value with a specific path and key. The value will possibly overwrite if there
   * is an existing value under key.
   * 
   * @param path path to add value into
   * @param key name of the key to create
   * @param value that key should be created with
   * @return true if adding value succeeded
   */
  public native boolean addRegistryEntry(String path, String key, String value, boolean replace);

  /**
   *  Retrieves the value associated with the Windows registry key. Will not set
   *  any exceptions.
   */
  public native String getRegistryEntry(String key, String value);

  /**
   * Removes the value associated with the Windows registry key. Will not set
   * any exceptions.
   */
  public native boolean removeRegistryEntry(String key, String value);

  /**
   * Returns the Oracle Key Windows Registry Key. This is a base key 
   * instead of BASE_KEY:REGISTRY_PATH. L:HKEY_LOCAL_MACHINE prefix should 
   * be added by the caller.
   * 
   * @param  oracleHome      oraclehome for which the key needs to be found.
   * @return oracle home key string. null looking for the oracle home key errored out.
   *          empty string (""), if oracle home key could not be found.
   */
  public String getOracleHomeKey(String oracleHome)
  {
    // search for the oracle.key used by the installer
    String oracleHomeKey = getOracleHomeKeyImpl(oracleHome);
    // Lookup order is the native lookup, then the first line of bin\oracle.key, then
    // SOFTWARE\Oracle, then SOFTWARE\Oracle\HOME0 up to HOME<count-1>.
    if (oracleHomeKey == null || oracleHomeKey.equals(""))
    {
      File keyFile = new File(oracleHome + File.separator + "bin" + File.separator + "oracle.key");
      if (keyFile.exists())
      {
        try
        {
          BufferedReader reader = new BufferedReader(new FileReader(keyFile));
          oracleHomeKey = reader.readLine();
          reader.close();
        }
        catch (IOException e)
        {
          Trace.out("error reading " + keyFile.getName());
          Trace.out(e);
        }

      }
    }

    // something is fishy here, empty path or no oracle.key file
    // check to see if SOFTWARE\Oracle has an ORACLE_HOME equal to the passed one
    if (oracleHomeKey == null || oracleHomeKey.equals(""))
    {
      String temp = getRegistryEntry("SOFTWARE\\Oracle", "ORACLE_HOME");
      // Home paths are compared ignoring case only. Separators or trailing slashes are not
      // normalized.
      if (temp != null && temp.equalsIgnoreCase(oracleHome))
      {
        oracleHomeKey = "SOFTWARE\\Oracle";
      }
      else
      {
        // search thru HOME_COUNTER for oracle home keys instead of using
        // all_homes key as it needs the keys to be valid as well
        temp = getRegistryEntry("SOFTWARE\\Oracle\\ALL_HOMES", "HOME_COUNTER");
        if (temp != null)
        {
          // A HOME_COUNTER value that is not numeric throws NumberFormatException out of this
          // method.
          int homeCount = new Integer(temp).intValue();
          for (int i = 0; i <= homeCount - 1; i++)
          {
            // check for each of the home keys HOME<num>
            temp = getRegistryEntry("SOFTWARE\\Oracle\\HOME" + i, "ORACLE_HOME");
            if (temp != null && temp.equalsIgnoreCase(oracleHome))
            {
              oracleHomeKey = "SOFTWARE\\Oracle\\HOME" + i;
              break;
            }
          }
        }
      }
    }

    return oracleHomeKey;
  }

  /**
   * Allow admin rights to a file or directory
   * @param filename the name of the file/dir to change permissions on
   * @returns 0 = success, 1 = file access error 2 = permissions change error
   */
  public int setAdminPermissions(String filename)
  {
    return setPermissions(filename, true);
  }

  /**
   * Allow admin rights to a file or directory
   * @param filenames the names of the files/dirs to change permissions on
   * @returns 0 = success, 1 = file access error 2 = permissions change error
   */
  public int setAdminPermissions(String [] filenames)
  {
        int retValue =0;  
        // Stops at the first non-zero result and returns it. An empty array returns 0.
        for(int i=0; i<filenames.length; i++)
        {
               retValue =  setPermissions(filenames[i], true);
          if(retValue!=0)
            return retValue;
        }
        return retValue;
  }

  /**
   * Allow user rights to a file or directory
   * @param filename the name of the file/dir to change permissions on
   * @returns 0 = success, 1 = file access error 2 = permissions change error
   */
  public int setUserPermissions(String filename)
  {
    return setPermissions(filename, false);
  }

  private native String getOracleHomeKeyImpl(String oracleHome);

  /**
   * Returns the file version of the specified file
   * @param file name of the file in abs file path
   * @return file version in int,int,int,int
   */
  public native String getFileVersion(String file);

  /**
   * Starts the specifed service
   * @param service name
   * @return true if service started else false
   */
  public native boolean startService(String service);

  /**
   * Stops the specifed service
   * @param service name
   * @return true if service stopped else false
   */
  public native boolean stopService(String service);

  /**
   * Checks if the specifed service is started
   * @param service name
   * @return true if service running else false
   */
  public native boolean isServiceStarted(String service);

  /**
   * Checks if the specifed service is stopped
   * @param service name
   * @return true if service stopped else false
   */
  public native boolean isServiceStopped(String service);
  
  /**
   * Checks if the specifed service exists
   * @param service name
   * @return true if service exists  else false
   */
  public native boolean isServiceExists(String service);
  
  private native int setPermissions(String filename, boolean makeadmin);

  /**
   * Method to create symbolic links; does nothing on Windows
   * @param arg1 of the symbolic link
   * @param arg2 name
   */
  public void createSymLink(String arg1, String arg2)
  {
    return;
  }
  
  public String getIFileFolder(String oracleHome)
  {
    // Combines the home with the default init folder name, which is "database".
    return (oracleHome + OsUtils.FILE_SEPARATOR + DEFAULT_INIT_DIR_NAME);
  }
  
	public String getDefaultInitDirName(){
	    return DEFAULT_INIT_DIR_NAME; 
	}

  // The name of the shared library that contains the native
  // methods for Windows.
  private static final String SHARED_LIBRARY_NAME = "OsUtils";
  private static String DEFAULT_INIT_DIR_NAME = "database";    

  // ---------------------------------------------------------------------------
  //    Constructor
  // ---------------------------------------------------------------------------
  
  /**
   * Default Constructor. Forces the creation through the public static 
   * factory method.
   */
  OsUtilsWindows()
  {
    // SHARED_DLL is built from the ORACLE_HOME system property when the class initializes. If that
    // property is unset, the path starts with "null".
    try
    {
     System.load(SHARED_DLL);
    }
    catch (UnsatisfiedLinkError e)
    {
      e.printStackTrace();
      throw e;
    }
  }
  
  /**
  *  Checks if the string contains % followed by another %
  *  @param String to be verified for the sub-string
  *  @return true if the string has % followed by another % and false otherwise
  */
public boolean hasEnvironmentVar(String pathwithEnvVar) {
	if ((pathwithEnvVar == null) || pathwithEnvVar.equals(""))
		return false;

	// Returns true only when at least two '%' appear anywhere in the string. For example, "a%b%"
	// gives true, while "%a" gives false.
	if (pathwithEnvVar.indexOf(VARIABLE_MARKER) == -1) // No VARIABLE_MARKER
														// exists
		return false;

	char ch;

	boolean varStart = false;
	int len = pathwithEnvVar.length();

	for (int i = 0; i < len; i++) {
		ch = pathwithEnvVar.charAt(i);

		if (ch == VARIABLE_MARKER) // If present ...
		{
			if (varStart) {
				return true; // VARIABLE_MARKER followed by VARIABLE_MARKER
			} else
				varStart = true;
		}
	}
	return false;
}

/**
 *  Compares the two paths and returns whether they are same after comparing them in a case insensitive way
 *  @param String to be compared with
 *  @return true if the two paths are the same and false otherwise
 */

public boolean isSamePath(String path1, String path2) 
  {
      // The cheap case-insensitive check runs first. Canonical paths are compared only when that
      // fails, and any exception means "not the same".
      if (path1.equalsIgnoreCase(path2)) //do a case insensitive compare first
      {
        return true;
      }
      try
      {
         path1 = new File(path1).getCanonicalPath();
          
         path2 = new File(path2).getCanonicalPath();
          
          if (!(path1.equalsIgnoreCase(path2)))
          {
            return false;
          }
      }
      catch(Exception e)
      {
        return false;
      }
      return true;
  }
//Just return true
public boolean copyARawFile(String rawFilePath, String flatFilePath)
{
	 return true;
}

  //Main function for testing
  public static void main1(String[] args)
  {
  
       if (args.length != 2)
       {
       	System.out.println("Args: <first path> <2nd path>" );
       	System.exit(0);
       }
        OsUtils osUtls = OsUtilsBase.getOsUtils(); 
        System.out.println ("Check if path1 =[" + args[0] + "] is same as path2= [" + args[1] + "] --->" + osUtls.isSamePath (args[0],args[1]) );
  }

  /**
   * Just a Testing program to enumerate SIDs and stop/start a service
   */
  public static void main(String[] args)
  {
    String oracleHome = "D:\\Oracle\\Ora91";
    String drive = "C:\\";
    OsUtilsWindows utils = (OsUtilsWindows)OsUtilsWindows.getOsUtils();
    String[] sids = utils.enumerateSIDs();
    System.out.println("All SIDs :");
    for (int i = 0; i < sids.length; i++)
      System.out.println("SID[" + i + "] is :" + sids[i]);
    
    System.out.println("Stopping the 734 service");
    utils.stopSidService("O901");
    System.out.println("Starting the 734 service");
    utils.startSidService("O901");
    System.out.println("Stopping the 734 service");
    utils.stopSidService("O901");
  }

}
