/*
 * Response for the add-template call: the common WxaccountsRes fields plus the returned
 * template_id.
 */
package com.dorvilin.wxaccount.template.mode;

import com.dorvilin.wxaccount.model.WxaccountsRes;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@Data
public class GetTemplateIdRes extends WxaccountsRes {

    @ApiModelProperty(value = "模板库中模板的编号，有“TM**”和“OPENTMTM**”等形式",name = "template_id")
    private String template_id;
}
