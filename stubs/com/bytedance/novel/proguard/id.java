// Stands in for the Pangolin novel SDK's (com.bytedance.novel) shrunk dispatcher proguard.id: a(..)
// opens a novel uri in the app, with the bundle as extras.
package com.bytedance.novel.proguard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.bytedance.novel.data.source.DataSource;

public class id {
    /** Starts the app's screen for the uri; false when no screen of the app handles it. */
    public boolean a(Context context, Uri uri, Bundle bundle, DataSource source) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri).setPackage(context.getPackageName());
        if (bundle != null) intent.putExtras(bundle);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(context.getPackageManager()) == null) return false;
        context.startActivity(intent);
        return true;
    }
}
