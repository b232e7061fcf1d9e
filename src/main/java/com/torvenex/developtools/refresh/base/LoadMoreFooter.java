/*
 * A footer widget that inflates pull_footer into itself and shows a progress view and a hint text
 * according to the state codes sent by BaseRefreshLayout. setState redraws only when the code
 * changes: codes 0, 1 and 4 hide the progress view and show different texts, and 2 shows both. Any
 * other code hides the hint and leaves the progress view as it was.
 */
package com.torvenex.developtools.refresh.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvenex.developtools.R;

public class LoadMoreFooter extends RelativeLayout implements BaseRefreshLayout.PullStateListener {
	private static final String TAG = LoadMoreFooter.class.getSimpleName();

	private View progressBar;

	private TextView hintText;

	/**
	 * Starts at 0, so a first setState(0) changes nothing and the inflated layout keeps its own
	 * initial look.
	 */
	private int state = 0;

	public LoadMoreFooter(Context context) {
		super(context);
		initView(context);
	}

	public LoadMoreFooter(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

    @Override
    public void setState(int state){
        if (state != this.state) {
            this.state = state;
            if(state == 1){
                progressBar.setVisibility(View.INVISIBLE);
                hintText.setVisibility(View.VISIBLE);
                hintText.setText(R.string.loader_load_ready);
            }else if (state == 2) {
                hintText.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                hintText.setText(R.string.loader_loading);
            } else if (state == 0) {
                progressBar.setVisibility(View.INVISIBLE);
                hintText.setVisibility(View.VISIBLE);
                hintText.setText(R.string.loader_load_more);
            } else if (state == 4) {
                progressBar.setVisibility(View.INVISIBLE);
                hintText.setVisibility(View.VISIBLE);
                hintText.setText(R.string.loader_no_more);
            } else {
                hintText.setVisibility(View.GONE);
            }
        }
    }

    private void initView(Context context) {
		inflate(getContext(), R.layout.pull_footer, this);

		progressBar = findViewById(R.id.footer_progressbar);
		hintText = (TextView) findViewById(R.id.footer_hint_textview);

		// The padding is 10 divided by the screen density, rounded: density 2.0 gives 5.5, which
		// truncates to 5 pixels at top and bottom.
		int padding = (int) (10 / context.getResources().getDisplayMetrics().density + 0.5f);
		setPadding(0, padding, 0, padding);
	}


    @Override
    public void onProgress(int progress) {

    }
}
