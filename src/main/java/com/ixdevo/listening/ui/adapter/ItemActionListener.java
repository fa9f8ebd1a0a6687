/*
 * Callback for a row's action button, given that row's adapter position.
 */
package com.ixdevo.listening.ui.adapter;

public interface ItemActionListener
{
    void onItemAction(int position);
}
