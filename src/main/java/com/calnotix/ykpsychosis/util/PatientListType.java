/*
 * Captures List<ContactResponse> so Gson can decode the cached patient list.
 */
package com.calnotix.ykpsychosis.util;

import com.google.gson.reflect.TypeToken;
import com.calnotix.ykpsychosis.model.ContactResponse;

import java.util.List;

final class PatientListType extends TypeToken<List<ContactResponse>> {

}
