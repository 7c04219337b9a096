package oracle.sysman.assistants.util.tabPanel;

import java.awt.Component;

import oracle.ewt.EwtComponent;

/**
 * A page of a tab panel: a label, a help topic and a content component whose
 * widgets are built the first time the page becomes active.
 */
public abstract class TabPanelPageExt
{
  private String       m_label;
  private String       m_helpTopic;
  private EwtComponent m_content = new EwtComponent();
  private boolean      m_created;

  public void setLabel( String label )
  {
    m_label = label;
  }

  public String getLabel()
  {
    return m_label;
  }

  public void setHelpTopic( String helpTopic )
  {
    m_helpTopic = helpTopic;
  }

  /** The component the page's widgets are placed in. */
  public Component getContent()
  {
    return m_content;
  }

  /**
   * Called when the page is shown: builds it the first time, then
   * initializes it every time.
   */
  protected void onSetActive()
  {
    // onCreatePage runs once per page, but initializePage runs on every activation, so it has to
    // refill the widgets from current values.
    if ( !m_created )
    {
      onCreatePage();
      m_created = true;
    }
    initializePage();
  }

  /** Answers whether the page's values may be accepted; saves them. */
  public boolean validate()
  {
    // Accepts everything by default; pages override this to check and save their values.
    return true;
  }

  protected abstract void onCreatePage();

  protected abstract void initializePage();
}
