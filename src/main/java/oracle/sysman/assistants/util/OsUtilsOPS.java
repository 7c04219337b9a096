package oracle.sysman.assistants.util;

import java.io.IOException;

/**
 * Operating system utilities that act on a node of the cluster.
 */
public interface OsUtilsOPS
{
  /**
   * Every method takes the cluster node it acts on as its first argument.
   */
  public void copyFileToNode(String node, String from, String to) throws IOException;

  public void writeCommandIntoFile(String node, String fileName, String text) throws IOException;

  public boolean deleteFile(String node, String fileName);
}
