/*
 * Shows the about screen: the installed version name, a rate button that opens a rating dialog,
 * and a link to the policy screen. The annotated field and click methods are wired to the layout
 * by AboutActivity_ViewBinding.
 */
package musicplayer.equalizer.volumebooster.bassbooster;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import unnamed.BaseActivity;
import unnamed.RateDialog;

public class AboutActivity extends BaseActivity {


    @Override
    protected void initViews() {

    }

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_about;
    }

    @OnClick(R.id.rate_btn)
    void doRate() {
        new RateDialog(AboutActivity.this).showDialog(false);
    }

    @BindView(R.id.text_verstion)
    TextView mTextVersion;

    /**
     * Returns a plain explicit intent for this screen; callers start it and add any flags
     * themselves.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, AboutActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set Version name
        try {
            // Flag 0 asks for no extra package details, since only versionName is used. If the
            // lookup or setText throws, the error is printed and the version view keeps its layout
            // text.
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            mTextVersion.setText(getString(R.string.version) + " " + pInfo.versionName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.policy)
    void policy() {
        openActivity(PolicyActivity.class);
    }
}
