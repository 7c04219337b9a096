/*
 * Checks OsUtilsWindows against the empty registry and oradim copy that WindowsCase prepares
 * before each test. Services made through callOradim are enumerated, started, stopped and mapped
 * back to their homes. Registry values and an oracle.key file are added one at a time to show
 * which home key wins. One test runs main in a second JVM to check the temp file name and a failed
 * library load.
 */
package oracle.sysman.assistants.util;

import static org.junit.Assert.*;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;

public class OsUtilsWindowsTest extends WindowsCase
{
  @Test public void servicesStartStopAndPaths() throws Exception
  {
    String home = newHome(false);
    String oradim = home + "/bin/oradim.exe";
    // Each -new call registers a service for its SID, so enumerateSIDs with no home then returns
    // both, O901 before ORCL.
    win.callOradim(new String[] {oradim, "-new", "-sid", "O901"});
    win.callOradim(new String[] {oradim, "-new", "-sid", "ORCL"});
    assertEquals(Arrays.asList("O901", "ORCL"), Arrays.asList(win.enumerateSIDs()));
    assertTrue(win.stopSidService("O901"));
    assertTrue(win.isSidServiceStopped("O901"));
    assertTrue(win.startSidService("O901"));
    assertTrue(win.isSidServiceStarted("O901"));
    assertFalse(win.startSidService("NONE"));
    // The paths are compared after resolving "..", so bin/.. equals the home but bin itself does
    // not.
    assertTrue(win.isSamePath(home, home + "/bin/.."));
    assertFalse(win.isSamePath(home, home + "/bin"));
  }

  @Test public void sidsAreFilteredByHome() throws Exception
  {
    String home1 = newHome(false), home2 = newHome(false);
    win.callOradim(new String[] {home1 + "/bin/oradim.exe", "-new", "-sid", "A"});
    win.callOradim(new String[] {home2 + "/bin/oradim.exe", "-new", "-sid", "B"});
    // -asmsid makes an ASM instance, which enumerateSIDs leaves out and enumerateASMSIDs lists.
    win.callOradim(new String[] {home2 + "/bin/oradim.exe", "-new", "-asmsid", "+ASM"});
    assertEquals(Arrays.asList("B"), Arrays.asList(win.enumerateSIDs(home2)));
    assertEquals(Arrays.asList("+ASM"), Arrays.asList(win.enumerateASMSIDs(home2)));
    assertEquals(0, win.enumerateASMSIDs(home1).length);
    assertEquals(home1, win.getOracleHome("A"));
    assertEquals(home2, win.getOracleHome("+ASM"));
    assertEquals("", win.getOracleHome("NONE"));
  }

  @Test public void homeKeyLookupOrder() throws IOException
  {
    String home = newHome(false);
    // With no key anywhere, the key is empty and the base falls back to the home itself.
    assertEquals("", win.getOracleHomeKey(home));
    assertEquals(home, win.getOracleBase(home));
    win.addRegistryEntry("SOFTWARE\\Oracle\\ALL_HOMES", "HOME_COUNTER", "2");
    win.addRegistryEntry("SOFTWARE\\Oracle\\HOME1", "ORACLE_HOME", home.toUpperCase());
    assertEquals("SOFTWARE\\Oracle\\HOME1", win.getOracleHomeKey(home));
    // Each later step adds a source that wins over the one before. The SOFTWARE\Oracle value beats
    // HOME1, the bin/oracle.key file beats that, and a KEY_ subkey beats the file.
    win.addRegistryEntry("SOFTWARE\\Oracle", "ORACLE_HOME", home);
    assertEquals("SOFTWARE\\Oracle", win.getOracleHomeKey(home));
    // The key in oracle.key is returned as written, minus its newline, though no such registry key
    // exists.
    OracleHomeTest.write(new File(home, "bin/oracle.key"), "SOFTWARE\\ORACLE\\KEY_file\n");
    assertEquals("SOFTWARE\\ORACLE\\KEY_file", win.getOracleHomeKey(home));
    win.addRegistryEntry("SOFTWARE\\Oracle\\KEY_H1", "ORACLE_HOME", home);
    assertEquals("SOFTWARE\\ORACLE\\KEY_H1", win.getOracleHomeKey(home));
    win.addRegistryEntry("SOFTWARE\\Oracle\\KEY_H1", "ORACLE_BASE", "/base");
    assertEquals("/base", win.getOracleBase(home));
    // With replace false, an existing value stays and the call answers false.
    assertFalse(win.addRegistryEntry("SOFTWARE\\Oracle\\KEY_H1", "ORACLE_BASE", "/b2", false));
    assertTrue(win.removeRegistryEntry("SOFTWARE\\Oracle\\KEY_H1", "ORACLE_BASE"));
    assertEquals(home, win.getOracleBase(home));
  }

  /** What a new JVM prints: the temp file name, with TEMP and TMP unset. */
  public static void main(String[] args)
  {
    System.out.println(((OsUtilsWindows)OsUtilsBase.getOsUtils()).getTempFileName());
  }

  /**
   * Runs main in a fresh JVM with this class path, os.name Windows and java.io.tmpdir at the test
   * folder, and without TEMP or TMP. Output and errors go to out, and the exit code is returned.
   */
  private int newJvm(String oracleHome, File out) throws Exception
  {
    ProcessBuilder java = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
      "-cp", System.getProperty("java.class.path"), "-Dos.name=Windows", "-DORACLE_HOME=" + oracleHome,
      "-Djava.io.tmpdir=" + tmp.getRoot(), getClass().getName());
    java.environment().remove("TEMP");
    java.environment().remove("TMP");
    return java.redirectErrorStream(true).redirectOutput(out).start().waitFor();
  }

  @Test public void noTempDirsAndLibraryLoadFailure() throws Exception
  {
    File out = tmp.newFile();
    assertEquals(0, newJvm(System.getProperty("ORACLE_HOME"), out));
    assertEquals(new File(tmp.getRoot(), "temp").getPath(), new String(Files.readAllBytes(out.toPath())).trim());
    // A home that does not exist makes the child fail its library load and exit 1.
    assertEquals(1, newJvm(tmp.getRoot() + "/none", out));
    assertTrue(new String(Files.readAllBytes(out.toPath())).contains("UnsatisfiedLinkError"));
  }

  @Test public void failedOradimGivesItsLogAndRemovesIt() throws Exception
  {
    String home = newHome(false);
    try
    {
      // oradim fails for a SID with no service. The exception carries its log naming
      // OracleServiceNONE, and assistants is left empty.
      win.callOradim(new String[] {home + "/bin/oradim.exe", "-delete", "-sid", "NONE"});
      fail();
    }
    catch (IOException e)
    {
      assertTrue(e.getMessage(), e.getMessage().contains("OracleServiceNONE"));
    }
    assertEquals(0, new File(home, "assistants").list().length);
  }

  @Test public void credentialsAndRawDevices() throws Exception
  {
    win.addRegistryEntry("STANDIN\\Accounts\\DOM\\scott", "Password", "tiger");
    assertTrue(win.authenticateUser("scott", "tiger", "DOM"));
    try
    {
      win.authenticateUser("scott", "lion", "DOM");
      fail();
    }
    catch (Exception e)
    {
      // A wrong password throws rather than returning false.
      assertTrue(e.getMessage(), e.getMessage().startsWith("The operating system credentials are not valid: "));
      assertTrue(e.getMessage().length() > 50);
    }
    assertTrue(win.validateRawDevice("/dev/null"));
    File plain = tmp.newFile();
    try
    {
      win.validateRawDevice(plain.getPath());
      fail();
    }
    catch (RawDeviceException e)
    {
      assertTrue(e.getMessage(), e.getMessage().startsWith("The file " + plain + " is not a raw device: "));
    }
  }
}
