/*
 * Response model for a batch user-info query: on top of whatever WxaccountsRes carries, it holds a
 * list of per-user records whose snake_case field names mirror the reply's keys, and Lombok's
 * @Data generates the accessors for both the outer class and the nested record.
 */
package com.dorvilin.wxaccount.user.model;

import com.dorvilin.wxaccount.model.WxaccountsRes;

import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

import java.util.List;

/**
 * <p>
 * <span>batchGetUserInfo返回</span>
 */
@Data
public class BatchGetUserInfoRes extends WxaccountsRes {
    /**
     * Holds one UserInfo per returned user and stays null if nothing sets it, so check before
     * iterating.
     */
    @ApiModelProperty(value = "用户列表信息",name = "user_info_list")
    private List<UserInfo> user_info_list;

    /**
     * Static nested, so it can be built without an outer instance; each instance is one user's
     * profile.
     */
    @Data
    public static class UserInfo{
        /**
         * A primitive int, so an unset value reads as 0, which the annotation treats as not
         * subscribed and carrying no other profile details.
         */
        @ApiModelProperty(value = "用户是否订阅该公众号标识，值为0时，代表此用户没有关注该公众号，拉取不到其余信息",name = "subscribe")
        private int subscribe;
        @ApiModelProperty(value = "用户的标识，对当前公众号唯一",name = "openid")
        private String openid;
        @ApiModelProperty(value = "用户的昵称",name = "nickname")
        private String nickname;
        @ApiModelProperty(value = "用户的性别，值为1时是男性，值为2时是女性，值为0时是未知",name = "sex")
        private int sex;
        @ApiModelProperty(value = "用户的语言，简体中文为zh_CN",name = "language")
        private String language;
        @ApiModelProperty(value = "用户所在城市",name = "city")
        private String city;
        @ApiModelProperty(value = "用户所在省份",name = "province")
        private String province;
        @ApiModelProperty(value = "用户所在国家",name = "country")
        private String country;
        @ApiModelProperty(value = "用户头像，最后一个数值代表正方形头像大小（有0、46、64、96、132数值可选，0代表640*640正方形头像），用户没有头像时该项为空。若用户更换头像，原有头像URL将失效。",name = "headimgurl")
        private String headimgurl;
        /**
         * A long rather than an int; like the other primitives, it reads 0 when unset.
         */
        @ApiModelProperty(value = "用户关注时间，为时间戳。如果用户曾多次关注，则取最后关注时间",name = "subscribe_time")
        private long subscribe_time;
        @ApiModelProperty(value = "只有在用户将公众号绑定到微信开放平台帐号后，才会出现该字段。",name = "unionid")
        private String unionid;
        @ApiModelProperty(value = "公众号运营者对粉丝的备注，公众号运营者可在微信公众平台用户管理界面对粉丝添加备注",name = "remark")
        private String remark;
        @ApiModelProperty(value = "用户所在的分组ID（兼容旧的用户分组接口）",name = "groupid")
        private String groupid;
        @ApiModelProperty(value = "用户被打上的标签ID列表",name = "tagid_list")
        private List<Integer> tagid_list;
        @ApiModelProperty(value = "返回用户关注的渠道来源，ADD_SCENE_SEARCH 公众号搜索，ADD_SCENE_ACCOUNT_MIGRATION 公众号迁移，ADD_SCENE_PROFILE_CARD 名片分享，ADD_SCENE_QR_CODE 扫描二维码，ADD_SCENE_PROFILE_LINK 图文页内名称点击，ADD_SCENE_PROFILE_ITEM 图文页右上角菜单，ADD_SCENE_PAID 支付后关注，ADD_SCENE_OTHERS 其他",name = "subscribe_scene")
        private String subscribe_scene;
        /**
         * qr_scene is the numeric form and qr_scene_str the string form; both are
         * developer-defined, so their meaning comes from whoever created the scan code.
         */
        @ApiModelProperty(value = "二维码扫码场景（开发者自定义）",name = "qr_scene")
        private int qr_scene;
        @ApiModelProperty(value = "二维码扫码场景描述（开发者自定义）",name = "qr_scene_str")
        private String qr_scene_str;
    }
}
