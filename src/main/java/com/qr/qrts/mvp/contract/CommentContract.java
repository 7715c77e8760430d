/*
 * Contract for sending a Comment: the presenter's one send method takes the entity, and the View
 * only inherits showLoading and hideLoading.
 */
package com.qr.qrts.mvp.contract;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.qr.qrts.data.entity.Comment;
import com.qr.qrts.mvp.MvpBaseLodingView;

public class CommentContract {

    public interface View extends MvpBaseLodingView {


    }

    public interface Presenter extends MvpPresenter<View> {

        void send(Comment comment);
    }


    public interface CallBack {

    }

}
