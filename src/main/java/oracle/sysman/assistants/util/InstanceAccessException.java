package oracle.sysman.assistants.util;

/**
 * An instance entry could not be read or changed.
 */
public class InstanceAccessException extends Exception
{
  /**
   * Carries only a message, with no cause kept.
   */
  public InstanceAccessException(String message)
  {
    super(message);
  }
}
