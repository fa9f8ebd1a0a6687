// Stand-in for the support library's DefaultItemAnimator. RecyclerView shows no animations, so it
// does nothing.
package android.support.v7.widget;

public class DefaultItemAnimator extends RecyclerView.ItemAnimator {
}
