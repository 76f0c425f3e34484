/*
 * Response listing the tag ids on one user; Lombok's equals compares only tagid_list, not
 * inherited fields.
 */
package com.dorvilin.wxaccount.user.model;

import com.dorvilin.wxaccount.model.WxaccountsRes;

import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import lombok.Data;

@Data
public class GetUserTagRes extends WxaccountsRes {

    @ApiModelProperty(value = "用户标签编号" ,name = "tagid_list",required = true)
    private List<Integer> tagid_list ;
}
