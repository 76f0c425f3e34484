package com.dorvilin.wxaccount.accept.service;

import com.dorvilin.wxaccount.accept.vo.AccessTokeRequest;
import com.dorvilin.wxaccount.accept.vo.AuthCheckRequest;
import com.dorvilin.wxaccount.accept.vo.GetAccountSignatureRequest;
import com.dorvilin.wxaccount.accept.vo.RefreshTokenRequest;
import com.dorvilin.wxaccount.accept.vo.UserinfoByCodeResponse;
import com.dorvilin.wxaccount.accept.vo.UserinfoRequest;
import com.dorvilin.wxaccount.client.WxaccountsClient;
import com.dorvilin.wxaccount.jsapi.model.SignatureRes;
import com.dorvilin.wxaccount.model.WxaccountsRes;
import com.dorvilin.wxaccount.web.model.SNSOauth2AccessTokenRes;
import com.dorvilin.wxaccount.web.model.SNSOauth2RefreshTokenRes;
import com.dorvilin.wxaccount.web.model.SNSUserinfoRes;

import javax.servlet.http.HttpServletRequest;

/**
 * Entry point for the official account callback URL and for web authorization and JS-API signing,
 * keyed by appId through wxaccountsClient.
 */
public interface WxAccountsService {

    /**
     * 微信公众号服务端URL接收事件推送
     * @param sign
     * @param msgSignature
     * @param signature
     * @param timestamp
     * @param nonce
     * @param echostr
     * @param request
     * @return
     */
    String accept(String sign, String msgSignature, String signature, String timestamp, String nonce, String echostr, HttpServletRequest request);

    /**
     * 通过微信授权时产生的code获取微信用户信息
     * @param request
     * @return
     */
    public UserinfoByCodeResponse userinfoCode(AccessTokeRequest request);

    /**
     * 通过微信授权码 获取access_token
     * @param request
     * @return
     */
    public SNSOauth2AccessTokenRes accessToken(AccessTokeRequest request);


    /**
     * 微信授权access_token刷新
     * @param request
     * @return
     */
    public SNSOauth2RefreshTokenRes refreshToken(RefreshTokenRequest request);


    /**
     * 微信返回用户信息
     * @param request
     * @return
     */
    public SNSUserinfoRes userinfo(UserinfoRequest request);


    /**
     * 权限检查
     * @param request
     * @return
     */
    public WxaccountsRes authCheck(AuthCheckRequest request);

    /**
     * 获取微信公众号操作实体接口
     * @param appId
     * @return
     */
    public WxaccountsClient wxaccountsClient(String appId);

    /**
     * 获取微信JsApiSignature
     * @param request
     * @return
     */
    public SignatureRes authSignature(GetAccountSignatureRequest request);

}
