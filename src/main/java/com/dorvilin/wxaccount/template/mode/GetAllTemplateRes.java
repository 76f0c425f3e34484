/*
 * Holds the template-list reply. template_list carries one nested Template per template, each with
 * its id, title, two industry levels, content and example as strings.
 */
package com.dorvilin.wxaccount.template.mode;

import com.dorvilin.wxaccount.model.WxaccountsRes;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.List;

@Data
public class GetAllTemplateRes extends WxaccountsRes {

    @ApiModelProperty(value = "模板列表",name = "template_list")
    private List<Template> template_list;

    @Data
    public static class Template{
        @ApiModelProperty(value = "模板ID", name = "template_id")
        private String template_id;
        @ApiModelProperty(value = "模板标题",name = "title")
        private String title;
        @ApiModelProperty(value = "模板所属行业的一级行业", name = "primary_industry")
        private String primary_industry;
        @ApiModelProperty(value = "模板所属行业的二级行业",name = "deputy_industry")
        private String deputy_industry;
        @ApiModelProperty(value = "模板内容",name = "content")
        private String content;
        @ApiModelProperty(value = "模板示例", name = "example")
        private String example;
    }
}
