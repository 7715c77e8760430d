/*
 * Gives an account payment orders and a sign-in reward, then checks the record screen: its
 * recharge page, the paging of that page, and the voucher tab. list returns the RecyclerView of
 * the first shown fragment of the given type, and fails the test with an AssertionError if there
 * is none.
 */
package com.qr.qrts.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.qr.qrts.Host;
import com.qr.qrts.R;
import com.qr.qrts.mvp.presenter.LoginPresenter;
import com.qr.qrts.mvp.presenter.MyPresenter;
import com.qr.qrts.pay.PayHelper;
import com.qr.qrts.pay.bean.PayInfo;
import com.qr.qrts.ui.fragment.UserRechargeFragment;
import com.qr.qrts.ui.fragment.UserTicketFragment;
import com.qr.qrts.util.IntentUtil;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserRecordActivityTest {

    @BeforeClass
    public static void server() {
        Host.startServer();
    }

    private static RecyclerView list(UserRecordActivity activity, Class<? extends Fragment> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) return (RecyclerView) fragment.getView().findViewById(R.id.recyclerView);
        }
        throw new AssertionError(type + " not shown");
    }

    @Test
    public void rechargeAndVoucherRecordsPageIn() throws Exception {
        // The login settles before any order is placed or the sign-in is made, so all of them go
        // to this account.
        new LoginPresenter().loginPhone("13900000000", "123456", "", false);
        Host.settle();
        // 11 个支付宝订单（替身从不付款，记为待支付）和今天签到的听券
        Activity host = Host.launch(AboutUsActivity.class, new Intent());
        PayInfo info = new PayInfo();
        info.setPayType(3);
        info.setPayThird("600");
        info.setPrice(6);
        info.setProduct("60听币");
        info.setDetail("60听币");
        // Eleven orders are one more than a first page of ten, so the record list must load a
        // second page by scrolling to show them all.
        for (int i = 0; i < 11; i++) new PayHelper.PayListener(host).onPay(info);
        new MyPresenter().sign();
        Host.settle();

        IntentUtil.toUserRecordActivity(RuntimeEnvironment.getApplication(), 0);
        UserRecordActivity activity = (UserRecordActivity) Host.openNext();
        RecyclerView recharge = list(activity, UserRechargeFragment.class);
        assertEquals(10, recharge.getAdapter().getItemCount());
        assertTrue(Host.texts(recharge).contains("待支付"));
        recharge.scrollBy(0, 100000);
        Host.settle();
        assertEquals(11, recharge.getAdapter().getItemCount());

        ((ViewGroup) activity.findViewById(R.id.tablayout)).getChildAt(1).performClick();
        Host.settle();
        assertTrue(Host.texts(list(activity, UserTicketFragment.class)).contains("签到奖励"));
    }
}
