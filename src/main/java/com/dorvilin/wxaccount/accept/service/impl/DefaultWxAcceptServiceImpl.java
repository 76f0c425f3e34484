/*
 * Fallback handler for incoming account messages that no specific handler takes: it logs the whole
 * message as JSON at warn level and answers with a text reply naming the message type in upper
 * case.
 */
package com.dorvilin.wxaccount.accept.service.impl;

import com.dorvilin.AccountsConstant;
import com.dorvilin.wxaccount.accept.service.WxAcceptService;
import com.dorvilin.wxaccount.model.WxaccountsAccept;
import com.dorvilin.wxaccount.model.WxaccountsResponse;
import com.dorvilin.wxaccount.response.TextResponse;
import com.ysscale.framework.utils.JSONUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * Registered under the same bean name that WxAccountsServiceImpl injects as its default, so it
 * also answers whenever a chosen handler returns null.
 */
@Service(AccountsConstant.WX_DEFAULT_ACCEPT)
public class DefaultWxAcceptServiceImpl implements WxAcceptService<WxaccountsAccept> {

    private static final Logger log = LoggerFactory.getLogger(DefaultWxAcceptServiceImpl.class);

    @Override
    public WxaccountsResponse accept(WxaccountsAccept accept) {
        log.warn("未知类型数据包：{}", JSONUtils.objectJsonParse(accept));
        return new TextResponse("暂不支持该["+accept.getMsgType().toUpperCase()+"]消息类型!");
    }

}
