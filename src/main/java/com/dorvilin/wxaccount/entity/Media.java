/*
 * A reply writes mediaId as a MediaId element nested inside this object's element.
 */
package com.dorvilin.wxaccount.entity;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@Data
public class Media {

    @ApiModelProperty(value = "通过素材管理中的接口上传多媒体文件，得到的id", name = "mediaId", required = true)
    private String mediaId;
}
