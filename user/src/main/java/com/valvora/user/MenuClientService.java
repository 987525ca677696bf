/*
 * Remote Feign client for menu records in the user-service under /menu. It covers lookup by id,
 * listing per application, save, update and delete, and a reverse lookup from function ids to
 * menus.
 */
package com.valvora.user;

import com.valvora.user.beans.MenuDTO;
import com.valvora.base.common.AjaxResult;

import java.util.List;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

@FeignClient(value = "user-service", contextId = "menu", path = "/menu")
public interface MenuClientService {

    @RequestMapping("/get/{menuId}")
    AjaxResult<MenuDTO> selectById(@PathVariable("menuId") Long menuId);

    @RequestMapping("/listByAppId")
    AjaxResult<List<MenuDTO>> queryAllTreeMenuByAppId(@RequestParam("appId") Long appId);

    /**
     * Takes the same appId query parameter as queryAllTreeMenuByAppId but calls /list/withouttree;
     * the server alone decides the shape of each list.
     */
    @RequestMapping("/list/withouttree")
    AjaxResult<List<MenuDTO>> queryAllByAppId(@RequestParam("appId") Long appId);

    @PostMapping("/save")
    AjaxResult<String> save(@RequestBody MenuDTO menu);


    @PostMapping("/update")
    AjaxResult<String> update(@RequestBody MenuDTO menu);

    @PostMapping("/del/{menuId}")
    AjaxResult<String> del(@PathVariable("menuId") Long menuId);

    @PostMapping("/funcs.menu.list")
    AjaxResult<List<MenuDTO>> queryByFuncIds(@RequestBody List<Long> funcIds );
}
