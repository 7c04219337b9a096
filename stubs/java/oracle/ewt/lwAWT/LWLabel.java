// Stands in for the widget library's label class.
package oracle.ewt.lwAWT;

import java.awt.Component;
import java.awt.Label;

/**
 * A label that may name the component it labels.
 */
public class LWLabel extends Label
{
  private Component m_labelFor;

  public LWLabel( String text )
  {
    super( text );
  }

  public void setLabelFor( Component comp )
  {
    m_labelFor = comp;
  }
}
