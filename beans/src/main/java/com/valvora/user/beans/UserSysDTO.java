/*
 * One user's entry in an app: user, role, app, school and college ids alongside their display
 * names, the app URL and logo.
 */
package com.valvora.user.beans;

import com.valvora.base.BaseDTO;
import lombok.Data;

/**
 * Lombok generates the getters, setters, equals, hashCode and toString.
 */
@Data
public class UserSysDTO extends BaseDTO {
    private Long userId;
    private Long roleId;
    private Long appId;
    private Long schoolId;
    private String appUrl;
    private String schoolName;
    private String roleName;
    private String appName;
    private String logo;
    private Long collegeId;
    private String collegeName;

}
