// Stands in for the short-video content service (the content-union video feed the app's
// CpuVideoFragment shows), which can't be had here. A plain view that holds a feed of video items
// and "plays" them one after another on a main-looper timer, showing the title and the playing
// time, and telling its listener when a video starts, pauses, plays on and is watched to its end.
package content;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public class VideoFeedView extends FrameLayout {

    public interface Listener {
        void onVideoPlay();

        void onVideoPause();

        void onVideoResume();

        void onVideoComplete();
    }

    private static final int FEED_SIZE = 20;
    private static final int[] COLORS = {0xFF263238, 0xFF3E2723, 0xFF1A237E, 0xFF004D40, 0xFF4A148C};

    private final List<String> titles = new ArrayList<>();
    private final List<Integer> durations = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final TextView titleView;
    private final TextView timeView;
    private Listener listener;
    private int index;
    private int position;
    private boolean started;
    private boolean playing;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!playing) return;
            position++;
            if (position >= durations.get(index)) {
                if (listener != null) listener.onVideoComplete();
                index = (index + 1) % titles.size();
                position = 0;
                showCurrent();
                if (listener != null) listener.onVideoPlay();
            } else {
                showTime();
            }
            handler.postDelayed(this, 1000L);
        }
    };

    public VideoFeedView(Context context, int channelId) {
        super(context);
        // The feed of a channel: items with playing times of 15 to 60 seconds.
        Random random = new Random(channelId);
        for (int i = 0; i < FEED_SIZE; i++) {
            titles.add("短视频 " + (i + 1));
            durations.add(15 + random.nextInt(46));
        }
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER);
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(20f);
        timeView = new TextView(context);
        timeView.setTextColor(Color.LTGRAY);
        column.addView(titleView);
        column.addView(timeView);
        addView(column, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        showCurrent();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /** Plays the current video: from its start the first time, on from where it was after a pause. */
    public void resume() {
        if (playing) return;
        playing = true;
        handler.postDelayed(tick, 1000L);
        if (listener == null) return;
        if (started) {
            listener.onVideoResume();
        } else {
            started = true;
            listener.onVideoPlay();
        }
    }

    public void pause() {
        if (!playing) return;
        playing = false;
        handler.removeCallbacks(tick);
        if (listener != null) listener.onVideoPause();
    }

    /** Stops playing for good, without telling the listener. */
    public void destroy() {
        playing = false;
        handler.removeCallbacks(tick);
        listener = null;
    }

    private void showCurrent() {
        setBackgroundColor(COLORS[index % COLORS.length]);
        titleView.setText(titles.get(index));
        showTime();
    }

    private void showTime() {
        int duration = durations.get(index);
        timeView.setText(String.format(Locale.ROOT, "%02d:%02d / %02d:%02d",
                position / 60, position % 60, duration / 60, duration % 60));
    }
}
