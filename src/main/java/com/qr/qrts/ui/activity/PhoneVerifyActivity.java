/*
 * Base for the SMS-code screens. initView looks up every control in the shared layout, wires the
 * back, submit and code-button clicks, and only then calls the subclass's initForm, so subclasses
 * can relabel or hide controls that are already assigned. A click on the code button reaches
 * sendCode with the trimmed phone, and the submit button reaches submit. The loading dialog is
 * created on first use and reused after that.
 */
package com.qr.qrts.ui.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.qr.qrts.R;
import com.qr.qrts.mvp.MvpBaseLodingView;
import com.qr.qrts.ui.activity.base.BaseActivity;
import com.qr.qrts.ui.custom.ShortMsgVerifyView;
import com.qr.qrts.util.DialogUtil;

/**
 * Shared part of the screens that send an SMS code (register, reset password, bind mobile): the
 * form in activity_phone_verify, the code button that is enabled only for a valid number, and the
 * loading dialog. Subclasses hide the rows they don't use.
 */
public abstract class PhoneVerifyActivity<V extends MvpBaseLodingView, P extends MvpPresenter<V>> extends
        BaseActivity<V, P> implements View.OnClickListener, ShortMsgVerifyView.OnClickVerifyListener {

    protected TextView titleName;
    protected TextView tvCurrent;
    protected View llForm;
    protected EditText editPhone;
    protected EditText editCode;
    protected EditText editPwd;
    protected EditText editPwdAgain;
    protected CheckBox cbAgreement;
    protected ShortMsgVerifyView verifyView;
    protected Button btnSubmit;
    /**
     * Null until the first showLoading, then created once and reused for every later show and
     * hide.
     */
    private Dialog loading;

    @Override
    protected int getLayout() {
        return R.layout.activity_phone_verify;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        titleName = (TextView) findViewById(R.id.title_name);
        tvCurrent = (TextView) findViewById(R.id.phone_tv_current);
        llForm = findViewById(R.id.phone_ll_form);
        editPhone = (EditText) findViewById(R.id.phone_edit_phone);
        editCode = (EditText) findViewById(R.id.phone_edit_code);
        editPwd = (EditText) findViewById(R.id.phone_edit_pwd);
        editPwdAgain = (EditText) findViewById(R.id.phone_edit_pwd_again);
        cbAgreement = (CheckBox) findViewById(R.id.phone_cb_agreement);
        verifyView = (ShortMsgVerifyView) findViewById(R.id.phone_verify);
        btnSubmit = (Button) findViewById(R.id.phone_btn_submit);
        findViewById(R.id.title_return).setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        verifyView.setOnClickVerifyListener(this);
        // Primes the code view with an empty number, so its first state matches the empty phone
        // field before any typing.
        verifyView.onTextChanged("");
        editPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit of the phone field passes the full current text, untrimmed, to the
                // code view.
                verifyView.onTextChanged(s.toString());
            }
        });
        // Runs last, so subclasses see every field already assigned and every listener already
        // set.
        initForm();
    }

    @Override
    public void onClick(View v) {
        // Only two views get this listener: the back arrow finishes the screen, and any other
        // click is the submit button.
        if (v.getId() == R.id.title_return) {
            finish();
        } else {
            submit();
        }
    }

    @Override
    public void verifyClick(View v) {
        // Trims the phone the same way text() does before handing it to the subclass.
        sendCode(editPhone.getText().toString().trim());
    }

    /** The code could not be sent: stop the countdown so it can be asked for again. */
    public void verifyReset() {
        verifyView.cancelCountDownTimer();
    }

    public void showLoading() {
        if (loading == null) {
            loading = DialogUtil.createProgressDialog(this, "正在加载...");
        }
        DialogUtil.show(loading);
    }

    public void hideLoading() {
        DialogUtil.dismiss(loading);
    }

    /**
     * Trimmed contents of a field, so a field holding only spaces gives an empty string.
     */
    protected String text(EditText edit) {
        return edit.getText().toString().trim();
    }

    /** Sets the title and button text and hides the rows this screen doesn't use. */
    protected abstract void initForm();

    /**
     * Called with the trimmed phone on each click of the code button; the phone may be empty.
     */
    protected abstract void sendCode(String phone);

    /**
     * Called on each click of the submit button; reading and checking the fields is left to the
     * subclass.
     */
    protected abstract void submit();
}
