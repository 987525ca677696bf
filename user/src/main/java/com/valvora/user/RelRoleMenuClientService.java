/*
 * Feign client for role-to-menu link records in the user-service under /relRoleMenu, limited to a
 * paged listing driven by a Pager and a save that posts one RelRoleMenuDTO as the request body.
 */
package com.valvora.user;

import com.valvora.user.beans.RelRoleMenuDTO;
import com.valvora.base.common.AjaxResult;
import com.valvora.base.common.PageResult;
import com.valvora.base.common.Pager;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;

@FeignClient(value = "user-service", contextId = "relRoleMenu", path = "/relRoleMenu")
public interface RelRoleMenuClientService {

  @RequestMapping("/list")
  AjaxResult<PageResult> queryList(Pager pager);

  @PostMapping("/save")
  AjaxResult<String> save( RelRoleMenuDTO relRoleMenu);
}
