/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.calnotix.ykpsychosis.adapter.group;

class GroupPlaceholder {
}
