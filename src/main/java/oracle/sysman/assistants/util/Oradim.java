package oracle.sysman.assistants.util;

import java.io.File;
import java.io.IOException;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.ops.mgmt.cluster.ClusterException;
import oracle.ops.mgmt.cluster.ClusterWindows;
import oracle.ops.mgmt.trace.Trace;

/**
 * This class provides an implementation for managing
 * service entries on Windows.
 */
public class Oradim implements InstanceEntryManipulator
{
    // oradim executable command
    protected String m_oradim;

    // oracle home where this oradim belongs
    protected String m_oracleHome;

    // database directory under the oracle home
    protected String m_databaseDir;

    // is RAC enabled
    private boolean  m_bRacEnabled; 

    /**
     * Public constructor for Oradim.
     */
    public Oradim(String oracleHome)
    {
        m_oracleHome = oracleHome;
        m_databaseDir = m_oracleHome + File.separator + "database";

        // Initialize the oradim executable
        OracleHome oraHome = new OracleHome(m_oracleHome);
        m_oradim = oraHome.getOradim();

        // whether this is a RAC home
        m_bRacEnabled=oraHome.isRacEnabled();

    }

    /**
     * Returns the oracle home on which this oradim
     * service manipulator belongs.
     */
    public String getOracleHome()
    {
        return m_oracleHome;
    }

    /**
     * Returns the database directory path under the oracle home.
     */
    public String getDatabaseDirectory()
    {
        return m_databaseDir;
    }

    /**
     * @see oracle.sysman.assistants.util.InstanceEntryManipulator#isSIDPresent(String)
     */
    public boolean isSIDPresent(String sid)
    throws InstanceAccessException
    {
        OsUtils osUtils = OsUtilsBase.getOsUtils();

        // enumerate the list of sids available on the system
        String sids[] = osUtils.enumerateSIDs(m_oracleHome);

        ResourceBundle msgRbundle = ResourceBundle.getBundle("oracle.sysman.assistants.util.MessageList");
        // the list of sids could not be obtained
        if (sids == null)
        {
            // A null list means enumeration failed, which is reported as an error rather than as
            // "not present"; an empty list simply yields false.
            throw new InstanceAccessException(msgRbundle.getString("SID_NULL"));
        }
        //if sid is in the array, return true.
        for (int i=0; i<sids.length; i++)
        {
            // On Windows the match ignores case, so "orcl" finds "ORCL"; elsewhere only the exact
            // spelling matches through the check below.
            if (OsUtilsBase.isWindows() && sid.equalsIgnoreCase(sids[i]))
            {
                return true;
            }
            if (sid.equals(sids[i]))
            {
                return true;
            }
        }
        //return false if sid is not in the list.
        return false;
    }

    /**
     * @see oracle.sysman.assistants.util.InstanceEntryManipulator#removeEntry(String)
     */
    public boolean removeEntry(String sid)
    throws InstanceAccessException
    {
        try
        {
            OsUtils osutil = OsUtilsBase.getOsUtils();
            osutil.execProg(getRemoveEntryCommand(sid));
            return true;
        }
        catch (IOException e)
        {
            throw new InstanceAccessException(e.getMessage());
        }
    }

    /**
     * Return the script command for deleting the servicename
     */
    public String getRemoveEntryToScript(String sid)
    {
        StringBuffer sbuf = new StringBuffer();
        String[] removeCommand = getRemoveEntryCommand(sid);
        for (int i=0; i<removeCommand.length; i++)
        {
            sbuf.append(removeCommand[i]);
            sbuf.append(" ");
        }
        return sbuf.toString();
    }

    /**
     * @see oracle.sysman.assistants.util.InstanceEntryManipulator#renameEntry(String, String)
     */
    public boolean renameEntry(String oldSid, String newSid)
    throws InstanceAccessException
    {
        try
        {
            OsUtils osutil = OsUtilsBase.getOsUtils();
            osutil.execProg(getRenameEntryCommand(oldSid, newSid));
            return true;
        }
        catch (IOException e)
        {
            throw new InstanceAccessException(e.getMessage());
        }
    }

    /**
     * Returns command array for adding Oradim service.
     */
    protected String[] getAddEntryCommand(String sid, boolean useSPFile)
    {
        return getAddEntryCommand(sid, useSPFile, null, null);
    }

    protected String[] getAddEntryCommand(String sid, boolean useSPFile,
        String user, String password)
    {
        return getAddEntryCommand(sid, useSPFile, user, password, false);
    }

    protected String[] getAddEntryCommand(String sid, boolean useSPFile,
        String user, String password, boolean bOSM)
    {
        Vector cmdVec = new Vector(10);
        // oradim executable
        cmdVec.addElement(m_oradim);
        // new command (add a new entry)
        cmdVec.addElement("-new");
        // sid name
        if (!bOSM)
            cmdVec.addElement("-sid");
        else
            cmdVec.addElement("-asmsid");
        // SIDs are always passed to oradim in upper case, so callers may pass any case; the pfile
        // path below still uses the SID as given.
        cmdVec.addElement(sid.toUpperCase());
        // set the startmode parameter
        cmdVec.addElement("-startmode");
        cmdVec.addElement("manual");
        // set the pfile/spfile parameter
        if (!useSPFile)
        {
            cmdVec.addElement("-pfile");
            cmdVec.addElement(getIFileName(sid));
        }
        else
        {
            cmdVec.addElement("-spfile");
        }
        // authentication to the service
        if (user != null && password != null)
        {
            cmdVec.addElement("-runas");
            // The -runas pair is added only when both user and password are non-null; if either is
            // null the service is created without it.
            cmdVec.addElement(user + "/" + password);
        }

        // The trace text is built from the whole vector and then masked, so the plain
        // "user/password" string never reaches the trace output.
        String traceCmd = cmdVec.toString();
        if (user != null && password != null)
        {
            // keep the password out of the trace
            traceCmd = traceCmd.replace(user + "/" + password, user + "/******");
        }
        Trace.out("AddEntry=" + traceCmd);

        String[] cmd = new String[cmdVec.size()];
        cmdVec.copyInto(cmd);
        return cmd;
    }


    /**
     * Returns command array for editing Oradim service.
     */

    protected String[] getEditEntryCommand(String sid)
    {
        return getEditEntryCommand(sid, false);
    }
    
    protected String[] getEditEntryCommand(String sid, boolean bOSM)
    {
        return (getEditEntryCommand(sid, bOSM, false));
    }

    protected String[] getEditEntryCommand(String sid, boolean bOSM, boolean before10g)
    {

        // The array length must match the flags filled in: 8 slots with -srvcstart, 6 without,
        // otherwise trailing nulls would be passed to the command.
        String[] cmd = null;
        // the -srvcstart flag is not used before 10g
        if (!before10g)
            cmd = new String[8];
        else
            cmd = new String[6];

        // oradim executable
        cmd[0] = m_oradim;
        // edit command
        cmd[1] = "-edit";   // Modify an existing service in the Services 
                            // database.
        // sid name
        if (!bOSM)
            cmd[2] = "-sid";
        else
            cmd[2] = "-asmsid";
        cmd[3] = sid.toUpperCase();

        // set the startmode parameter
        cmd[4] = "-startmode";
        cmd[5] = "auto";   // auto start all database services when system 
                           // boots without any manual intervention

        // specifies whether to automatically start up the service belonging to
        // the database specified by SID
        if (!before10g)
        {
            cmd[6] = "-srvcstart";
            cmd[7] = "system";
            // Only the 10g-and-later form is traced; the shorter form returns untraced.
            Trace.out("Execing " + cmd[0] + " " + cmd[1] +
                    " " + cmd[2] + " " + cmd[3] + " " + cmd[4] + " " + cmd[5] + " " + cmd[6] + " " + cmd[7]);
        }
        return cmd;
    }

    /**
     * Returns command array for removing Oradim service.
     */
    protected String[] getRemoveEntryCommand(String sid)
    {
        return (getRemoveEntryCommand(sid, false));
    }

    protected String[] getRemoveEntryCommand(String sid, boolean bOSM)
    {
        String[] cmd = new String[4];
        // oradim executable
        cmd[0] = m_oradim;
        // delete a service
        cmd[1] = "-delete";
        if (bOSM)
            cmd[2] = "-asmsid";
        else
            cmd[2] = "-sid";
        // sid name
        cmd[3] = sid.toUpperCase();

        Trace.out("Execing " + cmd[0] + " " + cmd[1] + " " + cmd[2] + " " + cmd[3]);

        return cmd;
    }

    /**
     * Returns command array for renaming Oradim service.
     */
    protected String[] getRenameEntryCommand(String oldSid, String newSid)
    {
        String[] cmd = new String[6];
        // oradim executable
        cmd[0] = m_oradim;
        // edit a service
        cmd[1] = "-edit";
        cmd[2] = "-sid";
        // SID (previous existing sid)
        cmd[3] = oldSid.toUpperCase();
        // new SID
        cmd[4] = "-newsid";
        cmd[5] = newSid.toUpperCase();

        Trace.out("Execing " + cmd[0] + " " + cmd[1] + " " +
                   cmd[2] + " " + cmd[3] + " " + cmd[4] + " " + cmd[5]);

        return cmd;
    }

    /**
     * @see oracle.sysman.assistants.util.InstanceEntryManipulator#addEntry(String, boolean)
     */
    public boolean addEntry(String sid, boolean useSPFile)
    throws InstanceAccessException
    {
        return addEntry(sid, useSPFile, null, null);
    }

    /**
     * @see oracle.sysman.assistants.util.InstanceEntryManipulator#addEntry(String, boolean)
     * To edit the service for clusterware
     */
    public boolean addEntry(String sid, boolean useSPFile,
        String user, String password)
    throws InstanceAccessException
    {
        // before adding database oracle service, check if clusterware services
        // are started

        String[] serviceDepList = null;
        OsUtils osutil = OsUtilsBase.getOsUtils();
        try
        {
            // check if RAC home, check if clusterware is started
            if (m_bRacEnabled)
            {
                OsUtilsOPS osUtilsOPS = OsUtilsBaseOPS.getOsUtilsOPS();
                // The cluster service list is kept because the same list is used later to make the
                // database service depend on those services.
                serviceDepList = ((OsUtilsWindowsOPS)osUtilsOPS).getClusterServices();

                // On a RAC home a null list from getClusterServices would throw here, before any
                // oradim call.
                for (int i=0; i < serviceDepList.length; i++)
                {              
                    // Clusterware services that are not installed are skipped; only existing but
                    // stopped ones are started before the oradim call.
                    if(((OsUtilsWindows)osutil).isServiceExists(serviceDepList[i]))
                    {
                        if (!((OsUtilsWindows)osutil).isServiceStarted(serviceDepList[i]))
                        {
                            ((OsUtilsWindows)osutil).startService(serviceDepList[i]);
                        }
                    }
                }
            }
            ((OsUtilsWindows)osutil).callOradim(getAddEntryCommand(sid, useSPFile, user, password));
            ((OsUtilsWindows)osutil).callOradim(getEditEntryCommand(sid));

            // after creating the service, create the service dependencies
            if (m_bRacEnabled == true)
            {              
                // The name is built from the SID as given, while oradim received it in upper case;
                // Windows service names are not case-sensitive.
                String serviceName = "OracleService" + sid;
                // A null node makes createServiceDep use the node-less call.
                createServiceDep(serviceName, serviceDepList, null);   
            } 
            
            return true;
        }
        catch (IOException e)
        {
            // The stack trace is printed because only the message text is carried into
            // InstanceAccessException.
            e.printStackTrace();
            throw new InstanceAccessException(e.getMessage());
        }
    }

    /**
     * create service dependency
     */
    public void createServiceDep(String serviceName, String[] serviceDepList,
                                 String node) throws InstanceAccessException
    {
        // Non-RAC homes return without doing anything, so calling this on a single-instance home
        // is harmless.
        if (m_bRacEnabled == true)
        {
            try
            {
                // The argument 4 is passed through to ClusterWindows as is.
                ClusterWindows cw = new ClusterWindows(4);
                if (node == null)
                    cw.createServiceDepOnNode(serviceName, serviceDepList);
                else
                    cw.createServiceDepOnNode(serviceName, serviceDepList, node);
            }
            catch (ClusterException ce)
            {
                throw new InstanceAccessException(ce.getMessage());
            }
        }

    }       

    public String getEntryToScript(String sid, boolean useSPFile)
    {
        return getEntryToScript(sid, useSPFile, false);
    }

    /**
     * Return the commands for creating a service entry for the given sid
     */
    public String getEntryToScript(String sid, boolean useSPFile, 
                                   boolean before10g)
    {
        StringBuffer sbuf = new StringBuffer();
        // The add command in the script has no -runas part, since this overload passes null user
        // and password.
        String[] addCommand = getAddEntryCommand(sid, useSPFile);
        String[] editCommand = null;
        // Before 10g the edit command drops -srvcstart/system; otherwise it has all eight
        // arguments.
        if (!before10g)
            editCommand = getEditEntryCommand(sid);
        else
            editCommand = getEditEntryCommand(sid, false, before10g);

        for (int i=0; i<addCommand.length; i++)
        {
            sbuf.append(addCommand[i]);
            sbuf.append(" ");
        }
        // need to have a newline to separate these commands
        sbuf.append(System.getProperty("line.separator"));
        for (int i=0; i<editCommand.length; i++)
        {
            sbuf.append(editCommand[i]);
            sbuf.append(" ");
        }
        return sbuf.toString();
    }


    /**
     * Return the password file for a given SID.
     */
    public String getPasswordFile(String sid)
    {
        return new StringBuffer().append(m_databaseDir)
            .append(File.separator).append("PWD").append(sid)
            .append(".ora").toString();
    }

    /**
     * Create iFile for the given pfile
     */
    public void createIFile(String pfile, String sid)
    throws IOException
    {
        String iFile = new StringBuffer().append(m_databaseDir)
            .append(File.separator).append("init").append(sid)
            .append(".ora").toString();

        // When the pfile already is the default init<sid>.ora in the database directory, an IFILE
        // entry would point the file at itself, so nothing is written.
        if (iFile.equalsIgnoreCase(pfile))
        {
            // none required
            return;
        }
                
        // Example: pfile "D:\cfg\init.ora" gives the line IFILE='D:\cfg\init.ora' written into
        // init<sid>.ora.
        String ifileEntry = new StringBuffer().append("IFILE='")
            .append(pfile).append("'").toString();

        OsUtils osUtils = OsUtilsBase.getOsUtils();
        osUtils.writeCommandIntoFile(iFile, ifileEntry);
    }

    /**
     * Deletes the IFile for a given sid.
     */
    public boolean deleteIFile(String sid)
    throws IOException
    {
        OsUtils osUtils = OsUtilsBase.getOsUtils();
        return osUtils.deleteFile(new StringBuffer().append(m_databaseDir)
            .append(File.separator).append("init").append(sid)
            .append(".ora").toString());
    }

    /**
     * Get user specified/default pfile for oradim
     * 
     * @param sid sid to be started
     * @return pfile name
     */
    public String getIFileName(String sid)
    {
        // Example: home "c:\oraHome1" and SID "abc" give c:\oraHome1\database\initabc.ora.
        String iFile = new StringBuffer().append(m_databaseDir)
            .append(File.separator).append("init").append(sid)
            .append(".ora").toString();

        return iFile;
    }

    /**
     * Add sid to ORACLE_SID registry entry. This has to be done for
     * target oracle home.
      */
    public boolean addSidToRegistry(String sid)
    {
        OsUtilsWindows osUtils = (OsUtilsWindows)OsUtilsBase.getOsUtils();
       
        String oracleHomeKey = osUtils.getOracleHomeKey(m_oracleHome);
      
       Trace.out("oracleHomeKey: " + oracleHomeKey);
              
        // With no registry key found for this home the entry is skipped, yet true is still
        // returned.
        if (oracleHomeKey != null)
        {
                osUtils.addRegistryEntry(oracleHomeKey, "ORACLE_SID", sid);              
        }
        return true;
    }

    /**
     * Delete sid from ORACLE_SID registry entry if it currently holds
     * the given sid. This has to be done for target oracle home.
     */
    public boolean deleteSidFromRegistry(String sid)
    {
        OsUtilsWindows osUtils = (OsUtilsWindows)OsUtilsBase.getOsUtils();
        String oracleHomeKey = osUtils.getOracleHomeKey(m_oracleHome);
      
        // ORACLE_SID is removed only when it currently holds this SID, compared without case, so a
        // value set for another SID stays.
        String currVal = osUtils.getRegistryEntry(oracleHomeKey, "ORACLE_SID");

        if (currVal != null)
        {
            if (currVal.equalsIgnoreCase(sid))
            {
                osUtils.removeRegistryEntry(oracleHomeKey, "ORACLE_SID");                
            }
        }

        return true;
    }

    /**
     * Adds an OSM entry for the Oracle_Home.
     */
    public boolean addOSMEntry(String sid, boolean useSPFile, String user,
                               String password, boolean bRAC)
    throws InstanceAccessException
    {
        OsUtilsWindows osutil = (OsUtilsWindows)OsUtilsBase.getOsUtils();
        try
        {
            osutil.callOradim(getAddEntryCommand(sid, useSPFile, user, password, true));
            // For RAC the ASM service keeps the manual start mode; only single-instance ASM is
            // switched to auto start.
            if (!bRAC)
            {
                osutil.callOradim(getEditEntryCommand(sid, true));
            }
            return true;
        }
        catch (IOException e)
        {
            throw new InstanceAccessException(e.getMessage());
        }
    }

    /**
     * Removes an OSM entry for the Oracle_Home.
     */
    public boolean removeOSMEntry(String sid)
    throws InstanceAccessException
    {
        try
        {
            OsUtilsWindows osutil = (OsUtilsWindows)OsUtilsBase.getOsUtils();
            // The true flag makes the delete use -asmsid instead of -sid.
            osutil.callOradim(getRemoveEntryCommand(sid, true));
            return true;
        }
        catch (IOException e)
        {
            throw new InstanceAccessException(e.getMessage());
        }
    }

    /**
     * Method to determine whether an OSM instance exists or not.
     */
    public boolean isOSMPresent(String sid) 
    {
        boolean ret = false;
        OsUtilsWindows osUtils = (OsUtilsWindows)OsUtilsBase.getOsUtils();
        try
        {
            // Presence is judged only by a Windows service named OracleASMService plus the SID as
            // given.
            ret = osUtils.isServiceExists("OracleASMService"+sid);
        }
        catch (Exception e)
        {
            // a failed lookup is treated as not present
        }
        return ret;
    }
    
    /**
     * Main method for testing
     */
    public static void main(String[] args)
    {
        try {
            String sid, sid_obsolete;
            OsUtilsWindows osUtils = (OsUtilsWindows)OsUtilsBase.getOsUtils();
            // This test run needs a Windows host, since getOsUtils is cast to OsUtilsWindows.
            Oradim oradimObj = new Oradim("c:\\oraHome1");
            sid = "abc";
            sid_obsolete= "abc_obsolete";

            System.out.println("Perform add Operation:::::");
            System.out.println("User name: " + osUtils.getEnvironmentValue("USERNAME"));
            System.out.println("User domain: " + osUtils.getEnvironmentValue("USERDOMAIN"));
            osUtils.authenticateUser("testuser", "PASSWORD", "TESTDOMAIN");
            oradimObj.addEntry(sid, true, "TESTDOMAIN\\testuser", "PASSWORD");
            
            System.out.println("Perform rename Operation:::::");
            oradimObj.renameEntry(sid, sid_obsolete);
            // Validate if the rename operation had set the sid to new sid
            boolean bSidExists = oradimObj.isSIDPresent(sid_obsolete);
            if (bSidExists)
                System.out.println("Sid is Renamed");
            else {
                System.out.println("Could not rename the sid..DELETE it..");
                // After a failed rename the service is assumed to still be under the old SID, so
                // that one is deleted; the later delete of the new name then runs too.
                oradimObj.removeEntry(sid);
            }
            
            System.out.println("Perform delete Operation:::::");
            oradimObj.removeEntry(sid_obsolete);
        }
        catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }
}
