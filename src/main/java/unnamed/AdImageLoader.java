/*
 * Supplies images to NativeAdMediaView through Glide. It always puts a
 * placeholder banner in the view first. When a URL is given, it then loads that image
 * center-cropped with a cross-fade.
 */
package unnamed;

import ad.sama.adlibrary.nativead.NativeAdMediaView;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import musicplayer.equalizer.volumebooster.bassbooster.R;

public class AdImageLoader implements NativeAdMediaView.ImageLoader {
    private Context context;

    public AdImageLoader(Context context) {
        this.context = context;
    }

    @Override
    public void loadImage(String url, ImageView imageView) {
        // This is set before the URL check, so a null or empty URL still leaves the placeholder
        // banner showing.
        Glide.with(context).load(R.drawable.splash_placeholder_banner).into(imageView);
        if (!TextUtils.isEmpty(url))
            Glide.with(context).load(url)
                    .placeholder(R.drawable.splash_placeholder_banner)
                    .centerCrop()
                    .crossFade()
                    .into(imageView);
    }

}
