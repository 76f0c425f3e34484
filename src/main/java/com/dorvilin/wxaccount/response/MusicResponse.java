/*
 * Models a music reply. Both constructors pass the fixed type "music" to WxaccountsResponse, and
 * the no-argument form leaves music null until a Lombok setter fills it.
 */
package com.dorvilin.wxaccount.response;

import com.dorvilin.wxaccount.entity.Music;
import com.dorvilin.wxaccount.model.WxaccountsResponse;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@Data
public class MusicResponse extends WxaccountsResponse{
    @ApiModelProperty(value = "音乐消息",name = "music",required = true)
    private Music music;

    public MusicResponse() {
        super("music");
    }

    public MusicResponse(Music music) {
        super("music");
        this.music = music;
    }
}
