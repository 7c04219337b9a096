package oracle.sysman.assistants.util;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;

import oracle.bali.share.util.ClassLoaderUtils;
import oracle.help.Help;
import oracle.help.library.helpset.HelpSet;

/**
 * This class provides utility methods for Oracle Help For Java (OHJ)-related
 * class loading. In particular, it provides the ability to load any of the
 * available ICEBrowser implementations. This is needed because the
 * ICE5Browser and ICEBrowser classes use the same fully qualified class
 * names, but in different JAR files. Thus, they need to be loaded with a
 * separate class loader.
 */
public class OHJClassLoaderUtils
{
  // get the various locations of important files
  private static final String _ICE_BROWSER_PREFIX = "oracle.help.htmlBrowser.ICE";
  private static final String _ICE_BROWSER_NAME  = "oracle.help.htmlBrowser.ICEBrowser";
  private static final String _ICE_BROWSER_PATH_PREFIX = "oracle/help/htmlBrowser/ICE";
  /**
   * If the ORACLE_HOME property is unset, the path starts with the literal text "null".
   */
  private static final String ICE_JAR  =
  System.getProperty("ORACLE_HOME") + File.separator + "jlib" +
  File.separator + "oracle_ice.jar";
  private static final String ICE5_JAR =
    System.getProperty("ORACLE_HOME") + File.separator + "jlib" +
    File.separator + "oracle_ice5.jar";

  /**
   * Class loader that loads ice.* classes from the ICE or ICE5 JAR and
   * defines the ICEBrowser classes itself from bytes read through the
   * parent, since the browser classes of both JARs have the same fully
   * qualified names.
   */
  private static class Loader
    extends URLClassLoader
  {
    /**
     * Constructs a child Loader from the input jarUrl and classloader.
     */
    public Loader(
      URL jarUrl,
      ClassLoader parent)
    {
      // The single JAR URL is searched before anything falls back to the parent.
      super(new URL[] {jarUrl}, parent);
    }
    

    /**
     * This overridden method makes sure that ICEBrowser implementations,
     * which have the same fully qualified names but reside in different
     * JARs, get loaded correctly. We just load the bytes of the actual
     * class directly from the parent. We also make sure that all ice.*
     * classes get loaded from our own JAR. Everything else gets handled
     * normally.
     */
    protected Class loadClass(
      String name,
      boolean resolve)
      throws ClassNotFoundException
    {
      try
      {
        // Names under the ICE browser prefix are defined by this loader, so each Loader holds its
        // own copy, separate from any copy the parent has loaded.
        if (name.startsWith(_ICE_BROWSER_PREFIX))
        {
          // get the name of the class after the ICE prefix,
          // which is empty for the prefix itself
          String suffix = "";
          // For the ICEBrowser name, the suffix is "Browser", so the resource read is
          // oracle/help/htmlBrowser/ICEBrowser.class.
          if (name.length() > _ICE_BROWSER_PREFIX.length())
          {
            suffix += name.substring(_ICE_BROWSER_PREFIX.length());
          }

          // load the class from our parent, *not* our super
          InputStream in = getParent().getResourceAsStream(
            _ICE_BROWSER_PATH_PREFIX + suffix + ".class");

          // we have a class to load
          if (in != null)
          {
            // first get the raw bytes to define a class with,
            // making sure the input stream is buffered
            in = new BufferedInputStream(in);
            
            // now read in the raw bytes
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            int curValue;
            // read() returns -1 only at the end of the stream, so every byte value from 0 to 255
            // is copied.
            try
            {
              while ((curValue = in.read()) > -1)
              {
                baos.write(curValue);
              }
            }
            finally
            {
              in.close();
            }
            byte[] array = baos.toByteArray();
    
            // define our class
            Class c = defineClass(name, array, 0, array.length);
            
            // possibly resolve the class
            if (resolve)
            {
              resolveClass(c);
            }

            return c;
          }
        }
        
        // otherwise, load ice.* classes from our own JAR
        else if (name.startsWith("ice."))
        {
          Class found = findClass(name);
          if (found != null)
          {
            if (resolve)
            {
              resolveClass(found);
            }
            return found;
          }
        }
      }
      catch (IOException ioe)
      {
        // leave it to the parent class loader
      }
      // If no browser resource was found or an IOException occurred, normal parent-first
      // delegation applies.
      return super.loadClass(name, resolve);
    }
  }
  
  
  /**
   * Attempts to loads an ICEBrowser class from the ICE JAR, or from the
   * ICE5 JAR if the ICE JAR does not exist.
   * 
   * @return a class that implements the ICEBrowser interface
   * @throws Exception if an appropriate ICEBrowser class cannot be loaded
   */
  public static Class loadIceBrowserClass()
    throws Exception
  {
    // create a separate class loader for the ICE JAR so that the class
    // loader we are called with stays untouched
    URL jarUrl = null;
    // The ICE JAR is preferred; the ICE5 JAR path is used without checking that it exists.
    if (new File(ICE_JAR).exists())
    {
      jarUrl = new File(ICE_JAR).toURL();
    }
    else
    {
      jarUrl = new File(ICE5_JAR).toURL();
    }
    ClassLoader parent = ClassLoaderUtils.getContextClassLoader();
    if (parent == null)
    {
        parent = OHJClassLoaderUtils.class.getClassLoader();
    }
    // Each call builds a new Loader, so repeated calls return distinct Class objects.
    ClassLoader loader = new Loader(jarUrl, parent);
    return loader.loadClass("oracle.help.htmlBrowser.ICEBrowser");
  }
  
  /**
   * Very simple test case that attempts to load an ICEBrowser.
   */
  public static void main(
    String[] argv)
    throws Throwable
  {
    Class browser = loadIceBrowserClass();

    // create a navigator window
    Help help = new Help(browser);
    // The help set location is fixed; this test only runs where that file exists.
    help.addBook(new HelpSet(new URL("file:///c:/src/ohw/ohw2-config/ohguide/ohguide.hs")));
    help.showNavigatorWindow();
  }


  /* empty constructor */
  private OHJClassLoaderUtils()
  {}

}
