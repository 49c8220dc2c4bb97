package com.normetix.common.utils.AliYun;

import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;

/**
 * The temporary upload credentials that the server handed out (key, secret, security token and
 * when they expire: epoch seconds, or a GMT time such as 2024-03-07T09:05:02Z).
 */
public class AliYunCredcentialProvider extends OSSFederationCredentialProvider {
    private final String accessKey;
    private final String accessSecret;
    private final String securityToken;
    private final String expiration;

    public AliYunCredcentialProvider(String accessKey, String accessSecret, String securityToken, String expiration) {
        this.accessKey = accessKey;
        this.accessSecret = accessSecret;
        this.securityToken = securityToken;
        this.expiration = expiration;
    }

    @Override
    public OSSFederationToken getFederationToken() {
        if (expiration != null && expiration.matches("\\d+")) {
            return new OSSFederationToken(accessKey, accessSecret, securityToken, Long.parseLong(expiration));
        }
        return new OSSFederationToken(accessKey, accessSecret, securityToken, expiration);
    }
}
