/*
 * Turns dentist, patient and device address-book records into ContactResponse items keyed by the
 * uppercase pinyin of the user name. Each convert method sets firstSpell and an initial taken from
 * A-Z or "#", then sorts the list with ContactComparator. buildSectionIndex relies on that sorted
 * order to map each initial to its first row for an index bar. The filter methods match names
 * character by character. loadContacts reads the phone's contacts and passes them through
 * convertPatients.
 */
package com.calnotix.ykpsychosis.util;

import android.app.Activity;
import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;
import android.text.TextUtils;

import com.torvenex.developtools.util.CollectionUtils;
import com.torvenex.developtools.util.PinyinUtils;
import com.calnotix.ykpsychosis.model.ContactResponse;
import com.calnotix.ykpsychosis.model.DentistFriendListBean;
import com.calnotix.ykpsychosis.model.PatientItemResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContactHelper {

    /**
     * Holds 27 entries, A to Z followed by "#". The position of each entry is what getInitialAt
     * maps back to a letter.
     */
    private static String[] indexChars = new String[] { "A", "B", "C", "D",
            "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q",
            "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#" };
    /**
     * Built lazily from indexChars by getIndexLetters, then shared by every call.
     */
    private static List<String> indexLetters;

    public static List<ContactResponse> convertDentists(List<DentistFriendListBean> list) {
        // A null or empty input returns null rather than an empty list, and null entries are
        // skipped.
        List<ContactResponse> contacts = null;
        if (CollectionUtils.isNotEmpty(list)) {
            contacts = new ArrayList<ContactResponse>();
            for (int i = 0; i < list.size(); i++) {
                DentistFriendListBean dentist = list.get(i);
                if (dentist != null) {
                    // An empty name gets the spell "#". Otherwise the pinyin is uppercased, so a
                    // spell such as "ZHANG" yields firstSpell "Z".
                    String spell = TextUtils.isEmpty(dentist.username) ? "#" : PinyinUtils
                            .toPinyin(dentist.username).toUpperCase();
                    String firstSpell = TextUtils.isEmpty(spell) ? "#" : spell
                            .substring(0, 1);
                    ContactResponse response = new ContactResponse();
                    response.setDentist(dentist);
                    response.setFirstSpell(spell);
                    // A first character outside A-Z, such as "1" in the spell "123", falls back to
                    // the "#" initial.
                    String index = getIndexLetters().contains(firstSpell) ? firstSpell
                            : "#";
                    response.setInitial(index);
                    contacts.add(response);
                }
            }
            // The list is sorted in place, and the same list is returned.
            contacts = sortContacts(contacts);
        }
        return contacts;
    }

    /**
     * Follows the same steps as convertDentists, but stores a patient. A null or empty input again
     * returns null.
     */
    public static List<ContactResponse> convertPatients(
            List<PatientItemResponse> list) {
        List<ContactResponse> contacts = null;
        if (CollectionUtils.isNotEmpty(list)) {
            contacts = new ArrayList<ContactResponse>();
            for (int i = 0; i < list.size(); i++) {
                PatientItemResponse patient = list.get(i);
                if (patient != null) {
                    String spell = TextUtils.isEmpty(patient.username) ? "#"
                            : PinyinUtils.toPinyin(
                            patient.username).toUpperCase();
                    String firstSpell = TextUtils.isEmpty(spell) ? "#" : spell
                            .substring(0, 1);
                    ContactResponse response = new ContactResponse();
                    response.setPatient(patient);
                    response.setFirstSpell(spell);
                    String index = getIndexLetters().contains(firstSpell) ? firstSpell
                            : "#";
                    response.setInitial(index);
                    contacts.add(response);
                }
            }
            contacts = sortContacts(contacts);
        }
        return contacts;
    }

    private static List<ContactResponse> sortContacts(
            List<ContactResponse> list) {
        // Collections.sort is stable, so entries that compare equal keep their input order.
        ContactComparator comp = new ContactComparator();
        Collections.sort(list, comp);
        return list;
    }

    /**
     * Maps each initial to the index of its first entry. Example: initials [A, A, B, #] give {A=0,
     * B=2, #=3}. This needs the sorted order from the convert methods; in an unsorted list, a
     * later run of the same initial overwrites the earlier index. A null or empty list gives an
     * empty map.
     */
    public static Map<String, Integer> buildSectionIndex(
            List<ContactResponse> list) {
        Map<String, Integer> result = new HashMap<String, Integer>();
        if (CollectionUtils.isNotEmpty(list)) {
            String lastIndex = null;
            for (int i = 0; i < list.size(); i++) {
                ContactResponse response = list.get(i);
                if (!response.getInitial().equals(lastIndex)) {
                    lastIndex = response.getInitial();
                    result.put(lastIndex, i);
                }
            }
        }
        return result;
    }

    private static List<String> getIndexLetters() {
        if (indexLetters == null) {
            indexLetters = new ArrayList<String>();
            for (int i = 0; i < indexChars.length; i++) {
                indexLetters.add(indexChars[i]);
            }
        }
        return indexLetters;
    }

    /**
     * Returns "" for an index outside 0 to 26.
     */
    public static String getInitialAt(int index) {
        return (index >= 0 && index < indexChars.length) ? indexChars[index]
                : "";
    }

    /**
     * Keeps patients whose username contains every character of filterStr, at any position and in
     * any order. For example, "ab" matches "bca". An empty filter keeps all patients, and a null
     * or empty list returns null.
     */
    public static List<PatientItemResponse> filterPatients(
            List<ContactResponse> patientInfo, String filterStr) {
        List<PatientItemResponse> fileterContacts = null;
        if (CollectionUtils.isNotEmpty(patientInfo)) {
            fileterContacts = new ArrayList<PatientItemResponse>();
            for (int i = 0; i < patientInfo.size(); i++) {
                PatientItemResponse patient = patientInfo.get(i).getPatient();
                boolean fileterFlag = true;
                for (int j = 0; j < filterStr.length(); j++) {
                    String filterItem = filterStr.substring(j, j + 1);
                    fileterFlag = patient.username.contains(filterItem);
                    if (!fileterFlag) {
                        break;
                    }
                }
                if (fileterFlag) {
                    fileterContacts.add(patient);
                }
            }
        }
        return fileterContacts;
    }

    /**
     * Filter the contacts whose patient name contains every character of the given string.
     */
    public static List<ContactResponse> filterContacts(String filterStr,
            List<ContactResponse> toFilterList) {
        List<ContactResponse> fileterContacts = null;
        if (CollectionUtils.isNotEmpty(toFilterList)) {
            fileterContacts = new ArrayList<ContactResponse>();
            for (int i = 0; i < toFilterList.size(); i++) {
                ContactResponse contact = toFilterList.get(i);
                boolean fileterFlag = true;
                // Matching is per character, so "aa" matches any name containing one "a". The kept
                // contacts stay in input order, so a sorted list stays sorted.
                for (int j = 0; j < filterStr.length(); j++) {
                    String filterItem = filterStr.substring(j, j + 1);
                    fileterFlag = contact.getPatient().username
                            .contains(filterItem);
                    if (!fileterFlag) {
                        break;
                    }
                }
                if (fileterFlag) {
                    fileterContacts.add(contact);
                }
            }
        }
        return fileterContacts;
    }

    /**
     * Uses the same character-by-character matching as filterPatients, but on each contact's
     * dentist username. A null or empty list returns null.
     */
    public static List<DentistFriendListBean> filterDentists(
            List<ContactResponse> contactInfo, String filterStr) {
        List<DentistFriendListBean> fileterContacts = null;
        if (CollectionUtils.isNotEmpty(contactInfo)) {
            fileterContacts = new ArrayList<DentistFriendListBean>();
            for (int i = 0; i < contactInfo.size(); i++) {
                DentistFriendListBean dentist = contactInfo.get(i).getDentist();
                boolean fileterFlag = true;
                for (int j = 0; j < filterStr.length(); j++) {
                    String filterItem = filterStr.substring(j, j + 1);
                    fileterFlag = dentist.username.contains(filterItem);
                    if (!fileterFlag) {
                        break;
                    }
                }
                if (fileterFlag) {
                    fileterContacts.add(dentist);
                }
            }
        }
        return fileterContacts;
    }

    /**
     * Reads the phone's address book, using each contact's display name and first phone number
     * with dashes removed. Contacts with no phone rows are skipped. The result is sorted by
     * convertPatients and is null when nothing was found. The contacts content provider requires
     * the READ_CONTACTS permission.
     */
    public static List<ContactResponse> loadContacts(Activity ctx) {
        List<PatientItemResponse> patientItemInfo = new ArrayList<PatientItemResponse>();
        Cursor cursor = ctx.getContentResolver().query(Contacts.CONTENT_URI,
                null, null, null, null);
        int idColumn = 0;
        int nameColumn = 0;
        // The column indexes are looked up only when rows exist; with no rows, the loop below
        // never runs.
        if (cursor.getCount() > 0) {
            idColumn = cursor.getColumnIndex(Contacts._ID);
            nameColumn = cursor.getColumnIndex(Contacts.DISPLAY_NAME);
        }
        while (cursor.moveToNext()) {
            try {
                String contactId = cursor.getString(idColumn);
                final Cursor phones = ctx.getContentResolver().query(
                        Phone.CONTENT_URI, null,
                        Phone.CONTACT_ID + "=" + contactId, null, null);
                try {
                    if (phones.getCount() > 0) {
                        int numberColumn = phones
                                .getColumnIndex(Phone.NUMBER);
                        PatientItemResponse item = new PatientItemResponse();
                        item.username = cursor.getString(nameColumn);
                        // Only the first phone row is read, so a contact with several numbers
                        // keeps just one.
                        if (phones.moveToNext()) {
                            item.mobile = phones.getString(numberColumn).replace(
                                    "-", "");
                        }
                        patientItemInfo.add(item);
                    }
                } finally {
                    phones.close();
                }
            } catch (Exception e) {
            }
        }
        cursor.close();
        return convertPatients(patientItemInfo);
    }

}
