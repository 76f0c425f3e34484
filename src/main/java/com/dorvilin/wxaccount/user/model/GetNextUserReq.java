/*
 * Request for the followers list, sent as GET. Its URL and its positional parameters both depend
 * on whether nextOpenId is set, so one call can either start from the beginning or continue after
 * a given openid.
 */
package com.dorvilin.wxaccount.user.model;

import com.dorvilin.wxaccount.WxaccountsChannel;
import com.dorvilin.wxaccount.config.WxaccountsConfig;
import com.dorvilin.wxaccount.model.WxaccountsReq;

import io.swagger.annotations.ApiModelProperty;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * <p>
 * <span>getNextUser请求</span>
 *
 * @see GetNextUserRes
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class GetNextUserReq implements WxaccountsReq<GetNextUserRes>{
    @Override
    public String getUrl(WxaccountsChannel wxaccountsChannel) {
        String url = wxaccountsChannel.getUrl() + "/cgi-bin/user/get?access_token={1}";
        // The {2} placeholder is added only for a non-blank value, the same test params uses, so
        // the URL never names a slot that the list cannot fill.
        if(StringUtils.isNotBlank(nextOpenId)){
            url += "&next_openid={2}";
        }
        return url;
    }

    @Override
    public RequestMethod method() {
        return RequestMethod.GET;
    }

    @Override
    public List params(WxaccountsConfig wxaccountsConfig) {
        // When nextOpenId is null, empty or whitespace, this list stays empty and the URL keeps
        // only the {1} placeholder.
        List param = new ArrayList();
        if(StringUtils.isNotBlank(nextOpenId)){
            param.add(nextOpenId);
        }
        return param;
    }
    @ApiModelProperty(value = "第一个拉取的OPENID，不填默认从头开始拉取",name = "nextOpenId")
    private String nextOpenId;
}
