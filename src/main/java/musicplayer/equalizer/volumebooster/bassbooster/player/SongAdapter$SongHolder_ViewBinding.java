/*
 * Binds the four views of a song row into a SongAdapter.SongHolder and later clears them. The
 * constructor fills the holder's fields from the row by id. unbind nulls those fields and drops
 * the holder, so each binding can be unbound only once.
 */
package musicplayer.equalizer.volumebooster.bassbooster.player;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import musicplayer.equalizer.volumebooster.bassbooster.R;

public class SongAdapter$SongHolder_ViewBinding implements Unbinder {
  private SongAdapter.SongHolder target;

  @UiThread
  public SongAdapter$SongHolder_ViewBinding(SongAdapter.SongHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the row or the view is not of the
    // given class, naming the quoted field in the message.
    target.mCoverSong = Utils.findRequiredViewAsType(source, R.id.cover_song, "field 'mCoverSong'", ImageView.class);
    target.mTextNameSong = Utils.findRequiredViewAsType(source, R.id.text_name_song, "field 'mTextNameSong'", TextView.class);
    target.mTextSinger = Utils.findRequiredViewAsType(source, R.id.text_singer, "field 'mTextSinger'", TextView.class);
    target.mTextTime = Utils.findRequiredViewAsType(source, R.id.text_time, "field 'mTextTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SongAdapter.SongHolder target = this.target;
    // A second unbind fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCoverSong = null;
    target.mTextNameSong = null;
    target.mTextSinger = null;
    target.mTextTime = null;
  }
}
