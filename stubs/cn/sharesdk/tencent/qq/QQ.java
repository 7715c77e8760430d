// Stand-in for cn.sharesdk.tencent.qq.QQ (ShareSDK, not served): only the platform name.
package cn.sharesdk.tencent.qq;

public class QQ {

    public static final String NAME = "QQ";
}
