/*
 * Centers the search text when the field loses focus with an empty query; otherwise it only
 * centers the text vertically, so typed text starts at the side.
 */
package com.torvenex.developtools.view;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;

class SearchFocusListener implements View.OnFocusChangeListener {
	final SearchView searchView;
	final EditText editText;

	SearchFocusListener(SearchView searchView, EditText editText) {
		this.searchView = searchView;
		this.editText = editText;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		editText.setGravity(!hasFocus && TextUtils.isEmpty(searchView.getQuery()) ? Gravity.CENTER
				: Gravity.CENTER_VERTICAL);
	}
}
