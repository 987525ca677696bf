/*
 * Lombok data bean of a school's id, name and area; its equals ignores the inherited paging.
 */
package com.valvora.user.beans;

import com.valvora.base.BaseDTO;
import lombok.Data;

@Data
public class SchoolDTO extends BaseDTO {
    private Long schoolId;
    private String schoolName;
    private String area;
}
