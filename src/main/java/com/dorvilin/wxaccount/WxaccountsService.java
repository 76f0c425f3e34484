/*
 * Declares the operations an account client exposes: typed request execution with an optional
 * explicit result class, access-token and ticket retrieval, and signature building from a
 * SignatureReq. It also covers checking, decrypting and encrypting pushed messages, with timestamp
 * and nonce passed into both decrypt and encryt.
 */
package com.dorvilin.wxaccount;

import com.dorvilin.wxaccount.jsapi.model.SignatureReq;
import com.dorvilin.wxaccount.jsapi.model.SignatureRes;
import com.dorvilin.wxaccount.model.WxaccountsAccept;
import com.dorvilin.wxaccount.model.WxaccountsReq;
import com.dorvilin.wxaccount.model.WxaccountsRes;
import com.dorvilin.wxaccount.model.WxaccountsResponse;
import com.ysscale.framework.domain.WxAccessToken;

public interface WxaccountsService {

    <T extends WxaccountsRes>  T execute(WxaccountsReq<T> request);

    <T extends WxaccountsRes> T execute(WxaccountsReq<T> request, Class<T> resultType);

    WxAccessToken accesstoken();

    WxAccessToken getTicket();

    SignatureRes getSignature(SignatureReq req);

    /**
     * Checks the msg_signature, then decrypts the pushed body and builds the accepted message,
     * marked with the account's sign.
     */
    WxaccountsAccept decrypt(String sign,String msgSignature,String timestamp,String nonce,String xmlBody);

    String encryt(WxaccountsResponse wxaccountsResponse,String timestamp,String nonce);

    boolean checksign(String content);

}
