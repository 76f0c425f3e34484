/*
 * Checks how the es-demo account's web authorization and credential caching reach the WeChat API,
 * with a MockRestServiceServer on the client's RestTemplate answering each request. Before each
 * test the cached access token and jsapi ticket are saved 7201 seconds old, one past their
 * 7200-second life, so the first use of either must fetch anew. Service calls choose a client by
 * the request's sign and build URLs from that account's app id and secret. They either bind the
 * answers into response models or copy an error code into their result.
 */
package host;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;
import static org.springframework.test.web.client.ExpectedCount.once;
import static org.springframework.test.web.client.match.MockRestRequestMatchers.method;
import static org.springframework.test.web.client.match.MockRestRequestMatchers.requestTo;
import static org.springframework.test.web.client.response.MockRestResponseCreators.withSuccess;

import com.dorvilin.config.RestTemplateConfig;
import com.dorvilin.wxaccount.accept.service.WxAccountsService;
import com.dorvilin.wxaccount.accept.vo.AccessTokeRequest;
import com.dorvilin.wxaccount.accept.vo.AuthCheckRequest;
import com.dorvilin.wxaccount.accept.vo.GetAccountSignatureRequest;
import com.dorvilin.wxaccount.accept.vo.RefreshTokenRequest;
import com.dorvilin.wxaccount.accept.vo.UserinfoByCodeResponse;
import com.dorvilin.wxaccount.client.WxaccountsClient;
import com.dorvilin.wxaccount.config.WxESAccountConfig;
import com.dorvilin.wxaccount.jsapi.model.SignatureRes;
import com.dorvilin.wxaccount.utils.Signature;
import com.dorvilin.wxaccount.web.model.SNSOauth2RefreshTokenRes;
import com.ysscale.framework.domain.WxAccessToken;
import com.ysscale.sevice.AccountCertUtilsService;

import java.net.ConnectException;
import java.util.Date;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.test.context.ActiveProfiles;
import org.springframework.test.web.client.MockRestServiceServer;
import org.springframework.web.client.RestTemplate;

@SpringBootTest(classes = HostApplication.class)
@ActiveProfiles("accounts")
class WebAuthorizationTest {

    static final String HOST = "https://api.weixin.qq.com";

    @Autowired
    WxAccountsService wxAccountsService;

    @Autowired
    WxaccountsClient esaccountsClient;

    @Autowired
    @Qualifier("oaaccountsClient")
    WxaccountsClient oaaccountsClient;

    @Autowired
    AccountCertUtilsService accountCertUtilsService;

    MockRestServiceServer server;

    /**
     * expires_in is fixed at 7200 and create_time is set ageSeconds back. An age of 7000 is
     * therefore still fresh, while 7201 or more has expired.
     */
    static WxAccessToken token(String value, long ageSeconds) {
        WxAccessToken token = new WxAccessToken();
        token.setAccess_token(value);
        token.setExpires_in(7200);
        token.setCreate_time(new Date(System.currentTimeMillis() - ageSeconds * 1000));
        return token;
    }

    @BeforeEach
    void expireCachedTokens() {
        // Expiring both the token and the ticket makes the first token or ticket use in each test
        // reach the server.
        accountCertUtilsService.saveAccesstoken(token("old", 7201), "WX-MINI-ACCESS-TOKEN", "es-demo");
        accountCertUtilsService.saveAccesstoken(token("old", 7201), "WX-MINI-TOCKET", "es-demo");
        server = MockRestServiceServer.bindTo(esaccountsClient.getRestTemplate()).build();
    }

    /**
     * The sign chooses the account; the code is the one obtained after the user agreed to
     * authorize.
     */
    AccessTokeRequest codeRequest(String code) {
        AccessTokeRequest request = new AccessTokeRequest();
        request.setSign("es-demo");
        request.setCode(code);
        return request;
    }

    @Test
    void exchangesACodeForTokenAndUserInfo() {
        // The exchange is a GET with app id, secret and code in the query and no access_token,
        // matching SNSOauth2AccessTokenReq, whose assenbleAccessToken returns false.
        server.expect(requestTo(HOST + "/sns/oauth2/access_token?appid=wxb11529c136998cb6&secret=es-secret&code=C1&grant_type=authorization_code"))
                .andExpect(method(HttpMethod.GET))
                .andRespond(withSuccess("{\"access_token\":\"AT\",\"expires_in\":7200,\"refresh_token\":\"RT\",\"openid\":\"O1\",\"scope\":\"snsapi_userinfo\"}", MediaType.TEXT_PLAIN));
        // The access_token and openid from the first answer feed the userinfo call, with lang
        // fixed at zh_CN.
        server.expect(requestTo(HOST + "/sns/userinfo?access_token=AT&openid=O1&lang=zh_CN"))
                .andRespond(withSuccess("{\"openid\":\"O1\",\"nickname\":\"Nick\",\"sex\":1,\"privilege\":[\"P1\"]}", MediaType.APPLICATION_JSON));

        UserinfoByCodeResponse response = wxAccountsService.userinfoCode(codeRequest("C1"));

        server.verify();
        // errcode stays 0 because neither answer carried an error.
        assertThat(response.getErrcode()).isZero();
        assertThat(response.getAccessTokenRes().getRefresh_token()).isEqualTo("RT");
        assertThat(response.getUserinfoRes().getNickname()).isEqualTo("Nick");
        assertThat(response.getUserinfoRes().getPrivilege()).containsExactly("P1");
    }

    @Test
    void copiesARefusedCodesErrorWithNoUserInfo() {
        // Only the exchange is expected. The service copies its errcode and errmsg and stops, so
        // any userinfo request would fail the test.
        server.expect(requestTo(HOST + "/sns/oauth2/access_token?appid=wxb11529c136998cb6&secret=es-secret&code=BAD&grant_type=authorization_code"))
                .andRespond(withSuccess("{\"errcode\":40029,\"errmsg\":\"invalid code\"}", MediaType.TEXT_PLAIN));

        UserinfoByCodeResponse response = wxAccountsService.userinfoCode(codeRequest("BAD"));

        server.verify();
        assertThat(response.getErrcode()).isEqualTo(40029);
        assertThat(response.getErrmsg()).isEqualTo("invalid code");
        assertThat(response.getUserinfoRes()).isNull();
    }

    @Test
    void signsPagesWithOneTokenAndOneTicket() {
        // With once() and two authSignature calls below, the fresh token and ticket must be cached
        // after the first call.
        server.expect(once(), requestTo(HOST + "/cgi-bin/token?grant_type=client_credential&appid=wxb11529c136998cb6&secret=es-secret"))
                .andRespond(withSuccess("{\"access_token\":\"TOKEN1\",\"expires_in\":7200}", MediaType.TEXT_PLAIN));
        // The ticket request uses the token fetched just before it.
        server.expect(once(), requestTo(HOST + "/cgi-bin/ticket/getticket?access_token=TOKEN1&type=jsapi"))
                .andRespond(withSuccess("{\"errcode\":0,\"errmsg\":\"ok\",\"ticket\":\"TICKET1\",\"expires_in\":7200}", MediaType.APPLICATION_JSON));
        GetAccountSignatureRequest request = new GetAccountSignatureRequest();
        request.setSign("es-demo");
        request.setUrl("http://example.test/page?x=1");

        wxAccountsService.authSignature(request);
        SignatureRes signature = wxAccountsService.authSignature(request);

        server.verify();
        assertThat(signature.getAppId()).isEqualTo("wxb11529c136998cb6");
        // The expected signature is recomputed with getSign over jsapi_ticket, noncestr, timestamp
        // and url, using the nonce and timestamp the response reports.
        assertThat(signature.getSignature()).isEqualTo(Signature.getSign(Map.of("jsapi_ticket", "TICKET1",
                "noncestr", signature.getNonceStr(), "timestamp", signature.getTimestamp(), "url", "http://example.test/page?x=1")));
        // A fixed input with its expected digest. Map.of promises no key order, so the result
        // cannot depend on the order in which the map yields its keys.
        assertThat(Signature.getSign(Map.of("url", "http://mp.weixin.qq.com?params=value", "timestamp", "1414587457",
                "noncestr", "Wm3WZYTPz0wzccnW", "jsapi_ticket", "sM4AOVdWfPE4DxkXGEs8VMCPGGVi4C3VM0P37wVUCFvkVAy_90u5h9nbSlYy3-Sl-HhTdfl2fzFy1AOcHKP7qg")))
                .isEqualTo("0f9de62fce790f9a083d5c99e95740ceb90c27ed");
    }

    @Test
    void keepsATokenUntilItsAgePassesExpiresIn() {
        // An age of 7000 seconds is under 7200, so the cached token is returned with no request.
        accountCertUtilsService.saveAccesstoken(token("KEPT", 7000), "WX-MINI-ACCESS-TOKEN", "es-demo");
        assertThat(esaccountsClient.accesstoken().getAccess_token()).isEqualTo("KEPT");

        // An age of 7202 seconds is past expiry. The next call fetches NEW once and caches it, and
        // the call after that reads it from the cache, which once() enforces.
        accountCertUtilsService.saveAccesstoken(token("KEPT", 7202), "WX-MINI-ACCESS-TOKEN", "es-demo");
        server.expect(once(), requestTo(HOST + "/cgi-bin/token?grant_type=client_credential&appid=wxb11529c136998cb6&secret=es-secret"))
                .andRespond(withSuccess("{\"access_token\":\"NEW\",\"expires_in\":7200}", MediaType.TEXT_PLAIN));

        assertThat(esaccountsClient.accesstoken().getAccess_token()).isEqualTo("NEW");
        assertThat(esaccountsClient.accesstoken().getAccess_token()).isEqualTo("NEW");
        server.verify();
    }

    @Test
    void keepsNoTokenOrTicketFromAnErrorAnswer() {
        // An error answer has no access_token, so the first call returns a token whose value is
        // null and caches nothing. The second call therefore requests again.
        server.expect(requestTo(HOST + "/cgi-bin/token?grant_type=client_credential&appid=wxb11529c136998cb6&secret=es-secret"))
                .andRespond(withSuccess("{\"errcode\":40125,\"errmsg\":\"invalid appsecret\"}", MediaType.TEXT_PLAIN));
        server.expect(requestTo(HOST + "/cgi-bin/token?grant_type=client_credential&appid=wxb11529c136998cb6&secret=es-secret"))
                .andRespond(withSuccess("{\"access_token\":\"NEW\",\"expires_in\":7200}", MediaType.TEXT_PLAIN));
        // The ticket request uses NEW, cached by the second token call. The first ticket answer is
        // an error and is likewise not kept, so the next getTicket asks again.
        server.expect(requestTo(HOST + "/cgi-bin/ticket/getticket?access_token=NEW&type=jsapi"))
                .andRespond(withSuccess("{\"errcode\":40001,\"errmsg\":\"invalid credential\"}", MediaType.TEXT_PLAIN));
        server.expect(requestTo(HOST + "/cgi-bin/ticket/getticket?access_token=NEW&type=jsapi"))
                .andRespond(withSuccess("{\"errcode\":0,\"errmsg\":\"ok\",\"ticket\":\"TICKET2\",\"expires_in\":7200}", MediaType.TEXT_PLAIN));

        assertThat(esaccountsClient.accesstoken().getAccess_token()).isNull();
        assertThat(esaccountsClient.accesstoken().getAccess_token()).isEqualTo("NEW");
        assertThat(esaccountsClient.getTicket().getAccess_token()).isNull();
        assertThat(esaccountsClient.getTicket().getAccess_token()).isEqualTo("TICKET2");
        server.verify();
    }

    @Test
    void reachesHttpsHostsWithNoMerchantCertificate(@Autowired WxESAccountConfig config, @Autowired RestTemplateConfig restTemplateConfig) {
        RestTemplate restTemplate = new WxaccountsClient(config, restTemplateConfig, accountCertUtilsService).getRestTemplate();

        // Nothing listens on port 1 of localhost, so a ConnectException at the root shows the
        // client's HTTPS RestTemplate was built and tried to connect without any merchant
        // certificate.
        assertThatThrownBy(() -> restTemplate.getForObject("https://localhost:1/cgi-bin/token", String.class))
                .hasRootCauseInstanceOf(ConnectException.class);
    }

    @Test
    void picksTheClientBySignAndThePrimaryForAnUnknownSign() {
        // The sign is matched without regard to case, and an unknown sign falls back to the es
        // client.
        assertThat(wxAccountsService.wxaccountsClient("oa-demo")).isSameAs(oaaccountsClient);
        assertThat(wxAccountsService.wxaccountsClient("ES-DEMO")).isSameAs(esaccountsClient);
        assertThat(wxAccountsService.wxaccountsClient("unknown")).isSameAs(esaccountsClient);
    }

    @Test
    void refreshesAndChecksTokensWithNoAccessTokenAdded() {
        // The refresh URL carries the app id, grant type and refresh token, with no secret and no
        // access_token appended.
        server.expect(requestTo(HOST + "/sns/oauth2/refresh_token?appid=wxb11529c136998cb6&grant_type=refresh_token&refresh_token=RT"))
                .andRespond(withSuccess("{\"access_token\":\"AT2\",\"expires_in\":7200,\"refresh_token\":\"RT\",\"openid\":\"O1\"}", MediaType.TEXT_PLAIN));
        // The check passes the given access_token and openid as they are, and the errcode answer
        // makes checkResult false.
        server.expect(requestTo(HOST + "/sns/auth?access_token=AT2&openid=O2"))
                .andRespond(withSuccess("{\"errcode\":40003,\"errmsg\":\"invalid openid\"}", MediaType.TEXT_PLAIN));
        RefreshTokenRequest refresh = new RefreshTokenRequest();
        refresh.setSign("es-demo");
        refresh.setRefresh_token("RT");
        AuthCheckRequest check = new AuthCheckRequest();
        check.setSign("es-demo");
        check.setAccess_token("AT2");
        check.setOpenid("O2");

        SNSOauth2RefreshTokenRes refreshed = wxAccountsService.refreshToken(refresh);

        assertThat(refreshed.getAccess_token()).isEqualTo("AT2");
        assertThat(wxAccountsService.authCheck(check).checkResult()).isFalse();
        server.verify();
    }
}
