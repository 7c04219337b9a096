package oracle.sysman.assistants.util;

/**
 * The result of a native call, given as "true" or "false|reason".
 */
public class NativeResult
{
  private boolean m_status;
  private String m_error;

  public NativeResult(String result)
  {
    // For example, "false|no access" gives status false and error "no access", and "TRUE" alone
    // gives true with an empty error.
    int bar = result.indexOf('|');
    m_status = (bar == -1 ? result : result.substring(0, bar)).equalsIgnoreCase("true");
    m_error = (bar == -1) ? "" : result.substring(bar + 1);
  }

  public boolean getStatus()
  {
    return m_status;
  }

  public String getError()
  {
    return m_error;
  }
}
