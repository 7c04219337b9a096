// Stand-in for the cluster layer's node operations. Every node of this stand-in
// cluster is this machine, so node operations act here.
package oracle.ops.mgmt.cluster;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class Cluster
{
  public void copyFile(String node, String from, String to) throws ClusterException
  {
    try
    {
      Files.copy(new File(from).toPath(), new File(to).toPath(),
                 StandardCopyOption.REPLACE_EXISTING);
    }
    catch (IOException e)
    {
      throw new ClusterException("Cannot copy " + from + " to " + to + " on " + node + ": " + e);
    }
  }

  public void writeFile(String node, String fileName, String text) throws ClusterException
  {
    try
    {
      Files.write(new File(fileName).toPath(), text.getBytes());
    }
    catch (IOException e)
    {
      throw new ClusterException("Cannot write " + fileName + " on " + node + ": " + e);
    }
  }

  public void deleteFile(String node, String fileName) throws ClusterException
  {
    if (!new File(fileName).delete())
    {
      throw new ClusterException("Cannot delete " + fileName + " on " + node);
    }
  }

  /**
   * Whether the path is one shared folder for the nodes: a file made in it on
   * one node is seen on every node (here all of them are this machine).
   */
  public boolean isSharedPath(String path, String[] nodes) throws ClusterException
  {
    File marker;
    try
    {
      marker = File.createTempFile("shared", ".chk", new File(path));
    }
    catch (IOException e)
    {
      throw new ClusterException("Cannot check " + path + ": " + e);
    }
    boolean shared = marker.exists();
    marker.delete();
    return shared;
  }
}
