/*
 * Builds a wizard tab where the user either keeps every listener offered by the shared StepContext
 * or picks a subset with a shuttle, then writes that choice back into the context. onCreatePage
 * must run before initializePage, validate or itemStateChanged, because the list, checkbox and
 * shuttle fields are assigned only there. initializePage loads the context's listeners into the
 * left-hand list. The two grouped checkboxes turn the shuttle on and off through itemStateChanged,
 * and validate copies either the whole left-hand list or the selected list back to the context.
 */
package oracle.sysman.assistants.util;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ResourceBundle;

import oracle.ewt.EwtComponent;
import oracle.ewt.layout.GroupBoxContainer;
import oracle.ewt.lwAWT.LWCheckbox;
import oracle.ewt.lwAWT.LWCheckboxGroup;
import oracle.ewt.lwAWT.LWLabel;
import oracle.ewt.lwAWT.LWList;
import oracle.ewt.shuttle.ListPicker;
import oracle.ewt.shuttle.Shuttle;
import oracle.ewt.textWrapper.WordWrapper;
import oracle.sysman.assistants.util.step.StepContext;
import oracle.sysman.assistants.util.tabPanel.TabPanelPageExt;

/**
 * Tab page for choosing the listeners to update.
 */
public class NetworkFilesTabPage extends TabPanelPageExt
implements ItemListener
{
  /**
   * Shared wizard state: initializePage reads the listeners to offer from it, and validate
   * overwrites it with the chosen ones.
   */
  private StepContext m_context;
  private LWCheckbox m_allListenersChkbox;
  private LWCheckbox m_selListenersChkbox;
  private Shuttle    m_shuttle;
  private LWList     m_fromListenerList;
  private LWList     m_selectedListenerList;

  /**
   * Only sets the tab title, help topic and context; no widgets exist until onCreatePage runs.
   */
  public NetworkFilesTabPage( StepContext context, String helpID )
  {
    ResourceBundle rbundle = UtilResource.getUtilResource().getStringResource();
    setLabel( rbundle.getString( "LISTENER_TAB_TITLE" ) );
    m_context = context;
    setHelpTopic (helpID);
  }

  protected void onCreatePage()
  {
    ResourceBundle rbundle = UtilResource.getUtilResource().getStringResource();
    EwtComponent contentPanel = (EwtComponent)getContent();

    GridBagLayout gbl = new GridBagLayout();
    GridBagConstraints gbc = new GridBagConstraints();
    contentPanel.setLayout( gbl );

    // Create Listener Device and Service configuration description
    ConstrainedMultiLineLabel listenerConfigDesc = new ConstrainedMultiLineLabel(
      WordWrapper.getTextWrapper(), rbundle.getString("LISTENER_CONF_DESC")
    );
    Layout.AddComponent(
      listenerConfigDesc, contentPanel, gbl, gbc,
      GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, -1, -1,
      gbc.REMAINDER, 1, 1.0, 0.0, new Insets( 10, 10, 0, 10 )
    );


    // "Register All Listeners" Radiobutton
    LWCheckboxGroup cbg = new LWCheckboxGroup();
    // Both checkboxes join cbg, so they behave as radio buttons; this one starts checked, which
    // makes all listeners the default and leaves the shuttle disabled at the end of onCreatePage.
    m_allListenersChkbox = new LWCheckbox( rbundle.getString( "REG_ALL_LISTENERS" ), cbg, true );
    m_allListenersChkbox.addItemListener( this );
    Layout.AddComponent(
      m_allListenersChkbox, contentPanel, gbl, gbc,
      GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, -1, -1,
      gbc.REMAINDER, 1, 1.0, 0.0, new Insets( 10, 26, 0, 0 )
    );

    // "Select from available listeners" Radiobutton
    m_selListenersChkbox = new LWCheckbox( rbundle.getString( "CONF_SELECTED_LISTENERS" ), cbg, false );
    m_selListenersChkbox.addItemListener( this );
    EwtComponent selListenersPanel = new EwtComponent();
    selListenersPanel.setLayout( gbl );
    // The select-listeners checkbox also serves as the title of the group box that holds the
    // shuttle, so the choice sits next to the controls it enables.
    GroupBoxContainer gbSelListenersPanel = new GroupBoxContainer(
      m_selListenersChkbox, selListenersPanel );
    Layout.AddComponent(
      gbSelListenersPanel, contentPanel, gbl, gbc,
      GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, -1, -1,
      gbc.REMAINDER, 1, 1.0, 1.0, new Insets( 5, 10, 0, 10 )
    );

    m_fromListenerList     = new LWList( 8, true );
    m_selectedListenerList = new LWList( 8, true );

    // the Shuttle
    m_shuttle = new Shuttle();
    m_shuttle.setFromPicker( new ListPicker( m_fromListenerList ) );
    // the selected list cannot be reordered
    class MyListPicker extends ListPicker
    {
        public MyListPicker(LWList l)
        {
            super(l);
        }

        /**
         * Returning false keeps the selected list in the order items were moved across, and
         * validate passes that order to the context.
         */
        public boolean isReorderable()
        {
            return false;
        }
    }
    m_shuttle.setToPicker( new MyListPicker(m_selectedListenerList) );
    LWLabel fromLabel = new LWLabel( rbundle.getString( "AVAIL_LISTENERS" ) );
    fromLabel.setLabelFor( m_fromListenerList );
    m_shuttle.setFromHeader( fromLabel );
    LWLabel toLabel = new LWLabel( rbundle.getString( "SELECTED_LISTENERS" ) );
    toLabel.setLabelFor( m_selectedListenerList );
    m_shuttle.setToHeader( toLabel );

    Layout.AddComponent(
      m_shuttle, selListenersPanel, gbl, gbc,
      GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, -1, -1,
      gbc.REMAINDER, 1, 1.0, 1.0, new Insets( 0, 0, 0, 0 )
    );

    // disable the shuttle
    setShuttleEnabled( m_selListenersChkbox.getState() );
  }

  protected void initializePage()
  {
    // update our list and selected list
    m_fromListenerList.removeAll();
    m_selectedListenerList.removeAll();
    // Each time the page is initialized, the left-hand list is rebuilt from the context, and the
    // selected list starts empty.
    String[] listeners = m_context.getListenersToUpdate();
    // Because validate stores only the chosen listeners, a later initialization offers fewer: with
    // context {A, B, C}, if the user selects B, validate stores {B} and the next call lists only
    // B.
    for( int i = 0; i < listeners.length; i++ )
      m_fromListenerList.add( listeners[i] );
  }



  public boolean validate()
  {
    LWList listenerList;

    // The checkbox state, not the shuttle contents, decides the result: with the all-listeners box
    // checked, anything moved to the selected list is ignored and every available listener is
    // stored.
    if ( m_allListenersChkbox.getState() )
      listenerList = m_fromListenerList;
    else
      listenerList = m_selectedListenerList;

    // update listeners with our selection
    int count = listenerList.getItemCount();
    // An empty source list yields a zero-length array, which is still stored; validate never
    // rejects the page.
    String[] listeners = new String[count];
    for( int i = 0; i < count; i++ )
    {
      listeners[i] = listenerList.getItem(i);
    }
    m_context.setListenersToUpdate(listeners);
    return true;
  }


  public void itemStateChanged( ItemEvent event )
  {
    // Decides only by which checkbox raised the event, not by whether it was selected or
    // deselected.
    if ( event.getSource() == m_allListenersChkbox )
      setShuttleEnabled( false );
    else if ( event.getSource() == m_selListenersChkbox )
      setShuttleEnabled( true );
  }

  private void setShuttleEnabled( boolean enable )
  {
    m_shuttle.setEnabled( enable );
  }

  protected void onSetActive()
  {
    super.onSetActive();
  }
}
