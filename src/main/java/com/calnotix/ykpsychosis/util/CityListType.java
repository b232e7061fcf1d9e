/*
 * Captures List<CityListItemResponse> as a runtime type so Gson can decode the stored city list.
 */
package com.calnotix.ykpsychosis.util;

import com.google.gson.reflect.TypeToken;
import com.calnotix.ykpsychosis.model.CityListItemResponse;

import java.util.List;

final class CityListType extends TypeToken<List<CityListItemResponse>> {

}
