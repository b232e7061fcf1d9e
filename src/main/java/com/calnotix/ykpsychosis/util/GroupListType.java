/*
 * Captures List<GroupHomeItemResponse> so Gson can decode the cached group list.
 */
package com.calnotix.ykpsychosis.util;

import com.google.gson.reflect.TypeToken;
import com.calnotix.ykpsychosis.model.GroupHomeItemResponse;

import java.util.List;

final class GroupListType extends TypeToken<List<GroupHomeItemResponse>> {
}
