package com.dorvilin.wxaccount.model;

import com.dorvilin.wxaccount.WxaccountsChannel;
import com.dorvilin.wxaccount.config.WxaccountsConfig;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.springframework.web.bind.annotation.RequestMethod;

/**
 * An API request; T is the class its answer binds into. A POST sends the request itself as the
 * JSON body.
 */
public interface WxaccountsReq<T extends WxaccountsRes> {

    /**
     * The URL template; its placeholders are filled in order by the access token, when one is
     * added, and then by params.
     */
    String getUrl(WxaccountsChannel channel);

    /**
     * Only a POST sends the request as the body; override this to return GET for a GET API.
     */
    default RequestMethod method() {
        return RequestMethod.POST;
    }

    /**
     * Values for the placeholders after the token, in order; the list is empty when the URL has
     * none.
     */
    default List<String> params(WxaccountsConfig config) {
        return new ArrayList<>();
    }

    /**
     * Whether the account's access token fills the first placeholder.
     */
    default boolean assenbleAccessToken() {
        // Return false when the URL has no token placeholder; params then fill from the first
        // placeholder.
        return true;
    }

    /**
     * The type argument this request class gives WxaccountsReq.
     */
    @SuppressWarnings("unchecked")
    default Class<T> resClass() {
        // Only interfaces the concrete class declares itself are checked, so a subclass of a
        // request class, or a class getting WxaccountsReq through another interface, throws below.
        for (Type type : getClass().getGenericInterfaces()) {
            if (type instanceof ParameterizedType && ((ParameterizedType) type).getRawType() == WxaccountsReq.class) {
                return (Class<T>) ((ParameterizedType) type).getActualTypeArguments()[0];
            }
        }
        throw new IllegalStateException(getClass().getName() + " names no response class");
    }
}
