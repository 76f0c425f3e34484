/*
 * Boots the host application with only Alipay properties and checks that the aliaccountClient bean
 * signs a page-pay request with the configured app id and key. A fresh RSA pair is generated for
 * each class load. Its private half is the app key and its public half is the Alipay public key,
 * so the test can verify the signature itself and then show that a changed parameter fails
 * verification.
 */
package host;

import static org.assertj.core.api.Assertions.assertThat;

import com.alipay.api.AlipayClient;
import com.alipay.api.internal.util.AlipaySignature;
import com.alipay.api.request.AlipayTradePagePayRequest;
import com.dorvilin.wxaccount.client.WxaccountsClient;

import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.context.ApplicationContext;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;

/**
 * Starts with no WeChat account configured, only the Alipay one.
 */
@SpringBootTest(classes = HostApplication.class)
class AliaccountClientTest {

    /**
     * Generated once when the class loads, so the registered properties and the verification in
     * the test use the same pair.
     */
    static final KeyPair KEYS = generate();

    @Autowired
    @Qualifier("aliaccountClient")
    AlipayClient aliaccountClient;

    @Autowired
    ApplicationContext context;

    static KeyPair generate() {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            return generator.generateKeyPair();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String base64(byte[] bytes) {
        return Base64.getEncoder().encodeToString(bytes);
    }

    /**
     * Runs before the context starts. Each value is supplied lazily and keys are Base64 of Java's
     * default encodings, which are PKCS#8 for the private key and X.509 for the public key.
     */
    @DynamicPropertySource
    static void aliAccount(DynamicPropertyRegistry registry) {
        registry.add("com.dorvilin.ali-account.app-id", () -> "2021000000000001");
        registry.add("com.dorvilin.ali-account.app-private-key", () -> base64(KEYS.getPrivate().getEncoded()));
        registry.add("com.dorvilin.ali-account.ali-pay-public-key", () -> base64(KEYS.getPublic().getEncoded()));
        registry.add("com.dorvilin.ali-account.sign-type", () -> "RSA2");
    }

    @Test
    void signsAPagePayRequestWithTheConfiguredAccount() throws Exception {
        AlipayTradePagePayRequest request = new AlipayTradePagePayRequest();
        request.setBizContent("{\"out_trade_no\":\"T1\",\"total_amount\":\"1.00\",\"subject\":\"s\",\"product_code\":\"FAST_INSTANT_TRADE_PAY\"}");

        // With GET, pageExecute yields a URL whose query holds the signed parameters, which is why
        // the query is parsed below.
        String url = aliaccountClient.pageExecute(request, "GET").getBody();

        Map<String, String> params = new HashMap<>();
        // Splits each pair on the first '=' only and URL-decodes the value, so the check sees the
        // same strings that were signed.
        for (String pair : URI.create(url).getRawQuery().split("&")) {
            String[] kv = pair.split("=", 2);
            params.put(kv[0], URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
        }
        assertThat(params).containsEntry("app_id", "2021000000000001").containsKey("sign");
        String publicKey = base64(KEYS.getPublic().getEncoded());
        // Verifies a copy, which leaves params intact for the tampered check below.
        assertThat(AlipaySignature.rsaCheckV2(new HashMap<>(params), publicKey, "UTF-8", "RSA2")).isTrue();
        // Changing one signed field makes the same signature fail.
        params.put("app_id", "2021000000000002");
        assertThat(AlipaySignature.rsaCheckV2(params, publicKey, "UTF-8", "RSA2")).isFalse();
        // Both WeChat clients are still created, even though no WeChat account properties are set
        // here.
        assertThat(context.getBeansOfType(WxaccountsClient.class)).containsOnlyKeys("esaccountsClient", "oaaccountsClient");
    }
}
