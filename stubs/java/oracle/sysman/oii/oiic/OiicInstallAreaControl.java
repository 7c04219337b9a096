// Stand-in for the installer's install area: holds the inventory a session read.
package oracle.sysman.oii.oiic;

import oracle.sysman.oii.oiii.OiiiInstallInventory;

public class OiicInstallAreaControl
{
  private OiiiInstallInventory m_inventory;

  OiicInstallAreaControl(OiiiInstallInventory inventory)
  {
    m_inventory = inventory;
  }

  public OiiiInstallInventory getInstallInventory()
  {
    return m_inventory;
  }
}
