/*
 * Pairs each of the platform's crypto error codes with a fixed Chinese message. The constructor
 * picks the message from the code, and getCode() returns the code unchanged.
 */
package com.dorvilin.wxaccount.utils.aes;

/**
 * A failure of message encryption, decryption or signing; the code is the platform's.
 */
public class AesException extends Exception {

    public final static int ValidateSignatureError = -40001;
    public final static int ParseXmlError = -40002;
    public final static int ComputeSignatureError = -40003;
    public final static int IllegalAesKey = -40004;
    public final static int ValidateAppidError = -40005;
    public final static int EncryptAESError = -40006;
    public final static int DecryptAESError = -40007;
    public final static int IllegalBuffer = -40008;

    private final int code;

    public AesException(int code) {
        super(message(code));
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * An unknown code falls back to its own digits. For example, new AesException(-40002) carries
     * the XML parse message, while new AesException(-1) carries "-1".
     */
    private static String message(int code) {
        switch (code) {
            case ValidateSignatureError: return "签名验证错误";
            case ParseXmlError: return "xml解析失败";
            case ComputeSignatureError: return "sha加密生成签名失败";
            case IllegalAesKey: return "SymmetricKey非法";
            case ValidateAppidError: return "appid校验失败";
            case EncryptAESError: return "aes加密失败";
            case DecryptAESError: return "aes解密失败";
            case IllegalBuffer: return "解密后得到的buffer非法";
            default: return String.valueOf(code);
        }
    }
}
