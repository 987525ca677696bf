/*
 * Declares a Feign client for user-service's user-auth endpoints under /micro/userauth, sharing
 * the service name with the other clients under its own contextId. Each method is one HTTP call
 * whose response is decoded into an AjaxResult. Records are sent as JSON bodies and ids as request
 * parameters.
 */
package com.valvora.user;

import com.valvora.base.common.AjaxResult;
import com.valvora.base.common.PageResult;
import com.valvora.user.beans.UserAuthDTO;

import java.util.List;
import java.util.Map;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * 用户认证信息
 */
@FeignClient(value = "user-service", contextId = "userAuth", path = "/micro/userauth")
public interface UserAuthClientService{

    @RequestMapping(value = "/get")
    AjaxResult<UserAuthDTO> selectById(@RequestParam(value = "userAuthId") Long userAuthId);

    @RequestMapping(value = "/list")
    AjaxResult<PageResult> queryList(@RequestBody UserAuthDTO userauth);

    @PostMapping(value = "/save")
    AjaxResult<String> save(@RequestBody UserAuthDTO userAuth);

    @PostMapping(value = "/update")
    AjaxResult<String> update(@RequestBody UserAuthDTO userAuth);

    @PostMapping(value = "/del")
    AjaxResult<String> del(@RequestParam(value = "userAuthId") Long userAuthId);

    @RequestMapping(value = "/query/byids")
    AjaxResult<List<UserAuthDTO>> queryByIds(@RequestParam(value = "ids") Long[] params);

    /**
     * Posts the ids as a request parameter and, unlike queryByIds, gets back a map whose JSON
     * string keys are decoded into Long keys because of the declared type.
     */
    @PostMapping(value = "/query/byUserIds")
    AjaxResult<Map<Long, UserAuthDTO>> queryByUserIds(@RequestParam(value = "ids") Long[] params);

    @PostMapping(value = "/saveOrUpdate")
    AjaxResult<String> saveOrUpdate(@RequestBody UserAuthDTO userAuth);
}
