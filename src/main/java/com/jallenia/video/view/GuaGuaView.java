/*
 * Implements a scratch-card view. On measure, a white rounded rectangle with the foreground bitmap
 * drawn over it is painted into an offscreen mask, and onDraw shows that mask until it is marked
 * cleared. Touch events add to one path, and each event redraws the path onto the mask with a
 * fully transparent paint, which erases those pixels. When a stroke ends, a background thread
 * counts the erased pixels. Past half, it hides the mask and notifies the listener on the UI
 * thread. The mask is shared by both threads under the task's lock, and onMeasure must build it
 * before any touch arrives.
 */
package com.jallenia.video.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.jallenia.video.R;

public class GuaGuaView extends View {

    private Paint maskPaint;
    private Bitmap maskBitmap;

    private Paint erasePaint;
    private Bitmap foregroundBitmap;
    private RectF bounds;
    private Path path;
    private Canvas maskCanvas;

    /**
     * Written by the checker thread and read on the UI thread. Nothing in this class sets it back
     * to false, so once cleared the mask stays hidden.
     */
    private volatile boolean cleared;
    private OnClearListener clearListener;

    public GuaGuaView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public GuaGuaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context,attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.GuaGuaView);

        bounds = new RectF();
        path = new Path();

        erasePaint = new Paint();
        erasePaint.setAntiAlias(true);
        erasePaint.setAlpha(0);
        //涂抹路线连接处设置为圆角
        erasePaint.setStrokeCap(Paint.Cap.ROUND);
        erasePaint.setStrokeJoin(Paint.Join.ROUND);
        erasePaint.setStyle(Paint.Style.STROKE);
        erasePaint.setStrokeWidth(80);
        // DST_IN keeps the destination only where the source has alpha, so the alpha-0 stroke
        // turns every pixel it covers into 0, which is the value the clear check counts.
        erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

        maskPaint = new Paint();
        maskPaint.setColor(0xFFFFFFFF);
        // The drawable at index 0 must be a BitmapDrawable, or this cast throws a
        // ClassCastException.
        foregroundBitmap = ((BitmapDrawable)ta.getDrawable(0)).getBitmap();
        ta.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if(!cleared){
            canvas.drawBitmap(maskBitmap,0,0,null);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // The clear check holds this lock while it reads the mask, so the mask is not recycled
        // under it.
        synchronized (clearCheckTask) {
            if (width > 0 && height > 0) {
                if (maskBitmap != null) {
                    maskBitmap.recycle();
                }
                // Each measure pass with a positive size builds a new mask, so earlier erasing is
                // gone until the next touch event redraws the accumulated path.
                bounds.set(0,0,width,height);
                maskBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                if (maskCanvas == null) {
                    maskCanvas = new Canvas();
                }
                maskCanvas.setBitmap(maskBitmap);
                // The radius-30 corners stay transparent, so they count as erased pixels from the
                // start.
                maskCanvas.drawRoundRect(bounds,30,30,maskPaint);

                // The foreground is scaled to fill the whole view, over the white base.
                maskCanvas.drawBitmap(foregroundBitmap,null,bounds,null);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:{
                int x = (int) event.getX();
                int y = (int) event.getY();
                path.moveTo(x,y);
            }break;
            case MotionEvent.ACTION_MOVE:{
                int x = (int) event.getX();
                int y = (int) event.getY();
                path.lineTo(x,y);
            }break;
            case MotionEvent.ACTION_UP:{
                if(!cleared){
                    // Each finished stroke starts its own thread. Because run is synchronized,
                    // these checks queue up instead of overlapping.
                    new Thread(clearCheckTask).start();
                }
            }break;
        }
        // The path is never reset, so it holds every stroke so far and is redrawn whole on each
        // event, including actions the switch ignores.
        maskCanvas.drawPath(path,erasePaint);
        invalidate();
        return true;
    }


    public void setOnClearListener(OnClearListener clearListener) {
        this.clearListener = clearListener;
    }
    private final Runnable clearCheckTask = new Runnable() {
        int[] pixels;

        private void notifyClear(){
            if(clearListener!=null){
                clearListener.onClear();
            }
        }

        // Synchronized: checks from quick successive strokes run one at a time on this buffer.
        @Override
        public synchronized void run() {
            int w = maskBitmap.getWidth();
            int h = maskBitmap.getHeight();
            float wh = w * h;
            pixels = new int[w*h];
            maskBitmap.getPixels(pixels,0,w,0,0,w,h);
            float erasePixel = 0;
            for(int x=0; x<w; x++){
                for(int y=0; y<h; y++){
                    // Only fully transparent pixels match, meaning erased pixels or the rounded
                    // corners.
                    if(pixels[ x + y*w ]==0){
                        erasePixel++;
                    }
                }
            }
            if(erasePixel > 0 && wh>0){
                // For a 100x100 mask with 5100 zero pixels, 5100*100/10000 = 51, which passes.
                // 5050 pixels gives 50 and does not.
                int percent = (int) (erasePixel * 100 / wh);
                // Because the checks run one at a time, re-reading cleared lets only the first
                // passing check notify the listener.
                if(percent > 50 && !cleared){
                    cleared = true;
                    // The listener runs on the UI thread 500 ms later. postInvalidate is used
                    // because this is a worker thread, and the redraw skips the mask.
                    GuaGuaView.this.postDelayed(()->notifyClear(),500);
                    postInvalidate();
                }
            }
        }
    };

    public static interface OnClearListener{
         void onClear();
    }

}
