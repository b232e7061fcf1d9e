/*
 * Captures List<GoodsAtDiseaseBean> so Gson can decode the stored disease list in loadLogin.
 */
package com.calnotix.ykpsychosis.util;

import com.google.gson.reflect.TypeToken;
import com.calnotix.ykpsychosis.model.GoodsAtDiseaseBean;

import java.util.List;

final class DiseaseListType extends TypeToken<List<GoodsAtDiseaseBean>> {

}
