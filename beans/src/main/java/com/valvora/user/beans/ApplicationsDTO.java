/*
 * Lombok data bean of an application's id, name, URL and logo, plus the paging fields it inherits.
 */
package com.valvora.user.beans;

import com.valvora.base.BaseDTO;
import lombok.Data;

@Data
public class ApplicationsDTO extends BaseDTO {
    private Long appId;
    private String appName;
    private String appUrl;
    private String logo;
}
