/*
 * Stores equalizer settings in SharedPreferences and applies them to an
 * android.media.audiofx.Equalizer on a MediaPlayer's audio session. Each of the seven bands is
 * stored as slider progress, where 15 means flat. initEqualizer creates the effect and calls
 * applySettings, which reads the enabled flag and each band's progress, converts them to millibels
 * and sets every band. loadPresets fills the PresetDatabase once from resource arrays, shifting
 * each level by 15 onto the progress scale. The class is a single shared instance that keeps the
 * first Context it is given.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.media.audiofx.Equalizer;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import musicplayer.equalizer.volumebooster.bassbooster.R;

public class EqualizerManager {
    /**
     * bandCount is the number of per-band preference keys (suffixes 0 to 6), and also the length
     * required of level arrays and of bandFrequencies.
     */
    public final int bandCount = 7;
    private final String prefsName = "EQ_SETTINGS";

    private final String bassBoostKey = "bboost_enable";
    private final String equalizerKey = "equalizer_enable";
    private final String bassBoostProgressKey = "bboost_progress";
    /**
     * A band's progress is stored under this prefix plus its index: index 0 is the 50Hz band and
     * index 6 is the band read by get12kHzProgress.
     */
    private final String equalizerProgressKey = "equalizer_progress";
    private final String presetKey = "eq_preset";
    private final String leftVolumeKey = "left_volume";
    private final String rightVolumeKey = "right_volume";

    private final String balanceKey = "balance_effect";

    private static EqualizerManager instance;
    private Equalizer equalizer = null;
    private MediaPlayer player = null;
    private Context context;
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;
    private PresetDatabase presetDb;

    /**
     * Icons are in the same order as the resource arrays added in loadPresets, matched index by
     * index.
     */
    private int[] presetIcons = new int[]{
            R.drawable.ic_preset_new_age, R.drawable.ic_preset_acoustic, R.drawable.ic_preset_swing,
            R.drawable.ic_preset_opera, R.drawable.ic_preset_blue, R.drawable.ic_preset_classical,
            R.drawable.ic_preset_speech, R.drawable.ic_preset_jazz, R.drawable.ic_preset_country,
            R.drawable.ic_preset_dance, R.drawable.ic_preset_metal, R.drawable.ic_preset_grunge,
            R.drawable.ic_preset_rock, R.drawable.ic_preset_treble, R.drawable.ic_preset_bass, R.drawable.ic_preset_flat
    };

    /**
     * These are milliHertz values passed to Equalizer.getBand, which returns the band that
     * contains them. For example, 50000 is 50 Hz, and 9000000 (9 kHz) is the lookup for the band
     * stored under index 6.
     */
    private int[] bandFrequencies = {50000, 130000, 320000, 800000, 2000000, 5000000, 9000000};

    private EqualizerManager(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        editor = prefs.edit();
        presetDb = PresetDatabase.getInstance(context);
    }

    /**
     * Later calls ignore ctx and return the instance built from the first context.
     */
    public static EqualizerManager getInstance(Context ctx) {
        if (instance == null)
            instance = new EqualizerManager(ctx);
        return instance;
    }

    /**
     * Adds 15 to move each level from the -15..15 scale onto the progress scale, so a level of -3
     * is stored as 12. An array shorter than bandCount is skipped and nothing is saved; entries
     * past the seventh are ignored. savePreset always inserts a new row.
     */
    private void applyLevels(int[] levels, Preset preset) {
        if (levels == null || levels.length < bandCount)
            return;

        preset.setBand50Hz(levels[0] + 15);
        preset.setBand130Hz(levels[1] + 15);
        preset.setBand320Hz(levels[2] + 15);
        preset.setBand800Hz(levels[3] + 15);
        preset.setBand2kHz(levels[4] + 15);
        preset.setBand5kHz(levels[5] + 15);
        preset.setBand12kHz(levels[6] + 15);

        presetDb.savePreset(preset);
    }

    /**
     * This is progress minus 15 for every progress of 0 or more: 0 gives -15, 10 gives -5, 15
     * gives 0 and 22 gives 7. A negative progress falls through and returns 0.
     */
    public static int progressToLevel(int progress) {
        if (progress == 0)
            return -15;

        if (progress > 0 && progress < 15)
            return -(15 - progress);

        if (progress == 15)
            return 0;

        if (progress > 15)
            return (progress - 15);

        return 0;
    }

    /**
     * The field is cleared, so a second call does nothing and applySettings returns early until
     * initEqualizer runs again.
     */
    public void release() {
        if (equalizer != null) {
            equalizer.release(); //Clear memory
            equalizer = null;
        }
    }

    /**
     * Each band setter only stores the progress and saves it through PrefsUtils. The live
     * equalizer changes only through setBandLevel or applySettings.
     */
    public void set12kHzProgress(int band12kHz) {
        editor.putInt(equalizerProgressKey + String.valueOf(6), band12kHz);
        PrefsUtils.save(editor);
    }

    /**
     * Each band getter returns 15, the flat position, when no value has been stored.
     */
    public int get12kHzProgress() {
        return prefs.getInt(equalizerProgressKey + String.valueOf(6), 15);
    }

    public void set5kHzProgress(int band5kHz) {
        editor.putInt(equalizerProgressKey + String.valueOf(5), band5kHz);
        PrefsUtils.save(editor);
    }

    public int get5kHzProgress() {
        return prefs.getInt(equalizerProgressKey + String.valueOf(5), 15);
    }

    public void set2kHzProgress(int band2kHz) {
        editor.putInt(equalizerProgressKey + String.valueOf(4), band2kHz);
        PrefsUtils.save(editor);
    }

    public int get2kHzProgress() {
        return prefs.getInt(equalizerProgressKey + String.valueOf(4), 15);
    }

    public void set800HzProgress(int band800Hz) {
        editor.putInt(equalizerProgressKey + String.valueOf(3), band800Hz);
        PrefsUtils.save(editor);
    }

    public int get800HzProgress() {
        return prefs.getInt(equalizerProgressKey + String.valueOf(3), 15);
    }

    public void set320HzProgress(int band320Hz) {
        editor.putInt(equalizerProgressKey + String.valueOf(2), band320Hz);
        PrefsUtils.save(editor);
    }

    public int get320HzProgress() {
        return prefs.getInt(equalizerProgressKey + String.valueOf(2), 15);
    }

    public void set130HzProgress(int band130Hz) {
        editor.putInt(equalizerProgressKey + String.valueOf(1), band130Hz);
        PrefsUtils.save(editor);
    }

    public int get130HzProgress() {
        return prefs.getInt(equalizerProgressKey + String.valueOf(1), 15);
    }

    public void set50HzProgress(int band50Hz) {
        editor.putInt(equalizerProgressKey + String.valueOf(0), band50Hz);
        PrefsUtils.save(editor);
    }

    public int get50HzProgress() {
        return prefs.getInt(equalizerProgressKey + String.valueOf(0), 15);
    }

    /**
     * The frequency, in milliHertz, is passed to getBand to pick the band. Each step of progress
     * from 15 is 100 millibels, so a progress of 10 gives -500. Failures, including a call made
     * before initEqualizer, are ignored.
     */
    public void setBandLevel(int frequency, int progress) {
        try {
            short bandIndex = equalizer.getBand(frequency);
            if (progress == 15) {
                equalizer.setBandLevel(bandIndex, (short) 0);
            } else if (progress < 15) {
                if (progress == 0)
                    equalizer.setBandLevel(bandIndex, (short) -1500);
                else
                    equalizer.setBandLevel(bandIndex, (short) -((15 - progress) * 100));
            } else
                equalizer.setBandLevel(bandIndex, (short) ((progress - 15) * 100));

        } catch (Exception ignored_) {
        }
    }

    public void setPreset(String preset) {
        // This writes the preset name with apply() directly, unlike the other setters, which go
        // through PrefsUtils.save.
        editor.putString(presetKey, preset).apply();
    }

    public String getPreset() {
        // With no stored preset, the name comes from the eq_default string resource.
        return prefs.getString(presetKey, context.getString(R.string.eq_default));
    }

    /**
     * Normalize the input
     */
    public float[] normalize(float[] data) {
        // Scales in place from the 0..30 progress range onto 0..100, so 15 becomes 50 and 30
        // becomes 100. The caller's array is changed and the same array is returned.
        for (int i = 0; i < data.length; i++)
            data[i] = data[i] * 100f / 30f;
        // return normalized value
        return data;
    }

    /**
     * This only stores the flag; applySettings passes it to the effect.
     */
    public void setEnabled(boolean enable) {
        editor.putBoolean(equalizerKey, enable);
        PrefsUtils.save(editor);
    }

    public boolean isEnabled() {
        return prefs.getBoolean(equalizerKey, false);
    }


    public void initEqualizer(MediaPlayer player) {
        Log.i("Equalizer", "Init equalizer");
        this.player = player;
        // The effect is created with priority 0 on the player's session. Exceptions from the
        // Equalizer constructor or from a null player reach the caller, because only applySettings
        // catches failures.
        equalizer = new Equalizer(0, this.player.getAudioSessionId());
        applySettings();
    }

    /**
     * Gives the same millibel values as setBandLevel: a stored progress of 10 maps to level -5,
     * which is sent as -500. A failure on one band is printed and the loop goes on to the next
     * band.
     */
    public void applySettings() {
        try {
            if (equalizer == null)
                return;

            equalizer.setEnabled(prefs.getBoolean(equalizerKey, false));
            for (int i = 0; i < bandCount; i++) {
                int value;
                try {
                    value = progressToLevel(prefs.getInt(equalizerProgressKey + String.valueOf(i), 15));
                    equalizer.setBandLevel(equalizer.getBand(bandFrequencies[i]), (short) (value * 100));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any other failure releases the effect and clears the field, so later calls skip it
            // until initEqualizer makes a new one.
            release();
        }
    }

    /**
     * Values are in band order from 50Hz to the index-6 band and each is normalized, so an unset
     * band reads as 50.
     */
    public float[] getLevels() {
        float[] levelArr = new float[]{get50HzProgress(), get130HzProgress(), get320HzProgress(),
                get800HzProgress(), get2kHzProgress(), get5kHzProgress(), get12kHzProgress()};
        // return normalized array
        return normalize(levelArr);
    }

    /**
     * Presets are seeded only when getAll returns an empty list. That also happens when its query
     * failed, because getAll swallows errors.
     */
    public void loadPresets() {
        List<Preset> presets = presetDb.getAll();
        if (presets != null && !presets.isEmpty()) {
            // No need to load presets to db, they are already there
            return;
        }

        List<int[]> presetArray = new ArrayList<>();
        presetArray.add(context.getResources().getIntArray(R.array.newage_arr));
        presetArray.add(context.getResources().getIntArray(R.array.acoustic_arr));
        presetArray.add(context.getResources().getIntArray(R.array.swing_arr));
        presetArray.add(context.getResources().getIntArray(R.array.opera_arr));
        presetArray.add(context.getResources().getIntArray(R.array.blues_arr));
        presetArray.add(context.getResources().getIntArray(R.array.classical_arr));
        presetArray.add(context.getResources().getIntArray(R.array.speech_arr));
        presetArray.add(context.getResources().getIntArray(R.array.jazz_arr));
        presetArray.add(context.getResources().getIntArray(R.array.country_arr));
        presetArray.add(context.getResources().getIntArray(R.array.dance_arr));
        presetArray.add(context.getResources().getIntArray(R.array.metal_arr));
        presetArray.add(context.getResources().getIntArray(R.array.grunge_arr));
        presetArray.add(context.getResources().getIntArray(R.array.rock_arr));
        presetArray.add(context.getResources().getIntArray(R.array.trebleonly_arr));
        presetArray.add(context.getResources().getIntArray(R.array.bassonly_arr));
        presetArray.add(context.getResources().getIntArray(R.array.flat_arr));

        String[] presets_array = context.getResources().getStringArray(R.array.presets_array);
        // The names, presetArray and presetIcons are parallel arrays. With more than 16 names, the
        // lookups past index 15 throw. The id set here is not written by savePreset, so the
        // database assigns its own.
        for (int c = 0; c < presets_array.length; c++) {
            Preset preset = new Preset();
            preset.setId(c);
            preset.setName(presets_array[c]);
            preset.setIcon(presetIcons[c]);
            preset.setCustom(0);
            // If a resource array is shorter than bandCount, applyLevels saves nothing for that
            // name.
            applyLevels(presetArray.get(c), preset);
        }
    }
}
