/*
 * Request body for creating a conditional menu. It carries the top-level buttons and the rule that
 * decides which followers see them, and it is posted to the add-conditional endpoint. The reply is
 * a CreateConditionalMenuRes holding the new menu id.
 */
package com.dorvilin.wxaccount.menu.model;

import com.dorvilin.wxaccount.WxaccountsChannel;
import com.dorvilin.wxaccount.menu.entity.Button;
import com.dorvilin.wxaccount.menu.entity.Matchrule;
import com.dorvilin.wxaccount.model.WxaccountsReq;

import io.swagger.annotations.ApiModelProperty;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.List;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class CreateConditionalMenuReq implements WxaccountsReq<CreateConditionalMenuRes> {

    @ApiModelProperty(value = "一级菜单数组，个数应为1~3个",name = "button",required = true)
    private List<Button.NewButton> button;
    @ApiModelProperty(value = "菜单匹配规则",name = "matchrule",required = true)
    private Matchrule matchrule;

    @Override
    public String getUrl(WxaccountsChannel channel) {
        // The {1} slot is a URI template variable, so whatever expands this URL must supply the
        // access token for it.
        return channel.getUrl()+"/cgi-bin/menu/addconditional?access_token={1}";
    }
}
