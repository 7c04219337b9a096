// Stand-in for the cluster layer's database configuration. A cluster database's
// nodes are kept in the stand-in registry: value Nodes (names separated by commas)
// of the key STANDIN\Databases\<database name>.
package oracle.ops.mgmt.database;

import windows.WindowsSystem;

public class Database
{
  private String m_name;

  public Database(String name)
  {
    m_name = name;
  }

  public String[] getNodes() throws ConfigurationException
  {
    String nodes = WindowsSystem.getRegistryEntry("STANDIN\\Databases\\" + m_name, "Nodes");
    if (nodes == null)
    {
      throw new ConfigurationException("Database " + m_name + " is not configured");
    }
    return nodes.split(",");
  }
}
