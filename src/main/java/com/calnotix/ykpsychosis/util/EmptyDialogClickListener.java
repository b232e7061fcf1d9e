/*
 * A dialog click listener whose onClick does nothing, so the click adds no effect of its own.
 */
package com.calnotix.ykpsychosis.util;

import android.content.DialogInterface;

final class EmptyDialogClickListener implements
        DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }

}
