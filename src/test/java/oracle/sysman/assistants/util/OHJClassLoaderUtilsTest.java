/*
 * Checks that OHJClassLoaderUtils loads a fresh copy of the ICEBrowser class on each call, that
 * Help can show a book with such a copy, and that HelpSet refuses a missing or untitled file.
 */
package oracle.sysman.assistants.util;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Frame;
import java.awt.List;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import oracle.help.Help;
import oracle.help.htmlBrowser.ICEBrowser;
import oracle.help.library.helpset.HelpSet;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class OHJClassLoaderUtilsTest
{
  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  /**
   * Writes the text as UTF-8 into a new file in the temporary folder, which is removed after each
   * test.
   */
  private File helpSet(String text) throws IOException
  {
    File f = tmp.newFile();
    FileOutputStream out = new FileOutputStream(f);
    out.write(text.getBytes("UTF-8"));
    out.close();
    return f;
  }

  /** Each load defines its own browser class, which Help shows beside the book titles. */
  @Test
  public void eachLoadGivesOwnBrowserUsableByHelp() throws Exception
  {
    HelpSet book = new HelpSet(helpSet("<helpset><title> Guide </title></helpset>").toURI().toURL());
    Class<?> a = OHJClassLoaderUtils.loadIceBrowserClass();
    Class<?> b = OHJClassLoaderUtils.loadIceBrowserClass();
    // Two loads give two classes, each with ICEBrowser's name but another class loader.
    assertNotSame(a, b);
    for (Class<?> c : new Class<?>[] {a, b})
    {
      assertEquals(ICEBrowser.class.getName(), c.getName());
      assertNotSame(ICEBrowser.class, c);
      assertNotSame(ICEBrowser.class.getClassLoader(), c.getClassLoader());
      Help help = new Help(c);
      help.addBook(book);
      Frame frame = help.showNavigatorWindow();
      try
      {
        Component[] parts = frame.getComponents();
        // The navigator's first part lists the book title, trimmed of the spaces around it in the
        // file; the second is an instance of the loaded browser.
        assertEquals("Guide", ((List)parts[0]).getItem(0));
        assertTrue(c.isInstance(parts[1]));
      }
      finally
      {
        frame.dispose();
      }
    }
  }

  @Test(expected = IOException.class)
  public void missingHelpSetThrows() throws Exception
  {
    new HelpSet(new File(tmp.getRoot(), "none.hs").toURI().toURL());
  }

  @Test(expected = IOException.class)
  public void helpSetWithoutTitleThrows() throws Exception
  {
    // A file that parses but has no title element is refused as well.
    new HelpSet(helpSet("<helpset><maps/></helpset>").toURI().toURL());
  }
}
