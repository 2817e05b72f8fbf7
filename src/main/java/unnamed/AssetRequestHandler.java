package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.AssetManager;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

class AssetRequestHandler extends RequestHandler {
    private static final int ASSET_PREFIX_LENGTH =
            ContentResolver.SCHEME_FILE.length() + ":///android_asset/".length();

    /**
     * Assumes the URI string starts with exactly that prefix, as canHandleRequest checks.
     */
    static String getAssetPath(Request request) {
        return request.uri.toString().substring(ASSET_PREFIX_LENGTH);
    }

    private final AssetManager assets;

    public AssetRequestHandler(Context context) {
        this.assets = context.getAssets();
    }

    @Override
    public boolean canHandleRequest(Request data) {
        Uri uri = data.uri;
        return (ContentResolver.SCHEME_FILE.equals(uri.getScheme())
                && !uri.getPathSegments().isEmpty()
                && "android_asset".equals(uri.getPathSegments().get(0)));
    }

    @Override
    public Result load(Request data, int networkPolicy) throws IOException {
        // The asset stream is reported as coming from disk.
        InputStream is = assets.open(getAssetPath(data));
        return new Result(is, ImageLoader.LoadedFrom.DISK);
    }
}
