/*
 * Declares a remote client for application records held by the user-service; Spring Cloud
 * OpenFeign turns each method into an HTTP call under the /applications prefix and decodes the
 * reply into an AjaxResult wrapper.
 */
package com.valvora.user;

import com.valvora.user.beans.ApplicationsDTO;
import com.valvora.base.common.AjaxResult;

import java.util.List;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * The contextId keeps this client's bean apart from the other user-service clients that share the
 * same service name.
 */
@FeignClient(value = "user-service", contextId = "applications", path = "/applications")
public interface ApplicationsClientService {

    @RequestMapping("/get/{applicationsId}")
    AjaxResult<ApplicationsDTO> selectById(@PathVariable("applicationsId") Long applicationsId);

    @RequestMapping("/list")
    AjaxResult<List<ApplicationsDTO>> queryList();

    @PostMapping("/save")
    AjaxResult<String> save(ApplicationsDTO applications);



    @PostMapping("/update")
    AjaxResult<String> update( ApplicationsDTO applications);

    @PostMapping("/del/{applicationsId}")
    AjaxResult<String> del(@PathVariable("applicationsId") Long applicationsId);

    /**
     * The id array has no annotation, so Feign sends it as the request body.
     */
    @PostMapping("/del.ids")
    AjaxResult<String> delByIds(Long[] applicationsIds);
}
