// Stand-in for the Aliyun face-check SDK's ZIMFacadeBuilder (com.aliyun.aliyunface.api), not served by any registry.
package com.aliyun.aliyunface.api;

import android.content.Context;

public class ZIMFacadeBuilder {

    public static ZIMFacade create(Context context) {
        return new ZIMFacade();
    }
}
