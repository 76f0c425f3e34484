/*
 * Reply to the get-all-menus request. It keeps the default menu set and the list of conditional
 * menus in separate fields, using nested types of Menu and ConditionalMenu.
 */
package com.dorvilin.wxaccount.menu.model;

import com.dorvilin.wxaccount.menu.entity.ConditionalMenu;
import com.dorvilin.wxaccount.menu.entity.Menu;
import com.dorvilin.wxaccount.model.WxaccountsRes;

import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

import java.util.List;

@Data
public class GetAllMenuRes extends WxaccountsRes {

    @ApiModelProperty(value = "个性化自定义菜单列表",name = "conditionalmenu")
    private List<ConditionalMenu.GetConditionalMenu> conditionalmenu;
    @ApiModelProperty(value = "所有菜单列表",name = "menu")
    private Menu.AllMenu menu;
}
