/*
 * Feign client for role-to-function link records in the user-service under /relRoleFunc. It offers
 * the same calls as the role-to-application client: lookup, paged list, save, update, and delete
 * of one or many records.
 */
package com.valvora.user;

import com.valvora.user.beans.RelRoleFuncDTO;
import com.valvora.base.common.AjaxResult;
import com.valvora.base.common.PageResult;
import com.valvora.base.common.Pager;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;

@FeignClient(value = "user-service", contextId = "relRoleFunc", path = "/relRoleFunc")
public interface RelRoleFuncClientService {

  @RequestMapping("/get/{relRoleFuncId}")
  AjaxResult<RelRoleFuncDTO> selectById(@PathVariable("relRoleFuncId") Long relRoleFuncId);

  @RequestMapping("/list")
  AjaxResult<PageResult> queryList(Pager pager);

  @PostMapping("/save")
  AjaxResult<String> save( RelRoleFuncDTO relRoleFunc);

  @PostMapping("/update")
  AjaxResult<String> update( RelRoleFuncDTO relRoleFunc);

  @PostMapping("/del/{relRoleFuncId}")
  AjaxResult<String> del(@PathVariable("relRoleFuncId") Long relRoleFuncId);

  /**
   * The unannotated Long array is encoded into the request body, so the whole batch of ids goes
   * out in one POST.
   */
  @PostMapping("/del.ids")
  AjaxResult<String> delByIds(Long[] relRoleFuncIds);
}
