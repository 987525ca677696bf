/*
 * Lombok data bean that links a role id to a function id under its own id.
 */
package com.valvora.user.beans;

import com.valvora.base.BaseDTO;
import lombok.Data;

@Data
public class RelRoleFuncDTO extends BaseDTO {
    private Long relRoleFuncId;
    private Long roleId;
    private Long funcId;
}
