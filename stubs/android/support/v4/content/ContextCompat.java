// Stand-in for the support library's ContextCompat, with the one member the app calls.
package android.support.v4.content;

import android.content.Context;

public class ContextCompat {

    public static int getColor(Context context, int colorId) {
        // Calls Context.getColor directly, which needs API 23. The real class also handles older
        // APIs.
        return context.getColor(colorId);
    }
}
