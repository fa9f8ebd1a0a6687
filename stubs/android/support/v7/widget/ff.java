// Stand-in for the support library's RecyclerView.ViewHolder as the app's holders extend it, under
// the obfuscated name they use: e() is the holder's adapter position.
package android.support.v7.widget;

import android.view.View;

public abstract class ff extends RecyclerView.ViewHolder {

    public ff(View itemView) {
        super(itemView);
    }

    // getAdapterPosition
    public int e() {
        return getAdapterPosition();
    }
}
