/*
 * Declares a Feign client for user-service's school endpoints under /micro/school, where each
 * method is one HTTP call whose JSON response is decoded into an AjaxResult. The contextId
 * "school" lets this client use the same service name as the other user-service clients while
 * staying a separate bean. Writes use POST, and lookups use RequestMapping with no method set. IDs
 * are sent as request parameters in every method except queryAllByIds.
 */
package com.valvora.user;

import com.valvora.base.common.AjaxResult;
import com.valvora.base.common.PageResult;
import com.valvora.user.beans.SchoolDTO;

import java.util.List;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * 学校信息表
 */
@FeignClient(value = "user-service", contextId = "school", path = "/micro/school")
public interface SchoolClientService{

    @RequestMapping(value = "/get")
    AjaxResult<SchoolDTO> selectById(@RequestParam(value = "schoolId") Long schoolId);

    @RequestMapping(value = "/list")
    AjaxResult<PageResult> queryList(@RequestBody SchoolDTO query);

    @PostMapping(value = "/save")
    AjaxResult<String> save(@RequestBody SchoolDTO school);

    @PostMapping(value = "/update")
    AjaxResult<String> update(@RequestBody SchoolDTO school);

    @PostMapping(value = "/del")
    AjaxResult<String> del(@RequestParam(value = "schoolId") Long schoolId);

    /**
     * The ids array is sent as the "ids" request parameter, not as a JSON body.
     */
    @PostMapping(value = "/del.ids")
    AjaxResult<String> delByIds(@RequestParam(value = "ids") Long[] ids);

    @RequestMapping(value = "/queryByIds")
    AjaxResult<List<SchoolDTO>> queryByIds(@RequestParam(value = "ids") Long[] params);

    /**
     * Sends the ids as a JSON array in the request body, unlike queryByIds.
     */
    @RequestMapping(value = "/queryAllByIds")
    AjaxResult<List<SchoolDTO>> queryAllByIds(@RequestBody List<Long> params);

    @RequestMapping(value = "/queryAllByArea")
    AjaxResult<List<SchoolDTO>> queryAllByArea(@RequestParam(value = "area") String area);

    @RequestMapping(value = "/queryByName")
    AjaxResult<List<SchoolDTO>> queryByName(@RequestParam(value = "schoolName")String schoolName, @RequestParam(value = "searchType") Integer searchType);
}
