/*
 * count gives how many openids this page holds. The list sits inside data.openid because the
 * answer wraps it in an object. GetNextUserRes and GetBlackListRes reuse this shape.
 */
package com.dorvilin.wxaccount.user.model;

import com.dorvilin.wxaccount.model.WxaccountsRes;

import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import lombok.Data;

/**
 * One page of openids; next_openid starts the following page.
 */
@Data
public class GetTagUserRes extends WxaccountsRes {

    @ApiModelProperty(value = "这次获取的粉丝数量", name = "count")
    private int count;

    @ApiModelProperty(value = "粉丝列表", name = "data")
    private OpenidList data;

    @ApiModelProperty(value = "拉取列表最后一个用户的openid", name = "next_openid")
    private String next_openid;

    @Data
    public static class OpenidList {
        @ApiModelProperty(value = "OPENID列表", name = "openid")
        private List<String> openid;
    }
}
