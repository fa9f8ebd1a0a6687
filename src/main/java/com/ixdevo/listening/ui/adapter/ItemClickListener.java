/*
 * Callbacks for taps and long presses on a row, given its view and position.
 */
package com.ixdevo.listening.ui.adapter;

import android.view.View;

public interface ItemClickListener
{
    void onItemClick(View view, int position);

    void onItemLongClick(View view, int position);
}
