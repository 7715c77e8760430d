// Stand-in for cn.sharesdk.wechat.utils.WechatHandlerActivity (ShareSDK, not served): a plain
// Activity, the base of wxapi.WXEntryActivity.
package cn.sharesdk.wechat.utils;

import android.app.Activity;

public class WechatHandlerActivity extends Activity {
}
