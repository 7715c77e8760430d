/*
 * A row of dot views that mirrors which page of a ViewPager is selected. Sizes, margin and the
 * normal and selected drawables come from XML attributes. setViewPager records the page count,
 * builds one child per real page with the current one highlighted, and registers a page listener.
 * On each selection, the listener swaps the drawable on the previous and new child, using
 * mLastPosition as shared state. Paging positions are mapped through the adapter's
 * getRealPosition, so the number of dots follows the real page count rather than the adapter's
 * item count.
 */
package com.qr.qrts.ui.custom;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.qr.qrts.R;
import com.qr.qrts.ui.adapter.HomeRecommendFragmentPagerAdapter;

/**
 * @desc 指示器
 */
public class KaiIndicator extends LinearLayout {

    /**
     * 指示器宽度
     */
    private int indicatorWidth;
    /**
     * 指示器高度
     */
    private int indicatorHeight;
    /**
     * 指示器x轴间距
     */
    private int indicatorMargin;
    /**
     * 正常状态指示器图片
     */
    private int indicatorDrawable;
    /**
     * 选中后指示器图片
     */
    private int indicatorDrawableSelected;
    /**
     * 图片个数
     */
    private int count;
    /**
     * This ViewPager's adapter is taken from the pager itself, and positions are mapped through
     * it.
     */
    private ViewPager mViewpager;

    /**
     * The adapter is cast from mViewpager.getAdapter(), so the pager must use this adapter type,
     * or setViewPager throws ClassCastException.
     */
    private HomeRecommendFragmentPagerAdapter adapter;

    /**
     * Holds the child index currently showing the selected drawable. -1 means none has been
     * recorded yet.
     */
    private int mLastPosition = -1;

    public KaiIndicator(Context context) {
        super(context);
        init(context, null);
    }

    public KaiIndicator(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public KaiIndicator(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @TargetApi(21)
    public KaiIndicator(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        handleTypeArray(context, attrs);
    }

    /**
     * When attrs is null, every dimension and drawable field keeps its default of 0, so the dots
     * get zero size.
     */
    private void handleTypeArray(Context context, AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        // Missing attributes stay -1, which for width and height means MATCH_PARENT.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.KaiIndicator);
        indicatorWidth = typedArray.getDimensionPixelSize(R.styleable.KaiIndicator_indicatorWidth, -1);
        indicatorHeight = typedArray.getDimensionPixelSize(R.styleable.KaiIndicator_indicatorHeight, -1);
        indicatorMargin = typedArray.getDimensionPixelSize(R.styleable.KaiIndicator_indicatorMargin, -1);
        indicatorDrawable = typedArray.getResourceId(R.styleable.KaiIndicator_indicatorDrawable, -1);
        indicatorDrawableSelected = typedArray.getResourceId(R.styleable.KaiIndicator_indicatorDrawableSelected, -1);
        typedArray.recycle();
    }

    /**
     * indicatorCount is the number of real pages and becomes the number of child views. Nothing is
     * built or registered if the pager is null or the count is not positive.
     */
    public void setViewPager(ViewPager viewPager, int indicatorCount) {

        this.mViewpager = viewPager;
        this.count = indicatorCount;
        if (this.mViewpager != null && indicatorCount > 0) {
            adapter = (HomeRecommendFragmentPagerAdapter) this.mViewpager.getAdapter();

            createIndicators();

            // Removing before adding keeps repeated setViewPager calls from registering the
            // listener twice.
            this.mViewpager.removeOnPageChangeListener(mInternalPageChangeListener);
            this.mViewpager.addOnPageChangeListener(mInternalPageChangeListener);

        }
    }

    /**
     * Rebuilds all dots from scratch and highlights the dot for the pager's current item, mapped
     * to its real index. That index is also recorded as mLastPosition, so the next selection
     * resets the correct dot.
     */
    private void createIndicators() {
        if(count <= 0){
            return;
        }
        removeAllViews();
        int realPosition = adapter.getRealPosition(mViewpager.getCurrentItem());
        mLastPosition = realPosition;
        for (int i = 0; i < count; i++) {
            if (realPosition == i) {
                addIndicator(indicatorDrawableSelected);
            } else {
                addIndicator(indicatorDrawable);
            }
        }
    }

    private void addIndicator(@DrawableRes int bgRes) {
        View view = new View(getContext());
        view.setBackgroundResource(bgRes);
        // Width and height go straight into addView. A value of -1 from missing attributes
        // therefore acts as MATCH_PARENT, and the margin is applied to both sides afterwards.
        addView(view, indicatorWidth, indicatorHeight);
        LayoutParams layoutParams = (LayoutParams) view.getLayoutParams();
        layoutParams.leftMargin = indicatorMargin;
        layoutParams.rightMargin = indicatorMargin;
        view.setLayoutParams(layoutParams);
    }


    /**
     * Only onPageSelected does work. Scroll progress and state changes are ignored, so the
     * highlight jumps rather than animating.
     */
    private final ViewPager.OnPageChangeListener mInternalPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // A count of 0 or less means no indicators were built and the adapter may never have
            // been set. Returning here avoids calling getRealPosition on a null adapter.
            if(count <= 0){
                return;
            }
            int realPosition = adapter.getRealPosition(position);
            if (mLastPosition >= 0) {
                View lastIndicator = getChildAt(mLastPosition);
                if (lastIndicator != null) {
                    lastIndicator.setBackgroundResource(indicatorDrawable);
                }
            }

            // getChildAt returns null when realPosition is past the last child, so no dot is
            // highlighted. For example, with count 3 and mLastPosition 0, selecting a page that
            // maps to 2 resets child 0, highlights child 2, and sets mLastPosition to 2.
            View indicator = getChildAt(realPosition);
            if (indicator != null) {
                indicator.setBackgroundResource(indicatorDrawableSelected);
            }
            mLastPosition = realPosition;
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

}
