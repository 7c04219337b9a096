package oracle.sysman.assistants.util;

import oracle.ops.mgmt.database.ConfigurationException;
import oracle.ops.mgmt.database.Database;

/**
 * Utilities on a cluster database.
 */
public class ClusterDatabaseUtils
{
  private String m_dbName;

  public ClusterDatabaseUtils(String dbName)
  {
    m_dbName = dbName;
  }

  /**
   * Returns the nodes of the database, from the cluster layer's database
   * configuration.
   */
  public String[] getNodes() throws ConfigurationException
  {
    // A new Database is built on every call, and nothing from an earlier call is kept.
    return new Database(m_dbName).getNodes();
  }
}
