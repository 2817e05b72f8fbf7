package unnamed;

/**
 * One song read from MediaStore: the file path (or content URI) that VolumeService plays, its
 * tags, duration in ms and the album-art URI used as its cover.
 */
public class SongInfo {
    private String path;
    private String title;
    private String artist;
    private String album;
    private long albumId;
    private int duration;
    private String albumArtUri;

    public void setPath(String path) {
        this.path = path;
    }

    /** The path set by setPath. */
    public String getSource() {
        return path;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public String getAlbum() {
        return album;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public void setAlbumId(long albumId) {
        this.albumId = albumId;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setAlbumArtUri(String albumArtUri) {
        this.albumArtUri = albumArtUri;
    }

    /** The album-art URI set by setAlbumArtUri. */
    public String getCoverUrl() {
        return albumArtUri;
    }
}
