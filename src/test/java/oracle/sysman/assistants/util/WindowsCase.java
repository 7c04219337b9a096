/*
 * Before each test, sets os.name to Windows, fetches the OsUtils instance as OsUtilsWindows and
 * empties the registry folder; after each test, puts os.name back. newHome builds a temporary home
 * with bin, database and assistants folders and a copy of oradim.exe.
 */
package oracle.sysman.assistants.util;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

/**
 * Runs a test as on Windows, on an empty stand-in registry.
 */
public abstract class WindowsCase
{
  @Rule public TemporaryFolder tmp = new TemporaryFolder();
  /**
   * Read when the test object is made, before playWindows changes it, so restore can put it back.
   */
  private final String osName = System.getProperty("os.name");
  protected OsUtilsWindows win;

  @Before public void playWindows() throws IOException
  {
    System.setProperty("os.name", "Windows");
    win = (OsUtilsWindows)OsUtilsBase.getOsUtils();
    // Empties the folder named by env WINDOWS_REGISTRY, which must be set; the folder itself is
    // kept.
    clear(new File(System.getenv("WINDOWS_REGISTRY")));
  }

  @After public void restore()
  {
    System.setProperty("os.name", osName);
  }

  private static void clear(File dir)
  {
    File[] files = dir.listFiles();
    for (int i = 0; files != null && i < files.length; i++)
    {
      clear(files[i]);
      files[i].delete();
    }
  }

  /**
   * A new Oracle home holding the oradim stand-in, and ORARAC10.DLL when rac.
   */
  protected String newHome(boolean rac) throws IOException
  {
    File home = tmp.newFolder();
    new File(home, "bin").mkdir();
    new File(home, "database").mkdir();
    new File(home, "assistants").mkdir();
    File oradim = new File(home, "bin/oradim.exe");
    // Copied from the bin of the ORACLE_HOME system property, keeping attributes such as the
    // execute permission.
    Files.copy(new File(System.getProperty("ORACLE_HOME"), "bin/oradim.exe").toPath(),
               oradim.toPath(), StandardCopyOption.COPY_ATTRIBUTES);
    if (rac)
      new File(home, "bin/ORARAC10.DLL").createNewFile();
    return home.getPath();
  }

  protected String service(String name, String value)
  {
    return win.getRegistryEntry("SYSTEM\\CurrentControlSet\\Services\\" + name, value);
  }
}
