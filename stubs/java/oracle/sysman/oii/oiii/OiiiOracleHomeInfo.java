// Stand-in for the installer's record of one Oracle home in the inventory.
package oracle.sysman.oii.oiii;

import java.util.Vector;

public class OiiiOracleHomeInfo
{
  private Vector m_nodes;

  OiiiOracleHomeInfo(Vector nodes)
  {
    m_nodes = nodes;
  }

  /**
   * Returns the names of the nodes the home is installed on.
   */
  public Vector getNodeList()
  {
    return m_nodes;
  }
}
