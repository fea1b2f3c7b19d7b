/*
 * Static shortcut that returns the same SdkHelper singleton as SdkHelper.getInstance().
 */
package ong.sdksuper.api.util.login;

public class SdkHelperLocator {
    public static SdkHelper getInstance() {
        return SdkHelper.getInstance();
    }
}
