package wksc.com.digitalcampus.teachers.widget.videoplayer;

/**
 * Holds the description of a video handed to the players of this package.
 */
public class MyVideoPlayer {

    public static class VideoInfo {
        public String sourceUrl;
    }
}
