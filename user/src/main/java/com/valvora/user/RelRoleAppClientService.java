/*
 * Feign client for role-to-application link records in the user-service under /relRoleApp. It
 * offers lookup by id, paged listing, save, update and single or batch delete, and each call
 * returns the remote reply in an AjaxResult.
 */
package com.valvora.user;

import com.valvora.user.beans.RelRoleAppDTO;
import com.valvora.base.common.AjaxResult;
import com.valvora.base.common.PageResult;
import com.valvora.base.common.Pager;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;

@FeignClient(value = "user-service", contextId = "relRoleApp", path = "/relRoleApp")
public interface RelRoleAppClientService {

  @RequestMapping("/get/{relRoleAppId}")
  AjaxResult<RelRoleAppDTO> selectById(@PathVariable("relRoleAppId") Long relRoleAppId);

  /**
   * A mapping with no method defaults to GET in Spring Cloud OpenFeign, and the unannotated Pager
   * goes out as the body.
   */
  @RequestMapping("/list")
  AjaxResult<PageResult> queryList(Pager pager);

  @PostMapping("/save")
  AjaxResult<String> save( RelRoleAppDTO relRoleApp);

  @PostMapping("/update")
  AjaxResult<String> update( RelRoleAppDTO relRoleApp);

  @PostMapping("/del/{relRoleAppId}")
  AjaxResult<String> del(@PathVariable("relRoleAppId") Long relRoleAppId);

  @PostMapping("/del.ids")
  AjaxResult<String> delByIds(Long[] relRoleAppIds);
}
