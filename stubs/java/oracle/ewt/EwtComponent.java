// Stands in for the widget library's base component class.
package oracle.ewt;

import java.awt.Container;

/**
 * A lightweight container.
 */
public class EwtComponent extends Container
{
}
