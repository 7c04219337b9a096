// Stand-in for the UI toolkit's class loader utility, which the help browser
// loader uses to find its parent class loader.
package oracle.bali.share.util;

/**
 * Class loader helpers.
 */
public class ClassLoaderUtils
{
  /**
   * Returns the current thread's context class loader.
   */
  public static ClassLoader getContextClassLoader()
  {
    return Thread.currentThread().getContextClassLoader();
  }

  private ClassLoaderUtils()
  {
  }
}
