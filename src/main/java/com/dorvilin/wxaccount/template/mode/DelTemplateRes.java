/*
 * Reply to a template deletion; adds no fields to WxaccountsRes.
 */
package com.dorvilin.wxaccount.template.mode;

import com.dorvilin.wxaccount.model.WxaccountsRes;

import lombok.Data;

@Data
public class DelTemplateRes extends WxaccountsRes {
}
