/*
 * Declares a package-private class with no fields, methods or written constructors.
 */
package com.calnotix.ykpsychosis.adapter.patient;

class EmptyMarkerA {
}
