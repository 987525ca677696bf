/*
 * Lombok data bean that links user, role and college ids, with no id of its own.
 */
package com.valvora.user.beans;

import com.valvora.base.BaseDTO;
import lombok.Data;

@Data
public class RelUserRoleDTO extends BaseDTO {
    private Long userId;
    private Long roleId;
    private Long collegeId;
}
