/*
 * Lombok data bean of a user's id, account, name, password, photo and school id.
 */
package com.valvora.user.beans;

import com.valvora.base.BaseDTO;
import lombok.Data;

@Data
public class UserDTO extends BaseDTO {
    private Long userId;
    private String account;
    private String userName;
    private String pwd;
    private String photo;
    private Long schoolId;
}
