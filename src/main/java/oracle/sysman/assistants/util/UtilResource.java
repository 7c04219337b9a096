/*
 * Hands out one lazily created UtilResource, and looks up the library's string and message bundles
 * by base name for the default locale on each call.
 */
package oracle.sysman.assistants.util;

import java.util.ResourceBundle;

/**
 * Gives the resource bundles of this library: its strings and its messages.
 */
public class UtilResource
{
  private static UtilResource s_utilResource;

  public static synchronized UtilResource getUtilResource()
  {
    if (s_utilResource == null)
    {
      s_utilResource = new UtilResource();
    }
    return s_utilResource;
  }

  public ResourceBundle getStringResource()
  {
    return ResourceBundle.getBundle("oracle.sysman.assistants.util.StringList");
  }

  public ResourceBundle getMessageResource()
  {
    return ResourceBundle.getBundle("oracle.sysman.assistants.util.MessageList");
  }
}
