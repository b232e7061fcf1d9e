/*
 * Captures List<GroupDocInfoPrices> so Gson can decode the stored prices list in loadLogin.
 */
package com.calnotix.ykpsychosis.util;

import com.google.gson.reflect.TypeToken;
import com.calnotix.ykpsychosis.model.GroupDocInfoPrices;

import java.util.List;

final class PricesListType extends TypeToken<List<GroupDocInfoPrices>> {
}
