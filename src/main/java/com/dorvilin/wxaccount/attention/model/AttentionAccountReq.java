/*
 * Describes a request to create a QR code: its lifetime, its action name and its scene details. It
 * also builds the endpoint URL from the channel's base address. The action name can be set from
 * the enum so that it matches one of the four known types.
 */
package com.dorvilin.wxaccount.attention.model;

import com.dorvilin.wxaccount.WxaccountsChannel;
import com.dorvilin.wxaccount.attention.em.AccountAction;
import com.dorvilin.wxaccount.attention.entity.ActionInfo;
import com.dorvilin.wxaccount.model.WxaccountsReq;

import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class AttentionAccountReq implements WxaccountsReq<AttentionAccountRes> {
    @ApiModelProperty(value = "该二维码有效时间，以秒为单位。 最大不超过2592000（即30天），此字段如果不填，则默认有效期为60秒。",name = "expire_seconds")
    private Long expire_seconds;

    @ApiModelProperty(value = "二维码类型，QR_SCENE为临时的整型参数值，QR_STR_SCENE为临时的字符串参数值，QR_LIMIT_SCENE为永久的整型参数值，QR_LIMIT_STR_SCENE为永久的字符串参数值",name = "action_name")
    private String action_name;

    @ApiModelProperty(value = "二维码详细信息",name = "action_info")
    private ActionInfo action_info;

    @Override
    public String getUrl(WxaccountsChannel channel) {
        // Appends the QR create path to the channel's base URL; {1} stays in the string as the
        // placeholder for the access token.
        return channel.getUrl() + "/cgi-bin/qrcode/create?access_token={1}";
    }


    /**
     * Stores the enum's name alongside the Lombok setter, so 永久的整型参数值 gives QR_LIMIT_SCENE.
     */
    public void setActionName(AccountAction action) {
        this.action_name = action.getName();
    }
}
