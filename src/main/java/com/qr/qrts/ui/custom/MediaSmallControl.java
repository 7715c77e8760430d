/*
 * Shows a compact player bar with the current chapter name, elapsed and total time, a progress bar
 * and a play button, all driven by the static MusicPlayer. The caller pushes the chapter name,
 * total time and play state through refresh. A Runnable on the view's Handler then polls
 * MusicPlayer's position and duration every 200 ms while playback continues, and stops on its own
 * once MusicPlayer reports it is not playing. Tapping the play button toggles playback, and
 * tapping the info area opens the detail screen for the track's book id.
 */
package com.qr.qrts.ui.custom;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.qr.qrts.R;
import com.qr.qrts.data.entity.Book;
import com.qr.qrts.service.MusicPlayer;
import com.qr.qrts.util.IntentUtil;
import com.qr.qrts.util.MusicUtils;

public class MediaSmallControl extends FrameLayout {


    private LinearLayout llInfo;
    private ImageView imgPlay;
    //有声书名称
    private TextView tvChapterName;
    //正在播放章节时间
    private TextView tvPlayingTime;
    //有声书总时间
    private TextView tvPlayingTimeCount;

    private ProgressBar progressBar;

    private Context mContext;


    /**
     * Created during construction, so the progress Runnable runs on the thread that built the
     * view, which for inflated views is the UI thread.
     */
    private Handler mHandler = new Handler();
    /**
     * Each run refreshes the bar and then schedules itself again only while
     * MusicPlayer.isPlaying() holds, so the polling chain ends by itself when playback pauses.
     */
    private Runnable mUpdatePlayProgress = new Runnable() {

        @Override
        public void run() {
            updatePlayProgress();
            if (MusicPlayer.isPlaying()) {
                mHandler.postDelayed(mUpdatePlayProgress, 200);
            } else {
                mHandler.removeCallbacks(mUpdatePlayProgress);
            }
        }
    };

    public MediaSmallControl(@NonNull Context context) {
        super(context);
    }

    /**
     * This is the constructor layout inflation calls, and it is the one that stores the context
     * and inflates the child views.
     */
    public MediaSmallControl(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        //加载布局
        initView();
    }

    public MediaSmallControl(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public MediaSmallControl(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    private void initView() {
        View v = LayoutInflater.from(mContext).inflate(R.layout.custom_media_small_control, this);

        llInfo = v.findViewById(R.id.ll_info);
        imgPlay = v.findViewById(R.id.img_play);
        tvChapterName = v.findViewById(R.id.tv_chapter_name);
        // A TextView must be selected before marquee scrolling can run, if the layout sets that
        // ellipsize mode for long chapter names.
        tvChapterName.setSelected(true);
        tvPlayingTime = v.findViewById(R.id.tv_playing_time);
        tvPlayingTimeCount = v.findViewById(R.id.tv_playing_time_count);

        progressBar = v.findViewById(R.id.progressBar);

        //设置播放按钮点击事件
        setImgPlayClickListener(v1 -> {
            MusicPlayer.playOrPause();
        });

        //跳转到详情界面
        setLlInfoClickListener(v1 -> {
            //获取详情需要 BOOK
            Book book = new Book();
            // The Book exists only to carry the current track's book id into the navigation call.
            book.setId(MusicPlayer.getTrackBid());
            //跳转
            IntentUtil.toBookDetailActivity((Activity)mContext, book.getId());
        });
    }

    /**
     * 刷新播放器信息
     * @param chapterName 章节名称
     * @param timeCount 总时间
     * @param isPlay 播放状态
     */
    public void refresh(String chapterName, String timeCount, boolean isPlay) {
        //设置名称
        setChapterName(chapterName);
        //设置总时间
        setPlayingTimeCount(timeCount);
        //设置播放时间
        setPlayingTime("00:00");

        //进度条
        if (isPlay) {
            // Elapsed time was just reset to "00:00"; the first poll overwrites it as soon as
            // MusicPlayer reports a position above zero.
            startUpdate();
        } else {
            stopUpdate();
        }
    }

    /**
     * 设置有声书名称
     * @param name
     */
    public void setChapterName(String name) {
        tvChapterName.setText(name);
    }

    /**
     * 设置正在播放时间
     * @param time
     */
    public void setPlayingTime(String time) {
        tvPlayingTime.setText(time);
    }

    /**
     * 设置总时间
     * @param timeCount
     */
    public void setPlayingTimeCount(String timeCount) {
        tvPlayingTimeCount.setText(timeCount);
    }

    /**
     * 设置播放按钮状态
     * @param isPlaying
     */
    public void setImgPlayStatu(boolean isPlaying) {
        // True shows the pause icon, because the button offers the opposite action of the current
        // state.
        if (isPlaying) {
            //设置为暂停
            imgPlay.setImageResource(R.mipmap.small_control_pause);
        } else {
            imgPlay.setImageResource(R.mipmap.small_control_play);
        }
    }

    /**
     * 播放按钮点击事件
     * @param l
     */
    public void setImgPlayClickListener(OnClickListener l) {
        imgPlay.setOnClickListener(l);
    }

    /**
     * 点击事件，跳转到详情界面
     * @param l
     */
    public void setLlInfoClickListener(OnClickListener l) {
        llInfo.setOnClickListener(l);
    }

    /**
     * 设置播放进度
     * @param progress
     */
    public void setProgress(int progress) {
        progressBar.setProgress(progress);
    }

    /**
     * 开始更新进度
     */
    public void startUpdate() {
        // A zero delay queues the first poll for the handler's next turn instead of running it
        // inside this call.
        mHandler.postDelayed(mUpdatePlayProgress, 0);
    }

    /**
     * 停止更新进度
     */
    public void stopUpdate() {
        // Removes any queued poll, so a chain that is waiting for its next 200 ms step ends here.
        mHandler.removeCallbacks(mUpdatePlayProgress);
    }

    /**
     * 更新进度
     */
    public void updatePlayProgress() {
        //获取当前播放位置
        long position = MusicPlayer.position();
        //获取全部时长
        long duration = MusicPlayer.duration();
        // A zero position or duration leaves the views as they are, which also keeps the division
        // below from dividing by zero.
        if (position > 0 && duration > 0) {
            // Progress is in thousandths of the duration, and multiplying in long before dividing
            // keeps the precision, e.g. position 30000 with duration 120000 gives 30000000 /
            // 120000 = 250.
            int progress = (int) (1000 * position / duration);
            setProgress(progress);
            setPlayingTime(MusicUtils.makeTimeString(position));
        }

    }
}
