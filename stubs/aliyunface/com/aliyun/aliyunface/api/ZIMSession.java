// Stand-in for the Aliyun face-check SDK's ZIMSession (com.aliyun.aliyunface.api), not served by any registry: the device session (0 when one was made).
package com.aliyun.aliyunface.api;

public class ZIMSession {
    public int code;

    public ZIMSession(int code) {
        this.code = code;
    }
}
