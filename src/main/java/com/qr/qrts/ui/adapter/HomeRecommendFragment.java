/*
 * Shows up to three recommended books on one page, each slot holding a thumbnail, a name and a
 * clickable container. newInstance stores the books in the arguments bundle, and onCreateView
 * binds the views, reads the books back and fills the slots in order. Slots past the end of the
 * list become INVISIBLE rather than GONE, so a short page keeps its layout width. A click reads
 * the Book stored as the view tag and opens its detail screen, and the view bindings are released
 * in onDestroyView.
 */
package com.qr.qrts.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.qr.qrts.R;
import com.qr.qrts.data.entity.Book;
import com.qr.qrts.util.GlideUtil;
import com.qr.qrts.util.IntentUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * desc: 首页推荐三本书的 Fragment
 */

public class HomeRecommendFragment extends Fragment implements View.OnClickListener {

    @BindViews({R.id.item_ll_0, R.id.item_ll_1, R.id.item_ll_2})
    List<LinearLayout> lls;  // 每个 item 的 LinearLayout 来实现点击效果
    @BindViews({R.id.item_img_thumb_0, R.id.item_img_thumb_1, R.id.item_img_thumb_2})
    List<ImageView> thumbs;
    @BindViews({R.id.item_tv_0, R.id.item_tv_1, R.id.item_tv_2})
    List<TextView> tvs;

    private Unbinder mUnbinder;
    private ArrayList<Book> list;

    /**
     * Set in onAttach, which runs before onCreate, so onCreate can build the Glide options from
     * it.
     */
    private Activity activity;
    private RequestOptions myOptions;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.activity = (Activity) context;
    }

    /**
     * The books travel in the arguments bundle, so a fragment the system recreates gets the same
     * list back.
     */
    public static HomeRecommendFragment newInstance(ArrayList<Book> list) {
        HomeRecommendFragment fragment = new HomeRecommendFragment();
        Bundle args = new Bundle();
        args.putSerializable("list", list);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        myOptions = GlideUtil.constructOptionThumb(activity);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.home_item_book_3, container, false);
        // Binding has to come before the loop below, which reads lls, thumbs and tvs.
        mUnbinder = ButterKnife.bind(this, view);

        if (getArguments() != null) {
            list = (ArrayList<Book>) getArguments().getSerializable("list");
        }
        // Walks the three bound slots; with two books, slots 0 and 1 are filled and slot 2 is
        // hidden. A missing argument or a null list counts as size 0 and hides every slot.
        for (int i = 0; i < lls.size(); i++) {
            int size = list == null ? 0 : list.size();
            if (size > i) {
                Book book = list.get(i);
                Glide.with(activity).load(book.getThumb())
                        .apply(myOptions).into(thumbs.get(i));
                tvs.get(i).setText(book.getName());
                // The tag carries the book to onClick, which needs its id.
                lls.get(i).setTag(book);
                lls.get(i).setOnClickListener(this);
                // item_ll visible 状态
                if (lls.get(i).getVisibility() != View.VISIBLE) {
                    lls.get(i).setVisibility(View.VISIBLE);
                }
            } else {
                // item_ll visible 状态
                if (lls.get(i).getVisibility() != View.INVISIBLE) {
                    lls.get(i).setVisibility(View.INVISIBLE);
                }
            }
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the three view lists, so the fragment keeps no references to destroyed views.
        mUnbinder.unbind();
    }

    @Override
    public void onClick(View view) {
        // Only containers tagged with a Book respond; any other view is ignored.
        if (view.getTag() instanceof Book) {
            IntentUtil.toBookDetailActivity(activity, ((Book) view.getTag()).getId());
        }
    }
}
