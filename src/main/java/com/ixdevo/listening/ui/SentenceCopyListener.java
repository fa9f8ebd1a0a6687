/*
 * Dialog button handler that puts the sentence given at construction on the system clipboard as
 * plain text labelled "data copy". This replaces any earlier clip, and a long toast confirms the
 * copy.
 */
package com.ixdevo.listening.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;

import com.ixdevo.listening.R;
import com.ixdevo.listening.util.Toaster;

class SentenceCopyListener implements DialogInterface.OnClickListener
{
    final AutoActivity activity;

    final String sentence;

    SentenceCopyListener(AutoActivity activity,
                         String sentence)
    {
        this.activity = activity;
        this.sentence = sentence;
    }

    @Override
    public void onClick(DialogInterface dialog, int id)
    {
        // The clipboard is looked up on each click, not kept between clicks.
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("data copy", sentence);
        clipboard.setPrimaryClip(clip);
        Toaster.showLongToast(activity, activity.getString(R.string.copy_sentence_successful));
    }
}
