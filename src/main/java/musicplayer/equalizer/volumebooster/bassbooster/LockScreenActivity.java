/*
 * Shows a lock-screen page with a ticking clock, date, time-of-day icon, shimmering text and
 * native ads capped per day. onCreate binds views, resets the ad counter when the day of month
 * changes and registers a receiver for screen on and off broadcasts. That receiver is given the
 * handler, and any message the handler gets runs onScreenActivated. onScreenActivated does its
 * setup once per instance: shimmer, ad request, clock. onDestroy unregisters the receiver and
 * cancels the clock.
 */
package musicplayer.equalizer.volumebooster.bassbooster;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.cloudtech.ads.core.CTAdvanceNative;
import com.cloudtech.ads.core.CTImageRatioType;
import com.cloudtech.ads.core.CTNative;
import com.cloudtech.ads.core.CTService;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import musicplayer.equalizer.volumebooster.bassbooster.views.sm.ShimmerTextView;

import unnamed.RemoteConfigManager;
import unnamed.ScreenReceiver;
import unnamed.ShimmerHelper;
import unnamed.SimpleAdEventListener;
import unnamed.SimpleBaseActivity;

public class LockScreenActivity extends SimpleBaseActivity {
    @BindView(R.id.tv_day)
    TextView mTVDay;
    @BindView(R.id.tv_time_of_day)
    TextView mTVTimeOfDay;
    @BindView(R.id.iv_weather)
    ImageView mImageWeather;

    @BindView(R.id.text_mon)
    TextView mTextMon;
    @BindView(R.id.text_tue)
    TextView mTextTue;
    @BindView(R.id.text_wed)
    TextView mTextWed;
    @BindView(R.id.text_thu)
    TextView mTextThu;
    @BindView(R.id.text_fri)
    TextView mTextFri;
    @BindView(R.id.text_sat)
    TextView mTextSat;
    @BindView(R.id.text_sun)
    TextView mTextSun;

    @BindView(R.id.native_ad_media)
    ImageView mNativeBanner;
    @BindView(R.id.native_ad_icon)
    ImageView mNativeIcon;
    @BindView(R.id.native_ad_title)
    TextView mNativeAdTitle;
    @BindView(R.id.native_ad_call_to_action)
    Button mNativeCTA;
    @BindView(R.id.layout_ads)
    View mLayoutAd;

    @BindView(R.id.shm_text)
    ShimmerTextView mShimmerTextView;

    /**
     * Every message, whatever its content, leads to onScreenActivated; repeats do nothing because
     * that method's body runs once.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            onScreenActivated();
            return true;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lock_screen);
        ButterKnife.bind(this);
        // This object holds the daily show count, the last open day and the daily limit that
        // loadNativeAd checks.
        adLimiter = RemoteConfigManager.getInstance(this);
        // Runs before any ad request, so the count checked in loadNativeAd belongs to the current
        // day.
        resetAdCountIfNewDay();
        registerScreenReceiver();

        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // If the screen is already on when the activity is created, setup runs at once instead of
        // waiting for a screen broadcast.
        if (powerManager.isScreenOn() && !initialized) {
            onScreenActivated();
        }
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onDestroy() {
        // Paired with the registration in onCreate, which is always reached before this point.
        unregisterReceiver(screenReceiver);
        // The clock starts only once the screen is on, so it may not exist yet.
        if (clockTimer != null) {
            clockTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Guards onScreenActivated so the shimmer, ad request and clock start at most once per
     * activity instance.
     */
    private boolean initialized;

    private RemoteConfigManager adLimiter;

    /**
     * Only the day of month is compared. Example: last opened on the 5th and opened again on the
     * 5th of the next month keeps the count, while the 5th followed by the 6th resets it to 0.
     */
    private void resetAdCountIfNewDay() {
        int currentDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        if (adLimiter.getLastOpenDay() != currentDay) {
            adLimiter.setLastOpenDay(currentDay);
            adLimiter.setCountShow(0);
        }
    }

    private BroadcastReceiver screenReceiver = new ScreenReceiver(handler);

    private void registerScreenReceiver() {
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        registerReceiver(screenReceiver, intentFilter);
    }

    private void onScreenActivated() {
        if (!initialized) {
            initialized = true;
            new ShimmerHelper().startShimmer(mShimmerTextView);
            loadNativeAd();
            startClock();
        }
    }

    /**
     * Fills the ad views from the loaded ad and loads the banner and icon images, showing
     * placeholders until they arrive. The whole ad layout is registered as the click area.
     */
    private void showNativeAd(CTAdvanceNative advancedAd) {
        mLayoutAd.setVisibility(View.VISIBLE);
        mNativeAdTitle.setText(advancedAd.getTitle());
        // Selected state lets a TextView with marquee ellipsizing scroll a long title.
        mNativeAdTitle.setSelected(true);
        mNativeCTA.setText(advancedAd.getButtonStr());
        Glide.with(this)
                .load(advancedAd.getImageUrl())
                .fitCenter()
                .placeholder(R.drawable.splash_placeholder_banner)
                .into(mNativeBanner);

        Glide.with(this)
                .load(advancedAd.getIconUrl())
                .fitCenter()
                .placeholder(R.drawable.splash_placeholder_icon)
                .into(mNativeIcon);
        advancedAd.registeADClickArea(mLayoutAd);
    }

    private void loadNativeAd() {
        // The count rises when the request is made, not when an ad shows, so failed requests also
        // use up the quota. Example: with limit 3 and count 2, one more request is made and count
        // 3 blocks any after it.
        if (adLimiter.getCountShow() < adLimiter.getLimitOfDay()) {
            adLimiter.setCountShow(adLimiter.getCountShow() + 1);
            CTService.getAdvanceNative("YOUR_SLOT_ID", LockScreenActivity.this, CTImageRatioType.RATIO_19_TO_10, new SimpleAdEventListener() {

                @Override
                public void onAdviewClicked(CTNative ctNative) {
                    // Tapping the ad closes the lock screen before the listener's base handling
                    // runs.
                    finish();
                    super.onAdviewClicked(ctNative);
                }

                @Override
                public void onAdviewGotAdSucceed(CTNative ctNative) {
                    // A null ad shows nothing and skips the base success handling.
                    if (ctNative != null) {
                        showNativeAd((CTAdvanceNative) ctNative);
                        super.onAdviewGotAdSucceed(ctNative);
                    }
                }

            });
        }
    }

    @SuppressLint("SimpleDateFormat")
    private void startClock() {
        // A 1,000,000,000 ms countdown (about 11.6 days) with 1000 ms ticks acts as a repeating
        // one-second timer; onFinish does nothing.
        clockTimer = new CountDownTimer(1000000000, 1000) {
            @Override
            public void onTick(long l) {
                try {
                    Calendar calendar = Calendar.getInstance();
                    dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
                    mTVTimeOfDay.setText(android.text.format.DateFormat.format("HH:mm", calendar.getTime()));
                    String weekday = weekdayFormat.format(calendar.getTime());
                    String month = monthFormat.format(calendar.getTime());
                    int day = calendar.get(Calendar.DAY_OF_MONTH);
                    // For Vietnamese the day number comes before the weekday ("day weekday,
                    // month"); for other languages the order is "weekday day, month".
                    if (Locale.getDefault().getLanguage().equals("vi")) {
                        mTVDay.setText(day + " " + weekday + ", " + month);
                    } else {
                        mTVDay.setText(weekday + " " + day + ", " + month);
                    }
                    int timeOfDay = calendar.get(Calendar.HOUR_OF_DAY);
                    // Hours 6 to 11 show morning and 12 to 18 afternoon; everything else shows
                    // night. Example: 5:30 has HOUR_OF_DAY 5 and shows night.
                    if (5 < timeOfDay && timeOfDay < 12) {
                        mImageWeather.setImageResource(R.drawable.lockscreen_ic_weather_morning);
                    } else if (timeOfDay >= 12 && timeOfDay < 19) {
                        mImageWeather.setImageResource(R.drawable.lockscreen_ic_weather_afternoon);
                    } else {
                        mImageWeather.setImageResource(R.drawable.lockscreen_ic_weather_night);
                    }
                } catch (Exception e) {
                    // A failed tick is only printed, and the next tick tries again one second
                    // later.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
            }
        };
        clockTimer.start();
        handler.postDelayed(pendingRunnable, 1000L);
    }

    private Runnable pendingRunnable;
    private int dayOfWeek;
    /**
     * Built with the default locale when the activity is created, so weekday and month names use
     * that locale's language.
     */
    private SimpleDateFormat weekdayFormat = new SimpleDateFormat("EEEE");
    private SimpleDateFormat monthFormat = new SimpleDateFormat("MMMM");
    private DateFormat format;
    /**
     * Set in startClock and null until the screen is first seen on, which is why onDestroy checks
     * it.
     */
    private CountDownTimer clockTimer;
}
