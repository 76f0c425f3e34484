/*
 * Maps one callback URL and six JSON endpoints onto WxAccountsService. Each method passes its
 * input through unchanged and returns the service's result as the response body. The controller
 * holds only the injected service, so validation, error handling and every answer come from that
 * service. The callback path names the account in the URL, while the shown request bodies name it
 * in a sign field.
 */
package demo;

import com.dorvilin.wxaccount.accept.service.WxAccountsService;
import com.dorvilin.wxaccount.accept.vo.AccessTokeRequest;
import com.dorvilin.wxaccount.accept.vo.AuthCheckRequest;
import com.dorvilin.wxaccount.accept.vo.GetAccountSignatureRequest;
import com.dorvilin.wxaccount.accept.vo.RefreshTokenRequest;
import com.dorvilin.wxaccount.accept.vo.UserinfoByCodeResponse;
import com.dorvilin.wxaccount.accept.vo.UserinfoRequest;
import com.dorvilin.wxaccount.jsapi.model.SignatureRes;
import com.dorvilin.wxaccount.model.WxaccountsRes;
import com.dorvilin.wxaccount.web.model.SNSOauth2AccessTokenRes;
import com.dorvilin.wxaccount.web.model.SNSOauth2RefreshTokenRes;
import com.dorvilin.wxaccount.web.model.SNSUserinfoRes;

import javax.servlet.http.HttpServletRequest;

import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class WxController {

    private final WxAccountsService wxAccountsService;

    public WxController(WxAccountsService wxAccountsService) {
        this.wxAccountsService = wxAccountsService;
    }

    /** The callback URL of each account, named by its sign. */
    @RequestMapping("/wx/{sign}")
    public String accept(@PathVariable String sign,
                         @RequestParam(name = "msg_signature", required = false) String msgSignature,
                         @RequestParam(required = false) String signature,
                         @RequestParam(required = false) String timestamp,
                         @RequestParam(required = false) String nonce,
                         @RequestParam(required = false) String echostr,
                         HttpServletRequest request) {
        // The mapping names no HTTP method, so any method reaches this handler. Every query
        // parameter is optional and arrives as null when absent. The body is not bound here; only
        // the raw request is handed on.
        return wxAccountsService.accept(sign, msgSignature, signature, timestamp, nonce, echostr, request);
    }

    /**
     * Takes the same AccessTokeRequest as /web/access-token; the two differ only in the service
     * method called and the type returned.
     */
    @PostMapping("/web/userinfo-code")
    public UserinfoByCodeResponse userinfoCode(@RequestBody AccessTokeRequest request) {
        return wxAccountsService.userinfoCode(request);
    }

    @PostMapping("/web/access-token")
    public SNSOauth2AccessTokenRes accessToken(@RequestBody AccessTokeRequest request) {
        return wxAccountsService.accessToken(request);
    }

    /**
     * The body's refresh_token is the value an earlier access-token answer gave.
     */
    @PostMapping("/web/refresh-token")
    public SNSOauth2RefreshTokenRes refreshToken(@RequestBody RefreshTokenRequest request) {
        return wxAccountsService.refreshToken(request);
    }

    @PostMapping("/web/userinfo")
    public SNSUserinfoRes userinfo(@RequestBody UserinfoRequest request) {
        return wxAccountsService.userinfo(request);
    }

    @PostMapping("/web/auth-check")
    public WxaccountsRes authCheck(@RequestBody AuthCheckRequest request) {
        return wxAccountsService.authCheck(request);
    }

    /**
     * The SignatureRes returned holds the nonceStr and timestamp the signature covers, so the page
     * must use all four values together.
     */
    @PostMapping("/web/signature")
    public SignatureRes authSignature(@RequestBody GetAccountSignatureRequest request) {
        return wxAccountsService.authSignature(request);
    }
}
