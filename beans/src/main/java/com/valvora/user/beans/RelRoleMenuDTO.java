/*
 * Lombok data bean that links a role id to a menu id; its equals compares these two fields only.
 */
package com.valvora.user.beans;

import com.valvora.base.BaseDTO;
import lombok.Data;

@Data
public class RelRoleMenuDTO extends BaseDTO {
    private Long roleId;
    private Long menuId;
}
