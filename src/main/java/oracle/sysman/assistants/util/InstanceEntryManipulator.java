/*
 * Declares the operations to test for, add, remove and rename the entry of a database instance by
 * its SID; each returns a boolean and reports failure as InstanceAccessException.
 */
package oracle.sysman.assistants.util;

import java.io.File;

/**
 * Manipulates the entries (services) of database instances.
 */
public interface InstanceEntryManipulator
{
  public static final String FILE_SEPARATOR = File.separator;

  public boolean isSIDPresent(String sid) throws InstanceAccessException;

  public boolean addEntry(String sid, boolean useSPFile) throws InstanceAccessException;

  public boolean removeEntry(String sid) throws InstanceAccessException;

  public boolean renameEntry(String oldSid, String newSid) throws InstanceAccessException;
}
