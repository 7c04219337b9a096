package oracle.sysman.assistants.util;

import oracle.ops.mgmt.cluster.Cluster;
import oracle.ops.mgmt.cluster.ClusterException;
import oracle.ops.mgmt.trace.Trace;

/**
 * Cluster utilities.
 */
public class ClusterUtils
{
  /**
   * Whether the Oracle home is one shared folder for all the nodes; false
   * when the cluster layer cannot tell.
   */
  public static boolean isShared(String oracleHome, String[] nodes)
  {
    try
    {
      return new Cluster().isSharedPath(oracleHome, nodes);
    }
    catch (ClusterException e)
    {
      // The failure is traced, not thrown, so a home the cluster layer cannot judge counts as not
      // shared.
      Trace.out(e);
      return false;
    }
  }
}
