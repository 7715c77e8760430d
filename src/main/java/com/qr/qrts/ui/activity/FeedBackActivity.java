/*
 * Runs a feedback screen where the user picks one of six category labels, types content and
 * contact text, and submits. A tap on any label first restores all six to the normal style, then
 * highlights the tapped one and stores its text in curContent. Submit passes the trimmed content,
 * that category text and the trimmed contact to the presenter's send.
 */
package com.qr.qrts.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.qr.qrts.R;
import com.qr.qrts.mvp.contract.FeedBackContract;
import com.qr.qrts.mvp.presenter.FeedBackPresenter;
import com.qr.qrts.ui.activity.base.BaseActivity;

import java.util.List;

public class FeedBackActivity extends BaseActivity<FeedBackContract.View, FeedBackContract.Presenter> implements
        FeedBackContract.View, View.OnClickListener {

    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.feedback_edit_content)
    EditText mEditTextContent;
    @BindView(R.id.feedback_edit_contact)
    EditText mEditTextContact;
    @BindViews({R.id.feedback_option1, R.id.feedback_option2, R.id.feedback_option3, R.id.feedback_option4,
            R.id.feedback_option5, R.id.feedback_option6})
    List<TextView> options;

    /**
     * Text of the selected category label, which is what send receives as the category.
     */
    private String curContent; //当前选中的是哪一个option

    @Override
    protected int getLayout() {
        return R.layout.activity_feed_back;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        titleName.setText("建议反馈");
        // Seeds the category with the first label's text, so submitting without tapping any label
        // still sends a non-null category.
        curContent = options.get(0).getText().toString();
    }

    @NonNull
    @Override
    public FeedBackContract.Presenter createPresenter() {
        return new FeedBackPresenter();
    }

    @OnClick({R.id.title_return, R.id.feedback_submit})
    @Override
    public void onClick(View v) {
        // Title back and submit share this handler and are told apart by view id; any other id
        // does nothing.
        switch (v.getId()) {
            case R.id.title_return:
                finish();
                break;
            // Both fields are trimmed, so whitespace-only input reaches the presenter as an empty
            // string; no check is made here before send.
            case R.id.feedback_submit:
                //提交反馈
                presenter.send(mEditTextContent.getText().toString().trim(), curContent,
                        mEditTextContact.getText().toString().trim());
                break;
        }
    }

    @OnClick({R.id.feedback_option1, R.id.feedback_option2, R.id.feedback_option3, R.id.feedback_option4,
            R.id.feedback_option5, R.id.feedback_option6})
    public void onClickOption(View view) {
        // Every label is reset first so that exactly one stays highlighted, even when the
        // already-selected label is tapped again.
        for (TextView text : options) { //重置所有的option状态为normal
            text.setTextColor(Color.parseColor("#333333"));
            text.setBackgroundResource(R.drawable.feedback_option_normal_shape);
        }
        // The cast holds because only the six option TextViews are wired to this handler.
        TextView selectedText = ((TextView) view);
        curContent = selectedText.getText().toString();
        selectedText.setTextColor(Color.parseColor("#f98700"));
        selectedText.setBackgroundResource(R.drawable.feedback_option_select_shape);
    }
}
