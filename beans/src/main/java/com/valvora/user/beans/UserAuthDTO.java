/*
 * Lombok data bean that ties a real name to a user id under its own id.
 */
package com.valvora.user.beans;

import com.valvora.base.BaseDTO;
import lombok.Data;

@Data
public class UserAuthDTO extends BaseDTO {
    private Long userAuthId;
    private Long userId;
    private String realName;
}
