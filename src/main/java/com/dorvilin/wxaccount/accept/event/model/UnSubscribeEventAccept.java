/*
 * Unsubscribe event type that adds no fields to WxaccountsAccept.
 */
package com.dorvilin.wxaccount.accept.event.model;

import com.dorvilin.wxaccount.model.WxaccountsAccept;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Any two instances compare equal, because inherited fields are excluded.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class UnSubscribeEventAccept extends WxaccountsAccept {



}
