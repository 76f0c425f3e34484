/*
 * Wires the account clients into Spring: two WxaccountsClient beans are built, one from
 * WxESAccountConfig and one from WxOAAccountConfig, and both get the same RestTemplateConfig and
 * AccountCertUtilsService. An Alipay client is built from AliaccountConfig. When no other
 * AccountCertUtilsService bean exists, a fallback keeps access tokens in an in-memory map keyed by
 * the joined signs, and reports a token as missing once its age passes expires_in.
 */
package com.dorvilin;

import com.alipay.api.AlipayClient;
import com.alipay.api.DefaultAlipayClient;
import com.dorvilin.aliaccount.config.AliaccountConfig;
import com.dorvilin.config.RestTemplateConfig;
import com.dorvilin.wxaccount.client.WxaccountsClient;
import com.dorvilin.wxaccount.config.WxESAccountConfig;
import com.dorvilin.wxaccount.config.WxOAAccountConfig;
import com.ysscale.framework.domain.WxAccessToken;
import com.ysscale.sevice.AccountCertUtilsService;

import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Primary;

/**
 * Without base packages, scanning starts at com.dorvilin, which is how the config classes in its
 * subpackages become beans.
 */
@ComponentScan
@Configuration
public class AccountsConfiguration {

    @Primary
    @Bean("esaccountsClient")
    public WxaccountsClient esaccountsClient(@Autowired WxESAccountConfig accountConfig, @Autowired RestTemplateConfig restTemplateConfig, @Autowired AccountCertUtilsService accountCertUtilsService){
        return new WxaccountsClient(accountConfig,restTemplateConfig,accountCertUtilsService);
    }

    @Bean("oaaccountsClient")
    public WxaccountsClient oaaccountsClient(@Autowired WxOAAccountConfig accountConfig,@Autowired RestTemplateConfig restTemplateConfig,@Autowired AccountCertUtilsService accountCertUtilsService){
        return new WxaccountsClient(accountConfig,restTemplateConfig,accountCertUtilsService);
    }

    /**
     * With no type given, the condition checks the return type, so an AlipayClient defined
     * elsewhere replaces this one.
     */
    @Bean(name = "aliaccountClient")
    @ConditionalOnMissingBean
    public AlipayClient aliPayClient(@Autowired AliaccountConfig accountConfig){
        // The gateway URL, format and charset are fixed constants.
        return new DefaultAlipayClient(AliaccountConfig.URL, accountConfig.getAppId(), accountConfig.getAppPrivateKey(),
                AliaccountConfig.FORMAT, AliaccountConfig.CHARSET, accountConfig.getAliPayPublicKey(), accountConfig.getSignType());
    }

    @Bean
    @ConditionalOnMissingBean
    public AccountCertUtilsService accountCertUtilsService(){
        return new AccountCertUtilsService(){
            // Lives as long as the bean and only within this process; all three methods read or
            // write it.
            Map<String,WxAccessToken> accessTokenConcurrentHashMap=new ConcurrentHashMap<>();
            @Override
            public WxAccessToken getAccesstoken(String... dirSign){
                if(dirSign==null || dirSign.length==0){
                    return null;
                }
                // Signs join with no separator, so ("ab","c") and ("a","bc") both give the key
                // "abc".
                String key="";
                for(String sign:dirSign){
                    key+=sign;
                }
                WxAccessToken wxAccessToken=accessTokenConcurrentHashMap.get(key);
                if(Objects.isNull(wxAccessToken)){
                    return null;
                }else {
                    // Age in whole seconds, truncated: created 7,250,500 ms ago gives 7250, which
                    // exceeds an expires_in of 7200, so null is returned; at exactly 7200 the
                    // token is still returned. The stale entry stays in the map.
                    int time=(int)((System.currentTimeMillis() - wxAccessToken.getCreate_time().getTime())/1000);
                    if(time>wxAccessToken.getExpires_in()){
                        return null;
                    }
                    return wxAccessToken;
                }
            }

            @Override
            public void saveAccesstoken(WxAccessToken accesstoken,String... dirSign){
                if(dirSign==null || dirSign.length==0 || Objects.isNull(accesstoken)){
                    return;
                }
                String key="";
                for(String sign:dirSign){
                    key+=sign;
                }
                // Replaces any token already stored under the same joined key.
                accessTokenConcurrentHashMap.put(key,accesstoken);

            }

            public void removeAccesstoken(String... dirSign) {
                if(dirSign==null || dirSign.length==0 ){
                    return;
                }
                String key="";
                for(String sign:dirSign){
                    key+=sign;
                }
                accessTokenConcurrentHashMap.remove(key);
            }
        };
    }
}
