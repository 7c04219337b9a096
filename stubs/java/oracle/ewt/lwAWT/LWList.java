// Stands in for the widget library's list class.
package oracle.ewt.lwAWT;

import java.awt.List;

/**
 * A scrolling list of items.
 */
public class LWList extends List
{
  public LWList( int rows, boolean multipleMode )
  {
    super( rows, multipleMode );
  }
}
