// Stand-in for cn.sharesdk.framework.ShareSDK (ShareSDK, not served): hands out platforms that have
// no client and no authorised account.
package cn.sharesdk.framework;

public class ShareSDK {

    public static Platform getPlatform(String name) {
        return new Platform(name);
    }
}
