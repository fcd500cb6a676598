// Stands in for the Pangolin novel SDK's (com.bytedance.novel) shrunk class proguard.by: the reader's config manager, bound to the app by a(Context).
package com.bytedance.novel.proguard;

import android.content.Context;

public class by {
    private Context context;

    /** Binds the manager to the app. */
    public void a(Context context) {
        this.context = context;
    }
}
