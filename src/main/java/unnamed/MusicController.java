/*
 * Gives the app one static entry point to the playback service. Direct calls such as play, seekTo
 * or getDuration go to the VolumeService stored by setService; until one is stored they do nothing
 * and return null, false or 0, and any exception is printed and swallowed. The Context overloads
 * instead start VolumeService with an action intent, which needs no stored reference. Listeners
 * kept in a static list receive track, play, pause, stop and queue events when the notify methods
 * are called.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import musicplayer.equalizer.volumebooster.bassbooster.service.VolumeService;

public final class MusicController {

    private static VolumeService service;
    /**
     * Shared by every caller; a listener must not add or remove listeners inside a callback,
     * because changing the ArrayList during the for-each loops below throws
     * ConcurrentModificationException.
     */
    private static ArrayList<PlaybackListener> listeners = new ArrayList<PlaybackListener>(0);

    public static void startPlayback(int index) {
        try {
            if (service != null) {
                service.startPlayback(index);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the next-track action to VolumeService through an intent instead of the stored
     * reference.
     */
    public static void playNext(@NonNull Context ctx) {
        sendAction(
                ctx.getApplicationContext(),
                "com.equalizer.volumebooster.service.ACTION_NEXT");
    }

    public static void sendAction(@NonNull Context ctx,
                                  String action) {
        startServiceAction(
                ctx.getApplicationContext(),
                action,
                null);
    }

    /**
     * Builds an explicit intent for VolumeService with the given action and optional extras and
     * starts it; a failure to start is printed, not thrown.
     */
    public static void startServiceAction(@NonNull Context ctx,
                                          String action,
                                          Bundle extra) {
        try {
            Intent i = new Intent(ctx, VolumeService.class);
            i.setAction(action);
            if (extra != null) {
                i.putExtras(extra);
            }
            ctx.startService(i);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setPlaylist(List<SongInfo> playlist) {
        try {
            if (service != null) {
                service.setPlaylist(playlist);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * No duplicate check: a listener added twice hears each event twice until it is removed twice.
     */
    public static void addListener(PlaybackListener listener) {
        listeners.add(listener);
    }

    /**
     * The latest service given is kept, so a service created again after the system destroyed
     * the old one takes its place.
     */
    public static void setService(@NonNull VolumeService service) {
        MusicController.service = service;
    }

    /**
     * Calls each listener in the order added; the isEmpty test only skips the loop.
     */
    public static void notifyTrackChanged(SongInfo currentTrack) {
        if (!listeners.isEmpty()) {
            for (PlaybackListener listener : listeners) {
                listener.onTrackChanged(currentTrack);
            }
        }
    }

    /**
     * Splits milliseconds into hours, minutes and seconds; hours appear only when non-zero,
     * minutes are not padded and seconds are padded to two digits. For 3,725,000 ms this gives 1
     * h, 2 min and 5 s and returns 1:2:05; for 65,000 ms it returns 1:05.
     */
    public static String formatTime(long timeInMillis) {
        int hrs = (int) (timeInMillis / (1000 * 60 * 60));
        int min = (int) ((timeInMillis % (1000 * 60 * 60)) / (1000 * 60));
        int secs = (int) (((timeInMillis % (1000 * 60 * 60)) % (1000 * 60)) / 1000);

        String duration = hrs > 0 ? hrs + ":" : "";
        duration += min + ":";
        duration += (secs < 10) ? "0" + secs : "" + secs;

        return duration;
    }

    public static void seekTo(int seekTime) {
        try {
            if (service != null) {
                service.seekTo(seekTime);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void notifyPause() {
        if (!listeners.isEmpty()) {
            for (PlaybackListener l : listeners) {
                l.onPlaybackPaused();
            }
        }
    }

    public static void notifyPlay() {
        if (!listeners.isEmpty()) {
            for (PlaybackListener l : listeners) {
                l.onPlaybackStarted();
            }
        }
    }

    public static void togglePlayback(@NonNull Context ctx) {
        sendAction(
                ctx.getApplicationContext(),
                "com.equalizer.volumebooster.service.ACTION_TOGGLE");
    }

    /**
     * Removes one matching registration; an unknown listener is ignored.
     */
    public static void removeListener(PlaybackListener listener) {
        listeners.remove(listener);
    }

    public static void notifyStop() {
        if (!listeners.isEmpty()) {
            for (PlaybackListener l : listeners) {
                l.onPlaybackStopped();
            }
        }
    }

    public static void playPrevious(@NonNull Context ctx) {
        sendAction(
                ctx.getApplicationContext(),
                "com.equalizer.volumebooster.service.ACTION_PREV");
    }

    public static void notifyQueueChanged() {
        if (!listeners.isEmpty()) {
            for (PlaybackListener l : listeners) {
                l.onQueueChanged();
            }
        }
    }

    /**
     * Returns null both when no service is stored and when the call throws.
     */
    public static MediaPlayer getMediaPlayer() {
        try {
            if (service != null) {
                return service.getMediaPlayer();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static boolean isPlaying() {
        try {
            if (service != null) {
                return service.isMediaPlaying();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static int getPosition() {
        try {
            if (service != null) {
                return service.getPosition();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static int getDuration() {
        try {
            if (service != null) {
                return service.getDuration();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static SongInfo getCurrentTrack() {
        try {
            if (service != null) {
                return service.getCurrentSong();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Unlike playNext(Context), this calls the stored service directly and does nothing before
     * setService.
     */
    public static void playNext() {
        try {
            if (service != null) {
                service.playNext();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void playPrevious() {
        try {
            if (service != null) {
                service.playPrevious();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void togglePlayback() {
        try {
            if (service != null) {
                service.togglePlayback();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void play() {
        try {
            if (service != null) {
                service.play();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void pause() {
        try {
            if (service != null) {
                service.pause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface PlaybackListener {
        void onTrackChanged(SongInfo currentTrack);

        void onPlaybackPaused();

        void onPlaybackStarted();

        void onPlaybackStopped();

        void onQueueChanged();
    }
}
