/*
 * Holds a QR code scene value, given either as an integer id or as a string id, depending on the
 * constructor used.
 */
package com.dorvilin.wxaccount.attention.entity;

import com.dorvilin.common.model.simple.JSONModel;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@ApiModel("二维码详细信息")
@Data
public class Scene extends JSONModel {
    @ApiModelProperty(value = "场景值ID，临时二维码时为32位非0整型，永久二维码时最大值为100000（目前参数只支持1--100000）",name = "scene_id")
    private Integer scene_id;
    @ApiModelProperty(value = "场景值ID（字符串形式的ID），字符串类型，长度限制为1到64",name = "scene_str")
    private String scene_str;

    /**
     * Each one-argument constructor sets only its own field and leaves the other null, so a scene
     * carries one kind of id.
     */
    public Scene(Integer scene_id) {
        this.scene_id = scene_id;
    }
    public Scene(String scene_str) {
        this.scene_str = scene_str;
    }
    public Scene() {
    }
}
