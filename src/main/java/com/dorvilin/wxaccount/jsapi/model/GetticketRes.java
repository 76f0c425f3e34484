/*
 * Answer to the jsapi_ticket request. expires_in is an int, so it reads 0 when the answer leaves
 * it out.
 */
package com.dorvilin.wxaccount.jsapi.model;

import com.dorvilin.wxaccount.model.WxaccountsRes;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@Data
public class GetticketRes extends WxaccountsRes {

    @ApiModelProperty(value = "jsapi_ticket", name = "ticket")
    private String ticket;

    @ApiModelProperty(value = "有效时间", name = "expires_in")
    private int expires_in;
}
