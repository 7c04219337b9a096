package oracle.sysman.assistants.util;

import java.io.IOException;

import oracle.ops.mgmt.cluster.Cluster;
import oracle.ops.mgmt.cluster.ClusterException;
import oracle.ops.mgmt.trace.Trace;

/**
 * Node file operations, carried out through the cluster layer, and the
 * factory for the platform's implementation.
 */
public abstract class OsUtilsBaseOPS implements OsUtilsOPS
{
  private static OsUtilsOPS s_osUtilsOPS;

  /**
   * Returns the shared cluster utilities of this platform, null where this
   * library has none.
   */
  public static synchronized OsUtilsOPS getOsUtilsOPS()
  {
    // Only Windows has a cluster implementation; elsewhere this returns null.
    if (!OsUtilsBase.isWindows())
    {
      return null;
    }
    if (s_osUtilsOPS == null)
    {
      s_osUtilsOPS = new OsUtilsWindowsOPS();
    }
    return s_osUtilsOPS;
  }

  public void copyFileToNode(String node, String from, String to) throws IOException
  {
    try
    {
      new Cluster().copyFile(node, from, to);
    }
    catch (ClusterException e)
    {
      // Cluster failures become an IOException carrying only the message, so callers handle a
      // single exception type.
      throw new IOException(e.getMessage());
    }
  }

  public void writeCommandIntoFile(String node, String fileName, String text) throws IOException
  {
    try
    {
      new Cluster().writeFile(node, fileName, text);
    }
    catch (ClusterException e)
    {
      throw new IOException(e.getMessage());
    }
  }

  public boolean deleteFile(String node, String fileName)
  {
    try
    {
      // A failed delete is traced and answered with false rather than thrown, unlike copy and
      // write.
      new Cluster().deleteFile(node, fileName);
      return true;
    }
    catch (ClusterException e)
    {
      Trace.out(e);
      return false;
    }
  }
}
