/*
 * Checks how OracleHome finds the tools in a home's bin folder and reads the installer inventory,
 * faking the platform through os.name and the inventory through a pointer file in a temporary
 * folder.
 */
package oracle.sysman.assistants.util;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class OracleHomeTest
{
  @Rule public TemporaryFolder tmp = new TemporaryFolder();
  private final String osName = System.getProperty("os.name");

  /**
   * Restores os.name and removes the pointer property after each test, since both are
   * process-wide.
   */
  @After public void restore()
  {
    System.setProperty("os.name", osName);
    System.clearProperty("oracle.installer.invPtrLoc");
  }

  static void write(File file, String text) throws IOException
  {
    file.getParentFile().mkdirs();
    FileWriter w = new FileWriter(file);
    w.write(text);
    w.close();
  }

  /**
   * Makes a fresh home whose bin folder holds an empty file for each name given.
   */
  private String home(String... binFiles) throws IOException
  {
    File home = tmp.newFolder();
    for (String f : binFiles)
      write(new File(home, "bin/" + f), "");
    return home.getPath();
  }

  /**
   * Writes an inventory listing one home with nodes n1 and n2, and a pointer file of key=value
   * lines naming its folder.
   */
  private void inventory(String homeLoc) throws IOException
  {
    File inv = tmp.newFolder();
    write(new File(inv, "ContentsXML/inventory.xml"), "<INVENTORY><HOME_LIST><HOME LOC=\"" + homeLoc
      + "\"><NODE_LIST><NODE NAME=\"n1\"/><NODE NAME=\"n2\"/></NODE_LIST></HOME></HOME_LIST></INVENTORY>");
    File ptr = tmp.newFile();
    write(ptr, "inventory_loc=" + inv.getPath() + "\ninst_group=dba\n");
    System.setProperty("oracle.installer.invPtrLoc", ptr.getPath());
  }

  @Test public void mainLookupsOnLinux() throws IOException
  {
    String h = home("orapwd", "lsnrctl", "svrmgrl");
    inventory(h);
    OracleHome home = new OracleHome(h);
    String bin = h + File.separator + "bin" + File.separator;
    assertEquals(bin + "orapwd", home.getOrapwd());
    // On Linux there is no oradim or ocopy, while the sqlplus and oracle paths are given even
    // though no such files were made.
    assertNull(home.getOradim());
    assertEquals(bin + "svrmgrl", home.getSvrMgr());
    assertNull(home.getOCopyCmd());
    assertEquals(bin + "lsnrctl", home.getListenerControl());
    // The inventory lists this home with two nodes, and a cluster is reported.
    assertTrue(home.isClusterInstalled());
    assertEquals(bin + "sqlplus", home.getSqlplus());
    assertEquals(bin + "oracle", home.getOracle());
    assertEquals("$ORA_CRS_HOME/bin/crs_start <gsd_resource_name>", home.getGsdCmd());
  }

  @Test public void inventoryErrorsGiveNoCluster() throws IOException
  {
    String h = home();
    inventory(h + "x");
    // An inventory that lists only another home, or a pointer to a missing inventory, gives false
    // rather than an error.
    assertFalse(new OracleHome(h).isClusterInstalled());
    File ptr = tmp.newFile();
    write(ptr, "inventory_loc=" + tmp.getRoot() + "/none\n");
    System.setProperty("oracle.installer.invPtrLoc", ptr.getPath());
    assertFalse(new OracleHome(h).isClusterInstalled());
  }

  @Test public void windowsChoosesByOrder() throws IOException
  {
    System.setProperty("os.name", "Windows");
    String h = home("ORADIM80.EXE", "ORADIM.EXE", "svrmgr23.exe", "SvrMgr30.exe",
      "lsnrctl80.exe", "orapwd73.exe", "OCOPY80.exe");
    OracleHome home = new OracleHome(h);
    String bin = h + File.separator + "bin" + File.separator;
    // Of ORADIM80.EXE and ORADIM.EXE the unnumbered one is chosen, and SvrMgr30 over svrmgr23;
    // returned names are lower case whatever the file's case.
    assertEquals(bin + "oradim.exe", home.getOradim());
    assertEquals(bin + "svrmgr30.exe", home.getSvrMgr());
    assertEquals(bin + "lsnrctl80.exe", home.getListenerControl());
    assertEquals(bin + "orapwd73.exe", home.getOrapwd());
    assertEquals(bin + "ocopy80.exe", home.getOCopyCmd());
    String h73 = home("Oradim73.Exe");
    assertEquals(h73 + "/bin/oradim73.exe", new OracleHome(h73).getOradim());
    // lsnrctl73.exe alone is not accepted, while Oradim73.Exe alone is.
    assertNull(new OracleHome(home("lsnrctl73.exe")).getListenerControl());
    // On Windows the clusterware home is written as %ORA_CRS_HOME% where Linux uses $ORA_CRS_HOME.
    assertEquals("%ORA_CRS_HOME%/bin/crs_start <gsd_resource_name>", home.getGsdCmd());
    assertEquals(bin + "srvctl.bat", home.getSRVCTLCmd());
  }

  @Test public void racNeedsTheDllInBin() throws IOException
  {
    System.setProperty("os.name", "Windows");
    // RAC counts as enabled only with ORARAC10.DLL in bin and os.name naming Windows.
    assertTrue(new OracleHome(home("ORARAC10.DLL")).isRacEnabled());
    assertFalse(new OracleHome(home()).isRacEnabled());
    System.setProperty("os.name", "Linux");
    assertFalse(new OracleHome(home("ORARAC10.DLL")).isRacEnabled());
  }
}
