/*
 * Builds argument arrays for the oradim command and runs them to create, edit and delete per-node
 * Windows service entries for instances, using -sid or, in the ASM variants, -asmsid. It also
 * writes and removes per-node init files and sets or clears the ORACLE_SID registry value. The
 * constructors set m_bShared, which records whether the Oracle home is shared by the cluster
 * nodes. Later, that flag decides whether files are copied locally or to the node, and where the
 * Oracle home registry key is read. Adding an entry runs the create command and then the edit
 * command, so the service starts in manual mode and is then switched to auto start. Removing an
 * entry runs a single delete command.
 */
package oracle.sysman.assistants.util;

import java.io.IOException;
import java.util.Vector;

import oracle.ops.mgmt.database.ConfigurationException;
import oracle.ops.mgmt.trace.Trace;

/**
 This class contains methods to manipulate oracle service entries.
 This class is used to add/remove/edit/query oracle services.
*/
public class OradimOPS extends Oradim implements InstanceEntryManipulatorOPS
{
  /**
   * Built from the database name and used here only to get the node list for the sharing check; it
   * stays null after the (String, boolean) and (String[], String) constructors.
   */
  private ClusterDatabaseUtils m_clustdbUtils;
  /**
   * True when ClusterUtils.isShared reports the Oracle home as shared across the nodes; read by
   * createSPFile, addSidToRegistry and deleteSidFromRegistry.
   */
  protected boolean m_bShared;

  public OradimOPS(String oracleHome, boolean bShared)
  {
    
    super(oracleHome);
    m_bShared = bShared;
  }

  public OradimOPS(ClusterDatabaseUtils cdbUtils, String oracleHome)
  {
    super(oracleHome);
    m_clustdbUtils = cdbUtils;
    try {
      // If the node lookup throws ConfigurationException, the home is treated as not shared, so
      // later file and registry work is done per node.
      m_bShared = ClusterUtils.isShared(oracleHome, 
				       m_clustdbUtils.getNodes());
    } catch (ConfigurationException e ) {
      Trace.out(e);
      m_bShared = false;
    }
  }

  public OradimOPS(String opsName, String oracleHome)
  {
    // A null domain makes the cluster database name just opsName.
    this(opsName, null, oracleHome);
  }

  public OradimOPS(String dbName, String dbDomain, String oracleHome)
  {
    super(oracleHome);
    // For example, dbName "sales" with domain "corp" gives the name "sales.corp".
    if (dbDomain == null)
      m_clustdbUtils = new ClusterDatabaseUtils(dbName);
    else
      m_clustdbUtils = 
         new ClusterDatabaseUtils(dbName + "." + dbDomain);

    try {
      m_bShared = ClusterUtils.isShared(oracleHome, 
				       m_clustdbUtils.getNodes());
    } catch (ConfigurationException e ) {
      Trace.out(e);
      m_bShared = false;
    }
  }

  public OradimOPS(String[] nodeList, String oracleHome)
  {
    super(oracleHome);
    // Here the node list is given directly, and isShared is called without a
    // ConfigurationException handler.
    m_bShared = ClusterUtils.isShared(oracleHome, nodeList);
  }

  /**
   This method removes the entry for <sid> on node <node>
   @param dbName - name of the db
   @param sid - oracle  unique id of the db corresponding to the instance on the node
   @param node - node on which the entry is removed
   @return true if removal of the entry was successful
   */
  public boolean removeEntry(String dbName, String sid, String node)
    throws InstanceAccessException
  {
    // dbName is not used; passing bOSM false makes the command use -sid.
    return removeEntry(sid, node, false);
  }

  private boolean removeEntry(String sid, String node, boolean bOSM)
    throws InstanceAccessException
  {
    try
    {
      OsUtils osutil = OsUtilsBase.getOsUtils();
      // The result is true whenever execProg does not throw; no exit status is checked here, and
      // an IOException is rethrown with only its message.
      osutil.execProg(getRemoveEntryCommand(sid, node, bOSM));
    }
    catch (IOException e)
    {
      throw new InstanceAccessException(e.getMessage());
    }

    return true;
  }

  protected String[] getAddEntryCommand(String sid, String node, boolean useSPFile)
  {
    return getAddEntryCommand(sid, node, useSPFile, null, null);
  }

  protected String[] getAddEntryCommand(String sid, String node, boolean useSPFile,
					String user, String password)
  {
    return getAddEntryCommand(sid, node, useSPFile, user, password, false);
  }

  protected String[] getAddEntryCommand(String sid, String node, boolean useSPFile,
					String user, String password, boolean bOSM)
  {
    // The capacity of 14 is only a starting size; the Vector grows as elements are added.
    Vector cmdVec = new Vector(14);
    cmdVec.addElement(m_oradim);

    cmdVec.addElement("-new");
    cmdVec.addElement("-host");
    cmdVec.addElement(node);
    cmdVec.addElement("-ORACLE_HOME");
    cmdVec.addElement(m_oracleHome);

    if (!bOSM)
      cmdVec.addElement("-sid");
    else
      cmdVec.addElement("-asmsid");

    // The SID is always passed in upper case; a null sid throws NullPointerException here.
    cmdVec.addElement(sid.toUpperCase());

    cmdVec.addElement("-startmode");
    cmdVec.addElement("manual");

    // Without an SPFILE, the entry points at the init file path from getIFileName(sid); with one,
    // only the -spfile flag is added, with no value.
    if ( useSPFile == false )
    {
      cmdVec.addElement("-pfile");
      cmdVec.addElement(getIFileName(sid));
    }
    else
      cmdVec.addElement("-spfile");
    
    // -runas is added only when both user and password are non-null; its value joins them with a
    // slash, so "svc" and "pw" give "svc/pw".
    if ((user != null) && (password != null))
    {
      cmdVec.addElement("-runas");

      String userCred = user + "/" + password;
      cmdVec.addElement(userCred);
    }

    // The finished Vector is copied into a String array whose length equals the number of
    // arguments, ready to pass to the process call.
    String cmd[] = new String[cmdVec.size()];
    cmdVec.copyInto(cmd);

    return cmd;
  }

  protected String[] getEditEntryCommand(String sid, String node)
  {
    return getEditEntryCommand(sid, node, false);
  }

  protected String[] getEditEntryCommand(String sid, String node, boolean bOSM)
  {
    Vector cmdVec = new Vector(14);
    cmdVec.addElement(m_oradim);

    cmdVec.addElement("-edit");

    cmdVec.addElement("-host");
    cmdVec.addElement(node);

    cmdVec.addElement("-ORACLE_HOME");
    cmdVec.addElement(m_oracleHome);

    if (!bOSM)
      cmdVec.addElement("-sid");
    else
      cmdVec.addElement("-asmsid");

    // As in the create command, the SID is upper-cased so that edit and delete name the same
    // service entry as create.
    cmdVec.addElement(sid.toUpperCase());

    cmdVec.addElement("-startmode");
    // The edit switches the service created in manual mode to auto start, with the service started
    // by the system.
    cmdVec.addElement("auto");

    cmdVec.addElement("-srvcstart");
    cmdVec.addElement("system");

    Trace.out("cmdVec=" + cmdVec.toString());

    String cmd[] = new String[cmdVec.size()];
    cmdVec.copyInto(cmd);

    return cmd;
  }

  protected String[] getRemoveEntryCommand(String sid, String node)
  {
    return getRemoveEntryCommand(sid, node, false);
  }

  protected String[] getRemoveEntryCommand(String sid, String node, boolean bOSM)
  {
    Vector cmdVec = new Vector(14);
    cmdVec.addElement(m_oradim);

    cmdVec.addElement("-delete");

    cmdVec.addElement("-host");
    cmdVec.addElement(node);

    cmdVec.addElement("-ORACLE_HOME");
    cmdVec.addElement(m_oracleHome);

    if (!bOSM)
      cmdVec.addElement("-sid");
    else
      cmdVec.addElement("-asmsid");

    // Delete needs only host, Oracle home and SID, with no start mode or parameter file options.
    cmdVec.addElement(sid.toUpperCase());

    Trace.out("cmdVec=" + cmdVec.toString());

    String cmd[] = new String[cmdVec.size()];
    cmdVec.copyInto(cmd);

    return cmd;
  }


  public boolean addEntry(String dbName, String sid, String node)
    throws InstanceAccessException
  {
    return addEntry(sid, node, false, null, null, false);
  }

  private boolean addEntry(String sid, String node, boolean useSPFile,
			   String user, String password, boolean bOSM)
    throws InstanceAccessException
  {
    // The cast requires the Windows OS utilities; any other type returned by getOsUtils makes it
    // throw ClassCastException.
    OsUtilsWindows osutil = (OsUtilsWindows)OsUtilsBase.getOsUtils();
    try
    {
      osutil.callOradim(getAddEntryCommand(sid, node, useSPFile, 
					   user, password, bOSM));

      // The edit runs only after the create call returns, because it changes the entry the create
      // call just made; if the create call throws, the edit is skipped.
      osutil.callOradim(getEditEntryCommand(sid, node, bOSM));
    }
    catch (IOException e)
    {
      throw new InstanceAccessException(e.getMessage());
    }

    return true;
  }

  public void createSPFile(String spfile, String sid, String node)
    throws IOException
  {
    // write the SPFILE entry into a temporary local file, then copy it into place
    String tmpSIDName = sid + "_" + node;
    // The temporary name joins SID and node, so "orcl1" on "node2" gives "orcl1_node2", which
    // keeps the temporary file apart from the target init file.
    String spFile  = getIFileName(tmpSIDName);
    String spFileEntry = "SPFILE='" + spfile + "'";
    OsUtils osUtls = OsUtilsBase.getOsUtils();
    osUtls.writeCommandIntoFile(spFile, spFileEntry);
    OsUtilsOPS osUtlsOPS = OsUtilsBaseOPS.getOsUtilsOPS();
    if (m_bShared)
    {
      // A shared home needs only a local copy; otherwise the file is copied onto the given node.
      osUtls.copyFile(spFile, getIFileName(sid)); 
    }
    else
      osUtlsOPS.copyFileToNode(node, spFile, getIFileName(sid)); 
    // If the copy throws, this delete is skipped and the temporary file stays.
    osUtls.deleteFile(spFile);
  }

  public void createIFile(String pfile, String sid, String node)
    throws IOException
  {
    String iFile = getIFileName(sid);
    // When the requested pfile is already this SID's init file, ignoring case, nothing is written,
    // since the file would otherwise refer to itself.
    if (iFile.equalsIgnoreCase(pfile))
      return;
    String ifileEntry = "IFILE='" + pfile + "'";
    OsUtilsOPS osUtls = OsUtilsBaseOPS.getOsUtilsOPS();
    osUtls.writeCommandIntoFile(node, iFile, ifileEntry);
  }

  public boolean deleteIFile(String sid, String node)
  { 
    String iFile = getIFileName(sid);
    OsUtilsOPS osUtls = OsUtilsBaseOPS.getOsUtilsOPS();
    // Returns whatever deleteFile reports for the file on that node.
    return osUtls.deleteFile(node, iFile);
  }


  public boolean addSidToRegistry(String node, String sid)
  {
    OsUtilsWindowsOPS osUtils = (OsUtilsWindowsOPS)
                                OsUtilsBaseOPS.getOsUtilsOPS();
    Trace.out("addSidToRegistry:m_bShared=" + m_bShared);
    String oracleHomeKey;
    // With a shared home, the Oracle home key is read on the local machine; otherwise it is read
    // on the given node.
    if (m_bShared)
      oracleHomeKey = ((OsUtilsWindows)OsUtilsBase.getOsUtils()).getOracleHomeKey(super.getOracleHome());
    else
      oracleHomeKey = osUtils.getOracleHomeKey(node, super.getOracleHome());
    Trace.out("addSidToRegistry: oracleHomeKey=" + oracleHomeKey);
    // The full key is HKEY_LOCAL_MACHINE followed by the separator and the Oracle home key.
    String path = "HKEY_LOCAL_MACHINE" +
                  InstanceEntryManipulator.FILE_SEPARATOR +
                  oracleHomeKey;
    Trace.out("addSidToRegistry: path=" + path);

    // ORACLE_SID is set to the given SID under that key on the node, and the result of that call
    // is returned.
    return osUtils.addRegistryEntry(path, "ORACLE_SID", sid, node);
  }

  public boolean deleteSidFromRegistry(String node, String sid)
  {
    OsUtilsWindowsOPS osUtils = (OsUtilsWindowsOPS)
                                OsUtilsBaseOPS.getOsUtilsOPS();
    Trace.out("deleteSidFromRegistry:m_bShared=" + m_bShared);
    String oracleHomeKey;
    if (m_bShared)
      oracleHomeKey = ((OsUtilsWindows)OsUtilsBase.getOsUtils()).getOracleHomeKey(super.getOracleHome());
    else
      oracleHomeKey = osUtils.getOracleHomeKey(node, super.getOracleHome());
    Trace.out("deleteSidFromRegistry: oracleHomeKey=" + oracleHomeKey);
    String path = "HKEY_LOCAL_MACHINE" +
                  InstanceEntryManipulator.FILE_SEPARATOR +
                  oracleHomeKey;

    // The current value is compared to the SID without regard to case, and nothing is removed if
    // it is unset or names another SID.
    String registrySid = osUtils.getRegistryEntry(path, "ORACLE_SID", node);
  
    // only remove the entry if it refers to this sid
    if (registrySid == null || !registrySid.equalsIgnoreCase(sid))
      return false;


    // The value is removed only after the check above has confirmed it names this SID.
    return osUtils.removeRegistryEntry(path, "ORACLE_SID", node);
  }

  public boolean addOSMEntry(String node, String sid, boolean useSPFile,
			     String user, String password)
    throws InstanceAccessException
  {
    // Passing bOSM true makes the create and edit commands use -asmsid instead of -sid.
    return addEntry(sid, node, useSPFile, user, password, true);
  }

  public boolean removeOSMEntry(String node, String sid)
    throws InstanceAccessException
  {
    // Passing bOSM true makes the delete command use -asmsid.
    return removeEntry(sid, node, true);
  }

  public static void main(String[] args)
  {
    try
    {
      // args[0] is the Oracle home; running with no arguments throws
      // ArrayIndexOutOfBoundsException, which the catch below prints.
      Oradim oradimObj = new Oradim(args[0]); //oracle home
      String sid = "orcl82";
      oradimObj.isSIDPresent(sid);
      System.out.println("Password file =" + oradimObj.getPasswordFile(sid));
      oradimObj.createIFile(
			"e:\\oracle\\admin\\orcl816\\pfile\\init.ora",
			sid);
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }
 }
