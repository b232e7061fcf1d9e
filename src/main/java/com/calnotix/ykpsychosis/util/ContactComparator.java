/*
 * Orders contacts so that every entry with initial "#" comes after all entries with a letter
 * initial. Within each group, entries are ordered by their full uppercase spell.
 */
package com.calnotix.ykpsychosis.util;

import com.calnotix.ykpsychosis.model.ContactResponse;

import java.util.Comparator;

final class ContactComparator implements Comparator<ContactResponse> {
    @Override
    public int compare(ContactResponse lhs, ContactResponse rhs) {
        return compareContacts(lhs, rhs);
    }

    /**
     * Example: spells "ZHANG" (initial Z) and "123" (initial #) sort Z first. Two "#" entries, or
     * two letter entries, are ordered by String.compareTo on getFirstSpell.
     */
    public int compareContacts(ContactResponse one, ContactResponse two) {
        if ("#".equals(one.getInitial())) {
            if ("#".equals(two.getInitial())) {
                return one.getFirstSpell().compareTo(two.getFirstSpell());
            } else {
                return 1;
            }
        } else {
            if ("#".equals(two.getInitial())) {
                return -1;
            } else {
                return one.getFirstSpell().compareTo(two.getFirstSpell());
            }
        }
    }
}
