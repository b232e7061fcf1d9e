/*
 * Support-library SearchView that finds its inner query EditText by the search_src_text id and
 * centers the text at construction. It then installs SearchFocusListener, which switches between
 * centered and side-aligned text as focus and query change.
 */
package com.torvenex.developtools.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;

import com.torvenex.developtools.R;

/**
 * 未获得焦点且内容为空时文字居中的SearchView
 */
public class SearchView extends android.support.v7.widget.SearchView {

	public SearchView(Context context) {
		super(context);
		initSearchView();
	}

	public SearchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initSearchView();
	}

	public SearchView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initSearchView();
	}

	private void initSearchView() {
		EditText searchSrcTextView = (EditText) findViewById(R.id.search_src_text);
		// The id lookup can fail, so centering happens only when the view is found.
		if (searchSrcTextView != null) {
			searchSrcTextView.setGravity(Gravity.CENTER);
		}
		setOnQueryTextFocusChangeListener(new SearchFocusListener(this, searchSrcTextView));
	}

}
