/*
 * Search screen that swaps two fragments in one container. The hot/history fragment is added once
 * and is only ever hidden, while each query gets a new result fragment that replaces the previous
 * one. A search can start from the button, from the keyboard's search action or from a history
 * event. Each of these calls presenter.search, which reads getSearchText and calls back
 * showResultView or showHotHistoryView.
 */
package com.qr.qrts.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.qr.qrts.R;
import com.qr.qrts.data.event.SearchEvent;
import com.qr.qrts.mvp.contract.SearchContract;
import com.qr.qrts.mvp.presenter.SearchPresenter;
import com.qr.qrts.ui.activity.base.BaseActivity;
import com.qr.qrts.ui.fragment.search.SearchHotFragment;
import com.qr.qrts.ui.fragment.search.SearchResultFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 搜索：热门与历史（SearchHotFragment），搜索后显示结果（SearchResultFragment）
 */
public class SearchActivity extends BaseActivity<SearchContract.View, SearchContract.Presenter>
        implements SearchContract.View {

    private EditText searchEdit;
    private SearchHotFragment hotFragment;
    /**
     * Null while the hot view is showing; otherwise it holds the only result fragment in the
     * container.
     */
    private SearchResultFragment resultFragment;

    @NonNull
    @Override
    public SearchContract.Presenter createPresenter() {
        return new SearchPresenter();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_search;
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        searchEdit = (EditText) findViewById(R.id.search_edit);
        findViewById(R.id.title_return).setOnClickListener(v -> finish());
        // The presenter pulls the query through getSearchText instead of receiving it as an
        // argument.
        findViewById(R.id.search_btn).setOnClickListener(v -> presenter.search());
        searchEdit.setOnEditorActionListener((v, actionId, event) -> {
            // Returning true consumes the search key; any other action falls through to the
            // default handling.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                presenter.search();
                return true;
            }
            return false;
        });
        // 清空输入框时回到热门与历史
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s)) {
                    showHotHistoryView();
                }
            }
        });
        // 热门页一直保留（只隐藏），它负责把搜索词存入历史
        hotFragment = new SearchHotFragment();
        getSupportFragmentManager().beginTransaction().add(R.id.fl_content, hotFragment).commit();
    }

    @Override
    public void showHotHistoryView() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (resultFragment != null) {
            // Removing instead of hiding discards the old results, so the next search builds a
            // fresh fragment.
            transaction.remove(resultFragment);
            resultFragment = null;
        }
        transaction.show(hotFragment).commit();
    }

    @Override
    public void showResultView(String key) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (resultFragment != null) {
            // The old result fragment is removed in the same transaction that adds the new one, so
            // two never stack in fl_content.
            transaction.remove(resultFragment);
        }
        Bundle args = new Bundle();
        // SearchResultFragment reads its query from the arg_search_key argument.
        args.putString("arg_search_key", key);
        resultFragment = new SearchResultFragment();
        resultFragment.setArguments(args);
        transaction.hide(hotFragment).add(R.id.fl_content, resultFragment).commit();
    }

    @Override
    public String getSearchText() {
        // Trimmed, so a query of only spaces reaches the presenter as an empty string.
        return searchEdit.getText().toString().trim();
    }

    /**
     * 点击历史记录（100000）：填入搜索框并再次搜索
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSearchEvent(SearchEvent searchEvent) {
        if (searchEvent.getCode() == 100000) {
            // setText fires the watcher above, but a non-empty term does not switch views; the
            // data is cast to String, and the cursor moves to the end before the search runs.
            searchEdit.setText((String) searchEvent.getData());
            searchEdit.setSelection(searchEdit.length());
            presenter.search();
        }
    }
}
