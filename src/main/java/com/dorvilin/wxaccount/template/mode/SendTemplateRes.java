/*
 * Send-template response carrying only the inherited WxaccountsRes fields.
 */
package com.dorvilin.wxaccount.template.mode;

import com.dorvilin.wxaccount.model.WxaccountsRes;

import lombok.Data;

@Data
public class SendTemplateRes extends WxaccountsRes {
}
