/*
 * Stand-in, shared by the interstitial stand-ins in stubs/ (the ad SDKs are not served here): the
 * plain full-screen ad screen that their show() opens. It shows the plain ad of the "unit_id"
 * extra with a call-to-action and a close button; the call to action reports a click, and
 * finishing reports the close to the interstitial that opened it.
 */
package standin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AdActivity extends Activity {

  /** What the interstitial that opened the screen hears. */
  public interface Callback {
    void onClicked();
    void onClosed();
  }

  private static final SparseArray<Callback> callbacks = new SparseArray<Callback>();
  private static int lastId;
  private int callbackId;

  public static void open(Context context, PlainAd ad, Callback callback) {
    int id = ++lastId;
    callbacks.put(id, callback);
    Intent intent = new Intent(context, AdActivity.class)
        .putExtra("unit_id", ad.unitId).putExtra("callback_id", id);
    if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    context.startActivity(intent);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    callbackId = getIntent().getIntExtra("callback_id", 0);
    PlainAd ad = new PlainAd(this, getIntent().getStringExtra("unit_id"));

    LinearLayout layout = new LinearLayout(this);
    layout.setOrientation(LinearLayout.VERTICAL);
    ImageView image = new ImageView(this);
    image.setImageURI(Uri.parse(ad.imageUrl));
    layout.addView(image);
    TextView title = new TextView(this);
    title.setText(ad.title);
    layout.addView(title);
    TextView body = new TextView(this);
    body.setText(ad.body);
    layout.addView(body);
    Button cta = new Button(this);
    cta.setText(ad.callToAction);
    cta.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Callback callback = callbacks.get(callbackId);
        if (callback != null) callback.onClicked();
      }
    });
    layout.addView(cta);
    Button close = new Button(this);
    close.setText("Close");
    close.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });
    layout.addView(close);
    setContentView(layout);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (!isFinishing()) return;
    Callback callback = callbacks.get(callbackId);
    callbacks.remove(callbackId);
    if (callback != null) callback.onClosed();
  }
}
