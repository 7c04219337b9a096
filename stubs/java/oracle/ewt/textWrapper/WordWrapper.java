// Stands in for the widget library's word wrapper class.
package oracle.ewt.textWrapper;

import java.awt.FontMetrics;
import java.util.ArrayList;

/**
 * Wraps text at spaces; a word wider than the width gets a line of its own.
 */
public class WordWrapper extends TextWrapper
{
  private static final WordWrapper s_wrapper = new WordWrapper();

  public static TextWrapper getTextWrapper()
  {
    return s_wrapper;
  }

  public String[] wrap( String text, FontMetrics fm, int width )
  {
    ArrayList<String> lines = new ArrayList<String>();
    String line = null;
    for( String word : text.trim().split( " +" ) )
    {
      if ( line != null && fm.stringWidth( line + " " + word ) <= width )
        line = line + " " + word;
      else
      {
        if ( line != null )
          lines.add( line );
        line = word;
      }
    }
    lines.add( line );
    return lines.toArray( new String[lines.size()] );
  }
}
