/*
 * Serves one or more official accounts by picking a WxaccountsClient from the caller's sign and
 * handing the remote work to it. For message callbacks, the raw body is decrypted by that client,
 * routed to a Spring bean named by the message, and the reply is encrypted by the same client. A
 * missing handler, or one that returns null, falls back to the default accept service. The other
 * methods copy request fields into request models and return the client's answers, with
 * userinfoCode chaining a code exchange and a user-info fetch. Client beans sit in a lazily filled
 * map shared by all calls.
 */
package com.dorvilin.wxaccount.accept.service.impl;

import com.dorvilin.AccountsConstant;
import com.dorvilin.wxaccount.accept.service.WxAcceptService;
import com.dorvilin.wxaccount.accept.service.WxAccountsService;
import com.dorvilin.wxaccount.accept.vo.AccessTokeRequest;
import com.dorvilin.wxaccount.accept.vo.AuthCheckRequest;
import com.dorvilin.wxaccount.accept.vo.GetAccountSignatureRequest;
import com.dorvilin.wxaccount.accept.vo.RefreshTokenRequest;
import com.dorvilin.wxaccount.accept.vo.UserinfoByCodeResponse;
import com.dorvilin.wxaccount.accept.vo.UserinfoRequest;
import com.dorvilin.wxaccount.client.WxaccountsClient;
import com.dorvilin.wxaccount.jsapi.model.SignatureReq;
import com.dorvilin.wxaccount.jsapi.model.SignatureRes;
import com.dorvilin.wxaccount.model.WxaccountsAccept;
import com.dorvilin.wxaccount.model.WxaccountsRes;
import com.dorvilin.wxaccount.model.WxaccountsResponse;
import com.dorvilin.wxaccount.web.model.SNSAuthReq;
import com.dorvilin.wxaccount.web.model.SNSOauth2AccessTokenReq;
import com.dorvilin.wxaccount.web.model.SNSOauth2AccessTokenRes;
import com.dorvilin.wxaccount.web.model.SNSOauth2RefreshTokenReq;
import com.dorvilin.wxaccount.web.model.SNSOauth2RefreshTokenRes;
import com.dorvilin.wxaccount.web.model.SNSUserinfoReq;
import com.dorvilin.wxaccount.web.model.SNSUserinfoRes;
import com.ysscale.framework.utils.HttpKit;
import com.ysscale.framework.utils.JSONUtils;
import com.ysscale.framework.utils.MapXml;
import com.ysscale.framework.utils.SpringUtil;

import java.util.Map;
import java.util.Objects;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

@Service
public class WxAccountsServiceImpl implements WxAccountsService {

    private static final Logger log = LoggerFactory.getLogger(WxAccountsServiceImpl.class);

    /**
     * Bean name to client, as returned by getBeansOfType; filled on first lookup and refilled only
     * while it is null or empty.
     */
    private Map<String, WxaccountsClient> wxaccountsClientMap;

    @Autowired
    @Qualifier(AccountsConstant.WX_DEFAULT_ACCEPT)
    private WxAcceptService defaultAcceptService;

    @Override
    public String accept(String sign, String msgSignature, String signature, String timestamp, String nonce, String echostr, HttpServletRequest request) {
        //解析request,获取请求信息
        String body = HttpKit.readData(request);
        log.debug("接受到微信转发信息如下：\n" +
                "msgSignature：{}，\n" +
                "signature：{}，\n" +
                "timestamp：{}，\n" +
                "nonce：{}，\n" +
                "echostr：{}，\n" +
                "body：{}", msgSignature, signature, timestamp, nonce, echostr, MapXml.parseXml(body));

        //如果body内容为null,为第一次微信认证
        if (StringUtils.isBlank(body)) {
            // The handshake reply is echostr returned unchanged, with no client lookup or
            // decryption.
            return echostr;
        }

        // The same client decrypts this message and later encrypts the reply, so both steps use
        // one account's settings.
        WxaccountsClient client = wxaccountsClient(sign);

        if(Objects.isNull(client)){
            // wxaccountsClient returns null when the context holds no WxaccountsClient beans; the
            // plain string SUCCESS is answered instead of an encrypted reply.
            return "SUCCESS";
        }

        //明文解析xml内容,获得微信转发的消息
        WxaccountsAccept accept = client.decrypt(sign,msgSignature, timestamp, nonce, body);

        log.debug("微信转发信息内容：{}", JSONUtils.objectJsonParse(accept));

        //如果accept为null,微信转发内容是错误的信息
        if (Objects.isNull(accept)) {
            return "SUCCESS";
        }

        //查询是否支持改事件处理
        Object handler = null;
        try {
            // The handler is found by a bean name the message itself derives; any lookup exception
            // is only logged, leaving handler null so the default service is used.
            handler = SpringUtil.getBean(accept.listenServiceName());
        } catch (Exception e) {
            log.error("Not Found Accept [{}]", accept.getMsgType());
        }
        // The found bean is cast to WxAcceptService, so it must implement that interface.
        WxAcceptService accessEventService = Objects.nonNull(handler) ? (WxAcceptService) handler : defaultAcceptService;
        WxaccountsResponse response = accessEventService.accept(accept);
        // The default service always builds a TextResponse, so response is non-null from here on.
        if (Objects.isNull(response)) {
            response = defaultAcceptService.accept(accept);
        }
        response.addResponse(accept);


        log.debug("应答微信信息内容：{}", JSONUtils.objectJsonParse(response));

        //转发内容加密
        return client.encryt(response, timestamp, nonce);
    }

    @Override
    public UserinfoByCodeResponse userinfoCode(AccessTokeRequest request) {
        // Outcomes: no token answer gives 40029 "invalid code"; a failed token answer is copied
        // field by field into the response; no user-info answer gives 40003 "invalid openid";
        // otherwise errcode and errmsg come from the user-info answer.
        SNSOauth2AccessTokenReq getOpenidByCodeReq = new SNSOauth2AccessTokenReq();
        getOpenidByCodeReq.setCode(request.getCode());
        SNSOauth2AccessTokenRes accessTokenRes = wxaccountsClient(request.getSign()).execute(getOpenidByCodeReq);
        UserinfoByCodeResponse response = new UserinfoByCodeResponse();
        if (Objects.nonNull(accessTokenRes)) {
            if (accessTokenRes.checkResult()) {
                response.setAccessTokenRes(accessTokenRes);
                SNSUserinfoReq snsUserinfoReq = new SNSUserinfoReq();
                snsUserinfoReq.setOpenid(accessTokenRes.getOpenid());
                snsUserinfoReq.setAccess_token(accessTokenRes.getAccess_token());
                // The client is looked up again with the same sign, so it resolves to the same
                // client as the token exchange.
                SNSUserinfoRes userinfoRes = wxaccountsClient(request.getSign()).execute(snsUserinfoReq);
                if (Objects.nonNull(userinfoRes)) {
                    response.setErrcode(userinfoRes.getErrcode());
                    response.setErrmsg(userinfoRes.getErrmsg());
                    // The user info is stored only when its own answer is a success.
                    if (userinfoRes.checkResult()) {
                        response.setUserinfoRes(userinfoRes);
                    }
                } else {
                    response.setErrcode(40003);
                    response.setErrmsg("invalid openid");
                }
            } else {
                // This replaces the response built above, so accessTokenRes and userinfoRes stay
                // unset on this path.
                response = JSONUtils.beanToBean(accessTokenRes, UserinfoByCodeResponse.class);
            }
        } else {
            response.setErrcode(40029);
            response.setErrmsg("invalid code");
        }
        return response;
    }

    /**
     * This and the next three methods fill a request model from the caller's fields and return the
     * client's answer as is, with no result check.
     */
    @Override
    public SNSOauth2AccessTokenRes accessToken(AccessTokeRequest request) {
        SNSOauth2AccessTokenReq getOpenidByCodeReq = new SNSOauth2AccessTokenReq();
        getOpenidByCodeReq.setCode(request.getCode());
        return wxaccountsClient(request.getSign()).execute(getOpenidByCodeReq);
    }

    @Override
    public SNSOauth2RefreshTokenRes refreshToken(RefreshTokenRequest request) {
        SNSOauth2RefreshTokenReq oauth2RefreshTokenReq = new SNSOauth2RefreshTokenReq();
        oauth2RefreshTokenReq.setRefresh_token(request.getRefresh_token());
        return wxaccountsClient(request.getSign()).execute(oauth2RefreshTokenReq);
    }

    @Override
    public SNSUserinfoRes userinfo(UserinfoRequest request) {
        SNSUserinfoReq snsUserinfoReq = new SNSUserinfoReq();
        snsUserinfoReq.setOpenid(request.getOpenid());
        snsUserinfoReq.setAccess_token(request.getAccess_token());
        return wxaccountsClient(request.getSign()).execute(snsUserinfoReq);
    }

    @Override
    public WxaccountsRes authCheck(AuthCheckRequest request) {
        SNSAuthReq authReq = new SNSAuthReq();
        authReq.setOpenid(request.getOpenid());
        authReq.setAccess_token(request.getAccess_token());
        return wxaccountsClient(request.getSign()).execute(authReq);
    }

    @Override
    public WxaccountsClient wxaccountsClient(String sign) {
        // Checking for empty as well as null means a context that had no client beans is queried
        // again on later calls.
        if (wxaccountsClientMap == null || wxaccountsClientMap.isEmpty()) {
            wxaccountsClientMap = SpringUtil.getApplicationContext().getBeansOfType(WxaccountsClient.class);
        }

        if (wxaccountsClientMap == null || wxaccountsClientMap.isEmpty()) {
            return null;
        }

        // The first client whose checksign accepts the sign wins, in the map's iteration order.
        for (WxaccountsClient wxaccountsClient : wxaccountsClientMap.values()) {
            if (wxaccountsClient.checksign(sign)) {
                return wxaccountsClient;
            }
        }

        //没有匹配的标识时使用默认客户端
        return SpringUtil.getBean(WxaccountsClient.class);
    }

    @Override
    public SignatureRes authSignature(GetAccountSignatureRequest request) {
        WxaccountsClient wxaccountsClient = wxaccountsClient(request.getSign());
        SignatureReq signatureReq = new SignatureReq();
        signatureReq.setUrl(request.getUrl());
        // Only the page URL is passed; everything else in the signature is produced by the chosen
        // client.
        return wxaccountsClient.getSignature(signatureReq);
    }


}
