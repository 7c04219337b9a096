package oracle.sysman.assistants.util.step;

/**
 * Values shared by the steps of an assistant.
 */
public class StepContext
{
  /**
   * Starts as an empty array, and the setter stores the array it is given without copying it.
   */
  private String[] m_listenersToUpdate = new String[0];

  /** The names of the listeners the database is to be registered in. */
  public String[] getListenersToUpdate()
  {
    return m_listenersToUpdate;
  }

  public void setListenersToUpdate( String[] listeners )
  {
    m_listenersToUpdate = listeners;
  }
}
