/*
 * Robolectric tests of MainActivity's my tab against ContentServer, covering daily sign-in and
 * recharge. Before each test the statics are cleaned, the necessary permissions are granted and
 * the user is cleared, so every test starts as a guest. openMyTab logs in through the avatar and
 * login screen and returns the my tab's root view, which later assertions read. The recharge tests
 * drive RechargeDialog1 and PayDialog and read the toast left by each pay attempt.
 */
package com.qr.qrts.ui.fragment.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.qr.qrts.Host;
import com.qr.qrts.R;
import com.qr.qrts.pay.bean.PayController;
import com.qr.qrts.pay.bean.PayInfo;
import com.qr.qrts.pay.bean.Recharge;
import com.qr.qrts.pay.dialog.PayDialog;
import com.qr.qrts.pay.dialog.RechargeDialog1;
import com.qr.qrts.pay.listener.OnPayListener;
import com.qr.qrts.ui.activity.MainActivity;
import com.qr.qrts.ui.custom.SignDialog;
import com.qr.qrts.update.Update;
import com.qr.qrts.util.PermissionUtil;
import com.qr.qrts.util.user.AccountHelper;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The my tab of MainActivity against the server replacement: sign-in and recharge. */
@RunWith(RobolectricTestRunner.class)
public class MainMyFragmentTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void server() {
        Host.startServer();
    }

    @Before
    public void guest() {
        Host.cleanStatics();
        // Granting PermissionUtil.permissionNecessary up front keeps permission prompts from
        // appearing over the screens the tests click through.
        shadowOf(app).grantPermissions(PermissionUtil.permissionNecessary);
        AccountHelper.cleanUser();
        Update.giveUp();
    }

    /** Opens the my tab and logs in from it (the avatar opens the login screen). */
    private View openMyTab(String phone) throws Exception {
        // The my view is taken before the login screen opens, and is returned so callers can read
        // the tab after the login settles.
        MainActivity main = Host.launch(MainActivity.class, new Intent(app, MainActivity.class));
        main.findViewById(R.id.rb_tab_my).performClick();
        Host.settle();
        View my = main.getSupportFragmentManager().findFragmentByTag("MainMyFragment").getView();
        my.findViewById(R.id.my_img_head).performClick();
        Host.settle();
        Activity login = Host.openNext();
        ((TextView) login.findViewById(R.id.login_edit_phone)).setText(phone);
        ((TextView) login.findViewById(R.id.login_edit_pwd)).setText("123456");
        // Every login uses the password 123456, and only the phone number differs between tests.
        login.findViewById(R.id.login_btn_login).performClick();
        Host.settle();
        return my;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void signInAddsTheDaysRewardOnce() throws Exception {
        View my = openMyTab("13900000000");
        // The ticket count is parsed as an int, so a non-numeric label makes the test throw.
        int tickets = Integer.parseInt(text(my, R.id.my_tv_ticket));
        String coins = text(my, R.id.my_tv_coin);

        my.findViewById(R.id.my_tv_sign).performClick();
        // the sign view shows signed as the dialog opens, before the user is fetched again
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        long end = System.currentTimeMillis() + 60_000;
        while (!(ShadowDialog.getLatestDialog() instanceof SignDialog) && System.currentTimeMillis() < end) {
            if (main.isIdle()) Thread.sleep(5); else main.runOneTask();
        }
        assertEquals("已签到", text(my, R.id.my_tv_sign));
        Host.settle();
        Dialog sign = ShadowDialog.getLatestDialog();
        assertTrue(sign instanceof SignDialog && sign.isShowing());
        // A sign-in adds 5 tickets and leaves the coins as they were, so with 12 tickets before
        // the label must read 17.
        assertEquals(tickets + 5, Integer.parseInt(text(my, R.id.my_tv_ticket)));
        assertEquals(coins, text(my, R.id.my_tv_coin));
        assertEquals("已签到", text(my, R.id.my_tv_sign));
        assertFalse(my.findViewById(R.id.my_tv_sign).isEnabled());

        // A second click on the sign view must only toast that today is already signed, with the
        // ticket count still at the old value plus 5.
        my.findViewById(R.id.my_tv_sign).performClick();
        Host.settle();
        assertEquals("今天已经签到过了", ShadowToast.getTextOfLatestToast());
        assertEquals(tickets + 5, Integer.parseInt(text(my, R.id.my_tv_ticket)));
    }

    @Test
    public void rechargeWithFewerOptionsPaysTheChosenOneWithoutHiddenWechat() throws Exception {
        MainActivity main = Host.launch(MainActivity.class, new Intent(app, MainActivity.class));
        RechargeDialog1 recharge = new RechargeDialog1(main);
        // With two options, row 1 shows and row 2 is GONE, so the dialog hides rows beyond the
        // data it is given.
        recharge.setData(Arrays.asList(recharge("6", "60听币"), recharge("30", "300听币")));
        recharge.setReward("0");
        recharge.show();
        ViewGroup rows = (ViewGroup) recharge.findViewById(R.id.dialog_items);
        assertEquals(View.VISIBLE, rows.getChildAt(1).getVisibility());
        assertEquals(View.GONE, rows.getChildAt(2).getVisibility());

        List<Integer> paidWith = new ArrayList<>();
        PayDialog pay = new PayDialog(main);
        PayInfo info = new PayInfo();
        pay.setPayInfo(info);
        // The listener records the pay type of each payment, so the final check sees exactly which
        // way was paid.
        pay.setOnPayListener(payInfo -> paidWith.add(payInfo.getPayType()));
        SparseArray<PayController> controllers = new SparseArray<>();
        PayController wechat = new PayController();
        // A WeChat controller with isShow 0 hides the WeChat button, and the test then expects Ali
        // to be the type paid.
        wechat.isShow = 0;
        controllers.put(OnPayListener.PAY_TYPE_WECHAT, wechat);
        pay.setPayControllerMap(controllers);
        pay.show();
        assertEquals(View.GONE, pay.findViewById(R.id.pay_btn_wechat).getVisibility());
        pay.findViewById(R.id.btn_pay).performClick();
        // Exactly one payment, made with PAY_TYPE_ALI, must have reached the listener.
        assertEquals(List.of(OnPayListener.PAY_TYPE_ALI), paidWith);
    }

    private static Recharge recharge(String price, String detail) {
        // The JSON is built by string concatenation, so a quote inside price or detail would break
        // it; product and detail get the same text.
        return new Gson().fromJson("{\"price\":\"" + price + "\",\"product\":\"" + detail + "\",\"detail\":\"" + detail + "\"}", Recharge.class);
    }

    @Test
    public void rechargeEndsUnpaid() throws Exception {
        View my = openMyTab("13800000000");
        String coins = text(my, R.id.my_tv_coin);

        my.findViewById(R.id.my_ll_recharge).performClick();
        Host.settle();
        Dialog recharge = ShadowDialog.getLatestDialog();
        assertTrue(Host.texts(recharge.getWindow().getDecorView()).contains("300听币"));
        ((ViewGroup) recharge.findViewById(R.id.dialog_items)).getChildAt(0).performClick();
        recharge.findViewById(R.id.recharge_btn).performClick();
        Dialog pay = ShadowDialog.getLatestDialog();

        // Paying at once uses the dialog's default way and ends in the 请安装微信 toast.
        pay.findViewById(R.id.btn_pay).performClick();
        Host.settle();
        assertEquals("请安装微信", ShadowToast.getTextOfLatestToast());

        // After choosing Ali, PayTask.pay answers resultStatus 6001, which the app shows as 支付取消,
        // and the coin label must stay unchanged.
        pay.findViewById(R.id.pay_btn_ali).performClick();
        pay.findViewById(R.id.btn_pay).performClick();
        Host.settle();
        assertEquals("支付取消", ShadowToast.getTextOfLatestToast());
        assertEquals(coins, text(my, R.id.my_tv_coin));
    }
}
