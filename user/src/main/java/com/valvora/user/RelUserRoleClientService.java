/*
 * Feign client that adds and removes user-role link records, each scoped by a collegeId, in the
 * user-service under /relUserRole.
 */
package com.valvora.user;

import com.valvora.user.beans.RelUserRoleDTO;
import com.valvora.base.common.AjaxResult;

import java.util.List;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

@FeignClient(value = "user-service", contextId = "relUserRole", path = "/relUserRole")
public interface RelUserRoleClientService {

    @PostMapping("/save")
    AjaxResult<String> save(@RequestParam("userId") Long userId, @RequestParam("roleId") Long roleId, @RequestParam("collegeId") Long collegeId);


    /**
     * Takes the same three ids as save but in the order userId, collegeId, roleId, so arguments
     * must not be passed in save's order.
     */
    @PostMapping("/del")
    AjaxResult<String> del(@RequestParam("userId") Long userId, @RequestParam("collegeId") Long collegeId, @RequestParam("roleId") Long roleId);


    /**
     * Batch removal sends whole RelUserRoleDTO objects as the request body instead of separate id
     * parameters.
     */
    @PostMapping("/del.batch")
    AjaxResult<String>  delBatch(@RequestBody List<RelUserRoleDTO> relUserRoles);
}
