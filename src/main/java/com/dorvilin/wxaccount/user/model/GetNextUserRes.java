package com.dorvilin.wxaccount.user.model;

import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

/**
 * A page of followers, with their total.
 */
@Data
public class GetNextUserRes extends GetTagUserRes {

    /**
     * The total covers all followers, while count covers only this page.
     */
    @ApiModelProperty(value = "关注该公众账号的总用户数", name = "total")
    private int total;
}
