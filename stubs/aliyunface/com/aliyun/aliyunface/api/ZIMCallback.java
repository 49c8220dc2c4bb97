// Stand-in for the Aliyun face-check SDK's ZIMCallback (com.aliyun.aliyunface.api), not served by any registry: receives the outcome of a verification.
package com.aliyun.aliyunface.api;

public interface ZIMCallback {
    boolean response(ZIMResponse response);
}
