package com.dorvilin.wxaccount.model;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * Common part of every API answer; a success has errcode 0 or none.
 */
@Data
public class WxaccountsRes {

    @ApiModelProperty(value = "返回码", name = "errcode")
    private int errcode;

    @ApiModelProperty(value = "说明", name = "errmsg")
    private String errmsg;

    /**
     * errcode is an int defaulting to 0, so an answer without errcode counts as success.
     */
    public boolean checkResult() {
        return errcode == 0;
    }
}
