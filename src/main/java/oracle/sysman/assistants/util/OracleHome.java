/*
 * Resolves paths to executables and scripts under an Oracle home directory and reports whether
 * that home has RAC, a cluster install or an EM agent. The only state is the home path given to
 * the constructor, and each lookup is rebuilt from it on every call. Lookups for versioned Windows
 * tools list the bin directory through getFileNames and its FileFilter, which match lowercased
 * names but return them uppercased. They then take the first known name in a fixed preference
 * order, or return null when none matches. The script and command builders join a path without
 * checking that the file exists.
 */
package oracle.sysman.assistants.util;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Vector;

import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.oii.oiic.OiicStandardInventorySession;
import oracle.sysman.oii.oiii.OiiiInstallInventory;
import oracle.sysman.oii.oiii.OiiiOracleHomeInfo;

public class OracleHome
{
	/**
	 * Base name of the RAC library; isRacEnabled looks for it with a .DLL suffix under bin and
	 * then loads it by this name through System.loadLibrary.
	 */
	private static final String SHARED_LIBRARY_NAME = "ORARAC10";
	private String m_oracleHome;

	public OracleHome(String orahome)
	{
		m_oracleHome = orahome;
	}

	/**
	 * Returns true only on Windows, when bin holds the library file and loading it succeeds; a
	 * link failure is traced and yields false, and other platforms always yield false.
	 */
	public boolean isRacEnabled()
	{
		String  racDLL        = null;
		String  dllExt        = ".DLL";
		boolean bRacOn        = false;

		if(OsUtilsBase.isWindows())
		{
			racDLL = m_oracleHome + File.separator + "bin" + File.separator + SHARED_LIBRARY_NAME;

			// If ORARACxxx.DLL exists and we can load the DLL, consider
			// RAC to be enabled - otherwise it's disabled


			if( (new File( racDLL + dllExt )).exists() )
			{
				try
				{
					System.loadLibrary(SHARED_LIBRARY_NAME);

					bRacOn = true;
			    	}
				catch (UnsatisfiedLinkError e)
				{
					Trace.out(e);
					bRacOn = false;
				}
			}
		}

		Trace.out("bRacOn = " + bRacOn);
		return bRacOn;
	}

	public boolean isClusterInstalled()
	{
		boolean bClusterInstalled = false;

		// The try block first sets a JVM-wide system property that points the inventory code at
		// this home's oui directory; the property stays set after the method returns.
		try
		{
			// Initialize inventory information
			//
			System.setProperty("oracle.installer.oui_loc", m_oracleHome + File.separator + "oui");

			OiicStandardInventorySession session = new OiicStandardInventorySession ("DBCA", "10.1.0.1.0");
			session.initSession (0);
			try
			{
				OiiiInstallInventory inv = session.getInstallAreaControl().getInstallInventory();
				OiiiOracleHomeInfo homeInfo = inv.getHomeWithLocation(m_oracleHome);

				// A home missing from the inventory leaves the result false; otherwise any
				// non-empty node list counts as a cluster install.
				if( homeInfo != null )
				{
					// Is cluster installed ?
					bClusterInstalled = (homeInfo.getNodeList().size () > 0);
				}
			}
			finally
			{
				// the session ends also when a lookup after initSession throws
				session.endSession();
			}
		}

		catch (Exception e)
		{
			// Any exception from session setup or lookup is traced and reported as false instead
			// of being thrown.
			Trace.out(e);
		}
		Trace.out("bClusterInstalled="+bClusterInstalled);

		return bClusterInstalled;
	}

	public String getOracle()
	{
		// Non-Unix platforms get the .exe name; the file's existence is not checked.
		if( OsUtilsBase.isUnix() ) {
			return m_oracleHome + File.separator + "bin" + File.separator + "oracle";
		}
		else
			 {
       return m_oracleHome + File.separator + "bin" + File.separator + "oracle.exe";
			 }
		}

	public String getSqlplus()
	{
		// Same path on every platform, with no .exe suffix even on Windows.
		return m_oracleHome + File.separator + "bin" + File.separator + "sqlplus";
	}

	public String getSvrMgr()
	{
		if( OsUtilsBase.isWindows()) {
			String svrMgrLocation = m_oracleHome + File.separator + "bin" + File.separator;
			String[] svrMgrExe = getSvrMgrExeName(m_oracleHome);

			Vector svrMgrVect = new Vector();
			for(int i=0; i<svrMgrExe.length; i++) {
		  		svrMgrVect.addElement(svrMgrExe[i]);
			}
			// Preference order is svrmgrl, then svrmgr30, then svrmgr23; for example, a bin
			// holding SVRMGR30.EXE and SVRMGR23.EXE gives svrmgr30.exe. getFileNames returns names
			// uppercased, so these uppercase comparisons hold whatever the case on disk.
			if(svrMgrVect.contains("SVRMGRL.EXE")) {
		  		return svrMgrLocation + "svrmgrl.exe";
			} else if(svrMgrVect.contains("SVRMGR30.EXE")) {
					return svrMgrLocation + "svrmgr30.exe";
				  } else
				  	 {
		  					if(svrMgrVect.contains("SVRMGR23.EXE")) {
		  		  			return svrMgrLocation + "svrmgr23.exe";
		  					}
			}

			return null;
	}
	else
	{
    // An empty suffix lets any name starting with svrmgrl count as present; the returned path
    // still names svrmgrl itself.
    String[] svrMgrExe = getFileNames(m_oracleHome + File.separator + "bin", "svrmgrl", "");

    if(svrMgrExe.length > 0)
    {
  		return m_oracleHome + File.separator + "bin" + File.separator + "svrmgrl";
    }
    else
    {
			return null;
    }
	}
    }

	public String getOradim()
	{
		if( OsUtilsBase.isWindows())
		{
			String oradimLocation = m_oracleHome + File.separator + "bin" + File.separator;
			String[] oradimExe = getOradimName();

			Vector oradimVect = new Vector();

			for(int i=0; i<oradimExe.length; i++)
			{
				oradimVect.addElement(oradimExe[i]);
			}

			// Checks oradim, then oradim80, then oradim73; on non-Windows platforms the method
			// returns null without looking.
			if(oradimVect.contains("ORADIM.EXE"))
			{
				return oradimLocation + "oradim.exe";
			}
      else if(oradimVect.contains("ORADIM80.EXE"))
			     {
                return oradimLocation + "oradim80.exe";
			     }
	         else if(oradimVect.contains("ORADIM73.EXE"))
		       	    {
			              return oradimLocation + "oradim73.exe";
		         	  }
		}

		return null;
	}


	private String[] getSvrMgrExeName( String oracle_home )
	{
		return getFileNames(m_oracleHome + File.separator + "bin", "svrmgr", ".exe");
	}

	private String[] getOradimName()
	{
		return getFileNames(m_oracleHome + File.separator + "bin", "oradim", ".exe");
	}


	private String[] getOCopyName()
	{
		return getFileNames(m_oracleHome + File.separator + "bin", "ocopy", ".exe");
	}

	private String[] getLsnrctlExeName( String oracle_home )
	{
		return getFileNames(m_oracleHome + File.separator + "bin", "lsnrctl", ".exe");
	}

	public String getListenerControl()
	{
		if( OsUtilsBase.isWindows())
			{
			String lsnrctlLocation = m_oracleHome + File.separator + "bin" + File.separator;
			String[] lsnrctlExe = getLsnrctlExeName(m_oracleHome);

			Vector lsnrctlVect = new Vector();
			for(int i=0; i<lsnrctlExe.length; i++)
			{
				lsnrctlVect.addElement(lsnrctlExe[i]);
			}
			// Only lsnrctl and lsnrctl80 are recognised here; a bin with neither returns null.
			if(lsnrctlVect.contains("LSNRCTL.EXE"))
			{
				return lsnrctlLocation + "lsnrctl.exe";
			}
			else if(lsnrctlVect.contains("LSNRCTL80.EXE"))
				{
				return lsnrctlLocation + "lsnrctl80.exe";
				}
		}
		else
		{
      String[] lsnrctlExe = getFileNames(m_oracleHome + File.separator + "bin", "lsnrctl", "");
      if(lsnrctlExe.length > 0)
      {
    		return m_oracleHome + File.separator + "bin" + File.separator + "lsnrctl";
      }
		}

		return null;
	}

	//GetGsdCmd.
	//This returns the string that shows the command to be executed
	//for starting the GSD Resource.
  public String getGsdCmd()
  {
	if (Version.isPre10i(new Version()))
	  return m_oracleHome + File.separator + "bin" + File.separator + "gsdctl start";
	else
	{
	  // Returns command text for display, not a runnable path: the CRS home stays an unexpanded
	  // environment reference in Unix or Windows syntax, and the resource name stays a literal
	  // placeholder, e.g. $ORA_CRS_HOME/bin/crs_start <gsd_resource_name> on Unix.
	  String crsHome = OsUtilsBase.isUnix() ? "$ORA_CRS_HOME" : "%ORA_CRS_HOME%";
	  StringBuffer s = new StringBuffer("");
	  s.append(crsHome);s.append(File.separator);
	  s.append("bin");s.append(File.separator);
	  s.append("crs_start <gsd_resource_name>");
	  return s.toString();
	}
  }
  //Get Vipca command.
  //This returns the string that shows the location of the vipca script.
  public String getVipcaCmd()
  {
    // Like getSRVCTLCmd, builds the path without checking that it exists and adds .bat only on
    // Windows.
    String vipca = m_oracleHome + File.separator + "bin" + File.separator + "vipca";
    if(OsUtilsBase.isWindows())
    {
      vipca += ".bat";
    }
    return vipca;
  }
  //Get srvctl command.
  //This returns the string that shows the location of the srvctl script.
  public String getSRVCTLCmd()
  {
    String srvctl = m_oracleHome + File.separator + "bin" + File.separator + "srvctl";
    if(OsUtilsBase.isWindows())
    {
      srvctl += ".bat";
    }
    return srvctl;
  }

  public String getRawUtlCmd()
  {
    // Unlike the vipca and srvctl scripts, rawutl gets .exe on Windows.
    String rawutl = m_oracleHome + File.separator + "bin" + File.separator + "rawutl";
    if(OsUtilsBase.isWindows())
    {
      rawutl += ".exe";
    }
    return rawutl;
  }


	public String getOCopyCmd()
	{
		if( OsUtilsBase.isWindows() ) {
			   String ocopyLocation = m_oracleHome + File.separator + "bin" + File.separator;
  			 String[] ocopyExe = getOCopyName();

			   Vector ocopyVect = new Vector();

		     for(int i=0; i<ocopyExe.length; i++) {
			        ocopyVect.addElement(ocopyExe[i]);
		     }

		     // Checks ocopy, then ocopy80, then ocopy73; other platforms get null.
		     if(ocopyVect.contains("OCOPY.EXE")) {
		        return ocopyLocation + "ocopy.exe";
		     } else if(ocopyVect.contains("OCOPY80.EXE")) {
			            return ocopyLocation + "ocopy80.exe";
			       	  } else {
		            if(ocopyVect.contains("OCOPY73.EXE")) {
			            return ocopyLocation + "ocopy73.exe";
		              }
  		  }
		    }

			  return null;
	}





	/**
	 * @return the Oracle Home location
	 */
	public String getHome()
	{
		return m_oracleHome;
	}

	private String[] getOrapwdName()
	{
		return getFileNames(m_oracleHome + File.separator + "bin", "orapwd", ".exe");
	}

	/**
	 * Lists location through a FileFilter on prefix and suffix, then uppercases each name so
	 * callers can compare against fixed uppercase names; for example, Oradim.exe matches prefix
	 * oradim and suffix .exe and comes back as ORADIM.EXE.
	 */
	private String[] getFileNames(String location, String startsWith, String endsWith)
	{
		File dir = new File(location);

		FileFilter ff = new FileFilter(startsWith, endsWith);

		String[] files = dir.list(ff);
		// File.list returns null when the directory does not exist or cannot be read; returning an
		// empty array keeps the callers' loops and length checks working.
		if( files == null ) return new String[0];

		for(int i=0; i<files.length; i++)
		{
			files[i] = files[i].toUpperCase();
		}

		return files;
	}

	public String getOrapwd()
	{
	  if( OsUtilsBase.isWindows() )
    {
			String orapwdLocation = m_oracleHome + File.separator + "bin" + File.separator;
			String[] orapwdExe = getOrapwdName();

			Vector orapwdVect = new Vector();

			for(int i=0; i<orapwdExe.length; i++)
			{
				orapwdVect.addElement(orapwdExe[i]);
			}

			// Windows preference is orapwd, orapwd80, orapwd73; on other platforms any name
			// starting with orapwd makes the plain orapwd path the result.
			if(orapwdVect.contains("ORAPWD.EXE"))
			{
				return orapwdLocation + "orapwd.exe";
			}
      else if(orapwdVect.contains("ORAPWD80.EXE"))
			     {
			          return orapwdLocation + "orapwd80.exe";
        	}
		       else if(orapwdVect.contains("ORAPWD73.EXE"))
		       	    {
			              return orapwdLocation + "orapwd73.exe";
		         	  }
    }

    else {
      String[] orapwdExe = getFileNames(m_oracleHome + File.separator + "bin", "orapwd", "");

      if(orapwdExe.length > 0)
      {
  		  return m_oracleHome + File.separator + "bin" + File.separator + "orapwd";
      }
		}

		return null;
	}

	/**
	 * @return the Oracle Home location
	 */
	public String toString()
	{
		// Returns the bare path, so an OracleHome shows as its directory wherever it is turned
		// into text.
		return m_oracleHome;
	}

	class FileFilter implements FilenameFilter
	{
		private String m_startsWith;
		private String m_endsWith;

		public FileFilter(String startsWith,String endsWith)
		{
			m_startsWith = startsWith;
			m_endsWith = endsWith;
		}


		public boolean accept(File dir, String filename)
		{
			// Only the file name is lowercased and the prefix and suffix are used as given, so
			// they must be lowercase, as every caller here passes them; an empty suffix matches
			// every name.
			if( filename.toLowerCase().startsWith(m_startsWith) && filename.toLowerCase().endsWith(m_endsWith) ) return true;
			else return false;
		}
	}

	/**
	 * Checks whether an EM agent is installed in this Oracle Home,
	 * i.e. whether sysman/emd/targets.xml exists.
	 */
	public boolean isEMAgentInstalled()
	{
		// Only the file's existence is tested, not its contents.
		File targetsXML = new File(m_oracleHome + File.separator + "sysman" + File.separator + "emd" + File.separator + "targets.xml");
		return (targetsXML.exists());
	}

  /**
   * Test method.
   */
  public static void main(String[] args)
  {
      // Expects the home path as the first argument and prints each lookup, so a null shows which
      // tool was not found.
      OracleHome home = new OracleHome(args[0]);

      System.out.println( "home =" + home.getHome() );
      System.out.println( "home.getOrapwd()=" + home.getOrapwd() );
      System.out.println( "home.getOradim()=" + home.getOradim() );
      System.out.println( "home.getSvrMgr()=" + home.getSvrMgr() );
      System.out.println( "home.ocopy()=" + home.getOCopyCmd() );
      System.out.println( "home.getListenerControl()=" + home.getListenerControl() );
      System.out.println( "isClusterInstalled=" + home.isClusterInstalled() );

  }
}
