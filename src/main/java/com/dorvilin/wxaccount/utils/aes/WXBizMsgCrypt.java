/*
 * Wraps one account's token, app id and AES key. decryptMsg reads the Encrypt element, checks the
 * signature, decrypts, and then checks that the embedded app id is this account's. encryptMsg runs
 * the reverse and signs the result. Both directions share signature() and cipher(), so the block
 * layout encrypt writes is the one decrypt parses: 16 random bytes, a 4-byte big-endian message
 * length, the message, the app id, then padding. Instances hold only final fields and build a new
 * Cipher for each call.
 */
package com.dorvilin.wxaccount.utils.aes;

import com.dorvilin.wxaccount.utils.XmlMapUtil;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.digest.DigestUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * Safe-mode message crypto: AES-256-CBC with the key from the EncodingAESKey, PKCS#7 padding to 32
 * bytes, and a SHA-1 msg_signature over the sorted token, timestamp, nonce and cipher text.
 */
public class WXBizMsgCrypt {

    /**
     * The padding unit is 32 bytes, twice the AES block, so each pad value lies from 1 to 32.
     */
    private static final int BLOCK_SIZE = 32;

    /**
     * One SecureRandom is shared by all instances; it supplies the 16-byte prefix of each message.
     */
    private static final SecureRandom RANDOM = new SecureRandom();

    private final String token;

    private final String appId;

    /**
     * The 43 characters plus "=" make 44 Base64 characters, which decode to 32 bytes. That gives
     * an AES-256 key, and its first 16 bytes also serve as the IV.
     */
    private final byte[] aesKey;

    public WXBizMsgCrypt(String token, String encodingAesKey, String appId) throws AesException {
        // This rejects only a null key or a wrong length. Invalid Base64 characters surface from
        // the decoder as IllegalArgumentException, not as AesException.
        if (encodingAesKey == null || encodingAesKey.length() != 43) {
            throw new AesException(AesException.IllegalAesKey);
        }
        this.token = token;
        this.appId = appId;
        this.aesKey = Base64.getDecoder().decode(encodingAesKey + "=");
    }

    /**
     * Encrypts a plain reply and wraps it, signed, in the reply XML.
     */
    public String encryptMsg(String replyMsg, String timestamp, String nonce) throws AesException {
        // The signature covers the Base64 cipher text, and the caller's timestamp and nonce are
        // echoed unchanged in the reply.
        String encrypt = encrypt(replyMsg);
        return "<xml><Encrypt><![CDATA[" + encrypt + "]]></Encrypt><MsgSignature><![CDATA["
                + signature(timestamp, nonce, encrypt) + "]]></MsgSignature><TimeStamp>" + timestamp
                + "</TimeStamp><Nonce><![CDATA[" + nonce + "]]></Nonce></xml>";
    }

    /**
     * Checks msg_signature against the pushed Encrypt element and gives the plain message.
     */
    public String decryptMsg(String msgSignature, String timestamp, String nonce, String postData) throws AesException {
        // Unparsable XML raises ParseXmlError inside xmlToMap. A missing Encrypt element is
        // reported as a signature failure.
        String encrypt = XmlMapUtil.xmlToMap(postData, "utf-8").get("Encrypt");
        // sha1Hex gives lower-case hex and equals is case-sensitive, so an upper-case
        // msg_signature fails.
        if (encrypt == null || !signature(timestamp, nonce, encrypt).equals(msgSignature)) {
            throw new AesException(AesException.ValidateSignatureError);
        }
        return decrypt(encrypt);
    }

    private String signature(String timestamp, String nonce, String encrypt) {
        String[] parts = {token, timestamp, nonce, encrypt};
        // The four strings are sorted in String order before joining. For example, token "b",
        // timestamp "1", nonce "a" and encrypt "c" hash the string "1abc".
        Arrays.sort(parts);
        return DigestUtils.sha1Hex(String.join("", parts));
    }

    private String encrypt(String text) throws AesException {
        byte[] message = text.getBytes(StandardCharsets.UTF_8);
        byte[] appIdBytes = appId.getBytes(StandardCharsets.UTF_8);
        // The length counts 16 random bytes, a 4-byte length, the message and the app id. For
        // example, a 10-byte message with an 18-byte app id gives 48.
        int length = 16 + 4 + message.length + appIdBytes.length;
        // For 48, 48 % 32 = 16, so 16 pad bytes make 64. A length already divisible by 32 gets a
        // full 32, so the padding is never empty.
        int pad = BLOCK_SIZE - length % BLOCK_SIZE;
        ByteBuffer plain = ByteBuffer.allocate(length + pad);
        byte[] random = new byte[16];
        RANDOM.nextBytes(random);
        // ByteBuffer writes the int big-endian, which is the order decrypt reads back.
        plain.put(random).putInt(message.length).put(message).put(appIdBytes);
        // Each pad byte holds the pad count, so the last byte tells decrypt how much to strip.
        while (plain.hasRemaining()) {
            plain.put((byte) pad);
        }
        try {
            // NoPadding requires input in whole 16-byte blocks; the 32-byte multiple built above
            // satisfies this.
            return Base64.getEncoder().encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal(plain.array()));
        } catch (Exception e) {
            throw new AesException(AesException.EncryptAESError);
        }
    }

    private String decrypt(String encrypt) throws AesException {
        byte[] plain;
        try {
            // A Base64 decoding error or a cipher failure both end up as DecryptAESError.
            plain = cipher(Cipher.DECRYPT_MODE).doFinal(Base64.getDecoder().decode(encrypt));
        } catch (Exception e) {
            throw new AesException(AesException.DecryptAESError);
        }
        String fromAppId;
        String message;
        try {
            int pad = plain[plain.length - 1];
            // A last byte outside 1..32 is treated as no padding, so nothing is stripped.
            int end = plain.length - (pad < 1 || pad > BLOCK_SIZE ? 0 : pad);
            // The message length sits in bytes 16 to 19, right after the random prefix.
            int length = ByteBuffer.wrap(plain, 16, 4).getInt();
            // A negative or oversized length throws out of these String constructors and becomes
            // IllegalBuffer.
            message = new String(plain, 20, length, StandardCharsets.UTF_8);
            // The app id is whatever lies between the end of the message and the start of the
            // padding.
            fromAppId = new String(plain, 20 + length, end - 20 - length, StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new AesException(AesException.IllegalBuffer);
        }
        // The comparison is null-safe; any difference from this instance's appId rejects the
        // message.
        if (!StringUtils.equals(fromAppId, appId)) {
            throw new AesException(AesException.ValidateAppidError);
        }
        return message;
    }

    private Cipher cipher(int mode) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
        // The key and IV are the same for every message, so the random 16-byte prefix is what
        // makes two encryptions of one reply differ.
        cipher.init(mode, new SecretKeySpec(aesKey, "AES"), new IvParameterSpec(aesKey, 0, 16));
        return cipher;
    }
}
