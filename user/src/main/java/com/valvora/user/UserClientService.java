/*
 * Feign client for user accounts in the user-service under /user. Most writes go through paths
 * under /rsa, while reads, role lookups and the assign call do not. It also offers batch save and
 * update, keyword searches over id lists, paged or plain, a duplicate-account check, and password
 * and photo updates.
 */
package com.valvora.user;

import com.valvora.user.beans.RelUserRoleDTO;
import com.valvora.user.beans.UserDTO;
import com.valvora.user.beans.UserSysDTO;
import com.valvora.base.common.AjaxResult;
import com.valvora.base.common.PageResult;

import io.swagger.annotations.ApiOperation;

import java.util.List;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

@FeignClient(value = "user-service", contextId = "user", path = "/user")
public interface UserClientService  {

  @RequestMapping("/get/{userId}")
  AjaxResult<UserDTO> queryById(@PathVariable("userId") Long userId);

  /**
   * The UserDTO goes out as the body and acts as the filter for the page of users returned.
   */
  @RequestMapping("/list")
  AjaxResult<PageResult<UserDTO>> queryList(@RequestBody UserDTO userDTO);

  @PostMapping("/rsa/save")
  AjaxResult<String> save(@RequestBody UserDTO user);

  /**
   * Unlike save, the reply carries a List<Long> rather than a message string.
   */
  @PostMapping("/rsa/savebatch")
  AjaxResult<List<Long>> saveBatch(@RequestBody List<UserDTO> users);

  @PostMapping("/rsa/update")
  AjaxResult<String> update(@RequestBody UserDTO user);

  @PostMapping("/rsa/updateBatch")
  AjaxResult<String> updateBatch(@RequestBody List<UserDTO> users);

  @PostMapping("/rsa/del/{userId}")
  AjaxResult<String> del(@PathVariable("userId") Long userId);

  @PostMapping("/rsa/del.ids")
  AjaxResult<String> delByIds(Long[] userIds);

  @PostMapping("/role.list")
  AjaxResult<List<RelUserRoleDTO>> queryUserRoles(@RequestParam("userId") Long userId);

  /**
   * Overloads queryList: this one sends the keyword, id list and size as query parameters to
   * /list.ids and returns a plain list instead of a page.
   */
  @PostMapping("/list.ids")
  AjaxResult<List<UserDTO>> queryList(@RequestParam("keyWrods") String keyWrods, @RequestParam("userIds") List<Long> userIds, @RequestParam("size") Integer size);

  @RequestMapping("/sys.list")
  AjaxResult<List<UserSysDTO>> querySysList(@RequestParam("userId") Long userId);

  @PostMapping("/rsa/pwd.update")
  AjaxResult<String> updatePwd(@RequestParam("userId") Long userId, @RequestParam("newPwd") String newPwd);

  /**
   * All three ids are path segments here, in the order user, role, school.
   */
  @PostMapping("/assign/{userId}/{roleId}/{schoolId}")
  AjaxResult<String> assign(@PathVariable("userId") Long userId, @PathVariable("roleId") Long roleId, @PathVariable("schoolId") Long schoolId);

  @RequestMapping("/get.repeate.account")
  AjaxResult<List<UserDTO>> queryRepeatedAccount(@RequestBody List<String> accountList);

  @PostMapping("/rsa/user.upload.img")
  AjaxResult<String> updateImg(@RequestParam("userId") Long userId, @RequestParam("photo") String photo);

  /**
   * Mixes transports: the id list is the request body, while keyword, page and size go as query
   * parameters.
   */
  @PostMapping("/list.page.byIds")
  AjaxResult<PageResult<UserDTO>> queryPageByIds(@RequestParam("keyWrods") String keyWrods, @RequestBody List<Long> userIds, @RequestParam("page") Integer page, @RequestParam("size") Integer size);

  @ApiOperation("清除除管理员以外所有用户（内部调用接口）")
  @RequestMapping("/rsa/deleteUser")
  AjaxResult<String> deleteUser();
}
