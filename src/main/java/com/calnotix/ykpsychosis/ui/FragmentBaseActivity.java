/*
 * Title bar activity that only sets the activity_fragment_base layout, which gets the inherited
 * loading overlay.
 */
package com.calnotix.ykpsychosis.ui;

import android.os.Bundle;

import com.calnotix.ykpsychosis.R;

public class FragmentBaseActivity extends TitleBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_base);
    }
}
