package unnamed;

import android.media.MediaPlayer;
import android.media.audiofx.AudioEffect;
import android.media.audiofx.Equalizer;
import android.util.Log;

/**
 * Holds the visualizer screen's player and the equalizer effect over its audio session. The effect
 * is static so that a screen's result can switch it off without the instance.
 */
public class EqualizerController {
    public static AudioEffect audioEffect;
    private final MediaPlayer player;

    public EqualizerController(MediaPlayer player) {
        this.player = player;
        try {
            audioEffect = new Equalizer(0, player.getAudioSessionId());
            audioEffect.setEnabled(true);
        } catch (RuntimeException e) {
            Log.e("EqualizerController", "No equalizer for this session", e);
        }
    }
}
