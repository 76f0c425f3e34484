/*
 * Wraps calls to the WeChat official-account HTTP API and its encrypted message exchange. The
 * constructor builds a pooled RestTemplate, which may present a PKCS12 client certificate, and a
 * WXBizMsgCrypt from the config's token, AES key and app id. execute fills a request's URL
 * template with positional values and puts the access token first when the request asks for it.
 * accesstoken and getTicket read cached credentials through AccountCertUtilsService, keyed by a
 * constant plus the configured sign, and fetch new ones only when the cache has none; getSignature
 * feeds the ticket into a JS-API signature. decrypt and encryt turn inbound encrypted XML into an
 * accept object and wrap outbound replies.
 */
package com.dorvilin.wxaccount.client;

import com.dorvilin.AccountsConstant;
import com.dorvilin.config.RestTemplateConfig;
import com.dorvilin.wxaccount.WxaccountsService;
import com.dorvilin.wxaccount.config.WxaccountsConfig;
import com.dorvilin.wxaccount.entity.WxAccept;
import com.dorvilin.wxaccount.jsapi.model.GetticketReq;
import com.dorvilin.wxaccount.jsapi.model.GetticketRes;
import com.dorvilin.wxaccount.jsapi.model.SignatureReq;
import com.dorvilin.wxaccount.jsapi.model.SignatureRes;
import com.dorvilin.wxaccount.model.WxaccountsAccept;
import com.dorvilin.wxaccount.model.WxaccountsReq;
import com.dorvilin.wxaccount.model.WxaccountsRes;
import com.dorvilin.wxaccount.model.WxaccountsResponse;
import com.dorvilin.wxaccount.send.WxAccessTokenReq;
import com.dorvilin.wxaccount.send.WxAccessTokenRes;
import com.dorvilin.wxaccount.utils.Signature;
import com.dorvilin.wxaccount.utils.XmlMapUtil;
import com.dorvilin.wxaccount.utils.aes.AesException;
import com.dorvilin.wxaccount.utils.aes.WXBizMsgCrypt;
import com.ysscale.framework.domain.WxAccessToken;
import com.ysscale.framework.utils.JSONUtils;
import com.ysscale.framework.utils.MapXml;
import com.ysscale.sevice.AccountCertUtilsService;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.net.ssl.SSLContext;

import lombok.Data;
import org.apache.commons.lang3.StringUtils;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.conn.ssl.SSLConnectionSocketFactory;
import org.apache.http.impl.client.DefaultConnectionKeepAliveStrategy;
import org.apache.http.impl.client.DefaultHttpRequestRetryHandler;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;
import org.apache.http.ssl.SSLContexts;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.core.io.ClassPathResource;
import org.springframework.http.MediaType;
import org.springframework.http.client.HttpComponentsClientHttpRequestFactory;
import org.springframework.http.converter.StringHttpMessageConverter;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;
import org.springframework.util.CollectionUtils;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.client.RestTemplate;

@Data
public class WxaccountsClient implements WxaccountsService {

    private static final Logger log = LoggerFactory.getLogger(WxaccountsClient.class);
    private WxaccountsConfig wxaccountsConfig;
    private RestTemplate restTemplate;
    /**
     * Stays null if the WXBizMsgCrypt constructor throws AesException, because that error is only
     * logged in the constructor.
     */
    private WXBizMsgCrypt wxBizMsgCrypt;
    /**
     * Store for access tokens and tickets; every lookup and save passes a constant together with
     * wxaccountsConfig.getSign(), so each configured account keeps its own entries.
     */
    private AccountCertUtilsService accountCertUtilsService;

    public WxaccountsClient(WxaccountsConfig wxaccountsConfig, RestTemplateConfig restTemplateConfig
    , AccountCertUtilsService accountCertUtilsService) {
        this.wxaccountsConfig = wxaccountsConfig;
        // Runs before accountCertUtilsService is assigned; buildRestTemplate reads only
        // wxaccountsConfig, so that field must be set first, as it is above.
        this.restTemplate = buildRestTemplate(restTemplateConfig);
        this.accountCertUtilsService = accountCertUtilsService;
        // An AesException here is logged and not rethrown, so the client is still created and HTTP
        // calls keep working.
        try {
            this.wxBizMsgCrypt = new WXBizMsgCrypt(wxaccountsConfig.getToken(), wxaccountsConfig.getEncodingAesKey(), wxaccountsConfig.getAppId());
        } catch (AesException e) {
            log.error("WxAccountsClient init error：{}",e.getMessage());
        }
    }

    @Override
    public <T extends WxaccountsRes> T execute(WxaccountsReq<T> request) {
        // Uses the response class that the request itself declares.
        return execute(request, request.resClass());
    }

    @Override
    public <T extends WxaccountsRes> T execute(WxaccountsReq<T> request, Class<T> clazz) {
        // The URL comes from the request for the configured channel, and its placeholders are
        // filled in order by the array built below.
        String url = request.getUrl(wxaccountsConfig.getChannel());
        log.debug("Public accounts  url: {}, request: {}",url, JSONUtils.objectJsonParseWithoutNull(request));
        try {
            List<String> params = request.params(wxaccountsConfig);
            List<String> arrayList = new ArrayList<>();
            // When the request needs the token, the token takes placeholder position zero and the
            // request's own params follow; for example, params ["a","b"] give [token, "a", "b"].
            // Otherwise the params list is used as it is, and if it is null, toArray throws and
            // the catch below returns null.
            if(request.assenbleAccessToken()){
                arrayList.add(accesstoken().getAccess_token());
                if(!CollectionUtils.isEmpty(params)){
                    for (String param : params) {
                        arrayList.add(param);
                    }
                }
            }else {
                arrayList = params;
            }
            String[] array = arrayList.toArray(new String[]{});
            T result = null;
            // A GET sends only the URL variables; any other method posts the request object itself
            // as the body, converted by the RestTemplate's message converters.
            if(RequestMethod.GET.equals(request.method())) {
                result = restTemplate.getForObject(url, clazz, array);
            }else {
                result = restTemplate.postForObject(url, request, clazz, array);
            }
            log.debug("Public accounts response: {}",JSONUtils.objectJsonParseWithoutNull(result));
            return result;
        } catch (Exception e) {
            log.error("公众号请求异常：{}",e.getMessage(),e);
            return null;
        }
    }

    @Override
    public WxAccessToken accesstoken() {
        // The cached token is looked up per configured sign; only when the cache has none is a new
        // one fetched, and saved with the current time as create_time unless it is an error answer.
        WxAccessToken accesstoken = accountCertUtilsService.getAccesstoken(AccountsConstant.WX_MINI_ACCESS_TOKEN_SIGN, wxaccountsConfig.getSign());
        if(Objects.isNull(accesstoken)){
            WxAccessTokenReq wxAccessTokenReq = new WxAccessTokenReq();
            // The three values fill the token URL's placeholders in order: the grant type
            // "client_credential", the app id and the app secret.
            WxAccessTokenRes response = restTemplate.getForObject(wxAccessTokenReq.getUrl(wxaccountsConfig.getChannel()), WxAccessTokenRes.class, "client_credential", wxaccountsConfig.getAppId(), wxaccountsConfig.getAppSecret());
            log.debug("HTTP 公众号证书 请求响应信息：{}", Objects.nonNull(response));
            if(Objects.nonNull(response)){
                // The response is copied and stamped even when checkResult fails, so an error
                // answer is still returned to the caller; because it is not cached, the next call
                // fetches again.
                accesstoken = JSONUtils.beanToBean(response, WxAccessToken.class);
                accesstoken.setCreate_time(new Date());
                if(response.checkResult()){
                    accountCertUtilsService.saveAccesstoken(accesstoken, AccountsConstant.WX_MINI_ACCESS_TOKEN_SIGN, wxaccountsConfig.getSign());
                }
            }
        }
        log.debug("公众号证书 信息：{}", Objects.isNull(accesstoken) ? null : accesstoken.getExpires_in());
        return accesstoken;
    }

    @Override
    public WxAccessToken getTicket() {
        // Same cache-then-fetch scheme as accesstoken, but under the ticket constant, so the two
        // never share an entry.
        WxAccessToken ticket = accountCertUtilsService.getAccesstoken(AccountsConstant.WX_MINI_TICKET, wxaccountsConfig.getSign());
        if(Objects.isNull(ticket)){
            GetticketReq getticketReq = new GetticketReq();
            // Getting a ticket first needs an access token, which may itself cost a network call
            // when the token cache is empty.
            GetticketRes response = restTemplate.getForObject(getticketReq.getUrl(wxaccountsConfig.getChannel()), GetticketRes.class, accesstoken().getAccess_token());
            log.debug("HTTP 公众号Ticket 请求响应信息：{}", Objects.isNull(response) ? null : response.getExpires_in());
            if(Objects.nonNull(response)){
                ticket = new WxAccessToken();
                // The ticket string goes into the access_token field so the same WxAccessToken
                // store can hold it.
                ticket.setAccess_token(response.getTicket());
                ticket.setExpires_in(response.getExpires_in());
                ticket.setCreate_time(new Date());
                if(response.checkResult()){
                    accountCertUtilsService.saveAccesstoken(ticket, AccountsConstant.WX_MINI_TICKET, wxaccountsConfig.getSign());
                }
            }
        }
        log.debug("公众号Ticket 信息：{}", Objects.isNull(ticket) ? null : ticket.getExpires_in());
        return ticket;
    }

    @Override
    public SignatureRes getSignature(SignatureReq signatureReq) {
        // The ticket is set before toMap so that it becomes part of the signed map; the nonce and
        // timestamp are echoed from the request so the page can sign with the same inputs.
        signatureReq.setJsapi_ticket(getTicket().getAccess_token());
        SignatureRes signatureRes = new SignatureRes();
        signatureRes.setAppId(wxaccountsConfig.getAppId());
        signatureRes.setNonceStr(signatureReq.getNoncestr());
        signatureRes.setTimestamp(signatureReq.getTimestamp());
        signatureRes.setSignature(Signature.getSign(signatureReq.toMap()));
        return signatureRes;
    }

    @Override
    public WxaccountsAccept decrypt(String sign, String msgSignature, String timestamp, String nonce, String xmlBody) {
        try {
            // decryptMsg checks msgSignature against the timestamp, nonce and body before
            // decrypting; a mismatch or bad cipher text throws AesException, which ends in the
            // null below.
            String msg = wxBizMsgCrypt.decryptMsg(msgSignature, timestamp, nonce, xmlBody);
            log.debug("微信转发解密后XML信息：{}", MapXml.parseXml(msg));
            if(StringUtils.isNotBlank(msg)){
                Map<String, String> map = XmlMapUtil.xmlToMap(msg, "utf-8");
                // Two-step mapping: the map is first bound to WxAccept, whose accept() chooses the
                // concrete class, and then the same map is bound to that class.
                WxAccept accept = XmlMapUtil.mapToBean(map, WxAccept.class);
                if(Objects.nonNull(accept)){
                    WxaccountsAccept wxaccountsAccept = XmlMapUtil.mapToBean(map, accept.accept());
                    // The caller's sign is attached so the handler knows which configured account
                    // the message came in on.
                    wxaccountsAccept.setSign(sign);
                    return wxaccountsAccept;
                }
            }
        } catch (AesException e) {
            log.error("微信消息接受解密失败：{}",e.getMessage(),e);
        }
        // Reached for blank plain text, a message that maps to no WxAccept, or a decryption
        // failure.
        return null;
    }

    @Override
    public String encryt(WxaccountsResponse response, String timestamp, String nonce) {
        try {
            // result() yields the plain reply XML, which is logged before and after encryption.
            String result = response.result();
            log.debug("微信应答加密前XML信息：{}", MapXml.parseXml(result));
            String encrypted = wxBizMsgCrypt.encryptMsg(result, timestamp, nonce);
            log.debug("微信应答加密后XML信息：{}", MapXml.parseXml(encrypted));
            return encrypted;
        } catch (AesException e) {
            log.error("微信消息加密发送失败：{}",e.getMessage(),e);
        }
        // When encryption fails, the plain string "SUCCESS" is returned in place of encrypted XML.
        return "SUCCESS";
    }

    @Override
    public boolean checksign(String sign) {
        // Compares without regard to case; a null argument gives false, since equalsIgnoreCase
        // returns false for null.
        return this.wxaccountsConfig.getSign().equalsIgnoreCase(sign);
    }

    private RestTemplate buildRestTemplate(RestTemplateConfig restTemplateConfig){
        HttpClientBuilder clientBuilder = HttpClients.custom();
        // Retries a failed request up to getRetryCount times; the true flag also retries requests
        // whose bytes were already sent.
        clientBuilder.setRetryHandler(new DefaultHttpRequestRetryHandler(restTemplateConfig.getRetryCount(), true));
        clientBuilder.setKeepAliveStrategy(new DefaultConnectionKeepAliveStrategy());
        RegistryBuilder<ConnectionSocketFactory> registryBuilder = RegistryBuilder.<ConnectionSocketFactory>create()
                .register("http", PlainConnectionSocketFactory.getSocketFactory())
                .register("https", SSLConnectionSocketFactory.getSocketFactory());
        // When a cert path is set and the PKCS12 file loads, the https scheme is registered again
        // with the merchant certificate; otherwise the default one stays.
        if(StringUtils.isNotBlank(wxaccountsConfig.getCertLocalPath())) {
            try {
                KeyStore keyStore = KeyStore.getInstance("PKCS12");
                // The file name apiclient_cert.p12 is fixed and is looked up on the classpath
                // under the configured path, joined with the platform separator.
                InputStream fileInputStream = new ClassPathResource(wxaccountsConfig.getCertLocalPath() + File.separator + "apiclient_cert.p12").getInputStream();
                // The same password opens both the store and the private key inside it.
                keyStore.load(fileInputStream, wxaccountsConfig.getCertPassword().toCharArray());
                SSLContext sslContext = SSLContexts.custom().loadKeyMaterial(keyStore, wxaccountsConfig.getCertPassword().toCharArray()).build();
                SSLConnectionSocketFactory sslConnectionSocketFactory = new SSLConnectionSocketFactory(sslContext, SSLConnectionSocketFactory.getDefaultHostnameVerifier());
                registryBuilder.register("https", sslConnectionSocketFactory);
            } catch (KeyStoreException | IOException | NoSuchAlgorithmException | CertificateException | KeyManagementException | UnrecoverableKeyException e) {
                log.error("微信证书加载失败，失败信息：{}",e.getMessage(),e);
            }
        }
        // The registry is built only now, so it holds whichever https factory was registered last;
        // pool limits come from restTemplateConfig.
        PoolingHttpClientConnectionManager poolingConnectionManager = new PoolingHttpClientConnectionManager(registryBuilder.build());
        poolingConnectionManager.setMaxTotal(restTemplateConfig.getMaxTotal());
        poolingConnectionManager.setDefaultMaxPerRoute(restTemplateConfig.getDefaultMaxPerRoute());
        clientBuilder.setConnectionManager(poolingConnectionManager);
        HttpComponentsClientHttpRequestFactory clientHttpRequestFactory = new HttpComponentsClientHttpRequestFactory(clientBuilder.build());
        clientHttpRequestFactory.setConnectTimeout(restTemplateConfig.getConnectionTimeout());
        clientHttpRequestFactory.setReadTimeout(restTemplateConfig.getReadTimeout());
        clientHttpRequestFactory.setConnectionRequestTimeout(restTemplateConfig.getConnectionRequestTimeout());
        RestTemplate restTemplate = new RestTemplate(clientHttpRequestFactory);
        // The UTF-8 String converter is placed first so String responses are read as UTF-8 ahead
        // of the default converters; the lenient JSON converter is appended last.
        restTemplate.getMessageConverters().add(0, new StringHttpMessageConverter(Charset.forName("UTF-8")));
        restTemplate.getMessageConverters().add(new WxMappingJackson2HttpMessageConverter());
        return restTemplate;
    }

    /**
     * Accepts text/plain and every other media type as well as JSON, so JSON bodies sent with a
     * non-JSON content type can still be read into response classes.
     */
    public class WxMappingJackson2HttpMessageConverter extends MappingJackson2HttpMessageConverter{

        public WxMappingJackson2HttpMessageConverter(){
            List<MediaType> mediaTypes = new ArrayList<>();
            mediaTypes.add(MediaType.TEXT_PLAIN);
            mediaTypes.add(MediaType.APPLICATION_JSON);
            mediaTypes.add(MediaType.ALL);
            setSupportedMediaTypes(mediaTypes);
        }
    }

}
