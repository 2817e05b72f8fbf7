/*
 * Sets up multidex, analytics, ad SDKs and app-wide helpers when the process starts. onCreate
 * publishes the instance through a static field, then runs the setup steps in a fixed order.
 * adConfig must be assigned before initMobVistaSdk, which reads its app id. Each launch also
 * starts the volume service and resets a toolbar ad-click flag.
 */
package musicplayer.equalizer.volumebooster.bassbooster;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

import com.selleto.android.Selleto;
import com.selleto.android.SelletoOptions;
import com.selleto.android.SelletoPolicyEncryptor;
import com.cloudtech.ads.core.CTService;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.mobvista.msdk.MobVistaSDK;
import com.mobvista.msdk.out.MobVistaSDKFactory;

import musicplayer.equalizer.volumebooster.bassbooster.service.VolumeService;

import unnamed.AdConfigBasic;
import unnamed.AdConfigPrefs;
import unnamed.AppInitializer;
import unnamed.EventTracker;
import unnamed.PreferenceHelper;
import unnamed.RemoteConfigManager;

public class BaseApplication extends MultiDexApplication {

    /**
     * Assigned in onCreate and null until then, so code that runs before the application is
     * created cannot use it.
     */
    public static BaseApplication instance;
    private static Handler handler = new Handler();
    private AdConfigBasic adConfig;

    private void initAds() {
        // Initializes the ad service with the custom native id read from the ad preferences.
        CTService.init(this, AdConfigPrefs.getInstance(this).getCustomNativeId());
    }

    private void initAnalytics() {
        SelletoOptions options = new SelletoOptions.Builder(this)
                .withDevKey("YOUR_SELLETO_DEV_KEY")
                .attachFirebaseApp()
                .enableRetrieveDeviceId()
                .enablePolicyData()
                .withPolicyEncryptor(SelletoPolicyEncryptor.AES)
                .build();
        Selleto.initialize(this, options);
        Selleto.getInstance().identifyUser();
    }

    private void initMobVistaSdk() {
        MobVistaSDK sdk = MobVistaSDKFactory.getMobVistaSDK();
        // Reads adConfig's app id, so this must run after adConfig is assigned in onCreate or it
        // throws a NullPointerException.
        sdk.init(sdk.getMVConfigurationMap(adConfig.getAppId(), "YOUR_MOBVISTA_API_KEY"), this);
    }

    private void initLibraries() {
        AppInitializer.INSTANCE.init(this);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install has to run here, before onCreate loads any class that lives in a
        // secondary dex file.
        MultiDex.install(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        initAnalytics();
        adConfig = AdConfigBasic.getInstance(this);

        Intent intent = new Intent(this, VolumeService.class)
                .setAction("com.equalizer.volumebooster.COMMAND");
        startService(intent);
        EventTracker.init(this);
        initLibraries();
        // Reset to false on every launch, so the toolbar ad-click flag lasts only for one process
        // lifetime.
        PreferenceHelper.getInstance(this).putBoolean("is_clicked_ad_on_toolbar", false);
        initMobVistaSdk();
        initAds();
        RemoteConfigManager.getInstance(this);
        FirebaseAnalytics.getInstance(this);
    }
}
