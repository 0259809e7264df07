/*
 * Runs an Android countdown and splits each tick's remaining time into days, hours, minutes and
 * seconds. startCountDown replaces any running timer with one from createTimer. Each tick hands
 * the split to the callback, then stores it in the fields that getRemainingTime copies into a
 * snapshot.
 */
package unnamed;

import android.os.CountDownTimer;

/**
 * 倒计时控制器
 */
public class CountDownController {
    public CountDownTimer timer;

    public volatile int day;
    public volatile int hour;
    public volatile int minute;
    public volatile int second;

    /**
     * onTick divides by this interval, so the split is in true seconds only while it stays 1000.
     */
    public int tickInterval = 1000;

    /**
     * Cancelling first stops an earlier timer from writing the shared fields. A time of zero or
     * less calls onFinish at once instead of starting the timer.
     */
    public void startCountDown(long time, CountDownCallback callBack) {
        stopCountDown();
        timer = createTimer(time, tickInterval, callBack);
        if (time > 0) {
            timer.start();
        } else if (callBack != null) {
            callBack.onFinish();
        }
    }

    public void stopCountDown() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public RemainingTime getRemainingTime() {
        return new RemainingTime(day, hour, minute, second);
    }

    public final CountDownTimer createTimer(long millisInFuture, long countDownInterval, CountDownCallback callBack) {
        return new CountDownTimer(millisInFuture, countDownInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                // E.g. 90061000 ms at 1000 ms is 90061 units: 1 second and 1501 minutes, which the
                // steps below turn into 1 day, 1 hour and 1 minute.
                int totalSeconds = (int) ((millisUntilFinished / countDownInterval) % 60);
                int totalMinutes = (int) (millisUntilFinished / countDownInterval / 60);

                int hours = 0;
                if (totalMinutes >= 60) {
                    hours = totalMinutes / 60;
                    totalMinutes = totalMinutes % 60;
                }
                int days = 0;
                if (hours >= 24) {
                    days = hours / 24;
                    hours = hours % 24;
                }

                // The callback runs before the fields change, so getRemainingTime called inside it
                // returns the previous tick.
                if (callBack != null) {
                    callBack.onTick2(days, hours, totalMinutes, totalSeconds);
                }

                day = days;
                hour = hours;
                minute = totalMinutes;
                second = totalSeconds;
            }

            @Override
            public void onFinish() {
                if (callBack != null) {
                    callBack.onFinish();
                }
            }
        };
    }

    public class RemainingTime {
        public int day;
        public int hour;
        public int minute;
        public int second;

        public RemainingTime(int d, int h, int m, int s) {
            day = d;
            hour = h;
            minute = m;
            second = s;
        }
    }


    public interface CountDownCallback {
        void onTick2(int day, int hour, int minute, int second);

        void onFinish();
    }
}
