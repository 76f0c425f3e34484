package com.dorvilin.wxaccount.model;

import io.swagger.annotations.ApiModelProperty;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import lombok.Data;
import org.springframework.util.ReflectionUtils;
import org.springframework.util.StringUtils;

/**
 * A passive reply. result() writes every field that is set as an element named by the field with
 * its first letter upper-cased, parent class fields first; an object's fields nest inside its
 * element, and each entry of a list is written as an item element.
 */
@Data
public class WxaccountsResponse {

    @ApiModelProperty(value = "接收方帐号（收到的OpenID）", name = "toUserName", required = true)
    private String toUserName;

    @ApiModelProperty(value = "开发者微信号", name = "fromUserName", required = true)
    private String fromUserName;

    @ApiModelProperty(value = "消息创建时间 （整型）", name = "createTime", required = true)
    private Long createTime;

    @ApiModelProperty(value = "消息类型", name = "msgType", required = true)
    private String msgType;

    /**
     * There is no no-arg constructor, so each reply type must fix msgType through super.
     */
    public WxaccountsResponse(String msgType) {
        this.msgType = msgType;
    }

    /**
     * Addresses the reply to the user who pushed the message, from the account it was pushed to.
     */
    public void addResponse(WxaccountsAccept accept) {
        this.toUserName = accept.getFromUserName();
        this.fromUserName = accept.getToUserName();
        // Seconds, not milliseconds.
        this.createTime = System.currentTimeMillis() / 1000;
    }

    /**
     * The reply as the plain XML the platform takes.
     */
    public String result() {
        // For example, a TextResponse gives
        // <xml><ToUserName>…</ToUserName>…<MsgType><![CDATA[text]]></MsgType><Content><![CDATA[hi]]></Content></xml>.
        StringBuilder xml = new StringBuilder("<xml>");
        appendFields(xml, this);
        return xml.append("</xml>").toString();
    }

    private static void appendFields(StringBuilder xml, Object bean) {
        List<Class<?>> types = new ArrayList<>();
        // Walks up to Object, inserting at the front, so ToUserName, FromUserName, CreateTime and
        // MsgType come before the subclass's fields.
        for (Class<?> type = bean.getClass(); type != Object.class; type = type.getSuperclass()) {
            types.add(0, type);
        }
        for (Class<?> type : types) {
            // Within a single class, getDeclaredFields gives no guaranteed order.
            for (Field field : type.getDeclaredFields()) {
                // Static constants and synthetic fields, such as an inner class's outer reference,
                // are never written.
                if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) {
                    continue;
                }
                ReflectionUtils.makeAccessible(field);
                Object value = ReflectionUtils.getField(field, bean);
                // A list writes only item elements and no element for the field; an empty list
                // writes nothing.
                if (value instanceof Collection) {
                    for (Object item : (Collection<?>) value) {
                        appendValue(xml.append("<item>"), item);
                        xml.append("</item>");
                    }
                } else if (value != null) {
                    // For example, content becomes Content and hQMusicUrl becomes HQMusicUrl.
                    String name = StringUtils.capitalize(field.getName());
                    appendValue(xml.append('<').append(name).append('>'), value);
                    xml.append("</").append(name).append('>');
                }
            }
        }
    }

    private static void appendValue(StringBuilder xml, Object value) {
        if (value instanceof CharSequence) {
            // Text goes in CDATA, so < and & need no escaping.
            xml.append("<![CDATA[").append(value).append("]]>");
        } else if (value instanceof Number || value instanceof Boolean) {
            xml.append(value);
        } else {
            // Any other object nests its own fields; no object may refer back to itself, or this
            // recursion never ends.
            appendFields(xml, value);
        }
    }
}
