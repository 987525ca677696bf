/*
 * Calls the user-service over HTTP to read and change function records under the /func path. It
 * can also look them up in bulk by id list, by menu or by application, and each call returns the
 * remote reply wrapped in AjaxResult.
 */
package com.valvora.user;

import com.valvora.user.beans.FuncDTO;
import com.valvora.base.common.AjaxResult;

import java.util.List;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

@FeignClient(value = "user-service", contextId = "func", path = "/func")
public interface FuncClientService {

    @RequestMapping("/get/{funcId}")
    AjaxResult<FuncDTO> selectById(@PathVariable("funcId") Long funcId);

    @PostMapping("/save")
    AjaxResult<String> save(@RequestBody FuncDTO func);


    @PostMapping("/update")
    AjaxResult<String> update(@RequestBody FuncDTO func);

    @PostMapping("/del/{funcId}")
    AjaxResult<String> del(@PathVariable("funcId") Long funcId);

    /**
     * The id list travels as the request body, so the whole list goes out in one call rather than
     * as query parameters.
     */
    @RequestMapping("/listByIds")
    AjaxResult<List<FuncDTO>> queryByIds(@RequestBody List<Long> funcIds);

    @RequestMapping("/listByMenuId")
    AjaxResult<List<FuncDTO>> queryByMenuId(@RequestParam("menuId") Long menuId);

    @RequestMapping("/listByAppId")
    AjaxResult<List<FuncDTO>> queryByAppId(@RequestParam("appId") Long appId);
}
