/*
 * Row click handler for a word list that copies the clicked word to the clipboard as plain text
 * and confirms it with a long toast. Long clicks do nothing.
 */
package com.ixdevo.listening.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.ixdevo.listening.R;
import com.ixdevo.listening.ui.adapter.ItemClickListener;
import com.ixdevo.listening.util.Toaster;

class WordCopyListener implements ItemClickListener
{
    final AutoActivity activity;

    final String[] words;

    WordCopyListener(AutoActivity activity,
                     String[] words)
    {
        this.activity = activity;
        this.words = words;
    }

    @Override
    public void onItemClick(View view, int position)
    {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // position indexes the words array given at construction, so rows must follow that array's
        // order; a position outside it throws ArrayIndexOutOfBoundsException.
        ClipData clip = ClipData.newPlainText("data copy", words[position]);
        clipboard.setPrimaryClip(clip);
        Toaster.showLongToast(activity, activity.getString(R.string.copy_word));
    }

    @Override
    public void onItemLongClick(View view, int position)
    {

    }
}
