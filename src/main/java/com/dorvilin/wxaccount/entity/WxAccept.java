/*
 * Picks the accept subclass that handles an incoming message or event. A static scan builds a
 * two-level registry (group, then type key) from subclasses under the accept package. accept()
 * looks up the event group by event, or the message group by msgType, and falls back to the base
 * type.
 */
package com.dorvilin.wxaccount.entity;

import com.dorvilin.wxaccount.model.WxaccountsAccept;

import io.swagger.annotations.ApiModelProperty;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import lombok.Data;
import org.apache.commons.lang3.StringUtils;
import org.reflections.Reflections;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Data
public class WxAccept {
  private static final Logger log = LoggerFactory.getLogger(WxAccept.class);

  /**
   * The outer key is the package segment two above the class, and the inner key is the type code
   * taken from the class name. It is filled once at class load and only read afterwards.
   */
  private static final Map<String, Map<String, Class<? extends WxaccountsAccept>>> ACCEPT_SON_MAP = new HashMap<>();


  static{
    Reflections reflections = new Reflections("com.dorvilin.wxaccount.accept");
    Set<Class<? extends WxaccountsAccept>> subTypesOf = reflections.getSubTypesOf(WxaccountsAccept.class);
    subTypesOf.forEach(type -> {
      String[] packageArr = type.getName().split("\\.");
      Map<String, Class<? extends WxaccountsAccept>> acceptTypes = ACCEPT_SON_MAP.get(packageArr[packageArr.length -3]);
      if(Objects.isNull(acceptTypes)){
        acceptTypes = new HashMap<>();
        ACCEPT_SON_MAP.put(packageArr[packageArr.length -3],acceptTypes);
      }
      // The class name is lowercased and then has the two package segments above its own removed;
      // a.accept.message.text.TextMessage gives textmessage, then text. Segments aren't
      // lowercased, so a segment with capitals is never stripped. A duplicate key overwrites an
      // earlier one in scan order.
      String key = packageArr[packageArr.length -1].toLowerCase()
              .replace(packageArr[packageArr.length -4],"")
              .replace(packageArr[packageArr.length -3],"");
      if(StringUtils.isNotBlank(key)){
        acceptTypes.put(key,type);
      }
    });
  }

  @ApiModelProperty(value = "消息类型",name = "msgType")
  private String msgType;

  @ApiModelProperty(value = "事件类型",name = "event")
  private String event;

  @ApiModelProperty(value = "扫码订阅事件",name = "eventKey")
  private String eventKey;

  public Class<? extends WxaccountsAccept> accept(){
    Class<? extends WxaccountsAccept> acceptType = null;
    // 消息类型/事件类型/事件代码 转小写兼容
    if(StringUtils.isNotBlank(msgType)){
      // The fields are overwritten, so getters return lowercase values once accept() has run.
      msgType = msgType.toLowerCase();
    }

    if(StringUtils.isNotBlank(event)){
      event = event.toLowerCase();
    }

    if(StringUtils.isNotBlank(eventKey)){
      eventKey = eventKey.toLowerCase();
    }

    if("event".equalsIgnoreCase(msgType)){ // 事件消息
      Map<String, Class<? extends WxaccountsAccept>> map = WxAccept.ACCEPT_SON_MAP.get("event");
      if(Objects.nonNull(map)){
        acceptType = map.get(event);
      }
    }else{ // 其他消息
      Map<String, Class<? extends WxaccountsAccept>> map = WxAccept.ACCEPT_SON_MAP.get("message");
      if(Objects.nonNull(map)){
        acceptType = map.get(msgType);
      }
    }


    // An unknown or missing type, or a missing group, yields the base WxaccountsAccept.
    return Objects.isNull(acceptType)?WxaccountsAccept.class:acceptType;
  }


}
