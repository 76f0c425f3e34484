/*
 * Request body for creating the default custom menu. It carries only the top-level buttons and
 * expects nothing back beyond the base WxaccountsRes.
 */
package com.dorvilin.wxaccount.menu.model;

import com.dorvilin.wxaccount.WxaccountsChannel;
import com.dorvilin.wxaccount.menu.entity.Button;
import com.dorvilin.wxaccount.model.WxaccountsReq;
import com.dorvilin.wxaccount.model.WxaccountsRes;

import io.swagger.annotations.ApiModelProperty;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.List;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class CreateMenuReq implements WxaccountsReq<WxaccountsRes> {

    /**
     * The 1 to 3 count in the annotation is documentation only; nothing in this class checks the
     * list size.
     */
    @ApiModelProperty(value = "一级菜单数组，个数应为1~3个",name = "button",required = true)
    private List<Button.NewButton> button;

    @Override
    public String getUrl(WxaccountsChannel channel) {
        return channel.getUrl()+"/cgi-bin/menu/create?access_token={1}";
    }
}
