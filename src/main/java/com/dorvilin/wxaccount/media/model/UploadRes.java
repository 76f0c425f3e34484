/*
 * Media upload response, adding no fields to WxaccountsRes.
 */
package com.dorvilin.wxaccount.media.model;

import com.dorvilin.wxaccount.model.WxaccountsRes;

import lombok.Data;

@Data
public class UploadRes extends WxaccountsRes {


}
