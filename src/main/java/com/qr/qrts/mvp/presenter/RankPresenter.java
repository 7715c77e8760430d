/*
 * Declares no members of its own, so it has only what MvpBasePresenter provides for the rank view.
 */
package com.qr.qrts.mvp.presenter;

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;
import com.qr.qrts.mvp.contract.RankContract;

public class RankPresenter extends MvpBasePresenter<RankContract.View> implements RankContract.Presenter,
        RankContract.CallBack {
}
