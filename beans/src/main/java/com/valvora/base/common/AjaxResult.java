package com.valvora.base.common;

import lombok.Data;

/**
 * The reply of every user-service call: code 200 with the data, or another code with a message.
 */
@Data
public class AjaxResult<T> {
    private Integer code;
    private String msg;
    private T data;

    public static <T> AjaxResult<T> success(T data) {
        AjaxResult<T> result = new AjaxResult<>();
        result.setCode(200);
        result.setData(data);
        return result;
    }

    public static <T> AjaxResult<T> fail(String msg) {
        AjaxResult<T> result = new AjaxResult<>();
        result.setCode(500);
        result.setMsg(msg);
        return result;
    }
}
