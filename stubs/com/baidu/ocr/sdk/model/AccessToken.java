// Stand-in for the Baidu OCR SDK's access token (never granted here, see OCR).
package com.baidu.ocr.sdk.model;

public class AccessToken {
}
