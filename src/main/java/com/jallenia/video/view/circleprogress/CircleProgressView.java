package com.jallenia.video.view.circleprogress;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.jallenia.video.R;

import unnamed.MiscUtil;

/**
 * Ring progress bar: a track arc plus a gradient arc covering animFraction of sweepAngle, both
 * starting at startAngle.
 */
public class CircleProgressView extends View {
    private final static String TAG = CircleProgressView.class.getSimpleName();
    // 控件默认大小
    private int defaultSize;
    // 上下文环境
    private Context context;

    // 进度条圆弧的宽度
    private float progressWidth;
    // 底部圆弧的宽度
    private float trackWidth;
    // 外接圆矩形
    private RectF arcBounds;
    // 开始绘制的位置
    private float startAngle;
    // 顶部最大文字
    private CharSequence hint;
    private float hintSize;
    private int hintColor;

    // 进度条当前值
    private float value;
    // 进度条最大值
    private float maxValue;
    // 进度条当前值文字大小
    private float valueSize;
    // 进度条当前值文字颜色
    private int valueColor;
    // 进度条的精度规格，记录的是小数点的位数
    private int precision;
    // 进度条百分比控件上的单位
    private CharSequence unit;
    // 进度条百分比控件上的单位字体大小
    private float unitSize;
    // 进度条百分比控件的单位颜色
    private int unitColor;

    // 底部圆弧背景色
    private int trackColor;
    // 进度条的圆弧渐变色数组
    private int[] gradientColors;
    // 进度条的渐变圆弧背景
    private SweepGradient sweepGradient;
    // 进度条的值显示的精度
    private String precisionFormat;
    // 文字距离圆心的距离系数
    private float textRatio;
    // 圆弧扫过的角度
    private float sweepAngle;
    // 进度值文字的y坐标
    private float centerY;
    // 提示文字的y坐标
    private float valueY;
    // 单位文字的y坐标
    private float unitY;
    // 百分比进度条的画笔
    private Paint progressPaint;
    // 底部进度条的画笔
    private Paint trackPaint;
    private TextPaint valuePaint;
    // 顶部文字画笔
    private TextPaint hintPaint;
    // 画单位文字的画笔
    private TextPaint unitPaint;
    // 是否绘制抗锯齿
    private boolean antiAlias;
    // 控件中心点
    private Point center;
    // 圆弧的半径。
    private float radius;
    // 进度条动画执行的时间。单位：ms
    private long animTime;
    // 获取数值的百分片段因子。
    private float animFraction;
    // 百分比值的属性动画。
    private ValueAnimator animator;

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void drawProgress(Canvas canvas) {
        // 保存当前画布状态
        canvas.save();
        // 旋转画布至进度条期望的开始可位置
        canvas.rotate(startAngle, center.x, center.y);
        // Worked example: sweepAngle 360 at fraction 0.25 gives 90 degrees of progress. The track
        // then starts at 90 and sweeps 272, overlapping the ends by 2 degrees.
        float progressAngle = sweepAngle * animFraction;
        // 画底部圆弧
        canvas.drawArc(arcBounds, progressAngle, sweepAngle - progressAngle + 2, false, trackPaint);
        // 画当前进度
        canvas.drawArc(arcBounds, 0, progressAngle, false, progressPaint);
        // 还原画布状态
        canvas.restore();
    }

    /**
     * 计算文字高度的一半
     *
     * @param tp 文字画笔
     * @return 文字高度的一半
     */
        private float getHalfTextHeight (Paint tp){
            // The result is half of whatever MiscUtil.getTextHeight returns for this paint.
            return MiscUtil.getTextHeight(tp) / 2.0F;
        }

    private void init(Context context, AttributeSet attrs) {
        this.context = context;
        // 控件默认的大小，当然我们在布局时会根据实际场景进行设置，为了方便开发者，在定义属性时赋予默认值。
        defaultSize = MiscUtil.dipToPx(context, 150);
        // 实例化属性动画
        animator = new ValueAnimator();
        // 初始化外接圆矩形
        arcBounds = new RectF();
        // 初始化圆点坐标
        center = new Point();
        //读取自定义属性
        readAttributes(attrs);
        // Order matters. Paints need the attribute values, and setValue needs maxValue and
        // animTime.
        initPaints();
        // Animates from fraction 0 to value/maxValue; the defaults 50 of 100 give 0.5.
        setValue(value);
    }

    private void readAttributes(AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CircleProgressView);

        antiAlias = ta.getBoolean(1, true);

        // hint相关属性
        hint = ta.getString(6);
        hintColor = ta.getColor(7, Color.BLACK);
        // getDimension defaults are raw pixels, not dp.
        hintSize = ta.getDimension(8, 15);
        // value相关属性
        value = ta.getFloat(17, 50);
        maxValue = ta.getFloat(9, 100);
        precision = ta.getInt(10, 0);
        precisionFormat = MiscUtil.getPrecisionFormat(precision);
        valueColor = ta.getColor(18, Color.BLACK);
        valueSize = ta.getDimension(19, 15);
        // unit相关属性
        unit = ta.getString(14);
        unitColor = ta.getColor(15, Color.BLACK);
        unitSize = ta.getDimension(16, 30);
        // progress相关属性
        progressWidth = ta.getDimension(3, 15);
        startAngle = ta.getFloat(11, 270);
        sweepAngle = ta.getFloat(12, 360);
        // track相关属性
        trackColor = ta.getColor(4, Color.WHITE);
        trackWidth = ta.getDimension(5, 15);
        textRatio = ta.getFloat(13, 0.33F);
        // 其它属性
        animTime = ta.getInt(0, 1000);
        int arrayId = ta.getResourceId(2, 0);
        if (arrayId != 0) {
            try {
                int[] color = getResources().getIntArray(arrayId);
                // An empty array is read as a single color.
                if (color.length == 0) {
                    int solidColor = getResources().getColor(arrayId);
                    // SweepGradient needs at least two colors, so a single color is doubled.
                    gradientColors = new int[]{solidColor, solidColor};
                } else if (color.length == 1) {
                    gradientColors = new int[]{color[0], color[0]};
                } else {
                    gradientColors = color;
                }
            } catch (Resources.NotFoundException e) {
                // Not an int array: the id is read as a single color, doubled as above.
                int solidColor = getResources().getColor(arrayId);
                gradientColors = new int[]{solidColor, solidColor};
            }
        } else {
            gradientColors = new int[]{0xFFFF3966, 0xFFFFE600};
        }
        ta.recycle();
    }

    private void initPaints() {
        // 分别定义hint、value、unit的文字画笔：
        hintPaint = new TextPaint();
        hintPaint.setAntiAlias(antiAlias);
        hintPaint.setTextSize(hintSize);
        hintPaint.setColor(hintColor);
        hintPaint.setTextAlign(Paint.Align.CENTER);
        // 对二者进行分别设置：
        valuePaint = new TextPaint();
        valuePaint.setAntiAlias(antiAlias);
        valuePaint.setTextSize(valueSize);
        valuePaint.setColor(valueColor);
        valuePaint.setTypeface(Typeface.DEFAULT_BOLD);
        valuePaint.setTextAlign(Paint.Align.CENTER);
        // No idea about the height of value in the text, so reset its position in the onSizeChanged() method.

        unitPaint = new TextPaint();
        unitPaint.setAntiAlias(antiAlias);
        unitPaint.setTextSize(unitSize);
        unitPaint.setColor(unitColor);
        unitPaint.setTextAlign(Paint.Align.CENTER);

        progressPaint = new Paint();
        progressPaint.setAntiAlias(antiAlias);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(progressWidth);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        // No idea about the shader of the progressPaint, so reset its shader in the onSizeChanged() method.

        trackPaint = new Paint();
        trackPaint.setAntiAlias(antiAlias);
        trackPaint.setColor(trackColor);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(trackWidth);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    private void onAnimationUpdate(ValueAnimator animation) {
        // 更新动画片段进度
        animFraction = (float) animation.getAnimatedValue();
        // value follows the animation, so getValue reports the shown amount; at 0.3 of max 100 it
        // returns 30.
        value = animFraction * maxValue;
        // 执行重绘
        invalidate();
    }

    // 用属性动画让进度从 start 过渡到 end
    private void startAnimation(float start, float end, long animationTime) {
        // A new animator is built on every call, once the running one is cancelled; start and end
        // are fractions of maxValue.
        animator.cancel();
        animator = ValueAnimator.ofFloat(start, end);
        animator.setDuration(animationTime);
        animator.addUpdateListener(this::onAnimationUpdate);
        animator.start();
    }

    private void updateGradient() {
        // Rebuild the gradient around the current center
        sweepGradient = new SweepGradient(center.x, center.y, gradientColors, null);
        progressPaint.setShader(sweepGradient);
    }

    // Get the duration of animation about draw a circle progress view from start to finish.
    public long getAnimTime() {
        return animTime;
    }

    // Get the gradient color array of the progress view.
    public int[] getGradientColors() {
        // Returns the live array; edits take effect only when updateGradient next runs.
        return gradientColors;
    }

    // Get the hint text
    public CharSequence getHint() {
        return hint;
    }

    // Get the max value
    public float getMaxValue() {
        return maxValue;
    }

    // Get the precision
    public int getPrecision() {
        return precision;
    }

    // Get the unit params
    public CharSequence getUnit() {
        return unit;
    }

    // Get the current value.
    public float getValue() {
        return value;
    }

    // reset the animateFraction value to 0.
    public void reset() {
        // value is left unchanged. Only the drawn arc resets, and the next setValue animates up
        // from 0.
        animFraction = 0;
        invalidate();
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The arc jumps to its target, so nothing keeps running for a removed view.
        animator.end();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // ReDraw the progress bar
        drawProgress(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // defaultSize (150dp) is passed to MiscUtil.measure alongside each spec.
        setMeasuredDimension(MiscUtil.measure(widthMeasureSpec, defaultSize), MiscUtil.measure(heightMeasureSpec, defaultSize));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        String dmString = "onSizeChanged: w = " + w + "; h = " + h + "; oldw = " + oldw + "; oldh = " + oldh;
        // 计算圆的半径和外接矩形，需要考虑padding，其实内部要考虑的收敛点就是锁定一个圆。
        float pg = Math.max(progressWidth, trackWidth);
        // 求得内圆的直径。
        int diameter = Math.min(w - getPaddingLeft() - getPaddingRight() - (int) pg * 2, h - getPaddingTop() - getPaddingBottom() - (int) pg * 2);
        // 半径
        radius = diameter / 2;
        // 计算圆心
        center.x = w / 2;
        center.y = h / 2;
        // 因为有度数的起始角度，最外层圆弧的strokeWidth，所以单独计算外接圆矩形。
        arcBounds.left = w / 2 - radius - pg / 2;
        arcBounds.top = h / 2 - radius - pg / 2;
        arcBounds.right = w / 2 + radius + pg / 2;
        arcBounds.bottom = h / 2 + radius + pg / 2;
        // 根据圆弧的中心点（也就是圆的底部）与进度条百分比值的y坐标
        centerY = center.y + getHalfTextHeight(valuePaint);
        // 根据圆弧的中心点（也就是圆的底部）与多行文字的y坐标
        valueY = center.y - radius * textRatio + getHalfTextHeight(hintPaint);
        // 根据圆弧的中心点（也就是圆的底部）与单位文字的y坐标
        unitY = center.y + radius * textRatio + getHalfTextHeight(unitPaint);
        // 设置一个重新绘制渐变的画刷样式。
        updateGradient();
        String dmS = "onSizeChanged: 控件大小 = " + "(" + w + ", " + h + ")" +
                "圆心坐标 = " + center.toString() + ";圆半径 = " + radius + ";圆的外接矩形 = " + arcBounds.toString();
    }

    // Set the duration of animation about draw a circle progress view from start to finish.
    public void setAnimTime(long animTime) {
        this.animTime = animTime;
    }

    // Set the gradient color array of the progress view.
    public void setGradientColors(int[] gradientColors) {
        this.gradientColors = gradientColors;
        // Takes effect immediately, but gradientColors must have at least two entries.
        updateGradient();
    }

    // Set the hint text.
    public void setHint(CharSequence hint) {
        this.hint = hint;
    }

    // Set the max value of the progress view.
    public void setMaxValue(float maxValue) {
        this.maxValue = maxValue;
    }

    // Set the precision of the value.
    public void setPrecision(int precision) {
        this.precision = precision;
        // The format is kept in step with precision, the number of decimal places.
        this.precisionFormat = MiscUtil.getPrecisionFormat(precision);
    }

    // Set the unit params.
    public void setUnit(CharSequence unit) {
        this.unit = unit;
    }

    // Set the current value which should be displayed in the circle progress view.
    public void setValue(float value) {
        // Only the upper bound is clamped.
        if (value > maxValue) {
            value = maxValue;
        }
        // Starts from the current fraction, so the arc moves on from where it is. At 0.5,
        // setValue(80) with max 100 animates 0.5 to 0.8.
        startAnimation(animFraction, value / maxValue, animTime);
    }

}
