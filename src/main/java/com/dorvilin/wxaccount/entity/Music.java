/*
 * Music part of a reply: a title, a description, two links and a thumbnail media id. result()
 * writes only the fields that are set, so a reply without a high-quality link omits that element.
 */
package com.dorvilin.wxaccount.entity;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * Field names give the reply's element names, so hQMusicUrl is written as HQMusicUrl.
 */
@Data
public class Music {

    @ApiModelProperty(value = "音乐标题", name = "title")
    private String title;

    @ApiModelProperty(value = "音乐描述", name = "description")
    private String description;

    @ApiModelProperty(value = "音乐链接", name = "musicUrl")
    private String musicUrl;

    @ApiModelProperty(value = "高质量音乐链接，WIFI环境优先使用该链接播放音乐", name = "hQMusicUrl")
    private String hQMusicUrl;

    @ApiModelProperty(value = "缩略图的媒体id，通过素材管理中的接口上传多媒体文件，得到的id", name = "thumbMediaId")
    private String thumbMediaId;
}
