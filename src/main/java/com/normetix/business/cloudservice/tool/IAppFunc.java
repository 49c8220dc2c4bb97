/*
 * Callback through which results reach the caller.
 */
package com.normetix.business.cloudservice.tool;

public interface IAppFunc {
    void getAppFuncCallback();
}
