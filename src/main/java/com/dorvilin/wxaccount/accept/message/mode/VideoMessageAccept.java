/*
 * Carries a video message's media id and thumbnail media id, added to the shared WxaccountsAccept
 * fields and documented through Swagger annotations.
 */
package com.dorvilin.wxaccount.accept.message.mode;

import com.dorvilin.wxaccount.model.WxaccountsAccept;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * equals and hashCode use only mediaId and thumbMediaId, not inherited fields.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class VideoMessageAccept extends WxaccountsAccept {

    /**
     * 视频消息媒体id，可以调用获取临时素材接口拉取数据
     */
    @ApiModelProperty(value = "视频消息媒体id，可以调用获取临时素材接口拉取数据",name = "mediaId")
    private String mediaId;

    /**
     * 视频消息缩略图的媒体id，可以调用多媒体文件下载接口拉取数据
     */
    @ApiModelProperty(value = "视频消息缩略图的媒体id，可以调用多媒体文件下载接口拉取数据",name = "thumbMediaId")
    private String thumbMediaId;

}
