/*
 * Request that deletes one conditional menu, identified by the id returned when it was created;
 * the reply is the plain WxaccountsRes.
 */
package com.dorvilin.wxaccount.menu.model;

import com.dorvilin.wxaccount.WxaccountsChannel;
import com.dorvilin.wxaccount.model.WxaccountsReq;
import com.dorvilin.wxaccount.model.WxaccountsRes;

import io.swagger.annotations.ApiModelProperty;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class DeleteConditionalMenuReq implements WxaccountsReq<WxaccountsRes> {

    /**
     * Expected to be the menuid from a CreateConditionalMenuRes.
     */
    @ApiModelProperty(value = "个性化菜单编号",name = "menuid",required = true)
    private String menuid;

    @Override
    public String getUrl(WxaccountsChannel channel) {
        return channel.getUrl()+"/cgi-bin/menu/delconditional?access_token={1}";
    }

}
