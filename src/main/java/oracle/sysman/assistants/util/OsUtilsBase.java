/*
 * Holds the platform-neutral process and file helpers of OsUtils, and hands out one shared
 * instance on Windows, the only platform it creates one for; subclasses add the rest of the
 * interface.
 */
package oracle.sysman.assistants.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Platform independent part of the operating system utilities, and the
 * factory for the platform's implementation.
 */
public abstract class OsUtilsBase implements OsUtils
{
  private static OsUtils s_osUtils;

  public static boolean isWindows()
  {
    // Read from the os.name property on each call, so changing that property changes every answer
    // below, including getOsUtils.
    return System.getProperty("os.name").startsWith("Windows");
  }

  public static boolean isUnix()
  {
    return !isWindows();
  }

  /**
   * Returns the shared utilities of this platform, null where this library
   * has none.
   */
  public static synchronized OsUtils getOsUtils()
  {
    if (!isWindows())
    {
      return null;
    }
    // Created once, on the first call; the method is synchronized so concurrent first calls share
    // one instance.
    if (s_osUtils == null)
    {
      s_osUtils = new OsUtilsWindows();
    }
    return s_osUtils;
  }

  public void execProg(String[] command) throws IOException
  {
    Process proc = new ProcessBuilder(command).redirectErrorStream(true).start();
    // Closing the child's input gives it end of input at once, so a command that reads input
    // cannot wait forever for it.
    proc.getOutputStream().close();
    ByteArrayOutputStream output = new ByteArrayOutputStream();
    InputStream in = proc.getInputStream();
    byte[] buf = new byte[4096];
    // The merged output is read to its end before waitFor, so a child that fills its pipe cannot
    // block; the text becomes the message of a failure.
    for (int n; (n = in.read(buf)) > -1; )
    {
      output.write(buf, 0, n);
    }
    in.close();
    try
    {
      if (proc.waitFor() != 0)
      {
        throw new IOException(output.toString());
      }
    }
    catch (InterruptedException e)
    {
      throw new IOException(e.getMessage());
    }
  }

  public void writeCommandIntoFile(String fileName, String text) throws IOException
  {
    File file = new File(fileName);
    // A bare file name has no parent; otherwise missing folders are made first, and an existing
    // file is overwritten.
    if (file.getParentFile() != null)
    {
      file.getParentFile().mkdirs();
    }
    FileWriter writer = new FileWriter(file);
    try
    {
      writer.write(text);
    }
    finally
    {
      writer.close();
    }
  }

  public boolean deleteFile(String fileName)
  {
    return new File(fileName).delete();
  }

  public void copyFile(String from, String to) throws IOException
  {
    Files.copy(new File(from).toPath(), new File(to).toPath(),
               StandardCopyOption.REPLACE_EXISTING);
  }

  /**
   * Returns the name itself when no such file exists, else the name with the
   * first free number appended.
   */
  public String getUniqueFileName(String fileName)
  {
    String name = fileName;
    // For example, with a.log and a.log1 present the loop tries a.log2 and returns it; the number
    // goes after any extension.
    for (int i = 1; new File(name).exists(); i++)
    {
      name = fileName + i;
    }
    return name;
  }

  public boolean isFilePresent(String dir, String subDir, String file)
  {
    return new File(new File(dir, subDir), file).isFile();
  }

  public boolean isDirPresent(String dir, String subDir)
  {
    return new File(dir, subDir).isDirectory();
  }
}
