package oracle.sysman.assistants.util;

import java.io.File;
import java.io.IOException;

/**
 * Operating system utilities used by the assistants.
 */
public interface OsUtils
{
  /**
   * This is the platform separator, the same constant as in InstanceEntryManipulator.
   */
  public static final String FILE_SEPARATOR = File.separator;

  /**
   * Returns the SIDs whose service belongs to the given Oracle home.
   */
  public String[] enumerateSIDs(String oracleHome);

  /**
   * Runs the command and waits for it; throws when it cannot start or fails.
   */
  public void execProg(String[] command) throws IOException;

  /**
   * Writes the text as the whole content of the file.
   */
  public void writeCommandIntoFile(String fileName, String text) throws IOException;

  /**
   * Answers false when the file could not be removed.
   */
  public boolean deleteFile(String fileName);

  public void copyFile(String from, String to) throws IOException;

  public boolean isSamePath(String path1, String path2);
}
