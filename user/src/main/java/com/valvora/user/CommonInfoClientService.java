/*
 * Calls GET /micro/getcommoninfo on user-service through Feign and returns the response body as an
 * AjaxResult wrapping an untyped fastjson JSONObject.
 */
package com.valvora.user;

import com.alibaba.fastjson.JSONObject;
import com.valvora.base.common.AjaxResult;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.GetMapping;

@FeignClient(value = "user-service", contextId = "commonInfo", path = "/micro")
public interface CommonInfoClientService {

    @GetMapping("/getcommoninfo")
    AjaxResult<JSONObject> getCommonInfo();

}
