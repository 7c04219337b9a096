package oracle.sysman.assistants.util;

import oracle.ops.mgmt.cluster.ClusterException;
import oracle.ops.mgmt.cluster.ClusterWindows;
import oracle.ops.mgmt.trace.Trace;

/**
 * Windows cluster utilities: the clusterware services and the registry of a
 * node.
 */
public class OsUtilsWindowsOPS extends OsUtilsBaseOPS
{
  /**
   * getClusterServices returns these services in this order.
   */
  private static final String[] CLUSTER_SERVICES =
    {"OracleCSService", "OracleCRService", "OracleEVMService"};

  /**
   * Package-private, so instances come only from OsUtilsBaseOPS.getOsUtilsOPS.
   */
  OsUtilsWindowsOPS()
  {
  }

  /**
   * Returns the Windows services of the clusterware.
   */
  public String[] getClusterServices()
  {
    // Returns a copy, so callers cannot change the shared array.
    return CLUSTER_SERVICES.clone();
  }

  /**
   * Returns the registry key of the Oracle home on the node, null on error.
   */
  public String getOracleHomeKey(String node, String oracleHome)
  {
    try
    {
      return new ClusterWindows(4).getOracleHomeKey(node, oracleHome);
    }
    catch (ClusterException e)
    {
      Trace.out(e);
      return null;
    }
  }

  /**
   * Registry errors are traced and turned into false or null, so callers cannot tell why a call
   * failed.
   */
  public boolean addRegistryEntry(String path, String key, String value, String node)
  {
    try
    {
      new ClusterWindows(4).setRegistryValue(node, path, key, value);
      return true;
    }
    catch (ClusterException e)
    {
      Trace.out(e);
      return false;
    }
  }

  /**
   * Returns the value in the node's registry, null when it cannot be read.
   */
  public String getRegistryEntry(String path, String key, String node)
  {
    try
    {
      return new ClusterWindows(4).getRegistryValue(node, path, key);
    }
    catch (ClusterException e)
    {
      Trace.out(e);
      return null;
    }
  }

  public boolean removeRegistryEntry(String path, String key, String node)
  {
    try
    {
      new ClusterWindows(4).deleteRegistryValue(node, path, key);
      return true;
    }
    catch (ClusterException e)
    {
      Trace.out(e);
      return false;
    }
  }
}
