/*
 * Holds the industry reply. The primary and secondary industries share the nested Industry type,
 * and each is split into a first-class and a second-class string.
 */
package com.dorvilin.wxaccount.template.mode;

import com.dorvilin.wxaccount.model.WxaccountsRes;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@Data
public class GetIndustryRes extends WxaccountsRes {

    @ApiModelProperty(value = "帐号设置的主营行业",name = "primary_industry")
    private Industry primary_industry;
    @ApiModelProperty(value = "帐号设置的副营行业", name = "secondary_industry")
    private Industry secondary_industry;

    @Data
    public static class Industry {
        private String first_class;
        private String second_class;
    }
}
