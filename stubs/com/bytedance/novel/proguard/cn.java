// Stands in for the Pangolin novel SDK's (com.bytedance.novel) shrunk class proguard.cn: the reader's image loader; a(url, view) loads the image into the view.
package com.bytedance.novel.proguard;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class cn {
    public void a(String url, ImageView imageView) {
        Glide.with(imageView).load(url).into(imageView);
    }
}
