/*
 * Lombok data bean that links a role id to an app id under its own id.
 */
package com.valvora.user.beans;

import com.valvora.base.BaseDTO;
import lombok.Data;

@Data
public class RelRoleAppDTO extends BaseDTO {
    private Long relRoleAppId;
    private Long roleId;
    private Long appId;
}
