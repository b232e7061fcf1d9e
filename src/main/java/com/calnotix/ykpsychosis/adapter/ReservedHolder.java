/*
 * Empty package-private class with no fields or methods.
 */
package com.calnotix.ykpsychosis.adapter;

class ReservedHolder {
}
