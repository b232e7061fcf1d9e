/*
 * Empty package-private class that declares no fields, constructors or methods.
 */
package com.calnotix.ykpsychosis.adapter;

class SubMessageHolderAccess {
}
