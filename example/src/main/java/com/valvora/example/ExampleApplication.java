/*
 * Builds a Spring context with no web server that holds the Feign clients of com.valvora.user.
 * main then saves rows one by one, and each later save or link uses the ids that earlier replies
 * returned. That fixes the order: the app before its menus, the top menu before its sub-menu, the
 * menus before the function, and every save before the two assign calls. The context closes when
 * main ends.
 */
package com.valvora.example;

import com.valvora.base.common.AjaxResult;
import com.valvora.user.*;
import com.valvora.user.beans.*;

import java.util.List;

import org.springframework.boot.WebApplicationType;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.cloud.openfeign.EnableFeignClients;
import org.springframework.context.ConfigurableApplicationContext;

/**
 * A caller of the user-service clients: it sets up a school, an application with two menus and a
 * function, a role and two users, gives one user the role, and prints what user-service answers.
 */
@SpringBootApplication
@EnableFeignClients(basePackages = "com.valvora.user")
public class ExampleApplication {

  /**
   * WebApplicationType.NONE starts no server, because this context only holds clients. args become
   * Spring properties, and that is how ClientsTest tells the clients where user-service listens.
   */
  public static ConfigurableApplicationContext start(String... args) {
    return new SpringApplicationBuilder(ExampleApplication.class).web(WebApplicationType.NONE).run(args);
  }

  public static void main(String[] args) {
    try (ConfigurableApplicationContext context = start(args)) {
      var menus = context.getBean(MenuClientService.class);
      var roles = context.getBean(RoleClientService.class);
      var users = context.getBean(UserClientService.class);
      var school = new SchoolDTO();
      school.setSchoolName("Riverside");
      // Each save replies with the new row's id as a string in data, and id() turns it into a
      // Long.
      Long schoolId = id(context.getBean(SchoolClientService.class).save(school));
      var app = new ApplicationsDTO();
      app.setAppName("Grades");
      Long appId = id(context.getBean(ApplicationsClientService.class).save(app));
      var menu = new MenuDTO();
      menu.setMenuName("Classes");
      menu.setAppId(appId);
      // The bean has no parentId yet, so the server gets it as a menu at the top of the app.
      Long topId = id(menus.save(menu));
      // The same bean is sent again. Nothing from the first reply is written into it, so it still
      // has no menuId and goes as a second menu, this time under topId.
      menu.setMenuName("Marks");
      menu.setParentId(topId);
      Long subId = id(menus.save(menu));
      var func = new FuncDTO();
      func.setMenuId(subId);
      func.setAppId(appId);
      Long funcId = id(context.getBean(FuncClientService.class).save(func));
      var role = new RoleDTO();
      role.setRoleName("Teacher");
      Long roleId = id(roles.save(role));
      // saveBatch replies with one id per user in list order. Only the first user gets the role
      // below, and the second stays unlinked.
      Long userId = users.saveBatch(List.of(new UserDTO(), new UserDTO())).getData().get(0);

      roles.assign(appId, roleId, List.of(topId, subId), List.of(funcId));
      // The arguments are user, role and school, in that order.
      users.assign(userId, roleId, schoolId);
      System.out.println("Systems of the user: " + users.querySysList(userId).getData());
      System.out.println("Privileges of the role: " + roles.queryMenusFuncs(roleId).getData());
      System.out.println("Menu tree: " + menus.queryAllTreeMenuByAppId(appId).getData());
    }
  }

  /**
   * A fail reply carries no data, so Long.valueOf(null) throws NumberFormatException and stops the
   * caller there.
   */
  private static Long id(AjaxResult<String> saved) {
    return Long.valueOf(saved.getData());
  }
}
