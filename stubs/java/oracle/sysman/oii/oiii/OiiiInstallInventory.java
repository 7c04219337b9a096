// Stand-in for the installer's inventory: the HOME elements (attribute LOC) of
// inventory.xml, each with its NODE_LIST/NODE elements (attribute NAME).
package oracle.sysman.oii.oiii;

import java.io.File;
import java.io.IOException;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class OiiiInstallInventory
{
  private NodeList m_homes;

  public OiiiInstallInventory(File inventoryXml) throws IOException
  {
    try
    {
      m_homes = DocumentBuilderFactory.newInstance().newDocumentBuilder()
        .parse(inventoryXml).getElementsByTagName("HOME");
    }
    catch (Exception e)
    {
      throw new IOException("Cannot read " + inventoryXml + ": " + e.getMessage());
    }
  }

  /**
   * Returns the home at that location, null when the inventory lists none.
   */
  public OiiiOracleHomeInfo getHomeWithLocation(String location)
  {
    for (int i = 0; i < m_homes.getLength(); i++)
    {
      Element home = (Element)m_homes.item(i);
      if (home.getAttribute("LOC").equals(location))
      {
        Vector nodes = new Vector();
        NodeList lists = home.getElementsByTagName("NODE_LIST");
        for (int j = 0; j < lists.getLength(); j++)
        {
          NodeList names = ((Element)lists.item(j)).getElementsByTagName("NODE");
          for (int k = 0; k < names.getLength(); k++)
          {
            nodes.addElement(((Element)names.item(k)).getAttribute("NAME"));
          }
        }
        return new OiiiOracleHomeInfo(nodes);
      }
    }
    return null;
  }
}
