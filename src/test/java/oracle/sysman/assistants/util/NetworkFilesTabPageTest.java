/*
 * Tests the listener page by walking its component tree for the lists, radio boxes and buttons,
 * driving them as a user would, and checking what validate saves back into the shared StepContext.
 */
package oracle.sysman.assistants.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.util.ArrayList;

import oracle.ewt.lwAWT.LWCheckbox;
import oracle.ewt.lwAWT.LWList;
import oracle.sysman.assistants.util.step.StepContext;

import org.junit.Before;
import org.junit.Test;

/**
 * Drives the listener page as a user would: radio choice, shuttle buttons, then validate.
 * Needs a display (run under xvfb-run).
 */
public class NetworkFilesTabPageTest
{
  private StepContext m_context = new StepContext();
  private NetworkFilesTabPage m_page;

  @Before
  public void setUp()
  {
    m_context.setListenersToUpdate( new String[] { "L1", "L2", "L3" } );
    m_page = new NetworkFilesTabPage( m_context, "help" );
    // Activating builds the widgets from the three names in the context, as a tab panel does
    // before showing the page.
    m_page.onSetActive();
  }

  @Test
  public void savesTheSelectedListeners()
  {
    LWList from = find( LWList.class ).get( 0 );
    // The left-hand list stays disabled until the second radio button is chosen.
    assertFalse( from.isEnabled() );
    choose( 1 );
    assertTrue( from.isEnabled() );
    from.select( 0 );
    from.select( 2 );
    // Moving L1 and L3 to the right makes them the names validate saves, in list order.
    click( ">" );
    assertTrue( m_page.validate() );
    assertArrayEquals( new String[] { "L1", "L3" }, m_context.getListenersToUpdate() );
  }

  @Test
  public void emptySelectionThenAllSavesTheLeftHandNames()
  {
    choose( 1 );
    assertTrue( m_page.validate() );
    assertArrayEquals( new String[0], m_context.getListenersToUpdate() );

    // shown again: the left-hand list is rebuilt from the context
    m_context.setListenersToUpdate( new String[] { "L1", "L2", "L3" } );
    m_page.onSetActive();
    find( LWList.class ).get( 0 ).select( 0 );
    click( ">" );
    // After L1 was moved, choosing the first radio button disables the list again, and validate
    // saves the names left on the left, L2 and L3.
    choose( 0 );
    assertFalse( find( LWList.class ).get( 0 ).isEnabled() );
    assertTrue( m_page.validate() );
    assertArrayEquals( new String[] { "L2", "L3" }, m_context.getListenersToUpdate() );
  }

  /** Checks radio button i (0 = all, 1 = selected) as a click would. */
  private void choose( int i )
  {
    LWCheckbox box = find( LWCheckbox.class ).get( i );
    box.setState( true );
    // The page's item listener is called directly with the SELECTED event a click would send.
    m_page.itemStateChanged( new ItemEvent( box, ItemEvent.ITEM_STATE_CHANGED, box, ItemEvent.SELECTED ) );
  }

  private void click( String label )
  {
    // Every button with that label gets the action event; with no match nothing happens.
    for( Button b : find( Button.class ) )
      if ( b.getLabel().equals( label ) )
        b.dispatchEvent( new ActionEvent( b, ActionEvent.ACTION_PERFORMED, label ) );
  }

  private <T> ArrayList<T> find( Class<T> type )
  {
    ArrayList<T> found = new ArrayList<T>();
    collect( (Container)m_page.getContent(), type, found );
    return found;
  }

  private static <T> void collect( Container c, Class<T> type, ArrayList<T> found )
  {
    for( Component child : c.getComponents() )
    {
      // A match that is itself a Container is still searched, and results keep depth-first
      // component order, so index 0 is the first list or box.
      if ( type.isInstance( child ) )
        found.add( type.cast( child ) );
      if ( child instanceof Container )
        collect( (Container)child, type, found );
    }
  }
}
