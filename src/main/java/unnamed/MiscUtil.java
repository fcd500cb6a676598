package unnamed;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;

/**
 * Size helpers for the custom views.
 */
public class MiscUtil {

    /**
     * Adding 0.5 before the cast rounds to nearest for positive sizes: 1 dip at density 1.5 gives
     * 2 px.
     */
    public static int dipToPx(Context context, float dip) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dip * density + 0.5f);
    }

    /**
     * Height of one line of text drawn with this paint.
     */
    public static float getTextHeight(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Ascent is negative, so this is the full ascent-to-descent height, without the leading.
        return fm.descent - fm.ascent;
    }

    /**
     * A format pattern with the given number of decimal places, e.g. 2 gives "%.2f".
     */
    public static String getPrecisionFormat(int precision) {
        return "%." + precision + "f";
    }

    /**
     * Resolves a measure spec: an exact size is kept, an upper bound caps defaultSize, otherwise
     * defaultSize is used.
     */
    public static int measure(int measureSpec, int defaultSize) {
        int mode = View.MeasureSpec.getMode(measureSpec);
        int size = View.MeasureSpec.getSize(measureSpec);
        if (mode == View.MeasureSpec.EXACTLY) {
            return size;
        } else if (mode == View.MeasureSpec.AT_MOST) {
            // An upper bound of 100 with defaultSize 150 gives 100.
            return Math.min(defaultSize, size);
        }
        // Reached for UNSPECIFIED.
        return defaultSize;
    }
}
