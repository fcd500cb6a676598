/*
 * Abstract callback that reports either a loaded Typeface with a temporary flag, or a failure
 * error code.
 */
package unnamed;

import android.graphics.Typeface;

import androidx.annotation.RestrictTo;

@RestrictTo (RestrictTo.Scope.LIBRARY_GROUP)
public
abstract class FontLoadCallback {

    public abstract void onFontLoaded(Typeface typeface, boolean temporary);

    public abstract void onFontLoadFailed(int errorCode);
}
