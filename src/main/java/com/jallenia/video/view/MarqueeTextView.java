/*
 * Makes a single-line text view that scrolls its text as a marquee. It always reports itself as
 * focused so the text keeps scrolling without real focus.
 */
package com.jallenia.video.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class MarqueeTextView extends AppCompatTextView {

     private int repeatLimit = -1;

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initMarquee();
    }

    /**
     * Also updates the field, but initMarquee only reads that field during construction.
     */
    public void setMarqueeNum(int marqueeNum) {
        this.repeatLimit = marqueeNum;
        this.setMarqueeRepeatLimit(marqueeNum);
    }

    private void initMarquee() {
        // 设置跑马灯效果
        this.setEllipsize(TextUtils.TruncateAt.MARQUEE);

        // 设置循环滚动的次数 为 —1 时 表示永远循环滚动
        this.setMarqueeRepeatLimit(repeatLimit);

        // 设置 单行
        this.setSingleLine(true);
    }

    @Override
    public boolean isFocused() {
        // 必须要让 MarqueeTextView 获得焦点 文字才会滚动
        return true;
    }
}
