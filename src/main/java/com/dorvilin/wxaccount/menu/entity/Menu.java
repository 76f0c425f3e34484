/*
 * Menu shapes for different calls. The base holds no fields, and each subtype declares its own
 * button list, so the element type (AllMenuButton, QueryMenuButton or NewButton) varies per
 * subtype.
 */
package com.dorvilin.wxaccount.menu.entity;

import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import lombok.Data;

@Data
public class Menu {

  @Data
  public static class AllMenu extends Menu{
    @ApiModelProperty(value = "一级菜单数组，个数应为1~3个",name = "button",required = true)
    private List<Button.AllMenuButton> button;

    /**
     * Only AllMenu carries a menuid next to its buttons.
     */
    @ApiModelProperty(value = "菜单标识号",name = "menuid")
    private String menuid;
  }

  /**
   * 查询菜单结构
   */
  @Data
  public static class QueryMenu extends Menu{

    @ApiModelProperty(value = "一级菜单数组，个数应为1~3个",name = "button",required = true)
    private List<Button.QueryMenuButton> button;
  }

  @Data
  public static class TryMatchMenu extends Menu{

    @ApiModelProperty(value = "一级菜单数组，个数应为1~3个",name = "button",required = true)
    private List<Button.NewButton> button;
  }


}
