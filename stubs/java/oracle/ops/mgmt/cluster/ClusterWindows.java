// Stand-in for the cluster layer's Windows operations: a node's registry and its
// service dependencies. Every node is this machine, so they act on the Windows
// stand-in here.
package oracle.ops.mgmt.cluster;

import windows.WindowsSystem;

public class ClusterWindows extends Cluster
{
  private static final String SERVICES = "SYSTEM\\CurrentControlSet\\Services\\";

  public ClusterWindows(int version)
  {
  }

  public void createServiceDepOnNode(String service, String[] dependencies)
    throws ClusterException
  {
    createServiceDepOnNode(service, dependencies, "localhost");
  }

  /**
   * Makes the service depend on the given services.
   */
  public void createServiceDepOnNode(String service, String[] dependencies, String node)
    throws ClusterException
  {
    StringBuffer list = new StringBuffer();
    for (int i = 0; i < dependencies.length; i++)
    {
      if (!WindowsSystem.isServiceExists(dependencies[i]))
      {
        throw new ClusterException("Service " + dependencies[i] + " does not exist on " + node);
      }
      list.append(i > 0 ? "\n" : "").append(dependencies[i]);
    }
    if (!WindowsSystem.isServiceExists(service))
    {
      throw new ClusterException("Service " + service + " does not exist on " + node);
    }
    WindowsSystem.addRegistryEntry(SERVICES + service, "DependOnService", list.toString(), true);
  }

  public String getOracleHomeKey(String node, String oracleHome) throws ClusterException
  {
    String key = WindowsSystem.getOracleHomeKeyImpl(oracleHome);
    if (key.equals(""))
    {
      throw new ClusterException("No registry key for " + oracleHome + " on " + node);
    }
    return key;
  }

  public String getRegistryValue(String node, String path, String key) throws ClusterException
  {
    String value = WindowsSystem.getRegistryEntry(path, key);
    if (value == null)
    {
      throw new ClusterException("No value " + key + " in " + path + " on " + node);
    }
    return value;
  }

  public void setRegistryValue(String node, String path, String key, String value)
    throws ClusterException
  {
    if (!WindowsSystem.addRegistryEntry(path, key, value, true))
    {
      throw new ClusterException("Cannot set " + key + " in " + path + " on " + node);
    }
  }

  public void deleteRegistryValue(String node, String path, String key) throws ClusterException
  {
    if (!WindowsSystem.removeRegistryEntry(path, key))
    {
      throw new ClusterException("No value " + key + " in " + path + " on " + node);
    }
  }
}
