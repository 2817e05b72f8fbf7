/*
 * Shows five seekbars, one each for the alarm, media, notification, ring and system audio streams,
 * each ranged and set from AudioManager when views are built. A bar's value takes effect only when
 * the touch is released. onStopTrackingTouch then writes that stream's volume with no flags and
 * plays a preview: a bundled clip for media, and the default sound of the matching type for the
 * other streams. All previews share one Ringtone field and one MediaPlayer field, which onPause,
 * hiding the page and onDestroy stop or release.
 */
package musicplayer.equalizer.volumebooster.bassbooster.fragment;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.view.View;
import android.widget.SeekBar;

import butterknife.BindView;

import musicplayer.equalizer.volumebooster.bassbooster.R;

import unnamed.BaseFragment;
import unnamed.MusicController;

public class FragmentVolumeControl extends BaseFragment implements SeekBar.OnSeekBarChangeListener {
    @BindView(R.id.sb_media)
    SeekBar mSeekBarMedia;
    @BindView(R.id.sb_system)
    SeekBar mSeekBarSystem;
    @BindView(R.id.sb_notify)
    SeekBar mSeekBarNotify;
    @BindView(R.id.sb_phone)
    SeekBar mSeekBarPhone;
    @BindView(R.id.sb_alarm)
    SeekBar mSeekBarAlarm;
    private MediaPlayer mediaPlayer;
    private Ringtone ringtone;
    private AudioManager audioManager;

    @Override
    protected Integer getLayoutId() {
        return R.layout.fragment_volume_control;
    }

    @Override
    protected void initViews(View view) {
        audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        // Max and progress come from the device for each stream, so bars can have different
        // ranges, for instance a max of 7 on one stream and 15 on another.
        mSeekBarAlarm.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_ALARM));
        mSeekBarMedia.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        mSeekBarNotify.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_NOTIFICATION));
        mSeekBarPhone.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_RING));
        mSeekBarSystem.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_SYSTEM));

        mSeekBarAlarm.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_ALARM));
        mSeekBarMedia.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        mSeekBarNotify.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION));
        mSeekBarPhone.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_RING));
        mSeekBarSystem.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_SYSTEM));

        // The fragment listens to all five bars itself and tells them apart by id in
        // onStopTrackingTouch.
        mSeekBarAlarm.setOnSeekBarChangeListener(this);
        mSeekBarMedia.setOnSeekBarChangeListener(this);
        mSeekBarNotify.setOnSeekBarChangeListener(this);
        mSeekBarPhone.setOnSeekBarChangeListener(this);
        mSeekBarSystem.setOnSeekBarChangeListener(this);
    }

    /**
     * A null URI plays the bundled clip through a fresh MediaPlayer, and the old player is
     * released first; any other URI plays that ringtone. Each preview calls
     * MusicController.pause first.
     */
    private void playPreview(Uri ringtoneUri) {
        MusicController.pause();
        if (ringtoneUri == null) {
            if (ringtone != null) {
                ringtone.stop();
            }
            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
            mediaPlayer = MediaPlayer.create(getContext(), R.raw.congrats);
            // MediaPlayer.create returns a prepared player, so start can follow directly.
            mediaPlayer.start();
        } else {
            try {
                if (ringtone != null) {
                    ringtone.stop();
                }
                // Each preview stops the old Ringtone and replaces the field with a new one;
                // errors here are only logged.
                ringtone = RingtoneManager.getRingtone(getContext(), ringtoneUri);
                ringtone.play();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onPause() {
        // Only the ringtone is stopped here; a media clip keeps playing until it ends, another
        // preview replaces it, or the page is hidden.
        if (ringtone != null) {
            ringtone.stop();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // The last preview's player is otherwise released only by the next preview.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        super.onDestroy();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Each bar's progress is written directly as the volume index, which fits because its max
        // was set to that stream's maximum.
        switch (seekBar.getId()) {
            case R.id.sb_media:
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, seekBar.getProgress(), 0);
                playPreview(null);
                break;
            case R.id.sb_system:
                audioManager.setStreamVolume(AudioManager.STREAM_SYSTEM, seekBar.getProgress(), 0);
                playPreview(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALL));
                break;
            case R.id.sb_notify:
                audioManager.setStreamVolume(AudioManager.STREAM_NOTIFICATION, seekBar.getProgress(), 0);
                playPreview(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
                break;
            case R.id.sb_phone:
                audioManager.setStreamVolume(AudioManager.STREAM_RING, seekBar.getProgress(), 0);
                playPreview(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE));
                break;
            case R.id.sb_alarm:
                audioManager.setStreamVolume(AudioManager.STREAM_ALARM, seekBar.getProgress(), 0);
                playPreview(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM));
                break;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Leaving the visible page stops any preview still playing; becoming visible does nothing.
        if (!isVisibleToUser) {
            try {
                if (ringtone != null && ringtone.isPlaying()) {
                    ringtone.stop();
                }
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
