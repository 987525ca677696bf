/*
 * Feign client for links between a menu and resources in the user-service under /relMenuRes. It
 * can list a menu's links, add one link with a note, or remove links by menu.
 */
package com.valvora.user;

import com.valvora.user.beans.RelMenuResDTO;
import com.valvora.base.common.AjaxResult;

import java.util.List;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

@FeignClient(value = "user-service", contextId = "relMenuRes", path = "/relMenuRes")
public interface RelMenuResClientService {

    @RequestMapping("/res.list")
    AjaxResult<List<RelMenuResDTO>> queryList(@RequestParam("menuId") Long menuId);

    @PostMapping("/save")
    AjaxResult<String> save(@RequestParam("menuId") Long menuId, @RequestParam("resId") Long resId, @RequestParam("note") String note);

    /**
     * Takes only menuId, so the request names a menu rather than a single menu-resource pair.
     */
    @PostMapping("/del")
    AjaxResult<String> delete(@RequestParam("menuId") Long menuId);
}
