/*
 * Lombok data bean of a role's id and name; its equals ignores the inherited page and size.
 */
package com.valvora.user.beans;

import com.valvora.base.BaseDTO;
import lombok.Data;

@Data
public class RoleDTO extends BaseDTO {
    private Long roleId;
    private String roleName;
}
