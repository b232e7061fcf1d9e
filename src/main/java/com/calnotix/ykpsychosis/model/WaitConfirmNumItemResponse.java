package com.calnotix.ykpsychosis.model;

/**
 * Number of appointments waiting for confirmation (WaitConfirmNumResponse.data).
 */
public class WaitConfirmNumItemResponse {
    /**
     * Numeric text, "0" when none.
     */
    private String count;

    public String getCount() {
        return count;
    }
}
