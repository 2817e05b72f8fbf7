/*
 * Displays a policy page bundled in the app's assets inside a WebView, under a toolbar with an up
 * arrow. A WebViewClient shows a progress spinner while each page loads and, on a load error,
 * swaps the web view for a no-internet message.
 */
package musicplayer.equalizer.volumebooster.bassbooster;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import unnamed.BaseActivity;

public class PolicyActivity extends BaseActivity {
  @BindView(R.id.toolbar) Toolbar mToolbar;
  @BindView(R.id.webview) WebView mWebview;
  @BindView(R.id.text_no_internet) TextView mTextNoInternet;
  @BindView(R.id.loading_view) ProgressBar mLoadingView;

  /**
   * The title comes from a string resource, and the up arrow is enabled on the support action bar.
   */
  @Override protected void initViews() {
    setSupportActionBar(mToolbar);
    ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      actionBar.setDisplayHomeAsUpEnabled(true);
      actionBar.setTitle(getString(R.string.policy_page));
    }
  }

  @Override protected Integer getLayoutId() {
    return R.layout.activity_policy;
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The screen starts with the web view showing and the error text hidden; the error callbacks
    // below reverse this.
    mTextNoInternet.setVisibility(View.GONE);
    mWebview.setVisibility(View.VISIBLE);
    mWebview.loadUrl("file:///android_asset/policy.html");
    mWebview.setWebViewClient(new WebViewClient() {
      // The spinner hides when a page finishes, whether or not the load succeeded.
      @Override public void onPageFinished(WebView view, String url) {
        mLoadingView.setVisibility(View.GONE);
        super.onPageFinished(view, url);
      }

      @Override public void onPageStarted(WebView view, String url, Bitmap favicon) {
        mLoadingView.setVisibility(View.VISIBLE);
        super.onPageStarted(view, url, favicon);
      }

      // This older callback serves devices before Android 6.0. The request-based overload below
      // serves newer ones and also fires for failing sub-resources, so any failed resource hides
      // the whole page.
      @Override public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        mTextNoInternet.setVisibility(View.VISIBLE);
        mWebview.setVisibility(View.GONE);
        super.onReceivedError(view, errorCode, description, failingUrl);
      }

      @Override public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        mTextNoInternet.setVisibility(View.VISIBLE);
        mWebview.setVisibility(View.GONE);
        super.onReceivedError(view, request, error);
      }

      @Override public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Certificate errors are never bypassed.
        super.onReceivedSslError(view, handler, error);
      }
    });
  }
}
