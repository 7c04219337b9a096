// Stands in for the widget library's text wrapper class.
package oracle.ewt.textWrapper;

import java.awt.FontMetrics;

/**
 * Breaks text into lines that fit a width.
 */
public abstract class TextWrapper
{
  /**
   * Answers the lines text takes when drawn with the given font metrics in
   * the given number of pixels.
   */
  public abstract String[] wrap( String text, FontMetrics fm, int width );
}
