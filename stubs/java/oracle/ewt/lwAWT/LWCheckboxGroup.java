// Stands in for the widget library's checkbox group class.
package oracle.ewt.lwAWT;

import java.awt.CheckboxGroup;

/**
 * A group of checkboxes of which one at a time is checked.
 */
public class LWCheckboxGroup extends CheckboxGroup
{
}
