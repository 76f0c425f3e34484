/*
 * Holds the entries of a news reply. When result() reaches this object, it writes each Item inside
 * its own item element. Each Item field that is set becomes an element with its first letter
 * upper-cased, such as PicUrl.
 */
package com.dorvilin.wxaccount.entity;

import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * The articles of a news reply, each written as an item element.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class Articles {

    /**
     * The field name itself is never written: two entries give
     * <Articles><item>…</item><item>…</item></Articles>. A null list writes nothing, and an empty
     * one writes an empty Articles element.
     */
    @ApiModelProperty(value = "图文消息列表", name = "item", required = true)
    private List<Item> item;

    @Data
    @NoArgsConstructor
    @AllArgsConstructor
    public static class Item {
        @ApiModelProperty(value = "图文消息标题", name = "title")
        private String title;
        @ApiModelProperty(value = "图文消息描述", name = "description")
        private String description;
        @ApiModelProperty(value = "图片链接，支持JPG、PNG格式", name = "picUrl")
        private String picUrl;
        @ApiModelProperty(value = "点击图文消息跳转链接", name = "url")
        private String url;
    }
}
