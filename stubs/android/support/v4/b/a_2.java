// Stand-in for the support library's ContextCompat, under the obfuscated name the app calls:
// c(Context, int) is getColor.
package android.support.v4.b;

import android.content.Context;
import android.support.v4.content.ContextCompat;

public class a_2 {

    public static int c(Context context, int colorId) {
        return ContextCompat.getColor(context, colorId);
    }
}
