/*
 * Contract for handling one incoming payload of a WxaccountsAccept subtype and returning a
 * WxaccountsResponse.
 */
package com.dorvilin.wxaccount.accept.service;

import com.dorvilin.wxaccount.model.WxaccountsAccept;
import com.dorvilin.wxaccount.model.WxaccountsResponse;

public interface WxAcceptService<T extends WxaccountsAccept> {

    public WxaccountsResponse accept(T t);

}
