package com.calnotix.ykpsychosis.util;

/**
 * Request codes of startActivityForResult calls shared between screens.
 */
public class RequestCodes {

    /**
     * Photo clipping (Navigator.openClipPhoto). SelectPicActivity handles the result under
     * ImageUtils.SOURCE_OTHER, so the two values must stay equal.
     */
    public static final int REQUEST_CLIP_PHOTO = 2;
}
