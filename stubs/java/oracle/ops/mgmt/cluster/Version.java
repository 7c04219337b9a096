// Stand-in for the cluster layer's release number; this layer is release 10.1.0.1.0.
package oracle.ops.mgmt.cluster;

public class Version
{
  private static final String RELEASE = "10.1.0.1.0";
  private int m_major;

  /**
   * The release of this cluster layer.
   */
  public Version()
  {
    m_major = Integer.parseInt(RELEASE.substring(0, RELEASE.indexOf('.')));
  }

  /**
   * Whether the release is older than 10i.
   */
  public static boolean isPre10i(Version version)
  {
    return version.m_major < 10;
  }
}
