package oracle.sysman.assistants.util;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

/**
 * Helper for adding components to a container laid out by a GridBagLayout.
 */
public class Layout
{
  /**
   * Sets the given constraints on gbc and adds comp to container with them;
   * -1 for gridx or gridy means GridBagConstraints.RELATIVE.
   */
  public static void AddComponent( Component comp, Container container,
    GridBagLayout gbl, GridBagConstraints gbc, int fill, int anchor,
    int gridx, int gridy, int gridwidth, int gridheight,
    double weightx, double weighty, Insets insets )
  {
    gbc.fill = fill;
    gbc.anchor = anchor;
    // -1 maps to RELATIVE, which places the component just after, or just below, the one added
    // before it.
    gbc.gridx = ( gridx == -1 ) ? GridBagConstraints.RELATIVE : gridx;
    gbc.gridy = ( gridy == -1 ) ? GridBagConstraints.RELATIVE : gridy;
    gbc.gridwidth = gridwidth;
    gbc.gridheight = gridheight;
    gbc.weightx = weightx;
    gbc.weighty = weighty;
    gbc.insets = insets;
    // setConstraints stores its own copy, so the caller may change and reuse gbc for the next
    // component.
    gbl.setConstraints( comp, gbc );
    container.add( comp );
  }
}
