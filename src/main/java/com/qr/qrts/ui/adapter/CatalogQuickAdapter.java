/*
 * Binds catalog rows of chapters, one row per Chapter. Each bind recolors the title and shows a
 * playing indicator when the chapter's cid equals MusicPlayer.getTrackCid(). The indicator
 * animates only while MusicPlayer reports playback. It then picks between a free label and a lock
 * icon from the chapter's vip and unlock values and the book passed to setBook. Every state is
 * recomputed on each bind, so rows only follow player changes when the list is rebound.
 */
package com.qr.qrts.ui.adapter;

import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qr.qrts.R;
import com.qr.qrts.data.entity.Book;
import com.qr.qrts.data.entity.Chapter;
import com.qr.qrts.service.MusicPlayer;

import java.util.List;

public class CatalogQuickAdapter extends BaseQuickAdapter<Chapter, BaseViewHolder> {

    /**
     * Optional book whose time-free flag changes the lock icons; null until setBook is called.
     */
    private Book book;

    public CatalogQuickAdapter(@Nullable List<Chapter> data) {
        super(R.layout.catalog_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Chapter item) {
        helper.setText(R.id.item_tv_name, item.getTitle());

        ImageView imgPlaying = helper.getView(R.id.item_img_listening);
        // The cast requires the layout's item_img_listening image to hold an AnimationDrawable;
        // any other drawable throws ClassCastException here.
        AnimationDrawable animationDrawable = (AnimationDrawable) imgPlaying.getDrawable();

        long cid = MusicPlayer.getTrackCid();
        if (item.getCid() == cid) {
            helper.setTextColor(R.id.item_tv_name, Color.parseColor("#ff8859"));
            if (MusicPlayer.isPlaying()) {
                // The animation is started only when not already running, so a rebind during
                // playback leaves the running animation alone.
                if (!animationDrawable.isRunning()) {
                    animationDrawable.start();
                }
            } else {
                // While paused or stopped, the indicator stays visible but frozen.
                animationDrawable.stop();
            }

            if (imgPlaying.getVisibility() != View.VISIBLE) {
                imgPlaying.setVisibility(View.VISIBLE);
            }
        } else {
            // Both branches set color, animation and visibility, because a recycled holder still
            // carries the previous chapter's look.
            helper.setTextColor(R.id.item_tv_name, Color.parseColor("#666666"));
            if (animationDrawable.isRunning()) {
                animationDrawable.stop();
            }
            if (imgPlaying.getVisibility() != View.GONE) {
                imgPlaying.setVisibility(View.GONE);
            }
        }

        // In this library setGone's boolean means visible. So vip 0 shows item_tv_free and hides
        // the lock, and any other vip does the reverse. A time-free book gives every VIP chapter
        // the chapter_lock_free icon, whatever its unlock value.
        if (book != null && book.isTimeFree()) {
            if (item.getVip() == 0) {
                helper.setGone(R.id.item_tv_free, true);
                helper.setGone(R.id.item_img_lock, false);
            } else {
                helper.setGone(R.id.item_tv_free, false);
                helper.setGone(R.id.item_img_lock, true);
                helper.setBackgroundRes(R.id.item_img_lock, R.mipmap.chapter_lock_free);
            }
        } else {
            if (item.getVip() == 0) {
                helper.setGone(R.id.item_tv_free, true);
                helper.setGone(R.id.item_img_lock, false);
            } else {
                helper.setGone(R.id.item_tv_free, false);
                helper.setGone(R.id.item_img_lock, true);
                // Without time-free, unlock 0 selects chapter_lock_off and any other value selects
                // chapter_lock_on.
                if (item.getUnlock() == 0){
                    helper.setBackgroundRes(R.id.item_img_lock, R.mipmap.chapter_lock_off);
                } else {
                    helper.setBackgroundRes(R.id.item_img_lock, R.mipmap.chapter_lock_on);
                }
            }
        }
    }

    /**
     * No notify is called here, so rows already bound keep their old lock icons until the list is
     * refreshed.
     */
    public void setBook(Book book) {
        this.book = book;
    }
}
