// Stands in for the widget library's list picker class (one side of a shuttle).
package oracle.ewt.shuttle;

import oracle.ewt.lwAWT.LWList;

/**
 * One side of a shuttle: the list its names are picked from or moved to.
 */
public class ListPicker
{
  private LWList m_list;

  public ListPicker( LWList list )
  {
    m_list = list;
  }

  public LWList getList()
  {
    return m_list;
  }
}
