/*
 * Holds a QR code's scene, the one field of its detail. Extending JSONModel makes it Serializable.
 */
package com.dorvilin.wxaccount.attention.entity;

import com.dorvilin.common.model.simple.JSONModel;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@ApiModel("二维码详细信息")
@Data
@NoArgsConstructor
@AllArgsConstructor
public class ActionInfo extends JSONModel {
    @ApiModelProperty(value = "二维码场景", name = "scene")
    private Scene scene;
}
