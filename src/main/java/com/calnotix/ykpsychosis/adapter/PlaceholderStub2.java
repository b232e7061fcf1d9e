/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.calnotix.ykpsychosis.adapter;

class PlaceholderStub2 {}
