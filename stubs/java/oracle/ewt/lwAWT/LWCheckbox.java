// Stands in for the widget library's checkbox / radio button class.
package oracle.ewt.lwAWT;

import java.awt.Checkbox;

/**
 * A checkbox; in a group it acts as a radio button.
 */
public class LWCheckbox extends Checkbox
{
  public LWCheckbox( String label, LWCheckboxGroup group, boolean state )
  {
    super( label, group, state );
  }
}
