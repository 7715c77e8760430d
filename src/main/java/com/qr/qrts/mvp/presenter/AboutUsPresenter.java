/*
 * Attaches to an AboutUsContract.View through MvpBasePresenter and declares no members of its own.
 */
package com.qr.qrts.mvp.presenter;

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;
import com.qr.qrts.mvp.contract.AboutUsContract;

public class AboutUsPresenter extends MvpBasePresenter<AboutUsContract.View> implements AboutUsContract.Presenter, AboutUsContract.CallBack {


}
