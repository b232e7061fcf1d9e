/*
 * Opens a study item in a web view at AppConfig.baseUrl plus the item's link path and an id query.
 * For example, link "/news" with id 7 gives the path part "/news?id=7".
 */
package com.calnotix.ykpsychosis.adapter;

import android.view.View;

import com.calnotix.ykpsychosis.config.AppConfig;
import com.calnotix.ykpsychosis.model.StudyListItemResponse;
import com.calnotix.ykpsychosis.util.Navigator;

class StudyItemClickListener implements View.OnClickListener {

	final StudyListAdapter owner;
	final StudyListItemResponse item;

	StudyItemClickListener(StudyListAdapter owner, StudyListItemResponse item) {
		this.owner = owner;
		this.item = item;
	}

	@Override
	public void onClick(View view) {
		Navigator.openWebView(owner.activity, AppConfig.baseUrl + item.getLinkUrl() + "?" + "id=" + item.getId());
	}
}
