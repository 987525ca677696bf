/*
 * Lombok data bean of a function's id and name, and the menu and app ids it sits under.
 */
package com.valvora.user.beans;

import com.valvora.base.BaseDTO;
import lombok.Data;

@Data
public class FuncDTO extends BaseDTO {
    private Long funcId;
    private String funcName;
    private Long menuId;
    private Long appId;
}
