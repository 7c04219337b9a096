// Stands in for the Windows system calls of the native OsUtils library (registry, services,
// accounts, memory, disks), doing the work on this Linux machine.
// The registry is a folder: env WINDOWS_REGISTRY (default /tmp/windows-registry), read at each
// call. A key is a folder, a value a file holding its data (UTF-8, no trailing newline). Key
// paths are split at '\' or '/'; a leading HKEY_LOCAL_MACHINE is the root; names match without
// regard to case. Services are keys under SYSTEM\CurrentControlSet\Services\<name> with values
// ImagePath, StartMode, State (RUNNING|STOPPED), ObjectName, PFILE, DependOnService (one per line).
// Accounts, ORA_DBA membership and control file attributes are kept under the stand-in-only key
// STANDIN: STANDIN\Accounts\<domain>\<user> (values Password, ORA_DBA) and STANDIN\ControlFile
// (value <n>).
package windows;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.Path;
import java.nio.file.attribute.PosixFilePermission;
import java.nio.file.attribute.PosixFilePermissions;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

public class WindowsSystem
{
  private static final String SERVICES = "SYSTEM\\CurrentControlSet\\Services\\";

  // The JDK process launcher refuses a Windows os.name, so it is set up under Linux first.
  public static void onLoad() throws ClassNotFoundException
  {
    String osName = System.getProperty("os.name");
    System.setProperty("os.name", "Linux");
    try
    {
      Class.forName("java.lang.ProcessImpl", true, null);
    }
    finally
    {
      System.setProperty("os.name", osName);
    }
  }

  // ---- registry ----

  // The entry of dir named name (ignoring case) that is a folder (or file); new spelling if none.
  private static File child(File dir, String name, boolean folder)
  {
    String[] names = dir.list();
    for (String n : names == null ? new String[0] : names)
    {
      File f = new File(dir, n);
      if (n.equalsIgnoreCase(name) && f.isDirectory() == folder)
      {
        return f;
      }
    }
    return new File(dir, name);
  }

  // The folder of a key; null when missing unless create.
  private static File key(String path, boolean create)
  {
    String reg = System.getenv("WINDOWS_REGISTRY");
    File f = new File(reg == null ? "/tmp/windows-registry" : reg);
    path = path.replaceFirst("^[\\\\/]*(?i:HKEY_LOCAL_MACHINE)(?=[\\\\/]|$)", "");
    for (String part : path.split("[\\\\/]+"))
    {
      if (!part.isEmpty())
      {
        f = child(f, part, true);
      }
    }
    return f.isDirectory() || (create && f.mkdirs()) ? f : null;
  }

  // The sorted names of the subkeys of a key.
  private static String[] subkeys(String path)
  {
    File k = key(path, false);
    File[] files = k == null ? null : k.listFiles(File::isDirectory);
    List<String> names = new ArrayList<>();
    for (File f : files == null ? new File[0] : files)
    {
      names.add(f.getName());
    }
    String[] result = names.toArray(new String[0]);
    Arrays.sort(result);
    return result;
  }

  public static String getRegistryEntry(String key, String value)
  {
    File k = key(key, false);
    try
    {
      return k == null ? null
          : new String(Files.readAllBytes(child(k, value, false).toPath()), StandardCharsets.UTF_8);
    }
    catch (IOException e)
    {
      return null;
    }
  }

  public static boolean addRegistryEntry(String path, String key, String value, boolean replace)
  {
    File k = key(path, true);
    File v = k == null ? null : child(k, key, false);
    try
    {
      if (v == null || (v.exists() && !replace))
      {
        return false;
      }
      Files.write(v.toPath(), value.getBytes(StandardCharsets.UTF_8));
      return true;
    }
    catch (IOException e)
    {
      return false;
    }
  }

  public static boolean removeRegistryEntry(String key, String value)
  {
    File k = key(key, false);
    File v = k == null ? null : child(k, value, false);
    return v != null && v.isFile() && v.delete();
  }

  public static String getOracleHomeKeyImpl(String oracleHome)
  {
    for (String name : subkeys("SOFTWARE\\ORACLE"))
    {
      String key = "SOFTWARE\\ORACLE\\" + name;
      if (name.toUpperCase().startsWith("KEY_")
          && oracleHome.equalsIgnoreCase(getRegistryEntry(key, "ORACLE_HOME")))
      {
        return key;
      }
    }
    return "";
  }

  // ---- services ----

  public static String[] enumerateSIDs_impl(String serviceName)
  {
    List<String> sids = new ArrayList<>();
    for (String name : subkeys(SERVICES))
    {
      if (name.length() > serviceName.length()
          && name.regionMatches(true, 0, serviceName, 0, serviceName.length()))
      {
        sids.add(name.substring(serviceName.length()));
      }
    }
    return sids.toArray(new String[0]);
  }

  public static boolean isServiceExists(String service)
  {
    return key(SERVICES + service, false) != null;
  }

  public static boolean startService(String service)
  {
    if (!isServiceExists(service))
    {
      return false;
    }
    String deps = getRegistryEntry(SERVICES + service, "DependOnService");
    for (String dep : deps == null ? new String[0] : deps.split("\\R"))
    {
      if (!dep.trim().isEmpty() && !startService(dep.trim()))
      {
        return false;
      }
    }
    return addRegistryEntry(SERVICES + service, "State", "RUNNING", true);
  }

  public static boolean stopService(String service)
  {
    return isServiceExists(service)
        && addRegistryEntry(SERVICES + service, "State", "STOPPED", true);
  }

  public static boolean isServiceStarted(String service)
  {
    return "RUNNING".equals(getRegistryEntry(SERVICES + service, "State"));
  }

  public static boolean isServiceStopped(String service)
  {
    return isServiceExists(service) && !isServiceStarted(service);
  }

  // ---- accounts and kept values ----

  public static String authenticateUserImpl(String user, String password, String domain)
  {
    String kept = getRegistryEntry("STANDIN\\Accounts\\" + (domain == null ? "" : domain)
        + "\\" + user, "Password");
    if (kept == null)
    {
      return "false|unknown account";
    }
    return kept.equals(password) ? "true" : "false|wrong password";
  }

  public static boolean isOSAuthentication(String user)
  {
    return "true".equals(getRegistryEntry("STANDIN\\Accounts\\" + user, "ORA_DBA"));
  }

  public static int getControlfileAtrValue(int file)
  {
    String value = getRegistryEntry("STANDIN\\ControlFile", String.valueOf(file));
    return value == null ? 0 : Integer.parseInt(value.trim());
  }

  // A Linux file has no version resource: its first line stands for the version.
  public static String getFileVersion(String file)
  {
    try (BufferedReader reader = Files.newBufferedReader(new File(file).toPath()))
    {
      String line = reader.readLine();
      return line == null ? "" : line;
    }
    catch (IOException e)
    {
      return "";
    }
  }

  // ---- this machine ----

  private static long meminfo(String field)
  {
    try
    {
      for (String line : Files.readAllLines(new File("/proc/meminfo").toPath()))
      {
        if (line.startsWith(field + ":"))
        {
          return Long.parseLong(line.replaceAll("\\D", "")) * 1024;
        }
      }
    }
    catch (IOException e)
    {
      // not readable: none
    }
    return 0;
  }

  public static long getTotalPhysicalMemory()
  {
    return meminfo("MemTotal");
  }

  public static long getAvailablePhysicalMemory()
  {
    return meminfo("MemAvailable");
  }

  public static long getFreeDiskSpace(String driveLetter)
  {
    return new File(driveLetter).getFreeSpace();
  }

  public static String[] getVolumeList()
  {
    File[] roots = File.listRoots();
    String[] paths = new String[roots.length];
    for (int i = 0; i < roots.length; i++)
    {
      paths[i] = roots[i].getPath();
    }
    return paths;
  }

  public static String getEnvironmentValue(String key)
  {
    return System.getenv(key);
  }

  public static String verifyRawDevice(String fileName)
  {
    try
    {
      int type = (Integer) Files.getAttribute(new File(fileName).toPath(), "unix:mode") & 0170000;
      return type == 0020000 || type == 0060000 ? "true" : "false|not a raw device";
    }
    catch (NoSuchFileException e)
    {
      return "false|does not exist";
    }
    catch (IOException e)
    {
      return "false|" + e.getMessage();
    }
  }

  // Admin: only the owner may read, write and execute; user: everyone may read and write.
  public static int setPermissions(String filename, boolean makeadmin)
  {
    Path path = new File(filename).toPath();
    if (!Files.exists(path))
    {
      return 1;
    }
    try
    {
      Set<PosixFilePermission> perms = makeadmin ? PosixFilePermissions.fromString("rwx------")
          : Files.getPosixFilePermissions(path);
      if (!makeadmin)
      {
        perms.addAll(PosixFilePermissions.fromString("rw-rw-rw-"));
      }
      Files.setPosixFilePermissions(path, perms);
      return 0;
    }
    catch (IOException | RuntimeException e)
    {
      return 2;
    }
  }

  public static int callOradim(int argc, String[] argv)
  {
    try
    {
      return new ProcessBuilder(Arrays.copyOf(argv, argc)).inheritIO().start().waitFor();
    }
    catch (IOException | InterruptedException e)
    {
      return -1;
    }
  }
}
