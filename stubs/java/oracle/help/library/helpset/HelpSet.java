// Stand-in for the help system's help set: a help set file read from a URL,
// of which only the title is used.
package oracle.help.library.helpset;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A help set read from its file.
 */
public class HelpSet
{
  private static final Pattern TITLE =
    Pattern.compile("<title>(.*?)</title>", Pattern.CASE_INSENSITIVE | Pattern.DOTALL);

  private final String m_title;

  /**
   * Reads the help set file at the URL.
   *
   * @throws IOException if the file can't be read or has no title
   */
  public HelpSet(URL url)
    throws IOException
  {
    StringBuilder text = new StringBuilder();
    BufferedReader in = new BufferedReader(new InputStreamReader(url.openStream(), "UTF-8"));
    try
    {
      String line;
      while ((line = in.readLine()) != null)
      {
        text.append(line).append('\n');
      }
    }
    finally
    {
      in.close();
    }
    Matcher m = TITLE.matcher(text);
    if (!m.find() || m.group(1).trim().isEmpty())
    {
      throw new IOException("help set has no title: " + url);
    }
    m_title = m.group(1).trim();
  }

  /**
   * Returns the help set's title.
   */
  public String getTitle()
  {
    return m_title;
  }
}
