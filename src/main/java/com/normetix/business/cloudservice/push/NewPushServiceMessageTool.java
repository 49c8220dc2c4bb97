/*
 * Vendor push services (the phone maker's push channels) can't be had here: this plain stand-in
 * reports that no push SDK is in use.
 */
package com.normetix.business.cloudservice.push;

public class NewPushServiceMessageTool {
    /**
     * The push SDK of this device: 0, none.
     */
    public static int currentPushSDKType() {
        return 0;
    }
}
