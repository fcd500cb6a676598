// Stands in for the Pangolin novel SDK's (com.bytedance.novel) shrunk entry class pangolin.b: its
// static instance b hands out the reader fragment through b().
package com.bytedance.novel.pangolin;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class b {
    public static final b b = new b();

    /** A new reader fragment. */
    public Fragment b() {
        return new ReaderFragment();
    }

    /** The reader: shows one page of text. */
    public static class ReaderFragment extends Fragment {
        static final String PAGE = "第一章  晨光\n\n"
                + "天刚亮，小镇的石板路上还留着夜里的雨水。\n\n"
                + "林远推开书铺的木门，把门口的灯笼摘下来，又把昨夜收进屋里的旧书一摞摞搬回摊上。\n\n"
                + "街对面的包子铺冒着白汽，老板隔着雾气朝他招手：“今天来得早啊。”\n\n"
                + "林远笑着点头。他从怀里掏出一封没有署名的信，信纸已经被他翻得起了毛边。"
                + "信上只有一句话：三日之后，城东旧码头见。\n\n"
                + "他把信折好，重新放回怀里，抬头望了一眼东边的天色。";

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            TextView page = new TextView(inflater.getContext());
            page.setText(PAGE);
            page.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            page.setLineSpacing(0f, 1.4f);
            int padding = (int) (20 * inflater.getContext().getResources().getDisplayMetrics().density);
            page.setPadding(padding, padding, padding, padding);
            ScrollView scroll = new ScrollView(inflater.getContext());
            scroll.addView(page);
            return scroll;
        }
    }
}
