package oracle.sysman.assistants.util;

/**
 * A file is not a usable raw device.
 */
public class RawDeviceException extends Exception
{
  /**
   * Carries only a message, with no cause kept.
   */
  public RawDeviceException(String message)
  {
    super(message);
  }
}
