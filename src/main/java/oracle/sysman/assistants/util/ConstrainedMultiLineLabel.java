package oracle.sysman.assistants.util;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

import oracle.ewt.textWrapper.TextWrapper;

/**
 * A lightweight label that wraps its text to its current width.
 */
public class ConstrainedMultiLineLabel extends Component
{
  /** The width asked for, and wrapped to while the label has no width yet. */
  private static final int DEFAULT_WIDTH = 400;

  private TextWrapper m_wrapper;
  private String      m_text;

  public ConstrainedMultiLineLabel( TextWrapper wrapper, String text )
  {
    m_wrapper = wrapper;
    m_text = text;
  }

  /**
   * The height is what wrapping to the current width takes.
   */
  public Dimension getPreferredSize()
  {
    // A label that is not laid out yet has width 0, so it wraps to DEFAULT_WIDTH to give a usable
    // first height.
    int width = ( getWidth() > 0 ) ? getWidth() : DEFAULT_WIDTH;
    // before the label is shown it may have no font yet
    Font font = ( getFont() != null ) ? getFont() : new Font( Font.DIALOG, Font.PLAIN, 12 );
    FontMetrics fm = getFontMetrics( font );
    // The width asked for is always DEFAULT_WIDTH, and only the height follows the wrap. For
    // example, 3 lines at a font height of 15 give 45.
    return new Dimension( DEFAULT_WIDTH, lines( fm, width ).length * fm.getHeight() );
  }

  public Dimension getMinimumSize()
  {
    // Width 0 lets the layout narrow the label, but the height still has to fit every wrapped
    // line.
    return new Dimension( 0, getPreferredSize().height );
  }

  public void setBounds( int x, int y, int width, int height )
  {
    // This compares before super.setBounds changes getWidth, and a move without a resize never
    // triggers a new layout.
    boolean resized = ( width != getWidth() );
    super.setBounds( x, y, width, height );
    // another width may take another number of lines: lay the window out again
    if ( resized )
    {
      // later, since the parent is still laying out and marks itself valid afterwards
      EventQueue.invokeLater( new Runnable()
      {
        public void run()
        {
          invalidate();
          Container top = getParent();
          // Climbs to the topmost container so that the whole window is laid out again.
          while( top != null && top.getParent() != null )
            top = top.getParent();
          if ( top != null )
            top.validate();
        }
      } );
    }
  }

  public void paint( Graphics g )
  {
    FontMetrics fm = g.getFontMetrics( getFont() );
    String[] lines = lines( fm, getWidth() );
    g.setColor( getForeground() );
    for( int i = 0; i < lines.length; i++ )
      g.drawString( lines[i], 0, fm.getAscent() + i * fm.getHeight() );
  }

  private String[] lines( FontMetrics fm, int width )
  {
    return m_wrapper.wrap( m_text, fm, width );
  }
}
