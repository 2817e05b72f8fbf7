/*
 * Shows a five-page tips pager with an indicator that follows the swipe. The intent extra "first"
 * switches between two modes. First-run mode has no toolbar, shows a skip area, and shows the
 * start button only on the last page. Help mode has a toolbar with up navigation. Start and skip
 * both open MainActivity and close this screen.
 */
package musicplayer.equalizer.volumebooster.bassbooster;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import musicplayer.equalizer.volumebooster.bassbooster.fragment.FragmentIndicator;

import unnamed.BaseActivity;
import unnamed.TipsPagerAdapter;

public class UserTipActivity extends BaseActivity {

    @BindView(R.id.scroll)
    ViewPager mScroll;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.pager_indicator)
    FragmentIndicator mCirclePageIndicator;
    @BindView(R.id.btn_start)
    View mBtnGoApp;
    @BindView(R.id.layout_skip)
    View mLayoutSkip;

    /**
     * Read from the intent in initViews. The page listener reads it later, on each page change.
     */
    private boolean isFirstRun = false;

    @OnClick(R.id.btn_start)
    void goApp() {
        openMainActivity();
    }

    @OnClick(R.id.skip)
    void skipApp() {
        openMainActivity();
    }

    /**
     * Finishes after starting MainActivity, so Back does not return to the tips.
     */
    private void openMainActivity() {
        openActivity(MainActivity.class);
        overridePendingTransition(R.anim.expand_in, R.anim.expand_out);
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mScroll.setAdapter(new TipsPagerAdapter(getSupportFragmentManager()));
        mScroll.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The indicator gets a fractional position; for example, page 2 with offset 0.5
                // gives 2.5, so it moves smoothly with the finger.
                mCirclePageIndicator.setIndicatorPosition(position + positionOffset);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {
                // Index 4 is the last of the 5 pages set on the indicator. Outside first run this
                // listener leaves the button alone, so it stays GONE as set in initViews.
                if (position == 4 && isFirstRun) mBtnGoApp.setVisibility(View.VISIBLE);
                if (isFirstRun && position != 4)
                    mBtnGoApp.setVisibility(View.GONE);
            }
        });

        // Fixed at 5. It has to match the adapter's page count and the index 4 check above.
        mCirclePageIndicator.setPageCount(5);
    }

    @Override
    protected void initViews() {
        // When the extra is missing this is false, which gives help mode.
        isFirstRun = getIntent().getBooleanExtra("first", false);

        if (!isFirstRun) {
            mToolbar.setVisibility(View.VISIBLE);
            setSupportActionBar(mToolbar);
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setTitle(getString(R.string.tab_tip));
            }
            mBtnGoApp.setVisibility(View.GONE);
            mLayoutSkip.setVisibility(View.GONE);
        } else {
            mBtnGoApp.setVisibility(View.GONE);
            mToolbar.setVisibility(View.GONE);
            mLayoutSkip.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_tips;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow only finishes this screen and returns to the one before it.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
