/*
 * Shows SongInfo rows in a RecyclerView and reports taps to a single OnSongClickListener.
 * onCreateViewHolder inflates item_song into a SongHolder, whose views ButterKnife fills.
 * onBindViewHolder then writes the title, the artist, an mm:ss duration and a Glide-loaded cover
 * into it. The adapter keeps the list it was given and changes it in place through clear and
 * setSongs, each followed by a full refresh.
 */
package musicplayer.equalizer.volumebooster.bassbooster.player;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;
import java.util.concurrent.TimeUnit;

import musicplayer.equalizer.volumebooster.bassbooster.R;

import com.bumptech.glide.Glide;
import unnamed.EventTracker;
import unnamed.SongInfo;

/**
 * Adapter over the song list; a failure while binding a row is swallowed, leaving the row
 * unbound.
 */
public class SongAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private OnSongClickListener listener;
    private Context context;
    /**
     * The caller's list, kept by reference; clear and setSongs empty and refill this same object.
     */
    private List<SongInfo> songs;
    private EventTracker eventTracker;


   public SongAdapter(Context context,List<SongInfo> songs){
        this.context = context;
        this.songs = songs;
        eventTracker = EventTracker.getInstance();
    }


    // Formats milliseconds as mm:ss (minutes within the hour).
    @SuppressLint("DefaultLocale")
    private String formatDuration(final Integer duration) {
        // For 3,725,000 ms: toMinutes gives 62, less 60 for the whole hour, so 02; toSeconds gives
        // 3725, less 3720, so 05; the result is "02:05".
        return String.format("%02d:%02d",

                TimeUnit.MILLISECONDS.toMinutes(duration) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(duration)),
                TimeUnit.MILLISECONDS.toSeconds(duration) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(duration))
        );
    }

    public void clear(){
       if(songs!=null){
           songs.clear();
           notifyDataSetChanged();
       }
    }

    /**
     * Copies the new songs into the held list rather than replacing it, so the list passed to the
     * constructor changes too.
     */
    public void setSongs(List<SongInfo> songs){
        this.songs.clear();
        this.songs.addAll(songs);
        notifyDataSetChanged();

    }
    public void setOnSongClickListener(OnSongClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return songs.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
       try {
           SongHolder songHolder = (SongHolder) holder;
           final SongInfo songInfo = songs.get(position);
           // A null entry gets no text and no click listener.
           if (songInfo != null) {

               songHolder.bind(songInfo);

               songHolder.itemView.setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View v) {
                       if (listener != null) {
                           // position is the value captured when the row was bound, not re-read at
                           // click time.
                           listener.onItemClick(v, songInfo, position);

                       }
                   }
               });
           }
       }catch (Exception  ex){

       }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false so the RecyclerView attaches the row itself, while parent still
        // supplies the layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.item_song, parent, false);

        return new SongHolder(view);
    }




    class SongHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.cover_song)
        ImageView mCoverSong;
        @BindView(R.id.text_name_song)
        TextView mTextNameSong;
        @BindView(R.id.text_singer)
        TextView mTextSinger;
        @BindView(R.id.text_time)
        TextView mTextTime;

        public SongHolder(View view){
            super(view);
            // Fills the four @BindView fields through SongAdapter$SongHolder_ViewBinding; a
            // missing id throws here.
            ButterKnife.bind(this,view);
        }

        public void bind(SongInfo songInfo){
            mTextTime.setText(formatDuration(songInfo.getDuration()));
            mTextNameSong.setText(songInfo.getTitle());
            mTextSinger.setText(songInfo.getArtist());
            // Glide shows ic_music until the cover loads, then centre-crops it into the cover view
            // with a cross-fade.
            Glide.with(context).load(songInfo.getCoverUrl())
                   .centerCrop()
                   .placeholder(R.drawable.ic_music)
                   .crossFade()
                   .into(mCoverSong);

        }

    }
    public interface OnSongClickListener {
        void onItemClick(View view, SongInfo songInfo, int position);
    }

}
