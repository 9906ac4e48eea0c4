package com.teldalin.Gatalk3;

import android.widget.ListView;

import androidx.fragment.app.Fragment;

// Placeholder so that its callers compile; its issue writes the screen.
public class Chatlist_fragment extends Fragment {
    public static int r = -1;
    public static ListView chatlistview;
}
