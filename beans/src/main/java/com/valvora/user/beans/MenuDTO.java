/*
 * Lombok data bean of a menu with its parent id, app id and a list of child menus, so a reply can
 * nest menus into a tree.
 */
package com.valvora.user.beans;

import com.valvora.base.BaseDTO;
import lombok.Data;

import java.util.List;

@Data
public class MenuDTO extends BaseDTO {
    private Long menuId;
    private String menuName;
    private Long parentId;
    private Long appId;
    private List<MenuDTO> children;
}
