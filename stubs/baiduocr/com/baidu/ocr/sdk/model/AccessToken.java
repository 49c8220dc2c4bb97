// Stand-in for Baidu OCR's AccessToken (com.baidu.ocr.sdk.model), not served by any registry: the token a sign-in gives.
package com.baidu.ocr.sdk.model;

public class AccessToken {
}
