// Stands in for the widget library's shuttle class.
package oracle.ewt.shuttle;

import java.awt.Button;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import oracle.ewt.EwtComponent;
import oracle.ewt.lwAWT.LWList;

/**
 * Two lists side by side, with buttons between them that move the selected
 * items (&gt;, &lt;) or all items (&gt;&gt;, &lt;&lt;) from one list to the other.
 */
public class Shuttle extends EwtComponent
implements ActionListener
{
  private static final String[] ACTIONS = { ">", ">>", "<", "<<" };

  private ListPicker m_from;
  private ListPicker m_to;
  private Component  m_fromHeader;
  private Component  m_toHeader;
  private Panel      m_buttons = new Panel( new GridLayout( 0, 1, 0, 5 ) );

  public Shuttle()
  {
    setLayout( new GridBagLayout() );
    for( int i = 0; i < ACTIONS.length; i++ )
    {
      Button button = new Button( ACTIONS[i] );
      button.addActionListener( this );
      m_buttons.add( button );
    }
    place( null, m_buttons, 1, 1 );
  }

  public void setFromPicker( ListPicker picker )
  {
    place( m_from == null ? null : m_from.getList(), picker.getList(), 0, 1 );
    m_from = picker;
  }

  public void setToPicker( ListPicker picker )
  {
    place( m_to == null ? null : m_to.getList(), picker.getList(), 2, 1 );
    m_to = picker;
  }

  public void setFromHeader( Component header )
  {
    place( m_fromHeader, header, 0, 0 );
    m_fromHeader = header;
  }

  public void setToHeader( Component header )
  {
    place( m_toHeader, header, 2, 0 );
    m_toHeader = header;
  }

  /**
   * Puts comp in the given cell instead of old: headers in row 0, the lists
   * in columns 0 and 2 of row 1, the buttons between them.
   */
  private void place( Component old, Component comp, int x, int y )
  {
    if ( old != null )
      remove( old );
    GridBagConstraints gbc = new GridBagConstraints();
    gbc.gridx = x;
    gbc.gridy = y;
    gbc.weightx = ( x == 1 ) ? 0.0 : 1.0;
    gbc.weighty = ( y == 1 ) ? 1.0 : 0.0;
    gbc.fill = ( y == 1 && x != 1 ) ? GridBagConstraints.BOTH : GridBagConstraints.NONE;
    gbc.anchor = ( y == 0 ) ? GridBagConstraints.WEST : GridBagConstraints.CENTER;
    gbc.insets = new Insets( 2, 5, 2, 5 );
    add( comp, gbc );
  }

  public void setEnabled( boolean enabled )
  {
    super.setEnabled( enabled );
    if ( m_from != null )
      m_from.getList().setEnabled( enabled );
    if ( m_to != null )
      m_to.getList().setEnabled( enabled );
    for( int i = 0; i < m_buttons.getComponentCount(); i++ )
      m_buttons.getComponent( i ).setEnabled( enabled );
  }

  public void actionPerformed( ActionEvent e )
  {
    String action = e.getActionCommand();
    boolean forward = action.startsWith( ">" );
    LWList source = ( forward ? m_from : m_to ).getList();
    LWList target = ( forward ? m_to : m_from ).getList();
    int[] moved = source.getSelectedIndexes();
    if ( action.length() == 2 )
    {
      moved = new int[source.getItemCount()];
      for( int i = 0; i < moved.length; i++ )
        moved[i] = i;
    }
    for( int i = 0; i < moved.length; i++ )
      target.add( source.getItem( moved[i] ) );
    for( int i = moved.length - 1; i >= 0; i-- )
      source.remove( moved[i] );
  }
}
