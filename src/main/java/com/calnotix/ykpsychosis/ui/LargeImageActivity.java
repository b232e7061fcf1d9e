/*
 * Full-screen image viewer that loads the URL from the "url" intent extra into the image with
 * Glide. A tap on the image closes the activity through CloseClickListener.
 */
package com.calnotix.ykpsychosis.ui;

import android.os.Bundle;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.calnotix.ykpsychosis.R;

public class LargeImageActivity extends TitleBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_large_image);

        ImageView img = (ImageView) findViewById(R.id.img);
        String url = getIntent().getStringExtra("url");

        img.setOnClickListener(new CloseClickListener(this));
        Glide.with(this)
                .load(url)
                .into(img);
    }
}
