/*
 * A custom horizontal bar that draws a white, full-width, rounded track and then a red rounded
 * segment whose length follows progress over a maximum of 100. setProgress clamps the value,
 * stores it and invalidates the view. onDraw then recomputes both rectangles from the current
 * width on every pass.
 */
package cn.evrorio.analysis.youguo.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class ProgressBar extends View {

    private Paint mPaint;
    //最大值，当前值
    private float mMax = 100, mProgress = 0;
    //已达到的画布颜色（红），未达到的画布颜色（白）
    private int mReachedBarColor = Color.RED, mUnreachedBarColor = Color.WHITE;
    //进度条高度，默认值 10
    private float mBarHeight = 10;
    /**
     * Both rectangles are rebuilt at the start of each onDraw, so these starting values are never
     * drawn.
     */
    private RectF mUnreachedRectF = new RectF(0, 0, 0, 0);
    private RectF mReachedRectF = new RectF(0, 0, 0, 0);

    private boolean mTextVisibility;

    public ProgressBar(Context context) {
        this(context, null);
        initPainters();
    }


    public ProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        initPainters();
    }

    public ProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPainters();
    }

    //初始化画笔
    private void initPainters() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setAntiAlias(true);
        mPaint.setStrokeCap(Paint.Cap.ROUND); //把画线交接点设置成圆角
    }

    /**
     * 计算每个绘制步骤的矩形的左上角右下角坐标
     */
    private void calculateDrawRectFWithoutProgressText() {
        mReachedRectF.left = getPaddingLeft();
        mReachedRectF.top = 0;
        // The reached end is width divided by max, times progress: on a 400-pixel view at progress
        // 25 it ends at 400 / 100 * 25 = 100.
        mReachedRectF.right = (getWidth()) / (getMax() * 1.0f) * getProgress();
        // Bottom is half the bar height, so with the default of 10 the drawn strip is 5 pixels
        // tall, with a corner radius of 5.
        mReachedRectF.bottom = mBarHeight / 2.0f;

        mUnreachedRectF.left = getPaddingLeft();
        mUnreachedRectF.top = 0;
        mUnreachedRectF.right = (getWidth());
        mUnreachedRectF.bottom = mBarHeight / 2.0f;

    }

    //先画未达到部分，再画已达到部分
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        calculateDrawRectFWithoutProgressText();
        mPaint.setColor(mUnreachedBarColor);
        canvas.drawRoundRect(mUnreachedRectF, mBarHeight / 2, mBarHeight / 2, mPaint);
        mPaint.setColor(mReachedBarColor);
        canvas.drawRoundRect(mReachedRectF, mBarHeight / 2, mBarHeight / 2, mPaint);
    }

    private float checkProgress(float progress) {
        // Values are pinned to the range 0 to mMax, so with the default max -5 becomes 0 and 150
        // becomes 100.
        if (progress < 0)
            return 0;
        if (progress > mMax)
            return mMax;
        return progress;
    }

    //获取最大值
    public float getMax() {
        return mMax;
    }

    public float getProgress() {
        return mProgress;
    }

    /**
     * 设置进度
     *
     * @param progress 范围为0-100.
     */
    public void setProgress(float progress) {
        mProgress = checkProgress(progress);
        invalidate();
    }

}
