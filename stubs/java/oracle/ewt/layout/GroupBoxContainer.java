// Stands in for the widget library's titled group box class.
package oracle.ewt.layout;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;

/**
 * A box with a border around its content and a title component on the top edge.
 */
public class GroupBoxContainer extends Container
{
  /** Space between the border and the content. */
  private static final int PAD = 8;
  /** Distance of the title from the left edge. */
  private static final int INDENT = 10;

  private Component m_title;
  private Component m_content;

  public GroupBoxContainer( Component title, Component content )
  {
    m_title = title;
    m_content = content;
    add( title );
    add( content );
  }

  public Dimension getPreferredSize()
  {
    return size( m_title.getPreferredSize(), m_content.getPreferredSize() );
  }

  public Dimension getMinimumSize()
  {
    return size( m_title.getMinimumSize(), m_content.getMinimumSize() );
  }

  private static Dimension size( Dimension title, Dimension content )
  {
    return new Dimension( Math.max( title.width + 2 * INDENT, content.width + 2 * PAD ),
                          title.height + content.height + PAD );
  }

  public void doLayout()
  {
    Dimension t = m_title.getPreferredSize();
    m_title.setBounds( INDENT, 0, Math.min( t.width, getWidth() - 2 * INDENT ), t.height );
    m_content.setBounds( PAD, t.height, getWidth() - 2 * PAD, getHeight() - t.height - PAD );
  }

  public void paint( Graphics g )
  {
    // the border runs through the middle of the title
    int top = m_title.getHeight() / 2;
    g.setColor( Color.gray );
    g.drawRect( 0, top, getWidth() - 1, getHeight() - top - 1 );
    super.paint( g );
  }
}
