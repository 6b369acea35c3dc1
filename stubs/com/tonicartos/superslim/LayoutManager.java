/*
 * Stand-in for the superslim library's LayoutManager, which no registry serves: a plain
 * vertical list, handed on to RecyclerView's LinearLayoutManager.
 */
package com.tonicartos.superslim;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

public class LayoutManager extends LinearLayoutManager {
    public LayoutManager(Context context) {
        super(context);
    }
}
