/*
 * Lombok data bean that links a function id to a menu id under its own id.
 */
package com.valvora.user.beans;

import com.valvora.base.BaseDTO;
import lombok.Data;

@Data
public class MenuFuncDTO extends BaseDTO {
    private Long menuFuncId;
    private Long menuId;
    private Long funcId;
}
