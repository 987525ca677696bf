/*
 * Login response that adds role, school and college ids and a list of per-system entries to the
 * inherited account login result.
 */
package com.valvora.user.beans;

import com.yzf.ucenter.dto.response.login.LoginByAccountResp;
import lombok.Data;

import java.util.List;

@Data
public class LoginResp extends LoginByAccountResp {
    private Long roleId;
    private Long schoolId;
    private Long collegeId;

    private List<UserSysDTO> userSysDTOs;
}
