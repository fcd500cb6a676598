// Stands in for the Pangolin novel SDK's (com.bytedance.novel) shrunk class proguard.bf: the reader's font manager, bound to the app by a(Context).
package com.bytedance.novel.proguard;

import android.content.Context;

public class bf {
    private Context context;

    /** Binds the manager to the app. */
    public void a(Context context) {
        this.context = context;
    }
}
