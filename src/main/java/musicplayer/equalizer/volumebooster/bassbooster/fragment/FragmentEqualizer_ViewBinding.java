/*
 * Connects each view field of FragmentEqualizer to its view in the inflated layout and routes taps
 * on the on/off image to onOffService. The constructor looks up and casts each view by id; unbind
 * clears those fields and the click listener so the fragment stops holding the views. unbind may
 * run only once per binding.
 */
package musicplayer.equalizer.volumebooster.bassbooster.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import musicplayer.equalizer.volumebooster.bassbooster.R;
import musicplayer.equalizer.volumebooster.bassbooster.views.LineChart;
import musicplayer.equalizer.volumebooster.bassbooster.views.VerticalSeekBar;

public class FragmentEqualizer_ViewBinding implements Unbinder {
	private FragmentEqualizer target;

	/**
	 * Kept only so unbind can detach the click listener it installs.
	 */
	private View onOffView;

	@UiThread
	public FragmentEqualizer_ViewBinding(final FragmentEqualizer target, View source) {
		this.target = target;

		target.mViewClickable = Utils.findRequiredView(source, R.id.view_clickable, "field 'mViewClickable'");
		View view;
		view = Utils.findRequiredView(source, R.id.image_on_off, "field 'mBtnOnOff' and method 'onOffService'");
		target.mBtnOnOff = Utils.castView(view, R.id.image_on_off, "field 'mBtnOnOff'", ImageView.class);
		onOffView = view;
		// The debouncing listener drops a tap that arrives while a previous tap is still being
		// handled, so one rapid double tap cannot toggle the equalizer twice.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onOffService();
			}
		});
		target.mPresetLabel = Utils.findRequiredViewAsType(source, R.id.btn_preset, "field 'mPresetLabel'", TextView.class);
		target.eqBand50hz = Utils.findRequiredViewAsType(source, R.id.eq_band50hz_seekbar, "field 'eqBand50hz'", VerticalSeekBar.class);
		target.eqBand130hz = Utils.findRequiredViewAsType(source, R.id.eq_band130hz_seekbar, "field 'eqBand130hz'", VerticalSeekBar.class);
		target.eqBand320hz = Utils.findRequiredViewAsType(source, R.id.eq_band320hz_seekbar, "field 'eqBand320hz'", VerticalSeekBar.class);
		target.eqBand800hz = Utils.findRequiredViewAsType(source, R.id.eq_band800hz_seekbar, "field 'eqBand800hz'", VerticalSeekBar.class);
		target.eqBand2khz = Utils.findRequiredViewAsType(source, R.id.eq_band2khz_seekbar, "field 'eqBand2khz'", VerticalSeekBar.class);
		target.eqBand5khz = Utils.findRequiredViewAsType(source, R.id.eq_band5khz_seekbar, "field 'eqBand5khz'", VerticalSeekBar.class);
		target.eqBand12p5khz = Utils.findRequiredViewAsType(source, R.id.eq_band12p5khz_seekbar, "field 'eqBand12p5khz'", VerticalSeekBar.class);
		target.eqBand50hzGainText = Utils.findRequiredViewAsType(source, R.id.eq_band50hz_gain_text, "field 'eqBand50hzGainText'", TextView.class);
		target.eqBand130hzGainText = Utils.findRequiredViewAsType(source, R.id.eq_band130hz_gain_text, "field 'eqBand130hzGainText'", TextView.class);
		target.eqBand320hzGainText = Utils.findRequiredViewAsType(source, R.id.eq_band320hz_gain_text, "field 'eqBand320hzGainText'", TextView.class);
		target.eqBand800hzGainText = Utils.findRequiredViewAsType(source, R.id.eq_band800hz_gain_text, "field 'eqBand800hzGainText'", TextView.class);
		target.eqBand2khzGainText = Utils.findRequiredViewAsType(source, R.id.eq_band2khz_gain_text, "field 'eqBand2khzGainText'", TextView.class);
		target.eqBand5khzGainText = Utils.findRequiredViewAsType(source, R.id.eq_band5khz_gain_text, "field 'eqBand5khzGainText'", TextView.class);
		target.eqBand12p5khzGainText = Utils.findRequiredViewAsType(source, R.id.eq_band12p5khz_gain_text, "field 'eqBand12p5khzGainText'", TextView.class);
		target.mLineChart = Utils.findRequiredViewAsType(source, R.id.line_chart, "field 'mLineChart'", LineChart.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		// target is nulled first, so a second call sees null and throws instead of clearing fields
		// twice.
		FragmentEqualizer target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mViewClickable = null;
		target.mBtnOnOff = null;
		target.mPresetLabel = null;
		target.eqBand50hz = null;
		target.eqBand130hz = null;
		target.eqBand320hz = null;
		target.eqBand800hz = null;
		target.eqBand2khz = null;
		target.eqBand5khz = null;
		target.eqBand12p5khz = null;
		target.eqBand50hzGainText = null;
		target.eqBand130hzGainText = null;
		target.eqBand320hzGainText = null;
		target.eqBand800hzGainText = null;
		target.eqBand2khzGainText = null;
		target.eqBand5khzGainText = null;
		target.eqBand12p5khzGainText = null;
		target.mLineChart = null;

		// Removes the listener so the view no longer calls back into the fragment after unbinding.
		onOffView.setOnClickListener(null);
		onOffView = null;
	}
}
