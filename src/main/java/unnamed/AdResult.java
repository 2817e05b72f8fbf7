package unnamed;

import android.content.Context;

/**
 * One ad network's request: the context, unit id and listener it loads with, whether its errors
 * are reported, and which network it is. Trackers read shouldReport and getAdNetwork on errors.
 */
public class AdResult<L> {

    public enum AdNetwork {FAN, ADMOB, MOBVISTA, YM}

    private final AdNetwork adNetwork;
    private final Context context;
    private final String adId;
    private final boolean report;
    private final L listener;

    public AdResult(Context context, String adId, boolean report, L listener) {
        this(AdNetwork.YM, context, adId, report, listener);
    }

    public AdResult(AdNetwork adNetwork, Context context, String adId, boolean report, L listener) {
        this.adNetwork = adNetwork;
        this.context = context;
        this.adId = adId;
        this.report = report;
        this.listener = listener;
    }

    public void loadNativeAd() {
    }

    public Context getContext() {
        return context;
    }

    public String getAdId() {
        return adId;
    }

    public L getListener() {
        return listener;
    }

    public boolean shouldReport() {
        return report;
    }

    public AdNetwork getAdNetwork() {
        return adNetwork;
    }
}
