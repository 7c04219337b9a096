package oracle.sysman.assistants.util;

/**
 * Manipulates the instance entries on the nodes of a cluster database.
 */
public interface InstanceEntryManipulatorOPS extends InstanceEntryManipulator
{
  /**
   * Acts on the given node, for an instance of database dbName.
   */
  public boolean addEntry(String dbName, String sid, String node) throws InstanceAccessException;

  public boolean removeEntry(String dbName, String sid, String node) throws InstanceAccessException;
}
