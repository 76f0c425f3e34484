/*
 * Conditional menu body that pairs top-level buttons with a match rule; the GetConditionalMenu
 * subtype adds the menuid of a created menu.
 */
package com.dorvilin.wxaccount.menu.entity;

import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import lombok.Data;

@Data
public class ConditionalMenu {

  @Data
  public static class GetConditionalMenu extends ConditionalMenu{

    @ApiModelProperty(value = "菜单标识号",name = "menuid")
    private String menuid;

  }


  /**
   * The 1~3 count is documentation only; nothing here checks it.
   */
  @ApiModelProperty(value = "一级菜单数组，个数应为1~3个",name = "button",required = true)
  private List<Button.NewButton> button;

  @ApiModelProperty(value = "菜单匹配规则",name = "matchrule",required = true)
  private Matchrule matchrule;


}
