/*
 * Feign client for menu-function records in the user-service under /menuFunc, which maps each
 * operation, reads and writes alike, to an HTTP GET. Paged listing takes a Pager and returns a
 * PageResult.
 */
package com.valvora.user;

import com.valvora.user.beans.MenuFuncDTO;
import com.valvora.base.common.AjaxResult;
import com.valvora.base.common.PageResult;
import com.valvora.base.common.Pager;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;

@FeignClient(value = "user-service", contextId = "menuFunc", path = "/menuFunc")
public interface MenuFuncClientService {

  @GetMapping("/get/{menuFuncId}")
  AjaxResult<MenuFuncDTO> selectById(@PathVariable("menuFuncId") Long menuFuncId);

  /**
   * Pager has no annotation, so Feign hands it to its encoder as the body rather than as query
   * parameters.
   */
  @GetMapping("/list")
  AjaxResult<PageResult> queryList(Pager pager);


  @GetMapping("/save")
  AjaxResult<String> save(MenuFuncDTO menuFunc);

  @GetMapping("/update")
  AjaxResult<String> update(MenuFuncDTO menuFunc);

  @GetMapping("/del/{menuFuncId}")
  AjaxResult<String> del(@PathVariable("menuFuncId") Long menuFuncId);

  @GetMapping("/del.ids")
  AjaxResult<String> delByIds(Long[] menuFuncIds);


}
