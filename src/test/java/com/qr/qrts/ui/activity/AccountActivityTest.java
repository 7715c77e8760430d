/*
 * Exercises registration, password login, password reset and phone binding through the real
 * account screens, against a content server started once for the class. System.out is wrapped for
 * the whole class, so every byte the server prints also lands in CONSOLE, and smsCode takes the
 * newest SMS code for a phone from there. The server is not restarted between tests, so each test
 * begins logged out with a fixed ANDROID_ID and uses random phone numbers. Screens started for a
 * result are finished by the code under test, and returnResult hands their result back to the
 * login screen by hand.
 */
package com.qr.qrts.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.provider.Settings;
import android.widget.TextView;

import com.qr.qrts.Host;
import com.qr.qrts.R;
import com.qr.qrts.util.IntentUtil;
import com.qr.qrts.util.user.AccountHelper;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.io.PrintStream;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The account screens against the server replacement: register, log in, reset a password, bind a phone.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountActivityTest {

    private static final Random RANDOM = new Random();

    /** What the server prints; its SMS codes appear there, as a phone would receive them. */
    private static final StringBuffer CONSOLE = new StringBuffer();
    /**
     * The original System.out, which the wrapper forwards to and console() restores.
     */
    private static PrintStream out;

    @BeforeClass
    public static void server() {
        out = System.out;
        // Each byte is forwarded to the original stream and also appended as a char, so the SMS
        // lines' digits and phone numbers can be matched in CONSOLE.
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                out.write(b);
                CONSOLE.append((char) b);
            }
        }, true));
        Host.startServer();
    }

    @AfterClass
    public static void console() {
        // Restores the stream after the last test, so later classes print to the real console
        // only.
        System.setOut(out);
    }

    @Before
    public void loggedOut() {
        // Clears statics and the cached user, so each test begins logged out.
        Host.cleanStatics();
        AccountHelper.cleanUser();
        // a device has an id (register sends it); Robolectric's has none
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
    }

    /** A fresh number, so tests don't meet each other's accounts on the shared server. */
    private static String newPhone() {
        // Pads to eight digits, so every number has 11; for example, 4213 gives 13900004213.
        return "139" + String.format("%08d", RANDOM.nextInt(100_000_000));
    }

    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        Host.settle();
    }

    /** Asks for the SMS code on an SMS screen and types what the gateway stand-in sent. */
    private static void smsCode(Activity activity, String phone) {
        type(activity, R.id.phone_edit_phone, phone);
        click(activity, R.id.phone_verify);
        // Matches every SMS line printed for this phone, whatever the code's kind, and keeps the
        // last. A code sent earlier in the run, such as the one at register before a reset, is
        // therefore not reused.
        Matcher code = Pattern.compile("\\[SMS\\] " + phone + " \\w+ code: (\\d+)").matcher(CONSOLE);
        String last = null;
        while (code.find()) {
            last = code.group(1);
        }
        assertNotNull("no SMS code for " + phone, last);
        type(activity, R.id.phone_edit_code, last);
    }

    private static LoginActivity openLogin() throws Exception {
        IntentUtil.toLoginActivity(RuntimeEnvironment.getApplication());
        return (LoginActivity) Host.openNext();
    }

    /** Opens register or reset from the login screen (request 1000). */
    private static Activity fromLogin(LoginActivity login, int id) throws Exception {
        click(login, id);
        return Host.openNext();
    }

    /** Hands a finished screen's result back to the login screen. */
    private static void returnResult(LoginActivity login, Activity child) {
        // The child must have finished itself; its own intent, result code and result intent are
        // then delivered to the login screen.
        assertTrue(child.isFinishing());
        shadowOf(login).receiveResult(child.getIntent(), shadowOf(child).getResultCode(),
                shadowOf(child).getResultIntent());
        Host.settle();
    }

    /** Registers through the login and register screens; ends logged in. */
    private static void register(String phone, String password) throws Exception {
        LoginActivity login = openLogin();
        Activity register = fromLogin(login, R.id.login_tv_register);
        smsCode(register, phone);
        type(register, R.id.phone_edit_pwd, password);
        type(register, R.id.phone_edit_pwd_again, password);
        click(register, R.id.phone_cb_agreement);
        click(register, R.id.phone_btn_submit);
        // Register reports result code 2000 on success, and the login screen finishes once it is
        // handed that result.
        assertEquals(2000, shadowOf(register).getResultCode());
        returnResult(login, register);
        assertTrue(login.isFinishing());
    }

    private static LoginActivity login(String phone, String password) throws Exception {
        LoginActivity login = openLogin();
        type(login, R.id.login_edit_phone, phone);
        type(login, R.id.login_edit_pwd, password);
        click(login, R.id.login_btn_login);
        return login;
    }

    @Test
    public void registerWithSmsCodeLogsIn() throws Exception {
        String phone = newPhone();
        register(phone, "secret1");
        assertTrue(AccountHelper.isLogin());
        assertEquals(phone, AccountHelper.getUser().getMobile());
    }

    @Test
    public void loginWithPhoneAndPassword() throws Exception {
        String phone = newPhone();
        register(phone, "secret1");
        // Clears the user only locally; the account stays on the server for the password checks
        // below.
        AccountHelper.cleanUser();

        // WeChat and QQ: no client on this device
        LoginActivity login = openLogin();
        click(login, R.id.login_tv_wechat);
        assertEquals("请安装微信", ShadowToast.getTextOfLatestToast());
        click(login, R.id.login_tv_qq);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("登录失败"));
        assertFalse(AccountHelper.isLogin());

        // a malformed phone is refused before any request: no loading dialog
        Dialog before = ShadowDialog.getLatestDialog();
        login("1234", "secret1");
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        assertSame(before, ShadowDialog.getLatestDialog());

        // a wrong password shows the server's message and stays logged out
        LoginActivity wrong = login(phone, "wrong-pwd");
        assertFalse(AccountHelper.isLogin());
        assertFalse(wrong.isFinishing());
        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());

        LoginActivity right = login(phone, "secret1");
        assertTrue(AccountHelper.isLogin());
        assertTrue(right.isFinishing());
    }

    @Test
    public void resetPassword() throws Exception {
        String phone = newPhone();
        register(phone, "secret1");
        AccountHelper.cleanUser();

        LoginActivity login = openLogin();
        Activity reset = fromLogin(login, R.id.login_tv_forget);
        smsCode(reset, phone);
        type(reset, R.id.phone_edit_pwd, "secret2");
        click(reset, R.id.phone_btn_submit);
        // Reset reports 2001, unlike register's 2000, and the login screen answers it with a toast
        // instead of finishing.
        assertEquals(2001, shadowOf(reset).getResultCode());
        returnResult(login, reset);
        assertEquals("密码已重置，请用新密码登录", ShadowToast.getTextOfLatestToast());

        login(phone, "secret2");
        assertTrue(AccountHelper.isLogin());
    }

    @Test
    public void bindAnotherPhone() throws Exception {
        register(newPhone(), "secret1");
        IntentUtil.toBindMobileActivity(RuntimeEnvironment.getApplication());
        Activity bind = Host.openNext();
        // bound already: "change" first moves to the new-number step
        click(bind, R.id.phone_btn_submit);
        String phone = newPhone();
        smsCode(bind, phone);
        // The second submit, now carrying the new number's SMS code, binds it; the screen finishes
        // and the cached user shows the new mobile.
        click(bind, R.id.phone_btn_submit);
        assertTrue(bind.isFinishing());
        assertEquals(phone, AccountHelper.getUser().getMobile());
    }
}
