/*
 * Shows a comment form for a book passed in the launching intent under "arg_book": it fills in the
 * book's name, author and cover, counts the remaining characters as the text changes, and on
 * submit packs the book id, text and star rating into a Comment handed to the presenter. If no
 * book arrives, it shows a toast and closes without setting any listener.
 */
package com.qr.qrts.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.qr.qrts.R;
import com.qr.qrts.data.entity.Book;
import com.qr.qrts.data.entity.Comment;
import com.qr.qrts.mvp.contract.CommentContract;
import com.qr.qrts.mvp.presenter.CommentPresenter;
import com.qr.qrts.ui.activity.base.BaseActivity;
import com.qr.qrts.util.GlideUtil;
import com.qr.qrts.util.ToastUtils;

/**
 * 评论界面
 */

public class CommentActivity extends BaseActivity<CommentContract.View, CommentContract.Presenter> implements CommentContract.View {

    /**
     * views
     */
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.title_return)
    View titleReturn;
    @BindView(R.id.ratingbar)
    RatingBar ratingbar;
    @BindView(R.id.comment_edit)
    EditText commentEdit;
    @BindView(R.id.comment_edit_num)
    TextView commentEditNum;
    @BindView(R.id.book_img)
    ImageView bookImg;
    @BindView(R.id.book_name)
    TextView bookName;
    @BindView(R.id.book_author)
    TextView bookAuthor;
    @BindView(R.id.comment_submit)
    Button commentSubmit;
    /**
     * 被评论的book
     */
    private Book book;

    /**
     * View building
     *
     * @param savedInstanceState bundle
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        // 获取数据
        if (getIntent() != null) {
            // With the key absent this yields null, and casting null gives null, which leads to
            // the else branch below.
            book = (Book) getIntent().getSerializableExtra("arg_book");
        }
        if (book != null) {
            // title
            titleName.setText("写评论");
            titleReturn.setOnClickListener(v -> finish());
            // book 数据
            bookName.setText(book.getName());
            bookAuthor.setText(book.getAuthor());
            // GlideUtil supplies the thumbnail request options; Glide.with(this) ties the image
            // load to this activity's lifecycle.
            Glide.with(this).load(book.getThumb()).apply(GlideUtil.constructOptionThumb(this)).into(bookImg);
            // button
            commentSubmit.setOnClickListener(v -> {
                Comment comment = new Comment();
                comment.setBid(book.getId().intValue());
                comment.setMess(commentEdit.getText().toString());
                // The int cast drops the fraction, so a rating of 3.5 stars is sent as 3.
                comment.setStar((int) ratingbar.getRating());
                presenter.send(comment);
            });
            // The counter changes only after an edit, so until the first keystroke it shows
            // whatever the layout sets.
            commentEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // 剩余可输入字数,上限500
                    int remain = 500 - commentEdit.getText().length();
                    // With 120 characters typed the label shows 380.
                    commentEditNum.setText(String.valueOf(remain));
                }
            });
        } else {
            ToastUtils.showToast("数据异常");
            // Closes before any listener is set, so the form can't be used without a book.
            finish();
        }
    }

    /**
     * 创建presenter
     *
     * @return presenter,不为null
     */
    @NonNull
    @Override
    public CommentContract.Presenter createPresenter() {
        return new CommentPresenter();
    }

    /**
     * 返回当前视图layoutId
     *
     * @return layout id
     */
    @Override
    protected int getLayout() {
        return R.layout.activity_comment;
    }

    /**
     * 显示进度条
     */
    @Override
    public void showLoading() {

    }

    /**
     * 隐藏进度条
     */
    @Override
    public void hideLoading() {

    }
}
