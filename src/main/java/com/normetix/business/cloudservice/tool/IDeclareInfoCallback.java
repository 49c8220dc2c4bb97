/*
 * Callback through which results reach the caller.
 */
package com.normetix.business.cloudservice.tool;

public interface IDeclareInfoCallback {
    /**
     * hasSubmit: the user's first-level declaration form is filled in.
     */
    void declareStatus(boolean hasSubmit);
}
