/*
 * Answer listing the account's tags. Each Tag gives its platform-assigned id, its name and how
 * many followers carry it. The int fields read 0 when left out.
 */
package com.dorvilin.wxaccount.user.model;

import com.dorvilin.wxaccount.model.WxaccountsRes;

import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import lombok.Data;

@Data
public class QueryTagRes extends WxaccountsRes {

    @ApiModelProperty(value = "公众号已创建的标签", name = "tags")
    private List<Tag> tags;

    @Data
    public static class Tag {
        @ApiModelProperty(value = "标签id，由微信分配", name = "id")
        private int id;
        @ApiModelProperty(value = "标签名", name = "name")
        private String name;
        @ApiModelProperty(value = "此标签下粉丝数", name = "count")
        private int count;
    }
}
