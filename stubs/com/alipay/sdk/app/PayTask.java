// Stand-in for com.alipay.sdk.app.PayTask (Alipay SDK, not served): there is no Alipay here, so
// every payment ends unpaid, answered as cancelled (6001) in the form pay.type.ali.PayResult reads.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /** Always "not paid"; nothing can make it answer 9000. */
    public String pay(String orderInfo, boolean showLoading) {
        return "resultStatus={6001};result={};memo={Alipay is not available here}";
    }
}
