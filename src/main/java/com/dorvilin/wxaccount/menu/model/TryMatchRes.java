/*
 * Reply to the try-match request, holding the menu that the given follower would be shown.
 */
package com.dorvilin.wxaccount.menu.model;

import com.dorvilin.wxaccount.menu.entity.Menu;
import com.dorvilin.wxaccount.model.WxaccountsRes;

import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

@Data
public class TryMatchRes extends WxaccountsRes {

    @ApiModelProperty(value = "测试个性化菜单匹配结果",name = "menu")
    private Menu.TryMatchMenu menu;

}
