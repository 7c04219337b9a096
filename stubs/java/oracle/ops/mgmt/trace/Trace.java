// Stand-in for the cluster layer's trace facility: prints to standard error
// when the system property TRACING.ENABLED is true.
package oracle.ops.mgmt.trace;

public class Trace
{
  public static void out(String message)
  {
    if (Boolean.getBoolean("TRACING.ENABLED"))
    {
      System.err.println(message);
    }
  }

  public static void out(Throwable t)
  {
    if (Boolean.getBoolean("TRACING.ENABLED"))
    {
      t.printStackTrace();
    }
  }
}
