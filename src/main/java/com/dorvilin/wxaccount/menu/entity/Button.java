package com.dorvilin.wxaccount.menu.entity;

import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * A menu button; which of its fields apply depends on type.
 */
@Data
public class Button {

    @ApiModelProperty(value = "菜单的响应动作类型，view表示网页类型，click表示点击类型，miniprogram表示小程序类型", name = "type")
    private String type;

    /**
     * The limits are in bytes, not characters: 16 for a top-level name and 60 for a submenu name.
     */
    @ApiModelProperty(value = "菜单标题，不超过16个字节，子菜单不超过60个字节", name = "name", required = true)
    private String name;

    @ApiModelProperty(value = "菜单KEY值，用于消息接口推送，不超过128字节", name = "key")
    private String key;

    @ApiModelProperty(value = "网页链接，用户点击菜单可打开链接，不超过1024字节", name = "url")
    private String url;

    /**
     * Field names keep the platform's snake_case keys, since Lombok accessors such as getMedia_id
     * map back to media_id.
     */
    @ApiModelProperty(value = "调用新增永久素材接口返回的合法media_id", name = "media_id")
    private String media_id;

    @ApiModelProperty(value = "小程序的appid", name = "appid")
    private String appid;

    @ApiModelProperty(value = "小程序的页面路径", name = "pagepath")
    private String pagepath;

    @ApiModelProperty(value = "发布后获得的合法 article_id", name = "article_id")
    private String article_id;

    /**
     * The shape sent to create a menu.
     */
    @Data
    @EqualsAndHashCode(callSuper = true)
    public static class NewButton extends Button {
        /**
         * One to five entries per top-level button.
         */
        @ApiModelProperty(value = "二级菜单数组，个数应为1~5个", name = "sub_button")
        private List<NewButton> sub_button;
    }

    /**
     * The shape menu/get answers with, the same as the one sent.
     */
    @Data
    @EqualsAndHashCode(callSuper = true)
    public static class AllMenuButton extends NewButton {
    }

    /**
     * The shape of get_current_selfmenu_info, whose sub_button is an object holding list.
     */
    @Data
    @EqualsAndHashCode(callSuper = true)
    public static class QueryMenuButton extends Button {
        @ApiModelProperty(value = "对于不同的菜单类型，value的值意义不同", name = "value")
        private String value;

        @ApiModelProperty(value = "二级菜单", name = "sub_button")
        private SubButton sub_button;
    }

    @Data
    public static class SubButton {
        @ApiModelProperty(value = "二级菜单列表", name = "list")
        private List<QueryMenuButton> list;
    }
}
