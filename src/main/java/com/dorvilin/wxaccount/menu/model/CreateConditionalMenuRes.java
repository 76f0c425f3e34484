/*
 * Response to creating a conditional menu; it adds only the new menu's id to the fields inherited
 * from WxaccountsRes.
 */
package com.dorvilin.wxaccount.menu.model;

import com.dorvilin.wxaccount.model.WxaccountsRes;

import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

@Data
public class CreateConditionalMenuRes extends WxaccountsRes{

    @ApiModelProperty(value = "个性化菜单编号",name = "menuid")
    private String menuid;
}
