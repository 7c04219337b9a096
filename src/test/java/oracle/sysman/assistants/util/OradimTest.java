/*
 * Checks Oradim against the registry and services of WindowsCase: adding, renaming and removing
 * instance services, the command lines it writes for scripts, ASM services, the IFILE init file
 * and ORACLE_SID.
 */
package oracle.sysman.assistants.util;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class OradimTest extends WindowsCase
{
  @Test public void addRenamePresentRemove() throws Exception
  {
    Oradim oradim = new Oradim(newHome(false));
    // The service is started at once, set to start automatically, and run under the given account.
    oradim.addEntry("abc", true, "DOM\\user", "pw");
    assertEquals("RUNNING", service("OracleServiceABC", "State"));
    assertEquals("auto", service("OracleServiceABC", "StartMode"));
    assertEquals("DOM\\user", service("OracleServiceABC", "ObjectName"));
    oradim.renameEntry("abc", "abc_obsolete");
    // SID lookup ignores case and sees only the services of this home.
    assertTrue(oradim.isSIDPresent("Abc_Obsolete"));
    assertFalse(oradim.isSIDPresent("abc"));
    assertFalse(new Oradim(newHome(false)).isSIDPresent("abc_obsolete"));
    oradim.removeEntry("abc_obsolete");
    assertEquals(0, win.enumerateSIDs().length);
  }

  @Test public void commandsStayWithTheirHome() throws Exception
  {
    String home = newHome(false);
    Oradim oradim = new Oradim(home);
    // A second Oradim on another home must not change the paths of the first.
    new Oradim(newHome(false));
    String nl = System.getProperty("line.separator");
    String exe = home + "/bin/oradim.exe";
    // A SID of orcl gives service commands for ORCL and a pfile path in lower case; each command
    // ends with a space, and lines are joined by the line separator.
    assertEquals(exe + " -new -sid ORCL -startmode manual -pfile " + home + "/database/initorcl.ora " + nl
      + exe + " -edit -sid ORCL -startmode auto -srvcstart system ", oradim.getEntryToScript("orcl", false));
    // The three-argument form ends with the edit to auto start and leaves out srvcstart.
    assertTrue(oradim.getEntryToScript("orcl", true, true).endsWith(nl + exe + " -edit -sid ORCL -startmode auto "));
    assertEquals(exe + " -delete -sid ORCL ", oradim.getRemoveEntryToScript("orcl"));
    assertEquals(home + "/database/PWDorcl.ora", oradim.getPasswordFile("orcl"));
  }

  @Test public void asmEntries() throws Exception
  {
    Oradim oradim = new Oradim(newHome(false));
    oradim.addOSMEntry("+ASM", false, null, null, false);
    assertTrue(oradim.isOSMPresent("+ASM"));
    // false as the second argument gives automatic start, and the later call with true gives
    // manual.
    assertEquals("auto", service("OracleASMService+ASM", "StartMode"));
    oradim.removeOSMEntry("+ASM");
    assertFalse(oradim.isOSMPresent("+ASM"));
    oradim.addOSMEntry("+ASM2", true, null, null, true);
    assertEquals("manual", service("OracleASMService+ASM2", "StartMode"));
  }

  @Test public void iFileAndOracleSid() throws Exception
  {
    String home = newHome(false);
    Oradim oradim = new Oradim(home);
    File init = new File(home, "database/initorcl.ora");
    oradim.createIFile("/cfg/init.ora", "orcl");
    assertEquals("IFILE='/cfg/init.ora'", new String(Files.readAllBytes(init.toPath())));
    oradim.createIFile(init.getPath(), "orcl");
    // Pointing IFILE at the init file itself leaves its content unchanged.
    assertEquals("IFILE='/cfg/init.ora'", new String(Files.readAllBytes(init.toPath())));
    assertTrue(oradim.deleteIFile("orcl"));
    assertFalse(init.exists());

    win.addRegistryEntry("SOFTWARE\\ORACLE\\KEY_h", "ORACLE_HOME", home);
    oradim.addSidToRegistry("orcl");
    oradim.deleteSidFromRegistry("other");
    assertEquals("orcl", win.getRegistryEntry("SOFTWARE\\ORACLE\\KEY_h", "ORACLE_SID"));
    // Only the SID stored, matched without case, removes ORACLE_SID.
    oradim.deleteSidFromRegistry("ORCL");
    assertNull(win.getRegistryEntry("SOFTWARE\\ORACLE\\KEY_h", "ORACLE_SID"));
  }

  @Test public void racStartsClusterwareAndDependsOnIt() throws Exception
  {
    Oradim oradim = new Oradim(newHome(true));
    try
    {
      oradim.addEntry("rac1", false);
      fail();
    }
    catch (InstanceAccessException e)
    {
      // With no clusterware services registered the RAC entry fails, naming the first of them.
      assertTrue(e.getMessage(), e.getMessage().contains("OracleCSService"));
    }
    String[] cluster = {"OracleCSService", "OracleCRService", "OracleEVMService"};
    for (int i = 0; i < cluster.length; i++)
      win.addRegistryEntry("SYSTEM\\CurrentControlSet\\Services\\" + cluster[i], "State", "STOPPED");
    oradim.addEntry("rac2", false);
    assertTrue(win.isServiceStarted("OracleCRService"));
    // Once registered as stopped, they are started and the instance service depends on all three,
    // newline-separated in that order.
    assertEquals("OracleCSService\nOracleCRService\nOracleEVMService", service("OracleServiceRAC2", "DependOnService"));
    try
    {
      oradim.addEntry("rac2", false);
      fail();
    }
    catch (InstanceAccessException e)
    {
      // Adding an existing SID again fails with the service name in the message.
      assertTrue(e.getMessage(), e.getMessage().contains("OracleServiceRAC2"));
    }
  }
}
