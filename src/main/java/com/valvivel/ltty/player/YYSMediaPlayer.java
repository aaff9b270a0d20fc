/*
 * Provides a FrameLayout video view that plays a URL through a PLMediaPlayer drawn into a
 * SurfaceView, with overlay menus, touch gestures and battery and network indicators. Surface
 * creation builds or rebinds the player in prepareMedia. playVideo then sets the data source and
 * calls prepareAsync, and onPrepared starts playback and seeks to the saved video_position. The
 * shared flags isPrepare, isFullscreen, isLockScreen, showNoWiFi and isPlaying steer which
 * overlays the listeners show. Two Timers drive a 5 s menu auto-hide and a 1 s progress refresh,
 * and both are cancelled together. The host must pass an Activity, call setToolBar before layout
 * callbacks run, and call destroyVideo to release the player, the receivers and audio focus.
 */
package com.valvivel.ltty.player;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.valvivel.core.utils.LogUtils;
import com.valvivel.ltty.R;
import com.valvivel.ltty.interfaces.CloseInter;
import com.valvivel.ltty.utils.PlayerUtils;
import com.valvivel.ltty.widget.ProgressWheel;
import com.pili.pldroid.player.PLMediaPlayer;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The view acts as its own touch listener for gestures, its own click listener for every overlay
 * button, and its own seek bar listener.
 */
public class YYSMediaPlayer extends FrameLayout implements View.OnClickListener, View.OnTouchListener, SeekBar.OnSeekBarChangeListener {
    private static final String TAG = "YYSMediaPlayer";
    private Activity activity;
    private View inflate;
    private SurfaceView mSurfaceView;
    private PLMediaPlayer mMediaPlayer;
    private RelativeLayout mn_rl_bottom_menu;//底部控制窗口
    private ImageView mn_iv_play_pause;//播放暂停
    private ImageView mn_iv_fullscreen;//全屏
    private SeekBar mn_seekBar;
    private TextView mn_tv_time;//播放进度/总时长
    private TextView mn_tv_system_time;//系统时间
    private ImageView mn_iv_battery;//系统电量
    private ImageView mn_iv_back;//返回
    private TextView mn_tv_title;//标题
    private RelativeLayout mn_rl_top_menu;//上部菜单窗口
    private RelativeLayout mn_player_rl_progress;//加载界面
    private ImageView mn_player_iv_lock;//锁屏
    private ProgressWheel mn_player_progressBar;//缓冲进度
    private LinearLayout mn_player_ll_net;
    private LinearLayout mn_player_ll_error;
    private View videoBackground;//加载视频背景
    private String mVideoPath;//视频路径
    private String videoTitle;//名称
    private int mScreenWidth = 0;//屏幕宽
    private int mScreenHeight = 0;//屏幕高
    private Toast mToast = null;
    private long mLastUpdateStatTime = 0;//缓冲进度时间
    private int videoWidth;//视频宽
    private int videoHeight;//视频高
    /**
     * This Handler is static, so every instance shares it. Timer threads post UI work through it
     * because views may only be touched on the main looper.
     */
    static final Handler myHandler = new Handler(Looper.getMainLooper()) {};
    private TimerTask task_controller;//控制块自动隐藏
    private Timer timer_controller;
    private TimerTask task_video_timer;//播放时间自动更新
    private Timer timer_video_time;
    private int orientation;
    private ImageView toPlay_btn; //再播放按鈕
    private LinearLayout lineView; //再播放LinearLayout
    private TextView netWork_tip; //網絡提示訊息
    private TextView go_play; //繼續播放
    /**
     * This flag is static, so it outlives the instance. Once the user taps continue on a metered
     * network, init and showNoWifiView in later players skip the traffic warning.
     */
    private static boolean goOnPlay = false;
    private TextView go_back; //返回
    private boolean isLoop = false;
    /**
     * This is true while the no-network or mobile-data warning is active. While it is set,
     * onPrepared does not auto-start unless goOnPlay is also true.
     */
    private boolean showNoWiFi = false;
    private TextView geture_tv_volume_percentage;//滑动改变声音大小
    private ImageView gesture_iv_player_volume;//声音图标
    private TextView geture_tv_progress_time;//滑动改变播放进度
    private ImageView gesture_iv_progress;//快进改变图标
    private TextView geture_tv_light_percentage;//滑动改变亮度百分比
    private RelativeLayout gesture_volume_layout;//音量控制
    private RelativeLayout gesture_progress_layout;//播放进度控制
    private RelativeLayout gesture_light_layout;//亮度调整
    private ImageView iv_video_thumbnail;
    private int maxVolume;
    private AudioManager mAudioManager;

    /**
     * Ties the player to the surface lifetime. On creation, prepareMedia creates the player or
     * rebinds it. On destruction, the display is detached and the position is kept, so a later
     * surface can resume.
     */
    private SurfaceHolder.Callback mCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            prepareMedia();
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            Log.i(TAG, "surfaceChanged---width：" + width + ",height:" + height);
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            // Only the display is detached here, so the player and its buffered state survive
            // until the next surfaceCreated rebinds it.
            releaseWithoutStop();
            if (mMediaPlayer != null) {
                mn_iv_play_pause.setImageResource(R.drawable.mn_player_play);
                // The saved position is picked up by playVideo(url, title) and applied by
                // onPrepared after the next prepare.
                video_position = mMediaPlayer.getCurrentPosition();
            }
            destroyControllerTask(true);
            Log.i(TAG, "surfaceDestroyed---video_position：" + video_position);
        }
    };
    /**
     * Sizes the surface to the video aspect ratio. In landscape, the surface spans the screen
     * width, e.g. a 1920 px width with a 1280x720 video gives a height of 1920*720/1280 = 1080. In
     * portrait, this view's own params are also changed to the full width and the aspect height,
     * e.g. 1080 px with 1280x720 gives 607 after integer division.
     */
    private PLMediaPlayer.OnVideoSizeChangedListener mOnVideoSizeChangedListener = new PLMediaPlayer.OnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(PLMediaPlayer mp, int width, int height) {
            videoHeight = height;
            videoWidth = width;
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {//横屏
                // A zero width is replaced by 1 so the height division cannot throw
                // ArithmeticException.
                videoWidth = (videoWidth == 0 ? 1 : videoWidth);
                int surfaceHeight = mScreenWidth * videoHeight / videoWidth;
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(mScreenWidth, surfaceHeight);
                params.gravity = Gravity.CENTER;
                mSurfaceView.setLayoutParams(params);
            } else if (width != 0 && height != 0) {//竖屏
                ViewGroup.LayoutParams layoutParams = YYSMediaPlayer.this.getLayoutParams();
                layoutParams.width = mScreenWidth;
                layoutParams.height = mScreenWidth * videoHeight / videoWidth;
                mToolBar.setVisibility(View.VISIBLE);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(layoutParams.width, layoutParams.height);
                params.gravity = Gravity.CENTER;
                mSurfaceView.setLayoutParams(params);
            }
        }

    };

    /**
     * Runs once prepareAsync finishes. It starts playback unless the traffic warning is pending,
     * sets the seek bar range, and opens the menus, which starts both timers. It then applies any
     * saved resume position once.
     */
    private PLMediaPlayer.OnPreparedListener mOnPreparedListener = new PLMediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(PLMediaPlayer mp, int preparedTime) {
            // The player starts when no warning is shown, or when the user has already agreed to
            // continue.
            if (!showNoWiFi || goOnPlay) {
                mMediaPlayer.start();
            }
            videoBackground.setVisibility(View.GONE);//隐藏背景
            isPrepare = true;
            // The seek bar works in milliseconds, so its progress values feed straight into seekTo
            // and match getCurrentPosition.
            mn_seekBar.setMax((int) mMediaPlayer.getDuration());
            mn_tv_time.setText(PlayerUtils.converLongTimeToStr(mMediaPlayer.getCurrentPosition()) + "/" + PlayerUtils.converLongTimeToStr(mMediaPlayer.getDuration()));
            // The bottom menu is hidden by setViewIsShow, so this call shows it and schedules its
            // 5 s auto-hide.
            initBottomMenuState();
            mn_player_rl_progress.setVisibility(View.GONE);

            if (video_position > 0) {
                Log.i(TAG, "onPrepared---video_position:" + video_position);
                mMediaPlayer.seekTo(video_position);
                // The position is reset after use, so a later prepare, such as a replay, starts
                // from the beginning.
                video_position = 0;
            }
            iv_video_thumbnail.setVisibility(View.GONE);
            mn_iv_play_pause.setVisibility(View.VISIBLE);
        }
    };


    /**
     * Most of the handled info codes are only logged. Codes 20001 and 20002 refresh the stat
     * figures, and every code is reported as handled by returning true.
     */
    private PLMediaPlayer.OnInfoListener mOnInfoListener = new PLMediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(PLMediaPlayer mp, int what, int extra) {
            switch (what) {
                case 200: //当服务器连接成功时
                    Log.i(TAG, "Connected !");
                    break;
                case 340://元数据检索
                    Log.i(TAG, mMediaPlayer.getMetadata().toString());
                    break;
                case 802: //硬解失败，切换软解
                    Log.i(TAG, "Hardware decoding failure, switching software decoding!");
                    break;
                case 10003:
                    Log.i(TAG, "Gop Time: " + extra);
                    break;
                case 20001:
                case 20002: //视频码率、帧率改变时
                    updateStatInfo();
                    break;
                default:
                    break;
            }
            return true;
        }
    };
    /**
     * Reports buffer fill as a percentage and mirrors it on the seek bar's secondary progress.
     * Stat refreshes are throttled to at most one per 3000 ms.
     */
    private PLMediaPlayer.OnBufferingUpdateListener mOnBufferingUpdateListener = new PLMediaPlayer.OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(PLMediaPlayer mp, int percent) {
            long current = System.currentTimeMillis();
            // The throttle compares wall-clock time, so the first callback after construction
            // always passes, because mLastUpdateStatTime starts at 0.
            if (current - mLastUpdateStatTime > 3000) {
                mLastUpdateStatTime = current;
                updateStatInfo();
            }
            //以百分比的形式显示缓冲进度
            Log.i(TAG, "二级缓存onBufferingUpdate: " + percent);
            // Scales the percentage to the millisecond range, e.g. max 120000 and 25% gives 30000.
            // The long cast keeps max*percent from overflowing int on long videos.
            mn_seekBar.setSecondaryProgress((int) ((long) mn_seekBar.getMax() * percent / 100));
        }
    };
    /**
     * Shows the replay layer with only the replay button visible, hides the pause icon and the
     * traffic-warning parts, and stops the timers. It then forwards the event to the host's
     * completion listener, if one is set.
     */
    private PLMediaPlayer.OnCompletionListener mOnCompletionListener = new PLMediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(PLMediaPlayer mp) {
            //在视频资源播放结束后的回调
            //视频播放完的状态
            mn_tv_time.setText(PlayerUtils.converLongTimeToStr(mMediaPlayer.getDuration()) + " / " + PlayerUtils.converLongTimeToStr(mMediaPlayer.getDuration()));
            lineView.setVisibility(View.VISIBLE);
            netWork_tip.setVisibility(View.GONE);
            go_play.setVisibility(View.GONE);
            go_back.setVisibility(View.GONE);
            toPlay_btn.setVisibility(View.VISIBLE);
            mn_iv_play_pause.setVisibility(View.GONE);
            destroyControllerTask(true);
            if (onCompletionListener != null) {
                onCompletionListener.onCompletion(mp);
            }
        }
    };
    /**
     * Shows the retry layer for every error code except the one singled out below. Returning true
     * tells the player the error was handled.
     */
    private PLMediaPlayer.OnErrorListener mOnErrorListener = new PLMediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(PLMediaPlayer mp, int errorCode) {
            // -38 不显示错误界面
            if (errorCode != -38) {
                showErrorView();
            }
            return true;
        }

    };
    /**
     * mSeekTimePosition is the target of a horizontal drag and is only applied on ACTION_UP.
     * mGestureDownPosition is the playback position when the drag was recognised.
     */
    protected long mSeekTimePosition;
    protected long mGestureDownPosition;

    private NetChangeReceiver netChangeReceiver;
    /**
     * Swallows every touch event. Input is ignored until prepared or while locked. ACTION_DOWN
     * records the origin and clears the modes. The first ACTION_MOVE past THRESHOLD fixes one mode
     * for the rest of the gesture. ACTION_UP commits a seek, hides the gesture overlays, and
     * treats movement under 10 px on both axes as a tap that toggles the menus.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (!isPrepare || isLockScreen) {
            //还没有装载完成不能拖动
            return true;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = x;
                mDownY = y;
                mChangeVolume = false;
                mChangePosition = false;
                mChangeBrightness = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaX = x - mDownX;
                float deltaY = y - mDownY;
                float absDeltaX = Math.abs(deltaX);
                float absDeltaY = Math.abs(deltaY);

                if (!mChangePosition && !mChangeVolume && !mChangeBrightness) {
                    // Horizontal travel wins whenever it reaches the threshold, even if vertical
                    // travel is larger. For example, dx=90 and dy=200 picks seek, while dx=30 and
                    // dy=100 picks brightness or volume.
                    if (absDeltaX > THRESHOLD || absDeltaY > THRESHOLD) {
                        if (absDeltaX >= THRESHOLD) {
                            mChangePosition = true;
                            mGestureDownPosition = mMediaPlayer.getCurrentPosition();
                        } else {
                            //如果y轴滑动距离超过设置的处理范围，那么进行滑动事件处理
                            if (mDownX < mScreenWidth * 0.5f) {//左侧改变亮度
                                mChangeBrightness = true;
                                WindowManager.LayoutParams lp = JZUtils.getWindow(getContext()).getAttributes();
                                // A negative window brightness means the window follows the system
                                // setting, so the system value (0 to 255) is read instead.
                                // Otherwise the window's 0 to 1 value is scaled to the same 0 to
                                // 255 range.
                                if (lp.screenBrightness < 0) {
                                    try {
                                        mGestureDownBrightness = Settings.System.getInt(getContext().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
                                    } catch (Settings.SettingNotFoundException e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    mGestureDownBrightness = lp.screenBrightness * 255;
                                }
                            } else {//右侧改变声音
                                mChangeVolume = true;
                                mGestureDownVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                            }
                        }
                    }
                }
                if (mChangePosition) {
                    destroyControllerTask(true);
                    toPlay_btn.setVisibility(View.GONE);
                    gesture_volume_layout.setVisibility(View.GONE);
                    gesture_light_layout.setVisibility(View.GONE);
                    gesture_progress_layout.setVisibility(View.VISIBLE);
                    long duration = mMediaPlayer.getDuration();
                    // A drag across the full screen width spans the whole duration. For example, a
                    // 600000 ms video on a 1920 px screen dragged 480 px gives +150000 ms from the
                    // start position. The target is capped at the duration.
                    long toPosition = (long) (mGestureDownPosition + duration * deltaX / mScreenWidth);
                    mSeekTimePosition = (int) toPosition;
                    if (mSeekTimePosition > duration) {
                        mSeekTimePosition = duration;
                    }
                    String seekTime = JZUtils.stringForTime(mSeekTimePosition);
                    String totalTime = JZUtils.stringForTime(duration);
                    geture_tv_progress_time.setText(seekTime + "/" + totalTime);
                    // The icon follows the sign of the total drag from the down point, not the
                    // latest step.
                    if (deltaX > 0) {
                        gesture_iv_progress.setImageResource(R.drawable.mn_player_forward);
                    } else {
                        gesture_iv_progress.setImageResource(R.drawable.mn_player_backward);
                    }
                } else if (mChangeVolume) {
                    // The sign is flipped because screen Y grows downward, so an upward swipe
                    // turns the volume up.
                    deltaY = -deltaY;
                    gesture_volume_layout.setVisibility(View.VISIBLE);
                    gesture_light_layout.setVisibility(View.GONE);
                    gesture_progress_layout.setVisibility(View.GONE);

                    int max = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                    // A third of the screen height covers the whole volume range. For example, max
                    // 15 on a 1080 px screen swiped up 360 px gives 15*360*3/1080 = 15 steps.
                    int deltaV = (int) (max * deltaY * 3 / mScreenHeight);
                    mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mGestureDownVolume + deltaV, 0);
                    //dialog中显示百分比
                    int volumePercent = (int) (mGestureDownVolume * 100 / max + deltaY * 3 * 100 / mScreenHeight);
                    if (volumePercent > 100) {
                        volumePercent = 100;
                    } else if (volumePercent < 0) {
                        volumePercent = 0;
                    }
                    geture_tv_volume_percentage.setText(volumePercent + "%");
                } else if (mChangeBrightness) {
                    deltaY = -deltaY;
                    gesture_volume_layout.setVisibility(View.GONE);
                    gesture_light_layout.setVisibility(View.VISIBLE);
                    gesture_progress_layout.setVisibility(View.GONE);

                    // Brightness uses the same 3x screen-height scale on a 0 to 255 range. For
                    // example, starting at 128 and swiping up 180 px on 1080 px gives deltaV 127,
                    // so (128+127)/255 = 1.0, which is set as 1.
                    int deltaV = (int) (255 * deltaY * 3 / mScreenHeight);
                    WindowManager.LayoutParams params = JZUtils.getWindow(getContext()).getAttributes();
                    // Because mGestureDownBrightness is a float, these divisions are floating
                    // point. The result is held between 0.01 and 1 before it is applied to the
                    // window.
                    if (((mGestureDownBrightness + deltaV) / 255) >= 1) {//这和声音有区别，必须自己过滤一下负值
                        params.screenBrightness = 1;
                    } else if (((mGestureDownBrightness + deltaV) / 255) <= 0) {
                        params.screenBrightness = 0.01f;
                    } else {
                        params.screenBrightness = (mGestureDownBrightness + deltaV) / 255;
                    }
                    JZUtils.getWindow(getContext()).setAttributes(params);
                    //dialog中显示百分比
                    float old = mGestureDownBrightness * 100 / 255;
                    int brightnessPercent =  (int)(deltaY * 3 * 100 / mScreenHeight+old);
                    if (brightnessPercent>100){
                        brightnessPercent = 100;
                    }else if (brightnessPercent<0){
                        brightnessPercent = 1;
                    }
                    geture_tv_light_percentage.setText(brightnessPercent + "%");
                }

                LogUtils.e("-------ACTION_MOVE-----------");
                break;
            case MotionEvent.ACTION_UP:
                // The seek bar is moved at once so it shows the new position without waiting for
                // the next 1 s timer tick.
                if (mChangePosition) {
                    mMediaPlayer.seekTo(mSeekTimePosition);
                    mn_seekBar.setProgress((int) mSeekTimePosition);
                }
                gesture_volume_layout.setVisibility(View.GONE);
                gesture_progress_layout.setVisibility(View.GONE);
                gesture_light_layout.setVisibility(View.GONE);
                // A short tap, with less than 10 px of travel on both axes, toggles the control
                // menus instead of acting as a gesture.
                if (Math.abs(x - mDownX) < 10 && Math.abs(y - mDownY) < 10 && isPrepare && !isLockScreen) {
                    if (!isRestart)
                        initBottomMenuState();
                }
                break;
        }
        return true;

    }

    protected float mDownX;
    protected float mDownY;
    protected boolean mChangeVolume;
    protected boolean mChangeBrightness;
    protected float mGestureDownBrightness;
    protected int mGestureDownVolume;
    /**
     * This is the travel in pixels a move must exceed before any gesture mode is chosen.
     */
    public final int THRESHOLD = 80;
    protected boolean mChangePosition;
    private boolean isRestart = false;

    /**
     * Reacts only to user drags while paused: it seeks to the dragged position and resumes
     * playback. Drags during playback are applied in onStopTrackingTouch.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            if (mMediaPlayer != null && !mMediaPlayer.isPlaying()) {
                toPlay_btn.setVisibility(View.GONE);
                mMediaPlayer.seekTo(seekBar.getProgress());
                mMediaPlayer.start();
                mn_iv_play_pause.setImageResource(R.drawable.mn_player_pause);
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Seeks when the user releases the thumb during playback. The target is capped at 5000 ms
     * before the end, e.g. max 600000 with the thumb at 598000 seeks to 595000.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            int max = seekBar.getMax() - 5000;
            if (seekBar.getProgress() < max) {
                mMediaPlayer.seekTo(seekBar.getProgress());
            } else {
                mMediaPlayer.seekTo(max);
            }
        }
    }

    private boolean isFullscreen = false;
    private boolean isLockScreen = false;

    public YYSMediaPlayer(Context context) {
        this(context, null);
    }

    public YYSMediaPlayer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    View mToolBar;

    /**
     * The context is cast to Activity, so inflating this view with any other context type throws
     * ClassCastException.
     */
    public YYSMediaPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.activity = (Activity) context;
        init();
    }

    private boolean isPrepare = false;

    /**
     * Prepares the view for touch, records the screen size, inflates the layout into this view,
     * and requests music audio focus. It then wires the surface callback and shows the traffic
     * warning when the network is absent or metered. The broadcast receivers registered at the end
     * are removed in destroyVideo.
     */
    private void init() {
        setLongClickable(true);
        setFocusable(true);
        setFocusableInTouchMode(true);
        setClickable(true);
        setOnTouchListener(this);
        mScreenWidth = getResources().getDisplayMetrics().widthPixels;
        mScreenHeight = getResources().getDisplayMetrics().heightPixels;
        LogUtils.e("----------------------init-mScreenWidth=" + mScreenWidth + "======mScreenHeight=" + mScreenHeight);
        inflate = View.inflate(activity, R.layout.layout_player, this);
        mSurfaceView = (SurfaceView) inflate.findViewById(R.id.mn_palyer_surfaceView);
        // Keeps the screen awake for as long as this surface is displayed.
        mSurfaceView.getHolder().setKeepScreenOn(true);
        AudioManager audioman = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        audioman.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        initUIView();
        // The callback is added after initUIView because the listeners it leads to use the views
        // found there.
        mSurfaceView.getHolder().addCallback(mCallback);
        //判断网络状态
        if (!PlayerUtils.isNetworkConnected(activity) && !goOnPlay) {
            Toast.makeText(activity, activity.getString(R.string.mnPlayerNoNetHint), Toast.LENGTH_SHORT).show();
            showNoNetView();
            showNoWiFi = true;
            showNoWifiView(true);
        } else if (PlayerUtils.isMobileConnected(activity) && !goOnPlay) {
            showNoWiFi = true;
            showNoWifiView(true);
        }
        registerBatteryReceiver();
        registerNetReceiver();
    }

    private YYSOnVideoFrameListener yysOnVideoFrameListener;

    /**
     * On a recreated surface, the existing player is only rebound to the new holder. Otherwise a
     * player is built with looping, every listener, and a partial wake lock. If the native library
     * fails to load, the error is printed and mMediaPlayer stays null, so later null checks skip
     * playback.
     */
    private void prepareMedia() {


        if (mMediaPlayer != null) {
            mMediaPlayer.setDisplay(mSurfaceView.getHolder());
        } else {
            try {
                mMediaPlayer = new PLMediaPlayer(activity);
                mMediaPlayer.setLooping(isLoop);
                mMediaPlayer.setOnPreparedListener(mOnPreparedListener);
                mMediaPlayer.setOnVideoSizeChangedListener(mOnVideoSizeChangedListener);
                mMediaPlayer.setOnCompletionListener(mOnCompletionListener);
                mMediaPlayer.setOnErrorListener(mOnErrorListener);
                mMediaPlayer.setOnInfoListener(mOnInfoListener);
                mMediaPlayer.setOnBufferingUpdateListener(mOnBufferingUpdateListener);
                mMediaPlayer.setWakeMode(activity, PowerManager.PARTIAL_WAKE_LOCK);

                mMediaPlayer.setDisplay(mSurfaceView.getHolder());
            } catch (UnsatisfiedLinkError e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Detaches the surface but keeps the player, so surfaceCreated can rebind it and continue.
     */
    public void releaseWithoutStop() {
        if (mMediaPlayer != null) mMediaPlayer.setDisplay(null);
    }

    /**
     * Stops and frees the player and clears the reference, so the next surfaceCreated builds a
     * fresh one in prepareMedia.
     */
    public void release() {
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    /**
     * Passing true with goOnPlay set only toasts the expected traffic and hides the warning layer.
     * Passing true without consent pauses playback and shows the warning text with continue and
     * back buttons. Passing false restores the loading spinner and play button and hides the
     * layer.
     */
    public void showNoWifiView(boolean noWifi) {
        showNoWiFi = noWifi;
        if (noWifi) {
            if (goOnPlay) {
                // A null size becomes an empty string so the toast text does not contain "null".
                if (mVideoSize == null) {
                    mVideoSize = "";
                }
                Toast.makeText(activity, "当前播放将消耗" + mVideoSize + "流量", Toast.LENGTH_LONG).show();
                mn_player_progressBar.setVisibility(View.GONE);
                go_play.setVisibility(View.GONE);
                go_back.setVisibility(View.GONE);
                mn_iv_play_pause.setVisibility(View.GONE);
                lineView.setVisibility(View.GONE);
                toPlay_btn.setVisibility(View.GONE);
                netWork_tip.setVisibility(View.GONE);
            } else {
                if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                    pauseVideo();
                }
                mn_iv_play_pause.setVisibility(View.GONE);
                lineView.setVisibility(View.VISIBLE);
                toPlay_btn.setVisibility(View.GONE);
                netWork_tip.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(mVideoSize)) {
                    netWork_tip.setText("当前播放将消耗流量");
                } else {
                    netWork_tip.setText("当前播放将消耗" + mVideoSize + "流量");
                }
                mn_player_progressBar.setVisibility(View.GONE);
                go_play.setVisibility(View.VISIBLE);
                go_back.setVisibility(View.VISIBLE);
            }
        } else {
            mn_player_progressBar.setVisibility(View.VISIBLE);
            mn_iv_play_pause.setVisibility(View.VISIBLE);
            lineView.setVisibility(View.GONE);
        }
    }

    /**
     * Posts to the UI thread so it can be called from player callbacks on any thread. Cancelling
     * the previous toast makes rapid calls replace each other instead of queueing.
     */
    private void showToastTips(final String tips) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mToast != null) {
                    mToast.cancel();
                }
                mToast = Toast.makeText(activity, tips, Toast.LENGTH_SHORT);
                mToast.show();
            }
        });
    }

    /**
     * Converts the bitrate to kbps by dividing by 1024, e.g. 2097152 gives 2048, and pairs it with
     * the frame rate into a stat string. Both values stay 0 when there is no player.
     */
    private void updateStatInfo() {
        long bitrate = 0;
        long fps = 0;

        if (mMediaPlayer != null) {
            bitrate = mMediaPlayer.getVideoBitrate() / 1024;
            fps = mMediaPlayer.getVideoFps();

            final String stat = bitrate + "kbps, " + fps + "fps";

            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });
        }
    }


    /**
     * Looks up every overlay view and wires this class as the listener. setViewIsShow and
     * initGesture must come last because they use the views found here.
     */
    private void initUIView() {
        mn_rl_bottom_menu = (RelativeLayout) inflate.findViewById(R.id.mn_rl_bottom_menu);
        mn_iv_play_pause = (ImageView) inflate.findViewById(R.id.mn_iv_play_pause);
        mn_iv_fullscreen = (ImageView) inflate.findViewById(R.id.mn_iv_fullscreen);
        mn_tv_time = (TextView) inflate.findViewById(R.id.mn_tv_time);
        mn_tv_system_time = (TextView) inflate.findViewById(R.id.mn_tv_system_time);
        mn_seekBar = (SeekBar) inflate.findViewById(R.id.mn_seekBar);
        mn_iv_back = (ImageView) inflate.findViewById(R.id.mn_iv_back);
        mn_tv_title = (TextView) inflate.findViewById(R.id.mn_tv_title);
        mn_rl_top_menu = (RelativeLayout) inflate.findViewById(R.id.mn_rl_top_menu);
        mn_player_rl_progress = (RelativeLayout) inflate.findViewById(R.id.mn_player_rl_progress);
        mn_player_iv_lock = (ImageView) inflate.findViewById(R.id.mn_player_iv_lock);
        mn_player_ll_error = (LinearLayout) inflate.findViewById(R.id.mn_player_ll_error);
        mn_player_ll_net = (LinearLayout) inflate.findViewById(R.id.mn_player_ll_net);
        mn_player_progressBar = (ProgressWheel) inflate.findViewById(R.id.mn_player_progressBar);
        mn_iv_battery = (ImageView) inflate.findViewById(R.id.mn_iv_battery);
        iv_video_thumbnail = (ImageView) inflate.findViewById(R.id.iv_video_thumbnail);
        lineView = (LinearLayout) inflate.findViewById(R.id.lin_toPlay_btn);
        toPlay_btn = (ImageView) inflate.findViewById(R.id.toPlay_btn);
        netWork_tip = (TextView) inflate.findViewById(R.id.netWork_tip);
        go_play = (TextView) inflate.findViewById(R.id.go_play);
        go_back = (TextView) inflate.findViewById(R.id.go_back);
        videoBackground = inflate.findViewById(R.id.videoBackground);
        mn_seekBar.setOnSeekBarChangeListener(this);
        mn_iv_play_pause.setOnClickListener(this);
        mn_iv_fullscreen.setOnClickListener(this);
        mn_iv_back.setOnClickListener(this);
        go_play.setOnClickListener(this);
        go_back.setOnClickListener(this);
        mn_player_iv_lock.setOnClickListener(this);
        mn_player_ll_error.setOnClickListener(this);
        mn_player_ll_net.setOnClickListener(this);
        toPlay_btn.setOnClickListener(this);
        setViewIsShow();
        initGesture();
    }


    /**
     * 设置视图显示状态
     */
    private void setViewIsShow() {
        mn_tv_system_time.setText(PlayerUtils.getCurrentHHmmTime());
        mn_rl_bottom_menu.setVisibility(GONE);
        mn_rl_top_menu.setVisibility(GONE);
        mn_player_iv_lock.setVisibility(GONE);
        mn_player_rl_progress.setVisibility(VISIBLE);
        mn_player_progressBar.setVisibility(VISIBLE);
        mn_player_ll_error.setVisibility(GONE);
        mn_player_ll_net.setVisibility(GONE);
        videoBackground.setVisibility(VISIBLE);
        toPlay_btn.setVisibility(GONE);
        initTopMenu();
    }

    /**
     * The fullscreen icon, the top menu and the lock button all follow isFullscreen, so call this
     * after changing that flag.
     */
    private void initTopMenu() {
        mn_tv_title.setText(videoTitle);
        if (isFullscreen) {
            mn_iv_fullscreen.setImageResource(R.drawable.mn_player_ic_fullscreen_exit);
            mn_player_iv_lock.setVisibility(View.VISIBLE);
            mn_rl_top_menu.setVisibility(View.VISIBLE);
        } else {
            mn_iv_fullscreen.setImageResource(R.drawable.mn_player_ic_fullscreen);
            mn_rl_top_menu.setVisibility(View.GONE);
            mn_player_iv_lock.setVisibility(View.GONE);
        }
    }

    private CloseInter closeInter;

    /**
     * Despite its name, this stores the host callback. It must be set before the replay button is
     * tapped offline or the back button is tapped, because both call finis on it.
     */
    public void getCloseInter(CloseInter closeInter) {
        this.closeInter = closeInter;
    }

    /**
     * Dispatches each overlay button by view id.
     */
    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.mn_iv_play_pause) {
            if (mMediaPlayer != null) {
                // Pausing needs both the player's state and this class's isPlaying flag. If either
                // says stopped, the tap starts playback.
                if (mMediaPlayer.isPlaying() && isPlaying) {
                    pauseVideo();
                } else {
                    startVideo();
                }
            }
        } else if (i == R.id.mn_iv_fullscreen) {
            if (isFullscreen) {
                setProtrait();
            } else {
                setLandscape();
            }
        } else if (i == R.id.mn_iv_back) {
            setProtrait();
        } else if (i == R.id.mn_player_iv_lock) {
            //锁屏操作
            if (isFullscreen) {
                if (isLockScreen) {// 解锁
                    unLockScreen();
                    initBottomMenuState();
                } else { // 锁屏
                    lockScreen();
                    destroyControllerTask(true);
                }
            }
        } else if (i == R.id.mn_player_ll_error) {
            // Retrying from the error or no-network layer restarts the video from 0 ms.
            playVideo(mVideoPath, videoTitle, 0);

        } else if (i == R.id.mn_player_ll_net) {
            playVideo(mVideoPath, videoTitle, 0);

        } else if (i == R.id.toPlay_btn) {
            // Without a connection the host is asked to close, and the replay below is still
            // attempted.
            if (!isNetworkConnected()) {
                closeInter.finis();
            }
            lineView.setVisibility(GONE);
            toPlay_btn.setVisibility(GONE);
            try {
                if (mMediaPlayer != null && mVideoPath != null) {
                    // Replays after completion by setting the data source again. onPrepared then
                    // starts playback.
                    mMediaPlayer.setDataSource(mVideoPath);
                    mMediaPlayer.prepareAsync();
                }
            } catch (UnsatisfiedLinkError e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else if (i == R.id.go_play) {
            if (mMediaPlayer != null) {
                // Consent is stored in the static goOnPlay, so later players in the process also
                // skip the traffic warning.
                if (showNoWiFi) {
                    goOnPlay = true;
                }
                startVideo();
            }
        } else if (i == R.id.go_back) {
            closeInter.finis();
        }
    }

    /**
     * 初始化触摸监测
     */
    private void initGesture() {
        gesture_volume_layout = (RelativeLayout) findViewById(R.id.mn_gesture_volume_layout);
        geture_tv_volume_percentage = (TextView) findViewById(R.id.mn_gesture_tv_volume_percentage);
        gesture_iv_player_volume = (ImageView) findViewById(R.id.mn_gesture_iv_player_volume);
        gesture_progress_layout = (RelativeLayout) findViewById(R.id.mn_gesture_progress_layout);
        geture_tv_progress_time = (TextView) findViewById(R.id.mn_gesture_tv_progress_time);
        gesture_iv_progress = (ImageView) findViewById(R.id.mn_gesture_iv_progress);
        gesture_light_layout = (RelativeLayout) findViewById(R.id.mn_gesture_light_layout);
        geture_tv_light_percentage = (TextView) findViewById(R.id.mn_geture_tv_light_percentage);
        gesture_volume_layout.setVisibility(View.GONE);
        gesture_progress_layout.setVisibility(View.GONE);
        gesture_light_layout.setVisibility(View.GONE);
        mAudioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        maxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

    }

    /**
     * 解锁屏幕
     */
    private void unLockScreen() {
        isLockScreen = false;
        mn_player_iv_lock.setImageResource(R.drawable.mn_player_landscape_screen_lock_open);
    }

    /**
     * 锁住屏幕
     */
    private void lockScreen() {
        isLockScreen = true;
        mn_player_iv_lock.setImageResource(R.drawable.mn_player_landscape_screen_lock_close);
    }

    /**
     * 显示或隐藏, 并实现5秒后自动隐藏
     */
    private void initBottomMenuState() {
        mn_tv_system_time.setText(PlayerUtils.getCurrentHHmmTime());
        if (mn_rl_bottom_menu.getVisibility() == View.GONE) {
            initControllerTask();
            mn_rl_bottom_menu.setVisibility(View.VISIBLE);
            if (isFullscreen) {
                mn_rl_top_menu.setVisibility(View.VISIBLE);
                mn_player_iv_lock.setVisibility(View.VISIBLE);
                mToolBar.setVisibility(View.GONE);
            }
        } else {
            destroyControllerTask(true);
        }
    }

    /**
     * 定时5秒执行该方法
     * 隐藏底部控制栏
     */
    private void dismissControllerMenu() {
        if (isFullscreen && !isLockScreen) {
            mn_player_iv_lock.setVisibility(View.GONE);
        }
        mn_rl_top_menu.setVisibility(View.GONE);
        mn_rl_bottom_menu.setVisibility(View.GONE);
        if (!isFullscreen) {
            mToolBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 显示错误界面
     */
    private void showErrorView() {
        mn_player_ll_net.setVisibility(GONE);
        mn_player_progressBar.setVisibility(GONE);
        mn_player_ll_error.setVisibility(VISIBLE);
        iv_video_thumbnail.setVisibility(GONE);
    }

    /**
     * 显示无网络连接界面
     */
    private void showNoNetView() {
        mn_player_ll_net.setVisibility(VISIBLE);
        mn_player_progressBar.setVisibility(GONE);
        mn_player_ll_error.setVisibility(GONE);
        iv_video_thumbnail.setVisibility(GONE);
    }

    /**
     * 设置横屏
     */
    private void setLandscape() {
        isFullscreen = true;
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        if (mn_rl_bottom_menu.getVisibility() == View.VISIBLE) {
            mn_rl_top_menu.setVisibility(View.VISIBLE);
            mToolBar.setVisibility(View.GONE);
        }
        initTopMenu();
    }

    /**
     * 设置竖屏
     */
    private void setProtrait() {
        isFullscreen = false;
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        mn_rl_top_menu.setVisibility(View.GONE);
        mToolBar.setVisibility(View.GONE);
        unLockScreen();
        initTopMenu();
    }

    /**
     * Rereads the screen size after rotation and stores the orientation for onVideoSizeChanged. In
     * portrait, it clears the window fullscreen flag and sets the view height from the aspect
     * ratio. In landscape, it sets the fullscreen flag and makes the view fill the screen with the
     * surface centred, e.g. 1920 px wide with 1280x720 gives a 1080 px surface. A zero video width
     * skips resizing.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mScreenWidth = getResources().getDisplayMetrics().widthPixels;
        mScreenHeight = getResources().getDisplayMetrics().heightPixels;
        orientation = newConfig.orientation;
        if (mMediaPlayer != null) {
            videoWidth = mMediaPlayer.getVideoWidth();
            videoHeight = mMediaPlayer.getVideoHeight();
            if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT && videoWidth != 0) {//竖屏
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                ViewGroup.LayoutParams layoutParams = YYSMediaPlayer.this.getLayoutParams();
                layoutParams.width = mScreenWidth;
                layoutParams.height = mScreenWidth * videoHeight / videoWidth;
                mToolBar.setVisibility(View.VISIBLE);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(layoutParams.width, layoutParams.height);
                mSurfaceView.setLayoutParams(params);
            } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE && videoWidth != 0) {//横屏
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                ViewGroup.LayoutParams layoutParams = YYSMediaPlayer.this.getLayoutParams();
                layoutParams.width = mScreenWidth;
                layoutParams.height = mScreenHeight;
                YYSMediaPlayer.this.setLayoutParams(layoutParams);
                int surfaceHeight = mScreenWidth * videoHeight / videoWidth;
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(layoutParams.width, surfaceHeight);
                params.gravity = Gravity.CENTER;
                mSurfaceView.setLayoutParams(params);
            }
        }
    }


    /**
     * 定时更新控制栏UI数据
     */
    private void initTimeTask() {
        timer_video_time = new Timer();
        task_video_timer = new TimerTask() {
            @Override
            public void run() {
                YYSMediaPlayer.myHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mMediaPlayer != null) {
                            mn_tv_time.setText(PlayerUtils.converLongTimeToStr(mMediaPlayer.getCurrentPosition()) + " / " + PlayerUtils.converLongTimeToStr(mMediaPlayer.getDuration()));
                            long currentPosition = mMediaPlayer.getCurrentPosition();
                            mn_seekBar.setProgress((int) currentPosition);
                        }
                    }
                });
            }
        };
        timer_video_time.schedule(task_video_timer, 0, 1000);
    }

    /**
     * Cancels the Timer and task and clears both fields, so initTimeTask can create new ones.
     */
    private void destroyTimeTask() {
        if (timer_video_time != null) {
            timer_video_time.cancel();
            timer_video_time = null;
        }
        if (task_video_timer != null) {
            task_video_timer.cancel();
            task_video_timer = null;
        }
    }

    /**
     * 初始化控制栏隐藏延迟任务，
     * 播放时间更新任务
     */
    private void initControllerTask() {
        timer_controller = new Timer();
        task_controller = new TimerTask() {

            @Override
            public void run() {
                destroyControllerTask(false);
            }
        };
        timer_controller.schedule(task_controller, 5000);
        initTimeTask();
    }


    /**
     * 摧毁延迟隐藏、
     * 播放更新任务
     */

    private void destroyControllerTask(boolean isMainThread) {
        if (isMainThread) {
            dismissControllerMenu();
        } else {
            myHandler.post(new Runnable() {
                @Override
                public void run() {
                    dismissControllerMenu();
                }
            });
        }

        if (timer_controller != null) {
            timer_controller.cancel();
            timer_controller = null;
        }
        if (task_controller != null) {
            task_controller.cancel();
            task_controller = null;
        }
        destroyTimeTask();

    }


    /**
     * Only stores the URL and title and loads a thumbnail. Playback begins with playVideo.
     */
    public void setDataSource(String url, String title) {
        this.mVideoPath = url;
        this.videoTitle = title;
        setVideoThumbnail();
    }

    /**
     * 显示默认缩略图
     */
    private void setVideoThumbnail() {
        if (PlayerUtils.isNetworkConnected(activity)) {

            new Thread(new Runnable() {
                @Override
                public void run() {
                    final Bitmap videoThumbnail = PlayerUtils.createVideoThumbnail(mVideoPath, getWidth(), getHeight());
                    myHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (videoThumbnail != null) {
                                iv_video_thumbnail.setVisibility(VISIBLE);
                                iv_video_thumbnail.setImageBitmap(videoThumbnail);
                            } else {
                                iv_video_thumbnail.setVisibility(GONE);
                            }
                        }
                    });
                }
            }).start();

        }
    }

    /**
     * The resume position in milliseconds. It is set by pause, stop and surface destruction, used
     * and reset to 0 in onPrepared, and cleared in destroyVideo.
     */
    private long video_position = 0;

    /**
     * 视频播放
     */
    public void playVideo(String url, String title) {
        playVideo(url, title, video_position);
    }

    /**
     * An empty URL only shows a toast. Otherwise the method resets the UI and state, then sets the
     * source and calls prepareAsync, but only if the player already exists. Before surfaceCreated
     * nothing is prepared here. The parameters shadow the fields, hence the this-qualified
     * assignments.
     */
    public void playVideo(String mVideoPath, String videoTitle, long position) {
        LogUtils.e("----------------------url=" + mVideoPath);
        if (TextUtils.isEmpty(mVideoPath)) {
            Toast.makeText(activity, this.activity.getString(R.string.mnPlayerUrlEmptyHint), Toast.LENGTH_SHORT).show();
        } else {
            destroyControllerTask(true);
            this.mVideoPath = mVideoPath;
            this.videoTitle = videoTitle;
            this.video_position = position;
            isPrepare = false;
            isPlaying = true;
            setViewIsShow();

            if (mMediaPlayer != null && this.mVideoPath != null) {
                try {
                    // The pause icon is set before preparing because onPrepared starts playback
                    // without touching the icon.
                    mn_iv_play_pause.setImageResource(R.drawable.mn_player_pause);
                    mMediaPlayer.setDataSource(this.mVideoPath);
                    mMediaPlayer.prepareAsync();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Counts a network that is still connecting as connected. With no active network it returns
     * false.
     */
    public boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info != null) {
            return info.isConnectedOrConnecting();
        } else {
            return false;
        }
    }


    /**
     * 开始播放
     */
    public void startVideo() {
        try {
            lineView.setVisibility(GONE);
            toPlay_btn.setVisibility(GONE);
            mn_iv_play_pause.setVisibility(VISIBLE);
            if (mMediaPlayer != null) {
                mMediaPlayer.start();
                mn_iv_play_pause.setImageResource(R.drawable.mn_player_pause);
                isPlaying = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Tracks what the user asked for, separately from the player's own state. onClick checks both
     * before pausing.
     */
    private boolean isPlaying = true;

    /**
     * 暂停播放
     */
    public void pauseVideo() {
        lineView.setVisibility(GONE);
        toPlay_btn.setVisibility(GONE);
        mn_iv_play_pause.setVisibility(VISIBLE);
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            mn_iv_play_pause.setImageResource(R.drawable.mn_player_play);
            video_position = mMediaPlayer.getCurrentPosition();
            isPlaying = false;
        }
    }

    /**
     * 停止播放
     */
    public void stopVideo() {
        lineView.setVisibility(GONE);
        toPlay_btn.setVisibility(VISIBLE);
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            mMediaPlayer.stop();
            videoBackground.setVisibility(VISIBLE);
            mn_iv_play_pause.setImageResource(R.drawable.mn_player_play);
            video_position = mMediaPlayer.getCurrentPosition();
            isPlaying = false;
        }
    }

    /**
     * 继续播放
     */
    public void resumeVideo() {
        lineView.setVisibility(VISIBLE);
        toPlay_btn.setVisibility(GONE);
        if (mMediaPlayer != null && !mMediaPlayer.isPlaying()) {
            mMediaPlayer.start();
            mn_iv_play_pause.setVisibility(VISIBLE);
            mn_iv_play_pause.setImageResource(R.drawable.mn_player_pause);
            video_position = mMediaPlayer.getCurrentPosition();
            isPlaying = false;
        }
    }

    /**
     * The callback shape for raw frame data. An instance is kept through
     * setYYSOnVideoFrameListener.
     */
    public interface YYSOnVideoFrameListener {
        void onVideoFrameAvailable(byte[] data, int size, int width, int height, int format, long ts);
    }



    /**
     * 设置竖屏播放模式
     */
    public void setOrientationPortrait() {
        this.setProtrait();
    }

    /**
     * 设置横屏播放模式, 此时将会全屏模式
     */
    public void setOrientationLandscape() {
        this.setLandscape();
    }

    /**
     * Called after the view has shown its own completion UI.
     */
    public interface OnCompletionListener {
        /**
         * 当视频播放完成时的事件
         *
         * @param mp
         */
        void onCompletion(PLMediaPlayer mp);
    }

    /**
     * Dispatched by NetChangeReceiver with the current player, which may be null.
     */
    public interface OnNetChangeListener {
        /**
         * 当切换到 WIFI 网络时调用
         *
         * @param mp
         */
        void onWifi(PLMediaPlayer mp);

        /**
         * 当切换到 移动网络 4G、3G、GPRS 等时调用
         *
         * @param mp
         */
        void onMobile(PLMediaPlayer mp);

        /**
         * 当网络断开连接时
         *
         * @param mp
         */
        void onNoAvailable(PLMediaPlayer mp);
    }


    /**
     * The host's listener is stored by setOnPlayerCreatedListener and dropped by
     * removeAllListener.
     */
    public interface OnPlayerCreatedListener {
        void onPlayerCreated(String mVideoPath, String videoTitle);
    }

    private boolean isNeedBatteryListen = true;
    /**
     * NetChangeReceiver reads this flag on every broadcast, so switching it off stops dispatch
     * without unregistering.
     */
    private boolean isNeedNetChangeListen = true;


    /**
     * 设置是否需要监听电池状态，默认监听
     *
     * @param isListen
     */
    public void setIsNeedBatteryListen(boolean isListen) {
        this.isNeedBatteryListen = isListen;
    }

    public void setIsNeedNetChangeListen(boolean isListen) {
        this.isNeedNetChangeListen = isListen;
    }

    public boolean isFullScreen() {
        return isFullscreen;
    }

    /**
     * Returns 0 when no player exists, e.g. before the surface is created or after destroyVideo.
     */
    public long getVideoCurrentPosition() {
        if (mMediaPlayer != null) return mMediaPlayer.getCurrentPosition();
        return 0;
    }

    public long getVideoTotalDuration() {
        if (mMediaPlayer != null) return mMediaPlayer.getDuration();
        return 0;
    }

    public PLMediaPlayer getMediaPlayer() {
        return mMediaPlayer;
    }

    /**
     * 释放播放器，返回页面调用
     */
    public void destroyVideo() {
        release();
        video_position = 0;
        unRegisterBatteryReceiver();
        unregisterNetReceiver();
        removeAllListener();
        destroyTimeTask();
        // The Handler is static, so this also drops callbacks posted by any other instance of this
        // view.
        myHandler.removeCallbacksAndMessages(null);
        AudioManager audioman = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        audioman.abandonAudioFocus(null);
    }

    private String mVideoSize;

    /**
     * The string is inserted as-is into the traffic warning text and toast.
     */
    public void setVideoSize(String netFlowSize) {
        mVideoSize = netFlowSize;
    }

    private BatteryReceiver batteryReceiver;

    /**
     * 注册电池状态监听广播
     */
    private void registerBatteryReceiver() {
        if (batteryReceiver == null) {
            batteryReceiver = new BatteryReceiver();
            IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
            activity.registerReceiver(batteryReceiver, filter);
        }
    }

    private void unRegisterBatteryReceiver() {
        if (batteryReceiver != null) {
            activity.unregisterReceiver(batteryReceiver);
        }
    }

    /**
     * Listens for connectivity broadcasts and forwards them to the host's OnNetChangeListener. The
     * null check prevents a second registration.
     */
    private void registerNetReceiver() {
        if (netChangeReceiver == null) {
            netChangeReceiver = new NetChangeReceiver();
            IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            activity.registerReceiver(netChangeReceiver, filter);
        }
    }

    private void unregisterNetReceiver() {
        if (netChangeReceiver != null) {
            activity.unregisterReceiver(netChangeReceiver);
        }
    }


    /**
     * Converts level and scale to a percentage, e.g. level 45 of scale 100 gives 45, which falls
     * in the third icon band. The bands are below 20, below 40, below 65, below 90, and up to 100.
     * A value of 0 or outside 0 to 100 hides the icon.
     */
    class BatteryReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
                int level = intent.getIntExtra("level", 0);
                int scale = intent.getIntExtra("scale", 100);
                int battery = level * 100 / scale;
                Log.i(TAG, "电池电量为" + battery + "%");
                mn_iv_battery.setVisibility(VISIBLE);
                if (battery > 0 && battery < 20) {
                    mn_iv_battery.setImageResource(R.drawable.mn_player_battery_01);
                } else if (battery >= 20 && battery < 40) {
                    mn_iv_battery.setImageResource(R.drawable.mn_player_battery_02);
                } else if (battery >= 40 && battery < 65) {
                    mn_iv_battery.setImageResource(R.drawable.mn_player_battery_03);
                } else if (battery >= 65 && battery < 90) {
                    mn_iv_battery.setImageResource(R.drawable.mn_player_battery_04);
                } else if (battery >= 90 && battery <= 100) {
                    mn_iv_battery.setImageResource(R.drawable.mn_player_battery_05);
                } else {
                    mn_iv_battery.setVisibility(GONE);
                }
            }
        }
    }

    /**
     * 移除所有监听
     */
    private void removeAllListener() {

        if (onNetChangeListener != null) {
            onNetChangeListener = null;
        }
        if (onPlayerCreatedListener != null) {
            onPlayerCreatedListener = null;
        }
    }

    private OnNetChangeListener onNetChangeListener;

    public void setOnNetChangeListener(OnNetChangeListener onNetChangeListener) {
        this.onNetChangeListener = onNetChangeListener;
    }

    private OnPlayerCreatedListener onPlayerCreatedListener;

    public void setOnPlayerCreatedListener(OnPlayerCreatedListener onPlayerCreatedListener) {
        this.onPlayerCreatedListener = onPlayerCreatedListener;
    }

    private OnCompletionListener onCompletionListener;

    public void setOnCompletionListener(OnCompletionListener onCompletionListener) {
        this.onCompletionListener = onCompletionListener;
    }

    /**
     * Does nothing unless a listener is set and isNeedNetChangeListen is true. Wi-Fi and mobile
     * networks map to their callbacks, other types are only logged, and a missing or unavailable
     * network calls onNoAvailable.
     */
    public class NetChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (onNetChangeListener != null && isNeedNetChangeListen) {
                ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = manager.getActiveNetworkInfo();
                if (networkInfo != null && networkInfo.isAvailable()) {
                    if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                        onNetChangeListener.onWifi(mMediaPlayer);
                    } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                        onNetChangeListener.onMobile(mMediaPlayer);
                    } else {
                        Log.i(TAG, "其他网络");
                    }
                } else {
                    onNetChangeListener.onNoAvailable(mMediaPlayer);
                }
            }
        }
    }

    public void setYYSOnVideoFrameListener(YYSOnVideoFrameListener yysOnVideoFrameListener) {
        this.yysOnVideoFrameListener = yysOnVideoFrameListener;
    }

    /**
     * The host view is toggled when the video size, the menus or the orientation change. It must
     * be set before any of those run.
     */
    public void setToolBar(View toolBar) {
        this.mToolBar = toolBar;
    }
}
