/*
 * Exercises the service that receives WeChat server pushes for an account sign. It uses a fixed
 * encrypted push, plus messages encrypted on the spot with WXBizMsgCrypt using the same token, AES
 * key and app id as the es-demo account. A push arrives as the body of a POST; the service checks
 * msg_signature, decrypts, dispatches on message type and returns an encrypted XML reply, which
 * openReply checks and opens. Other cases cover the first-contact echo, refused pushes answered
 * with SUCCESS, the key and app id checks in WXBizMsgCrypt, and the news reply format.
 */
package host;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import com.dorvilin.wxaccount.accept.service.WxAccountsService;
import com.dorvilin.wxaccount.entity.Articles;
import com.dorvilin.wxaccount.response.ArticlesResponse;
import com.dorvilin.wxaccount.utils.XmlMapUtil;
import com.dorvilin.wxaccount.utils.aes.AesException;
import com.dorvilin.wxaccount.utils.aes.WXBizMsgCrypt;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;

import org.apache.commons.codec.digest.DigestUtils;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.test.context.ActiveProfiles;

@SpringBootTest(classes = HostApplication.class)
@ActiveProfiles("accounts")
class CallbackTest {

    /**
     * These three values must match the es-demo account settings under the accounts profile, or
     * both the signature check and decryption fail.
     */
    static final String TOKEN = "QDG6eK";
    static final String AES_KEY = "AAOUQcKWAjlOICtPVF3QEyQEBmHSUZHGCWpkAhzeDp3";
    static final String APP_ID = "wxb11529c136998cb6";
    static final String TIMESTAMP = "1765512000";
    static final String NONCE = "1320562132";
    /**
     * A fixed signature over TOKEN, TIMESTAMP, NONCE and ENCRYPT, so changing any of the four
     * makes the service refuse the push.
     */
    static final String MSG_SIGNATURE = "06e81f5009db835157a5bdeee8ef19f191a6be2f";
    static final String ENCRYPT = "4j/AuRx71kQlxVlzbpsMWP+wB4Li5lbNGiO5sMl+3pCU2MjS8wlLGkz2PTqG9P+zrgT36r5Rn425u77O4vtumq4NcoztcEzmN7LQYnNE4DNgaR9KDAVPGFAzNGLWfwZptOWsImtQstleDXRT5VJcMo1HXdzRoWDDBpebTHoiowT0UjbIvYE2yptADbG+A2ozrgTcMXEX0SUqZGtNioc9QV7qJvbLBsgj9CIzBCvTRQGo7L23jIX6ztZSfheQLaLjpsIS6xRNN5C11tYdxPjqebYZjmglhgi9XrfBcXWsnxr8pcPOsnKMNnEQQFJDlG6zOed+f3wNsZX2UfpXL3UW1sc/j+Uq3dNoNv5j0vOsDH5C7xkLRtvYxZZ5Qq0yFidNqovZo//6tGysZPfOo6c4/WFiFlvgNLtL/2wO6ccpwvA=";
    /**
     * The body carries only ToUserName and Encrypt; the sender, type and content travel inside the
     * ciphertext.
     */
    static final String PUSH = "<xml><ToUserName><![CDATA[gh_7f083739789a]]></ToUserName><Encrypt><![CDATA[" + ENCRYPT + "]]></Encrypt></xml>";

    @Autowired
    WxAccountsService wxAccountsService;

    static MockHttpServletRequest post(String body) {
        MockHttpServletRequest request = new MockHttpServletRequest("POST", "/wx/es-demo");
        request.setContent(body.getBytes(StandardCharsets.UTF_8));
        return request;
    }

    /** Checks the reply's own msg_signature by the scheme, then decrypts it. */
    static Map<String, String> openReply(String reply) throws AesException {
        Map<String, String> envelope = XmlMapUtil.xmlToMap(reply, "utf-8");
        // The scheme sorts token, timestamp, nonce and ciphertext as strings, joins them with no
        // separator and takes the SHA-1 hex. A reply with any other signature fails here, before
        // decryption.
        String[] parts = {TOKEN, envelope.get("TimeStamp"), envelope.get("Nonce"), envelope.get("Encrypt")};
        Arrays.sort(parts);
        assertThat(envelope.get("MsgSignature")).isEqualTo(DigestUtils.sha1Hex(String.join("", parts)));
        // decryptMsg checks the signature again, and also the app id inside the plaintext, before
        // returning the inner XML.
        String plain = new WXBizMsgCrypt(TOKEN, AES_KEY, APP_ID).decryptMsg(envelope.get("MsgSignature"), envelope.get("TimeStamp"), envelope.get("Nonce"), reply);
        return XmlMapUtil.xmlToMap(plain, "utf-8");
    }

    @Test
    void answersTheKnownTextPushWithAnEncryptedDefaultReply() throws Exception {
        // The plain signature argument is just "sig"; acceptance turns on msg_signature, since
        // changing only that is refused further down. A null echostr makes this a message rather
        // than the first check.
        String reply = wxAccountsService.accept("es-demo", MSG_SIGNATURE, "sig", TIMESTAMP, NONCE, null, post(PUSH));

        Map<String, String> message = openReply(reply);
        // To and From are swapped relative to the push. With no host handler for text messages,
        // the reply is the library's default text naming the type.
        assertThat(message).containsEntry("ToUserName", "oia2TjuEGTNoeX76QEjQNrcURxG8")
                .containsEntry("FromUserName", "gh_7f083739789a")
                .containsEntry("MsgType", "text")
                .containsEntry("Content", "暂不支持该[TEXT]消息类型!")
                .containsKey("CreateTime");
    }

    @Test
    void handsASubscribeEventToTheHostsHandler() throws Exception {
        String event = "<xml><ToUserName><![CDATA[gh_7f083739789a]]></ToUserName><FromUserName><![CDATA[oUser]]></FromUserName>"
                + "<CreateTime>1765512000</CreateTime><MsgType><![CDATA[event]]></MsgType><Event><![CDATA[subscribe]]></Event>"
                + "<EventKey><![CDATA[qrscene_123]]></EventKey><Ticket><![CDATA[TICKET]]></Ticket></xml>";
        // Encrypts the plain event with the account's own key. Only the result's Encrypt goes into
        // the body, while its MsgSignature is passed as an argument.
        Map<String, String> push = XmlMapUtil.xmlToMap(new WXBizMsgCrypt(TOKEN, AES_KEY, APP_ID).encryptMsg(event, "1765512001", "42"), "utf-8");
        String body = "<xml><ToUserName><![CDATA[gh_7f083739789a]]></ToUserName><Encrypt><![CDATA[" + push.get("Encrypt") + "]]></Encrypt></xml>";

        // The timestamp and nonce must equal those given to encryptMsg, because the signature
        // covers them.
        String reply = wxAccountsService.accept("es-demo", push.get("MsgSignature"), "sig", "1765512001", "42", null, post(body));

        // The reply comes from HostApplication's WX-EVENT-SUBSCRIBE bean, which appends the
        // EventKey qrscene_123 to its greeting.
        assertThat(openReply(reply)).containsEntry("Content", "welcome qrscene_123").containsEntry("ToUserName", "oUser");
    }

    @Test
    void answersTheFirstCheckAndRefusesAWrongSignature() {
        // When echostr is set, the service returns it unchanged, and an empty request is enough.
        assertThat(wxAccountsService.accept("es-demo", null, "sig", TIMESTAMP, NONCE, "echo-1", new MockHttpServletRequest())).isEqualTo("echo-1");
        // Altering only the first character of msg_signature makes the check fail, and the answer
        // is the plain string SUCCESS rather than an error.
        assertThat(wxAccountsService.accept("es-demo", "1" + MSG_SIGNATURE.substring(1), "sig", TIMESTAMP, NONCE, null, post(PUSH))).isEqualTo("SUCCESS");
        // the oa account has another key and appId
        assertThat(wxAccountsService.accept("oa-demo", MSG_SIGNATURE, "sig", TIMESTAMP, NONCE, null, post(PUSH))).isEqualTo("SUCCESS");
    }

    @Test
    void refusesAKeyOfAnotherLengthAndAMessageForAnotherApp() throws Exception {
        // A key one character shorter is refused at construction with IllegalAesKey.
        assertThatThrownBy(() -> new WXBizMsgCrypt(TOKEN, AES_KEY.substring(1), APP_ID))
                .isInstanceOfSatisfying(AesException.class, e -> assertThat(e.getCode()).isEqualTo(AesException.IllegalAesKey));
        // The key is right, but the app id found inside the plaintext is not "wxother", so
        // decryption reports ValidateAppidError.
        assertThatThrownBy(() -> new WXBizMsgCrypt(TOKEN, AES_KEY, "wxother").decryptMsg(MSG_SIGNATURE, TIMESTAMP, NONCE, PUSH))
                .isInstanceOfSatisfying(AesException.class, e -> assertThat(e.getCode()).isEqualTo(AesException.ValidateAppidError));
    }

    @Test
    void writesAnArticlesReplyAsNews() {
        // With two items, ArticleCount is 2 and the XML holds two item elements.
        ArticlesResponse response = new ArticlesResponse(2, new Articles(Arrays.asList(
                new Articles.Item("t1", "d1", "http://p/1.png", "http://u/1"),
                new Articles.Item("t2", "d2", "http://p/2.png", "http://u/2"))));

        String xml = response.result();

        assertThat(xml).contains("<MsgType><![CDATA[news]]></MsgType>", "<ArticleCount>2</ArticleCount>",
                "<Articles><item><Title><![CDATA[t1]]></Title><Description><![CDATA[d1]]></Description><PicUrl><![CDATA[http://p/1.png]]></PicUrl><Url><![CDATA[http://u/1]]></Url></item><item>");
        // Splitting on <item> gives three pieces for two items, which shows no extra item tag is
        // written.
        assertThat(xml.split("<item>")).hasSize(3);
    }
}
