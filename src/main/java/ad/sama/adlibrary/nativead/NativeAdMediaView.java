/*
 * Shows the main visual of a native ad from one of several ad networks inside one FrameLayout. The
 * inflated layout holds three children: a Facebook media view, an AdMob media view and a plain
 * image view. Each bind method hides the children that don't apply and fills the one that does.
 * Image URLs go to a caller-supplied ImageLoader, either passed per call or stored through
 * setImageLoader for the shorter overloads; with no loader, URL-based images are not loaded.
 */
package ad.sama.adlibrary.nativead;

import ad.sama.adlibrary.R;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.cloudtech.ads.core.CTAdvanceNative;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.mobvista.msdk.out.Campaign;

import java.util.List;

public class NativeAdMediaView extends FrameLayout {
    protected View contentView;

    protected com.facebook.ads.MediaView facebookMediaView;
    protected MediaView admobMediaView;
    protected ImageView adImageView;
    
    protected ImageLoader imageLoader;

    public NativeAdMediaView(Context context) {
        super(context);
        initViews();
    }

    public NativeAdMediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public NativeAdMediaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Every constructor calls this, so the three child fields are set before any bind. The layout
     * must contain views with these ids, or the fields stay null and the bind methods throw
     * NullPointerException.
     */
    protected void initViews() {
        contentView = inflate(getContext(), R.layout.layout_native_ad_media, this);
        adImageView = contentView.findViewById(R.id.iv_ad_banner);
        admobMediaView = contentView.findViewById(R.id.admob_media_view);
        facebookMediaView = contentView.findViewById(R.id.fb_media_view);
    }

    /**
     * Only the image view is shown. With a null loader the image view keeps whatever it showed
     * before, so a reused view can display a previous ad's image.
     */
    public void bindCtAdvanceNative(@NonNull CTAdvanceNative ctan, ImageLoader imageLoader) {
        facebookMediaView.setVisibility(GONE);
        admobMediaView.setVisibility(GONE);
        adImageView.setVisibility(VISIBLE);
        if(imageLoader != null) imageLoader.loadImage(ctan.getImageUrl(), adImageView);
    }

    public void bindFacebookAd(@NonNull NativeAd nativeAd, ImageLoader imageLoader) {
    	bindFacebookAdWithMedia(nativeAd, true, imageLoader);
    }
    
    /**
     * Uses the loader stored by setImageLoader, so with no loader set the cover image is not loaded
     * when showMedia is false.
     */
    public void bindFacebookAdShowMedia(@NonNull NativeAd nativeAd, @NonNull boolean showMedia) {
        bindFacebookAdWithMedia(nativeAd, showMedia, imageLoader);
    }
    
    /**
     * When showMedia is true the ad goes to Facebook's own media view; when false, the cover image
     * URL goes to the loader. The AdMob view is hidden in both cases.
     */
    public void bindFacebookAdWithMedia(@NonNull NativeAd nativeAd, @NonNull boolean showMedia, ImageLoader imageLoader) {
    	admobMediaView.setVisibility(GONE);
        
    	if (showMedia) {
    		facebookMediaView.setVisibility(VISIBLE);
    		adImageView.setVisibility(GONE);
    		facebookMediaView.setNativeAd(nativeAd);
        } else {
        	facebookMediaView.setVisibility(GONE);
            adImageView.setVisibility(VISIBLE);
            if(imageLoader != null) imageLoader.loadImage(nativeAd.getAdCoverImage().getUrl(), adImageView);
        }
    }
    
    /**
     * adView must be the AdMob ad view class that matches the ad's type, or the cast throws
     * ClassCastException. An ad of neither type only hides the Facebook view and leaves the other
     * two as they were.
     */
    public void bindAdmobNativeAd(@NonNull com.google.android.gms.ads.formats.NativeAd nativeAd, @NonNull ViewGroup adView, 
    		@NonNull boolean showMedia, @NonNull boolean attachImageView, ImageLoader imageLoader) {
    	facebookMediaView.setVisibility(GONE);
        
    	if (nativeAd instanceof NativeAppInstallAd) {
    		NativeAppInstallAdView appInstallAdView = (NativeAppInstallAdView) adView;
    		NativeAppInstallAd appInstallAd = (NativeAppInstallAd) nativeAd;
    		
	        // Both conditions are needed: an install ad with showMedia true but no video content
	        // still falls through to the image branch.
	        if (appInstallAd.getVideoController().hasVideoContent() && showMedia) {
	            admobMediaView.setVisibility(View.VISIBLE);
	            adImageView.setVisibility(GONE);
	            appInstallAdView.setMediaView(admobMediaView);
	        } else {
	        	admobMediaView.setVisibility(GONE);
	            adImageView.setVisibility(View.VISIBLE);
	
	            // Big image
	            List<com.google.android.gms.ads.formats.NativeAd.Image> images = appInstallAd.getImages();            
	            // A drawable the SDK already holds is preferred over loading the URI. An empty
	            // image list leaves the image view unchanged.
	            if (images.size() > 0) {
	                if (images.get(0).getDrawable() != null) {
	                	adImageView.setImageDrawable(images.get(0).getDrawable());
	                } else {
	                    if (imageLoader != null) imageLoader.loadImage(images.get(0).getUri().toString(), adImageView);
	                }
	            }
	            // This registers the image view with the AdMob ad view as the ad's image asset;
	            // with attachImageView false the image is shown but not registered.
	            if (attachImageView) appInstallAdView.setImageView(adImageView);
	        }
    	} else if (nativeAd instanceof NativeContentAd) {
    		NativeContentAdView contentAdView = (NativeContentAdView) adView;
    		NativeContentAd contentAd = (NativeContentAd) nativeAd;
    		
        	admobMediaView.setVisibility(GONE);
        	adImageView.setVisibility(View.VISIBLE);
        	
        	List<com.google.android.gms.ads.formats.NativeAd.Image> images = contentAd.getImages();            
            if (images.size() > 0) {
                if (images.get(0).getDrawable() != null) {
                	adImageView.setImageDrawable(images.get(0).getDrawable());
                } else {
                    if (imageLoader != null) imageLoader.loadImage(images.get(0).getUri().toString(), adImageView);
                }
            }
            if (attachImageView) contentAdView.setImageView(adImageView);
    	}
    }
    
    /**
     * Follows the same path as bindCtAdvanceNative: the image view alone, filled from the
     * campaign's image URL.
     */
    public void bindMobvistaCampaign(@NonNull Campaign nativeAd, ImageLoader imageLoader) {
        facebookMediaView.setVisibility(GONE);
    	admobMediaView.setVisibility(GONE);
    	adImageView.setVisibility(VISIBLE);
        if(imageLoader != null) imageLoader.loadImage(nativeAd.getImageUrl(), adImageView);
    }
    
    /**
     * These overloads rely on the loader from setImageLoader; Facebook ads always show media here.
     */
    public void setAdView(@NonNull CTAdvanceNative ctan) {
    	bindCtAdvanceNative(ctan, imageLoader);
    }
    
    public void setAdView(@NonNull NativeAd nativeAd) {
        bindFacebookAdShowMedia(nativeAd, true);
    }

    public void setAdView(@NonNull Campaign nativeAd) {
        bindMobvistaCampaign(nativeAd, imageLoader);
    }
    
    /**
     * The bind methods call loadImage directly, on whatever thread invoked them; the
     * implementation decides whether loading happens asynchronously.
     */
    public interface ImageLoader{
        void loadImage(String imgUrl, ImageView imageView);
    }
    
    /**
     * The stored loader is read only by bindFacebookAdShowMedia and the setAdView overloads. Bind
     * calls that take a loader argument use that argument instead.
     */
    public void setImageLoader(@NonNull ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }
}
