package ad.sama.adlibrary;

public final class R { 

    public static final class string {
        public static final int app_name = 2131230870;
    }
    
    public static final class layout {
        public static final int layout_interstitial_ad_loading = 2130968650;
        public static final int layout_native_ad_media = 2130968651;
    }
    
    public static final class id {
    	public static final int view_loading = 2131689847;
    	public static final int view_text_loading = 2131689848;
    	public static final int iv_interstitial_ad_close_dialog = 2131689849;
    	public static final int layout_media = 2131689850;
    	public static final int iv_ad_banner = 2131689851;
    	public static final int admob_media_view = 2131689852;
    	public static final int fb_media_view = 2131689853;
    }
    
    public static final class drawable {
        public static final int ic_interstitial_ad_close_loading = 2130837727;
    }
}
