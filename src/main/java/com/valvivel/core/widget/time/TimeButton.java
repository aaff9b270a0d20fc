/*
 * Runs a countdown on a TextView. start() disables the view and shows the remaining seconds with a
 * suffix. When time runs out, the view is re-enabled, gets its normal text back and the optional
 * finish listener is called. Each start replaces any timer that is still running.
 */
package com.valvivel.core.widget.time;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 发送验证码按钮的倒计时：倒计时期间按钮不可点并显示剩余秒数，结束后恢复原文字
 */
public class TimeButton {

    private TextView button;
    private String normalText;
    private String countSuffix;
    private long totalSeconds;
    private long intervalSeconds;
    private CountDownTimer timer;
    private OnFinishListener onFinishListener;

    /**
     * @param button          倒计时显示在这个按钮上
     * @param normalText      倒计时结束后显示的文字
     * @param countSuffix     剩余秒数后面的文字，如 "s后重发"
     * @param totalSeconds    倒计时总秒数
     * @param intervalSeconds 刷新间隔秒数
     */
    public TimeButton(TextView button, String normalText, String countSuffix, long totalSeconds, long intervalSeconds) {
        this.button = button;
        this.normalText = normalText;
        this.countSuffix = countSuffix;
        this.totalSeconds = totalSeconds;
        this.intervalSeconds = intervalSeconds;
    }

    public void setOnFinishListener(OnFinishListener onFinishListener) {
        this.onFinishListener = onFinishListener;
    }

    public void start() {
        // Cancelling first stops an earlier countdown from writing to the same view alongside the
        // new one.
        if (timer != null) {
            timer.cancel();
        }
        button.setEnabled(false);
        // The full count shows at once, before the first tick.
        button.setText(totalSeconds + countSuffix);
        // CountDownTimer works in milliseconds, so 60 and 1 second become 60000 and 1000.
        timer = new CountDownTimer(totalSeconds * 1000, intervalSeconds * 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // 向上取整，避免刚开始就少显示一秒
                button.setText((millisUntilFinished + 999) / 1000 + countSuffix);
            }

            @Override
            public void onFinish() {
                button.setEnabled(true);
                button.setText(normalText);
                if (onFinishListener != null) {
                    onFinishListener.finish();
                }
            }
        };
        timer.start();
    }

    public interface OnFinishListener {
        void finish();
    }
}
