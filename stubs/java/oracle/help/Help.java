// Stand-in for the help system's entry point: opens a navigator window over
// the added help sets, with a pane of the given browser class.
package oracle.help;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Frame;
import java.awt.List;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;

import oracle.help.library.helpset.HelpSet;

/**
 * Help with a browser class and a list of books.
 */
public class Help
{
  private final Class<?> m_browser;
  private final java.util.List<HelpSet> m_books = new ArrayList<HelpSet>();

  /**
   * Uses the browser class, a Component with a public no-arg constructor.
   */
  public Help(Class<?> browser)
  {
    m_browser = browser;
  }

  public void addBook(HelpSet book)
  {
    m_books.add(book);
  }

  /**
   * Opens a window listing the books' titles beside a new browser pane.
   *
   * @return the window, which closing disposes
   */
  public Frame showNavigatorWindow()
  {
    List titles = new List();
    for (HelpSet book : m_books)
    {
      titles.add(book.getTitle());
    }
    Component pane;
    try
    {
      pane = (Component)m_browser.newInstance();
    }
    catch (ReflectiveOperationException e)
    {
      throw new IllegalStateException("cannot create browser " + m_browser.getName(), e);
    }
    final Frame frame = new Frame("Help Navigator");
    frame.add(titles, BorderLayout.WEST);
    frame.add(pane, BorderLayout.CENTER);
    frame.addWindowListener(new WindowAdapter()
    {
      public void windowClosing(WindowEvent e)
      {
        frame.dispose();
      }
    });
    frame.pack();
    frame.setVisible(true);
    return frame;
  }
}
