/*
 * Bound from the signature endpoint's JSON body. sign picks the account, and url is the page being
 * signed, cut before any # fragment.
 */
package com.dorvilin.wxaccount.accept.vo;

import com.ysscale.framework.entity.JHRequest;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * Request for the JS-SDK signature of a page.
 */
@Data
@ApiModel("获取JS-SDK权限验证签名")
public class GetAccountSignatureRequest extends JHRequest {
    @ApiModelProperty(value = "公众号标识", name = "sign", example = "es-示例甲公众号|oa-示例乙公众号")
    private String sign;

    @ApiModelProperty(value = "当前网页的URL，不包含#及其后面部分", name = "url")
    private String url;
}
