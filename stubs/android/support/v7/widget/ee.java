// Stand-in for the support library's RecyclerView.Adapter as the app's adapters extend it, under
// the obfuscated names they use: a(ViewGroup, int) creates a holder, a(VH, int) binds one, a()
// counts the rows, c(int) and c() notify changes.
package android.support.v7.widget;

import android.view.ViewGroup;

public abstract class ee<VH extends ff> extends RecyclerView.Adapter<VH> {

    public abstract VH a(ViewGroup parent, int viewType);

    public abstract void a(VH holder, int position);

    public abstract int a();

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return a(parent, viewType);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        a(holder, position);
    }

    @Override
    public int getItemCount() {
        return a();
    }

    // notifyItemChanged
    public void c(int position) {
        notifyItemChanged(position);
    }

    // notifyDataSetChanged
    public void c() {
        notifyDataSetChanged();
    }
}
