/*
 * Feign client for roles in the user-service under /role, covering basic reads and writes plus the
 * calls that tie a role to applications, menus and functions. assign sends the chosen menus and
 * functions for one role within one application. queryMenusFuncs reads a role's privileges back as
 * a RolePrivilegsDTO.
 */
package com.valvora.user;

import com.valvora.user.beans.ApplicationsDTO;
import com.valvora.user.beans.RoleDTO;
import com.valvora.user.beans.RolePrivilegsDTO;
import com.valvora.base.common.AjaxResult;

import java.util.List;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

@FeignClient(value = "user-service", contextId = "role", path = "/role")
public interface RoleClientService {

    /**
     * Unlike the other selectById calls in these clients, the id goes as a roleId query parameter,
     * not a path segment.
     */
    @RequestMapping("/get.info")
    AjaxResult<RoleDTO> selectById(@RequestParam("roleId") Long roleId);


    @RequestMapping("/list")
    AjaxResult<List<RoleDTO>> queryList();

    @PostMapping("/save")
    AjaxResult<String> save(@RequestBody RoleDTO role);

    @PostMapping("/update")
    AjaxResult<String> update(@RequestBody RoleDTO role);

    @PostMapping("/del")
    AjaxResult<String> del(@RequestParam("roleId") Long roleId);

    @PostMapping("/del.ids")
    AjaxResult<String> delByIds(Long[] roleIds);

    @RequestMapping("/app.list")
    AjaxResult<List<ApplicationsDTO>> queryAppByRoleId(@RequestBody List<Long> roleIds);

    /**
     * Both id lists are sent as query parameters rather than a body, together with appId and
     * roleId.
     */
    @PostMapping("/assign")
    AjaxResult<String> assign(@RequestParam("appId") Long appId, @RequestParam("roleId") Long roleId,
                              @RequestParam("menuIds") List<Long> menuIds, @RequestParam("funcIds") List<Long> funcIds);

    @PostMapping("/list.menus.funcs")
    AjaxResult<RolePrivilegsDTO> queryMenusFuncs(@RequestParam("roleId") Long roleId);

}
