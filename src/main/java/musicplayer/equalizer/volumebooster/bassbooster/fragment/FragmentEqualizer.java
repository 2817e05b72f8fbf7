/*
 * Shows seven vertical seek bars that drive an equalizer through a shared EqualizerManager, with a
 * line chart of the resulting curve and a label naming the active preset. onCreate fetches the
 * preset store, preferences and manager. initViews then copies the stored progress into the bars,
 * attaches the bar listeners and makes the preset label open a PresetDialog. Moving a bar writes
 * that band's level and stored progress, marks the preset custom and redraws the chart. Picking a
 * preset does the same for every band at once and then applies the settings, while the on/off
 * image toggles the manager's enabled flag and a saved preference.
 */
package musicplayer.equalizer.volumebooster.bassbooster.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import musicplayer.equalizer.volumebooster.bassbooster.R;
import musicplayer.equalizer.volumebooster.bassbooster.views.LineChart;
import musicplayer.equalizer.volumebooster.bassbooster.views.VerticalSeekBar;

import unnamed.BaseFragment;
import unnamed.EqualizerManager;
import unnamed.EqualizerNoticeDialog;
import unnamed.PresetDatabase;
import unnamed.PresetDialog;
import unnamed.Preset;
import unnamed.PreferenceHelper;

public class FragmentEqualizer extends BaseFragment implements PresetDialog.PresetListener {
	@BindView(R.id.view_clickable)
	View mViewClickable;
	@BindView(R.id.image_on_off)
	ImageView mBtnOnOff;
	@BindView(R.id.btn_preset)
	TextView mPresetLabel;
	@BindView(R.id.eq_band50hz_seekbar)
	VerticalSeekBar eqBand50hz;
	@BindView(R.id.eq_band130hz_seekbar)
	VerticalSeekBar eqBand130hz;
	@BindView(R.id.eq_band320hz_seekbar)
	VerticalSeekBar eqBand320hz;
	@BindView(R.id.eq_band800hz_seekbar)
	VerticalSeekBar eqBand800hz;
	@BindView(R.id.eq_band2khz_seekbar)
	VerticalSeekBar eqBand2khz;
	@BindView(R.id.eq_band5khz_seekbar)
	VerticalSeekBar eqBand5khz;
	@BindView(R.id.eq_band12p5khz_seekbar)
	VerticalSeekBar eqBand12p5khz;

	@BindView(R.id.eq_band50hz_gain_text)
	TextView eqBand50hzGainText;
	@BindView(R.id.eq_band130hz_gain_text)
	TextView eqBand130hzGainText;
	@BindView(R.id.eq_band320hz_gain_text)
	TextView eqBand320hzGainText;
	@BindView(R.id.eq_band800hz_gain_text)
	TextView eqBand800hzGainText;
	@BindView(R.id.eq_band2khz_gain_text)
	TextView eqBand2khzGainText;
	@BindView(R.id.eq_band5khz_gain_text)
	TextView eqBand5khzGainText;
	@BindView(R.id.eq_band12p5khz_gain_text)
	TextView eqBand12p5khzGainText;
	@BindView(R.id.line_chart)
	LineChart mLineChart;
	/**
	 * Singletons fetched in onCreate; initViews and every listener dereference them, so they must
	 * be set before the views are built.
	 */
	private PreferenceHelper preferences;
	private PresetDatabase presetStore;
	EqualizerManager equalizerManager;
	/**
	 * Worked case: progress 20 passes the String "+" + level to the format, while progress 10
	 * passes the int level unchanged.
	 */
	final void showGainText(TextView textView, int progress) {
		int level = EqualizerManager.progressToLevel(progress);
		// Progress above the midpoint is a positive gain and gets an explicit "+"
		textView.setText(getString(R.string.custom_db, progress > 15 ? "+" + level : level));
	}

	/**
	 * A null or empty array is ignored, so the chart keeps whatever data it last drew.
	 */
	private void updateChart(float[] normalizedLevels) {
		if (normalizedLevels != null && normalizedLevels.length > 0) {
			mLineChart.setChartData(normalizedLevels);
		}
	}

	private void setupSeekBarListeners() {
		// Each band listener follows the same steps with its own fixed key for setBandLevel and
		// its own progress setter; setPreset records "custom" in the manager so the state survives
		// outside this screen. Any exception is swallowed, so the steps after a failing call are
		// skipped without notice.
		eqBand50hz.setOnSeekBarChangeListener(new BaseSeekBarListener() {

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				try {
					mPresetLabel.setText(getString(R.string.eq_custom));
					equalizerManager.setBandLevel(50000, progress);
					showGainText(eqBand50hzGainText, progress);
					equalizerManager.set50HzProgress(progress);
					equalizerManager.setPreset(getString(R.string.eq_custom));
					mLineChart.setChartData(equalizerManager.getLevels());
				} catch (Exception ignored) {
				}
			}
		});
		eqBand130hz.setOnSeekBarChangeListener(new BaseSeekBarListener() {

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				try {
					mPresetLabel.setText(getString(R.string.eq_custom));
					equalizerManager.setBandLevel(130000, progress);
					showGainText(eqBand130hzGainText, progress);
					equalizerManager.set130HzProgress(progress);
					equalizerManager.setPreset(getString(R.string.eq_custom));
					mLineChart.setChartData(equalizerManager.getLevels());
				} catch (Exception ignored) {
				}
			}
		});
		eqBand320hz.setOnSeekBarChangeListener(new BaseSeekBarListener() {

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				try {
					mPresetLabel.setText(getString(R.string.eq_custom));
					equalizerManager.setBandLevel(320000, progress);
					mLineChart.setChartData(equalizerManager.getLevels());
					showGainText(eqBand320hzGainText, progress);
					equalizerManager.set320HzProgress(progress);
					equalizerManager.setPreset(getString(R.string.eq_custom));
					mLineChart.setChartData(equalizerManager.getLevels());
				} catch (Exception ignored) {
				}
			}
		});
		eqBand800hz.setOnSeekBarChangeListener(new BaseSeekBarListener() {

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				try {
					mPresetLabel.setText(getString(R.string.eq_custom));
					equalizerManager.setBandLevel(800000, progress);
					showGainText(eqBand800hzGainText, progress);
					equalizerManager.set800HzProgress(progress);
					equalizerManager.setPreset(getString(R.string.eq_custom));
					mLineChart.setChartData(equalizerManager.getLevels());
				} catch (Exception ignored) {
				}
			}
		});
		eqBand2khz.setOnSeekBarChangeListener(new BaseSeekBarListener() {

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				try {
					mPresetLabel.setText(getString(R.string.eq_custom));
					equalizerManager.setBandLevel(2000000, progress);
					showGainText(eqBand2khzGainText, progress);
					equalizerManager.set2kHzProgress(progress);
					equalizerManager.setPreset(getString(R.string.eq_custom));
					mLineChart.setChartData(equalizerManager.getLevels());
				} catch (Exception ignored) {
				}
			}
		});
		// Implements the interface directly with empty touch handlers, which behaves the same as
		// extending BaseSeekBarListener.
		eqBand5khz.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				try {
					mPresetLabel.setText(getString(R.string.eq_custom));
					equalizerManager.setBandLevel(5000000, progress);
					showGainText(eqBand5khzGainText, progress);
					equalizerManager.set5kHzProgress(progress);
					equalizerManager.setPreset(getString(R.string.eq_custom));
					mLineChart.setChartData(equalizerManager.getLevels());
				} catch (Exception ignored) {
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

			}
		});
		eqBand12p5khz.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				try {
					mPresetLabel.setText(getString(R.string.eq_custom));
					equalizerManager.setBandLevel(12500000, progress);
					showGainText(eqBand12p5khzGainText, progress);
					equalizerManager.set12kHzProgress(progress);
					equalizerManager.setPreset(getString(R.string.eq_custom));
					mLineChart.setChartData(equalizerManager.getLevels());
				} catch (Exception ignored) {
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

			}
		});
	}

	/**
	 * Runs after the listeners are attached, so each setProgress below may fire a listener that
	 * writes "custom" into the label and manager; setPreset and the label text are therefore set
	 * last, so the preset's own name wins.
	 */
	private void applyPreset(Preset preset) {
		eqBand50hz.setProgress(preset.getBand50Hz());
		eqBand130hz.setProgress(preset.getBand130Hz());
		eqBand320hz.setProgress(preset.getBand320Hz());
		eqBand800hz.setProgress(preset.getBand800Hz());
		eqBand2khz.setProgress(preset.getBand2kHz());
		eqBand5khz.setProgress(preset.getBand5kHz());
		eqBand12p5khz.setProgress(preset.getBand12kHz());
		// Same low-to-high order as the bars. The chart here is built by normalizing raw progress
		// values, whereas the listeners redraw from getLevels.
		float[] bandProgress = new float[]{preset.getBand50Hz(), preset.getBand130Hz(), preset.getBand320Hz(),
				preset.getBand800Hz(), preset.getBand2kHz(), preset.getBand5kHz(), preset.getBand12kHz()};
		updateChart(equalizerManager.normalize(bandProgress));
		showGainText(eqBand50hzGainText, preset.getBand50Hz());
		showGainText(eqBand130hzGainText, preset.getBand130Hz());
		showGainText(eqBand320hzGainText, preset.getBand320Hz());
		showGainText(eqBand800hzGainText, preset.getBand800Hz());
		showGainText(eqBand2khzGainText, preset.getBand2kHz());
		showGainText(eqBand5khzGainText, preset.getBand5kHz());
		showGainText(eqBand12p5khzGainText, preset.getBand12kHz());
		equalizerManager.set50HzProgress(preset.getBand50Hz());
		equalizerManager.set130HzProgress(preset.getBand130Hz());
		equalizerManager.set320HzProgress(preset.getBand320Hz());
		equalizerManager.set800HzProgress(preset.getBand800Hz());
		equalizerManager.set2kHzProgress(preset.getBand2kHz());
		equalizerManager.set5kHzProgress(preset.getBand5kHz());
		equalizerManager.set12kHzProgress(preset.getBand12kHz());
		equalizerManager.setPreset(preset.getName());
		// Pushes the seven stored progress values to the effect in one call after they are all
		// written.
		equalizerManager.applySettings();
		mPresetLabel.setText(preset.getName());
	}

	@Override
	protected Integer getLayoutId() {
		return R.layout.fragment_equalizer;
	}

	@Override
	protected void initViews(View v) {
		// Must run before setupSeekBarListeners: setting progress here fires no listener, so the
		// stored preset name is not overwritten with "custom".
		loadSettings();
		setupSeekBarListeners();
		mPresetLabel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The preset list is read from the store on each click, so the dialog reflects
				// presets added since the screen opened.
				PresetDialog presetDialog = new PresetDialog(getActivity(), presetStore, presetStore.getAll());
				presetDialog.setListener(FragmentEqualizer.this);
				presetDialog.showDialog(true);
			}
		});
		// Read after loadSettings, which leaves the manager's preset untouched because no listener
		// was attached yet.
		mPresetLabel.setText(equalizerManager.getPreset());
	}

	@Override
	public void onSelect(Preset preset) {
		applyPreset(preset);
	}

	@Override
	public void onRemove(Preset preset) {

	}

	/**
	 * Public, but if called after the listeners are attached, each bar whose progress changes
	 * would mark the preset custom.
	 */
	public void loadSettings() {
		try {
			eqBand50hz.setProgress(equalizerManager.get50HzProgress());
			eqBand130hz.setProgress(equalizerManager.get130HzProgress());
			eqBand320hz.setProgress(equalizerManager.get320HzProgress());
			eqBand800hz.setProgress(equalizerManager.get800HzProgress());
			eqBand2khz.setProgress(equalizerManager.get2kHzProgress());
			eqBand5khz.setProgress(equalizerManager.get5kHzProgress());
			eqBand12p5khz.setProgress(equalizerManager.get12kHzProgress());
			// Uses the manager's levels directly, unlike applyPreset, which normalizes progress
			// values itself.
			updateChart(equalizerManager.getLevels());
			showGainText(eqBand50hzGainText, equalizerManager.get50HzProgress());
			showGainText(eqBand130hzGainText, equalizerManager.get130HzProgress());
			showGainText(eqBand320hzGainText, equalizerManager.get320HzProgress());
			showGainText(eqBand800hzGainText, equalizerManager.get800HzProgress());
			showGainText(eqBand2khzGainText, equalizerManager.get2kHzProgress());
			showGainText(eqBand5khzGainText, equalizerManager.get5kHzProgress());
			showGainText(eqBand12p5khzGainText, equalizerManager.get12kHzProgress());
			equalizerManager.applySettings();
		} catch (Exception e) {
			// A failure mid-way leaves later bars and gain texts at their old values and skips
			// applySettings.
			e.printStackTrace();
		}
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		presetStore = PresetDatabase.getInstance(getActivity());
		preferences = PreferenceHelper.getInstance(getActivity());
		equalizerManager = EqualizerManager.getInstance(getActivity());
		equalizerManager.loadPresets();
	}

	@OnClick(R.id.image_on_off)
	public void onOffService() {
		// While disabled the overlay view is visible; while enabled it is gone, matching onResume.
		if (equalizerManager.isEnabled()) {
			mBtnOnOff.setImageResource(R.drawable.ic_switch_off);
			mViewClickable.setVisibility(View.VISIBLE);
			equalizerManager.setEnabled(false);
			preferences.putBoolean("equalizer_service", false);
			showToast(getString(R.string.deactive));
		}
		else {
			mBtnOnOff.setImageResource(R.drawable.ic_switch_on);
			mViewClickable.setVisibility(View.GONE);
			equalizerManager.setEnabled(true);
			showToast(getString(R.string.active));
			preferences.putBoolean("equalizer_service", true);
		}
		// Runs for both branches so the new enabled state reaches the effect right away.
		equalizerManager.applySettings();
		// The flag defaults to true and is cleared before the dialog is shown, so the notice
		// appears only on the first toggle.
		if (preferences.getBoolean("first_open_equalizer", true)) {
			preferences.putBoolean("first_open_equalizer", false);
			new EqualizerNoticeDialog(getActivity()).showDialog(false);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (equalizerManager.isEnabled()) {
			mViewClickable.setVisibility(View.GONE);
			mBtnOnOff.setImageResource(R.drawable.ic_switch_on);
		} else {
			mViewClickable.setVisibility(View.VISIBLE);
			mBtnOnOff.setImageResource(R.drawable.ic_switch_off);
		}
	}

	/**
	 * No-op adapter so a band listener overrides only onProgressChanged.
	 */
	abstract class BaseSeekBarListener implements SeekBar.OnSeekBarChangeListener {

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {

		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {

		}
	}
}
