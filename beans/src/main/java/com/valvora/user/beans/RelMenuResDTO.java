/*
 * Lombok data bean that links a menu id to a resource id with a note, and has no id of its own.
 */
package com.valvora.user.beans;

import com.valvora.base.BaseDTO;
import lombok.Data;

@Data
public class RelMenuResDTO extends BaseDTO {
    private Long menuId;
    private Long resId;
    private String note;
}
