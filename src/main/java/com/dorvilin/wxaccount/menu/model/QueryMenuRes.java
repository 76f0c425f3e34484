/*
 * Reply to the current-menu query, giving whether the menu is switched on and the menu details.
 */
package com.dorvilin.wxaccount.menu.model;

import com.dorvilin.wxaccount.menu.entity.Menu;
import com.dorvilin.wxaccount.model.WxaccountsRes;

import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

@Data
public class QueryMenuRes extends WxaccountsRes {

    @ApiModelProperty(value = "菜单是否开启，0代表未开启，1代表开启",name = "is_menu_open")
    private int is_menu_open;

    @ApiModelProperty(value = "菜单信息",name = "selfmenu_info")
    private Menu.QueryMenu selfmenu_info;
}
