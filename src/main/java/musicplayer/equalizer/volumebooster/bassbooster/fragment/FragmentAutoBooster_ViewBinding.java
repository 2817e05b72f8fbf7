/*
 * Binds the booster fragment's background and boost image into its fields, and routes clicks on
 * the boost image and the suggest button to doBoost and playSuggestGame. The views holding
 * listeners are kept so unbind can detach them after nulling the fields.
 */
package musicplayer.equalizer.volumebooster.bassbooster.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import musicplayer.equalizer.volumebooster.bassbooster.R;

public class FragmentAutoBooster_ViewBinding implements Unbinder {
  private FragmentAutoBooster target;

  private View boostView;

  private View suggestView;

  @UiThread
  public FragmentAutoBooster_ViewBinding(FragmentAutoBooster target, View source) {
    this.target = target;

    View view;
    target.mBackground = Utils.findRequiredViewAsType(source, R.id.anim_background, "field 'mBackground'", ImageView.class);
    // boost_iv is both a field and a click target, so it is found once and then cast to ImageView
    // for the field.
    view = Utils.findRequiredView(source, R.id.boost_iv, "field 'mBoost' and method 'doBoost'");
    target.mBoost = Utils.castView(view, R.id.boost_iv, "field 'mBoost'", ImageView.class);
    boostView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.doBoost();
      }
    });
    view = Utils.findRequiredView(source, R.id.suggest_button, "method 'playSuggestGame'");
    suggestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.playSuggestGame();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // After unbind the fragment's mBackground and mBoost are null, so any later access to them
    // meets null; a second unbind throws.
    FragmentAutoBooster target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackground = null;
    target.mBoost = null;

    boostView.setOnClickListener(null);
    boostView = null;
    suggestView.setOnClickListener(null);
    suggestView = null;
  }
}
