/*
 * Each draw picks the frame from the time elapsed since setGifMovie and then asks for another
 * draw, so frames advance as fast as the view redraws.
 */
package cn.evrorio.analysis.youguo.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.view.View;

/**
 * Plays a GIF movie in a loop, stretched over the whole view.
 */
public class GifView extends View {
    private Movie movie;
    private long startTime;

    public GifView(Context context) {
        super(context);
        // Movie draws only in software.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    public void setGifMovie(Movie movie) {
        this.movie = movie;
        startTime = SystemClock.uptimeMillis();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Movies with zero width or height are skipped, which keeps the scale from dividing by
        // zero.
        if (movie == null || movie.width() <= 0 || movie.height() <= 0) {
            return;
        }
        int duration = movie.duration();
        // Elapsed time wraps by the duration: 2500 ms into a 1000 ms movie shows the frame at 500
        // ms.
        movie.setTime(duration > 0 ? (int) ((SystemClock.uptimeMillis() - startTime) % duration) : 0);
        canvas.save();
        canvas.scale(1f * getWidth() / movie.width(), 1f * getHeight() / movie.height());
        movie.draw(canvas, 0, 0);
        canvas.restore();
        // A still image with duration 0 draws once and stops asking for frames.
        if (duration > 0) {
            invalidate();
        }
    }
}
