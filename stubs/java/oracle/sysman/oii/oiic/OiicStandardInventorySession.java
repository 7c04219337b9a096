// Stand-in for the installer's inventory session: reads the inventory pointer file
// (system property oracle.installer.invPtrLoc, else /etc/oraInst.loc), its line
// inventory_loc=DIR, then DIR/ContentsXML/inventory.xml.
package oracle.sysman.oii.oiic;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import oracle.sysman.oii.oiii.OiiiInstallInventory;

public class OiicStandardInventorySession
{
  private OiicInstallAreaControl m_control;

  public OiicStandardInventorySession(String application, String version)
  {
  }

  /**
   * Reads the inventory; throws when it cannot be read.
   */
  public void initSession(int mode) throws IOException
  {
    String pointer = System.getProperty("oracle.installer.invPtrLoc", "/etc/oraInst.loc");
    String location = null;
    BufferedReader reader = new BufferedReader(new FileReader(pointer));
    try
    {
      for (String line; (line = reader.readLine()) != null; )
      {
        if (line.trim().startsWith("inventory_loc="))
        {
          location = line.trim().substring("inventory_loc=".length());
        }
      }
    }
    finally
    {
      reader.close();
    }
    if (location == null)
    {
      throw new IOException(pointer + " names no inventory");
    }
    File inventory = new File(new File(location, "ContentsXML"), "inventory.xml");
    m_control = new OiicInstallAreaControl(new OiiiInstallInventory(inventory));
  }

  public OiicInstallAreaControl getInstallAreaControl()
  {
    return m_control;
  }

  public void endSession()
  {
    m_control = null;
  }
}
