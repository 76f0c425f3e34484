/*
 * Request model for fetching one user's profile by GET, where getUrl and params must stay in step:
 * each optional placeholder in the URL needs a matching list entry in the same order.
 */
package com.dorvilin.wxaccount.user.model;

import com.dorvilin.wxaccount.WxaccountsChannel;
import com.dorvilin.wxaccount.config.WxaccountsConfig;
import com.dorvilin.wxaccount.model.WxaccountsReq;

import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.apache.commons.lang3.StringUtils;
import org.springframework.web.bind.annotation.RequestMethod;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class GetUserInfoReq implements WxaccountsReq<GetUserInfoRes> {

    @ApiModelProperty(value = "普通用户的标识，对当前公众号唯一", name = "openid",required = true)
    private String openid ;

    @ApiModelProperty(value = "返回国家地区语言版本，zh_CN 简体，zh_TW 繁体，en 英语",name = "lang")
    private String lang ;

    @Override
    public String getUrl(WxaccountsChannel channel) {
        String url = channel.getUrl() + "/cgi-bin/user/info?access_token={1}&openid={2}";
        // A blank lang (null, empty or only spaces) leaves {3} out; the same test in params keeps
        // both sides aligned.
        if (StringUtils.isNotBlank(lang)){
            url = url + "&lang={3}";
        }

        return url;
    }

    @Override
    public RequestMethod method() {
        return RequestMethod.GET ;
    }

    @Override
    public List params(WxaccountsConfig wxaccountsConfig) {
        // Entries fill {2} then {3}; {1} is not in this list. With lang "en" this yields [openid,
        // "en"].
        List params = new ArrayList();
        params.add(openid);
        if (StringUtils.isNotBlank(lang)){
            params.add(lang);
        }
        return params;
    }
}
