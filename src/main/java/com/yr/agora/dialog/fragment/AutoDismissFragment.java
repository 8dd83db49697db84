/*
 * A dialog fragment that calls dismiss during its own onCreate, so showing it closes it straight
 * away.
 */
package com.yr.agora.dialog.fragment;

import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

public class AutoDismissFragment extends DialogFragment {

    public static AutoDismissFragment newInstance() {
        AutoDismissFragment fragment = new AutoDismissFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dismiss();
    }

}
