// Stand-in for cn.sharesdk.framework.PlatformDb (ShareSDK, not served): no account is ever
// authorised, so it holds nothing.
package cn.sharesdk.framework;

public class PlatformDb {

    public String get(String key) {
        return null;
    }

    public String getUserId() {
        return null;
    }

    public String getUserName() {
        return null;
    }

    public String getUserIcon() {
        return null;
    }

    public String getToken() {
        return null;
    }
}
