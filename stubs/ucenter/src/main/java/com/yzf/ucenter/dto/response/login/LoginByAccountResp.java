package com.yzf.ucenter.dto.response.login;

/**
 * Stand-in for the login reply of the outside user-centre library, which no registry serves.
 * Nothing here reads a member of it, so it holds none.
 */
public class LoginByAccountResp {
}
