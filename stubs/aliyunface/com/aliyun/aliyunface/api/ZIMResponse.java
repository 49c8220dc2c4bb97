// Stand-in for the Aliyun face-check SDK's ZIMResponse (com.aliyun.aliyunface.api), not served by any registry: the outcome of a verification (1000 is a pass).
package com.aliyun.aliyunface.api;

public class ZIMResponse {
    public int code;

    public ZIMResponse(int code) {
        this.code = code;
    }
}
