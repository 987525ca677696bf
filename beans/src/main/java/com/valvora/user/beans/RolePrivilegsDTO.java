/*
 * Groups menu and function id lists under one app id.
 */
package com.valvora.user.beans;

import lombok.Data;

import java.util.List;

@Data
public class RolePrivilegsDTO {
    private List<Long> menuIds;
    private List<Long> funcIds;
    private Long  appId;

}
