/*
 * Empty presenter binding the listening contract's view to Mosby's base presenter.
 */
package com.qr.qrts.mvp.presenter;

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;
import com.qr.qrts.mvp.contract.ListeningContract;

public class ListeningPresenter extends MvpBasePresenter<ListeningContract.View> implements ListeningContract.Presenter,ListeningContract.CallBack{

}
