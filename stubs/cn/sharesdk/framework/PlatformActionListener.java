// Stand-in for cn.sharesdk.framework.PlatformActionListener (ShareSDK, not served): the result
// callbacks of a share or a third-party login.
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {

    void onComplete(Platform platform, int action, HashMap<String, Object> result);

    void onError(Platform platform, int action, Throwable throwable);

    void onCancel(Platform platform, int action);
}
