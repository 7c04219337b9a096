/*
 * Checks OradimOPS through the registry and services of WindowsCase: instance services on a node,
 * the init file that points at an SPFILE, and ORACLE_SID in a node's registry.
 */
package oracle.sysman.assistants.util;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class OradimOPSTest extends WindowsCase
{
  @Test public void entriesOnTheNodesOfADatabase() throws Exception
  {
    win.addRegistryEntry("STANDIN\\Databases\\orcl.dom", "Nodes", "node1,node2");
    String home = newHome(false);
    OradimOPS ops = new OradimOPS("orcl", "dom", home);
    // The database is registered with two nodes and its home is reported shared; the unregistered
    // database none is not.
    assertTrue(ops.m_bShared);
    ops.addEntry("orcl", "orcl1", "node2");
    assertEquals("auto", service("OracleServiceORCL1", "StartMode"));
    // The SID is upper-cased in the service name and in the image path's argument.
    assertEquals(home + "\\bin\\ORACLE.EXE ORCL1", service("OracleServiceORCL1", "ImagePath"));
    ops.removeEntry("orcl", "orcl1", "node2");
    assertFalse(win.isServiceExists("OracleServiceORCL1"));
    assertFalse(new OradimOPS("none", home).m_bShared);
  }

  @Test public void spFileSharedOrCopiedToTheNode() throws Exception
  {
    String home = newHome(false);
    boolean[] shared = {true, false};
    for (int i = 0; i < shared.length; i++)
    {
      new OradimOPS(home, shared[i]).createSPFile("+DATA/spfile" + i + ".ora", "orcl1", "node1");
      File init = new File(home, "database/initorcl1.ora");
      assertEquals("SPFILE='+DATA/spfile" + i + ".ora'", new String(Files.readAllBytes(init.toPath())));
      // Whether or not the home is shared, the init file holds just the SPFILE line and no
      // node-named copy is left.
      assertFalse(new File(home, "database/initorcl1_node1.ora").exists());
    }
  }

  @Test public void oracleSidOnANode() throws Exception
  {
    String home = newHome(false);
    win.addRegistryEntry("SOFTWARE\\ORACLE\\KEY_h", "ORACLE_HOME", home);
    OradimOPS ops = new OradimOPS(home, false);
    OsUtilsWindowsOPS opsUtils = (OsUtilsWindowsOPS)OsUtilsBaseOPS.getOsUtilsOPS();
    String path = "HKEY_LOCAL_MACHINE/SOFTWARE\\ORACLE\\KEY_h";
    assertTrue(ops.addSidToRegistry("node1", "orcl1"));
    assertEquals("orcl1", opsUtils.getRegistryEntry(path, "ORACLE_SID", "node1"));
    // Deleting another SID leaves the value and returns false; the match ignores case, and a
    // second delete finds nothing.
    assertFalse(ops.deleteSidFromRegistry("node1", "orcl2"));
    assertEquals("orcl1", opsUtils.getRegistryEntry(path, "ORACLE_SID", "node1"));
    assertTrue(ops.deleteSidFromRegistry("node1", "ORCL1"));
    assertNull(opsUtils.getRegistryEntry(path, "ORACLE_SID", "node1"));
    assertFalse(ops.deleteSidFromRegistry("node1", "orcl1"));
  }
}
