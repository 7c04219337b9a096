// Stand-in for the help system's HTML browser component; it uses JDK classes
// only, since it is defined again by a separate class loader.
package oracle.help.htmlBrowser;

import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Graphics;

/**
 * A browser pane that paints a border and its name.
 */
public class ICEBrowser extends Canvas
{
  public ICEBrowser()
  {
    setPreferredSize(new Dimension(400, 300));
  }

  public void paint(Graphics g)
  {
    g.drawRect(0, 0, getWidth() - 1, getHeight() - 1);
    g.drawString("ICEBrowser", 10, 20);
  }
}
