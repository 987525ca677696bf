/*
 * Starts the in-memory user-service once on a free port. It then starts a client context through
 * ExampleApplication.start that finds the service by Spring Cloud's simple discovery, and every
 * test takes its Feign client beans from that one context. All tests share the service's rows,
 * which nothing resets, so each test does one of three things: it keys its rows on negative ids no
 * other test uses, works on ids it just saved, or compares a count before and after. dto() builds
 * request beans from name, value pairs.
 */
package com.valvora.example;

import static org.junit.jupiter.api.Assertions.*;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.valvora.base.common.*;
import com.valvora.user.*;
import com.valvora.user.beans.*;
import com.valvora.userservice.UserServiceApplication;
import feign.FeignException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.*;
import org.junit.jupiter.api.extension.ExtendWith;
import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.boot.test.system.CapturedOutput;
import org.springframework.boot.test.system.OutputCaptureExtension;
import org.springframework.context.ConfigurableApplicationContext;

/**
 * The clients' calls, through the example's context, against the stand-in on a free port.
 */
class ClientsTest {
  /**
   * Builds beans in dto(), and turns the untyped entries of a raw PageResult back into DTOs so
   * that their Lombok equals can be used.
   */
  static final ObjectMapper JSON = new ObjectMapper();
  static ConfigurableApplicationContext clients;
  /**
   * Kept so that examplePrintsWhatItSetUp can point a second example context at the same service.
   */
  static String instanceArgument;

  @BeforeAll
  static void start() {
    // Port 0 makes Spring pick a free port, which is read back as local.server.port just below.
    var service = new SpringApplicationBuilder(UserServiceApplication.class).run("--server.port=0");
    // Registers that port as instance 0 of the service id user-service for the simple discovery
    // client, so a client that calls user-service by name is sent there.
    instanceArgument = "--spring.cloud.discovery.client.simple.instances.user-service[0].uri=http://localhost:"
        + service.getEnvironment().getProperty("local.server.port");
    clients = ExampleApplication.start(instanceArgument);
  }

  static <T> T client(Class<T> type) {
    return clients.getBean(type);
  }

  /**
   * A bean of the type with its fields given as name, value pairs.
   */
  static <T> T dto(Class<T> type, Object... fields) {
    // Pairs are read two at a time, so an odd count throws ArrayIndexOutOfBoundsException at
    // fields[i + 1], and a repeated name keeps its last value.
    Map<Object, Object> values = new HashMap<>();
    for (int i = 0; i < fields.length; i += 2) {
      values.put(fields[i], fields[i + 1]);
    }
    // Jackson fills the bean, so an Integer such as -1 lands in a Long field as -1L. A name the
    // bean lacks makes convertValue throw IllegalArgumentException.
    return JSON.convertValue(values, type);
  }

  static Long id(AjaxResult<String> saved) {
    return Long.valueOf(saved.getData());
  }

  @Test
  void applications() {
    var apps = client(ApplicationsClientService.class);
    Long first = id(apps.save(new ApplicationsDTO()));
    // The update bean carries only the id and the new name, and the next line reads the name back.
    apps.update(dto(ApplicationsDTO.class, "appId", first, "appName", "Books"));
    assertEquals("Books", apps.selectById(first).getData().getAppName());
    // contains works through the Lombok equals of the bean read back.
    assertTrue(apps.queryList().getData().contains(apps.selectById(first).getData()));
    apps.del(first);
    // first was deleted on the line above, so of the two ids only the fresh one is removed, and
    // the reply is "1".
    assertEquals("1", apps.delByIds(new Long[] {first, id(apps.save(new ApplicationsDTO()))}).getData());
  }

  @Test
  void commonInfoCounts() {
    var info = client(CommonInfoClientService.class);
    // getIntValue is fastjson's. The count is taken first because other tests also save schools,
    // so only the +1 is checked.
    int schools = info.getCommonInfo().getData().getIntValue("schoolCount");
    client(SchoolClientService.class).save(new SchoolDTO());
    assertEquals(schools + 1, info.getCommonInfo().getData().getIntValue("schoolCount"));
  }

  @Test
  void functions() {
    var funcs = client(FuncClientService.class);
    // Menu and app -1 are used for functions only here, so the queries below see no other test's
    // rows.
    FuncDTO func = dto(FuncDTO.class, "menuId", -1, "appId", -1);
    // The server's id is copied into the local bean, so it equals the row read back.
    func.setFuncId(id(funcs.save(func)));
    assertEquals(List.of(func), funcs.queryByMenuId(-1L).getData());
    assertEquals(List.of(func), funcs.queryByIds(List.of(func.getFuncId())).getData());
    func.setFuncName("Mark");
    funcs.update(func);
    assertEquals(func, funcs.selectById(func.getFuncId()).getData());
    funcs.del(func.getFuncId());
    // After the delete, app -1 has no function left.
    assertEquals(List.of(), funcs.queryByAppId(-1L).getData());
  }

  @Test
  void menuTreeAndFlatList() {
    var menus = client(MenuClientService.class);
    // App -2 belongs to this test alone; top is saved with no parent.
    Long top = id(menus.save(dto(MenuDTO.class, "appId", -2)));
    Long sub = id(menus.save(dto(MenuDTO.class, "appId", -2, "parentId", top)));
    // Index 0 of the tree is top, and its first child is sub, which shows that sub nests under its
    // parent.
    assertEquals(sub, menus.queryAllTreeMenuByAppId(-2L).getData().get(0).getChildren().get(0).getMenuId());
    assertEquals(2, menus.queryAllByAppId(-2L).getData().size());
    // A function pointing at sub; queryByFuncIds maps the function's id back to that menu.
    Long func = id(client(FuncClientService.class).save(dto(FuncDTO.class, "menuId", sub)));
    assertEquals(sub, menus.queryByFuncIds(List.of(func)).getData().get(0).getMenuId());
    // The update bean has no appId, so sub stops belonging to app -2. With top deleted next, the
    // list for -2 ends empty.
    menus.update(dto(MenuDTO.class, "menuId", sub));
    menus.del(top);
    assertEquals(List.of(), menus.queryAllByAppId(-2L).getData());
  }

  @Test
  void menuFunctionsGoAsGetWithBody() {
    var links = client(MenuFuncClientService.class);
    // The only test that saves menu-function links, so these two are rows 1 and 2 of that list in
    // save order.
    Long first = id(links.save(new MenuFuncDTO()));
    Long second = id(links.save(new MenuFuncDTO()));
    links.update(dto(MenuFuncDTO.class, "menuFuncId", first, "funcId", 2));
    assertEquals(2L, links.selectById(first).getData().getFuncId());
    // PageResult is raw here, so Jackson leaves each list entry as a map. Page 2 with size 1
    // starts at (2 - 1) * 1 = 1, which is the second link.
    PageResult page = links.queryList(dto(Pager.class, "page", 2, "size", 1)).getData();
    assertEquals(second, JSON.convertValue(page.getList().get(0), MenuFuncDTO.class).getMenuFuncId());
    links.del(first);
    // first is already gone, so only second is removed and the reply is "1".
    assertEquals("1", links.delByIds(new Long[] {first, second}).getData());
  }

  @Test
  void menuResources() {
    var resources = client(RelMenuResClientService.class);
    resources.save(-1L, 1L, "read");
    // The expected bean is built from Integers that widen to Longs. With no id field, the whole
    // row must match.
    assertEquals(List.of(dto(RelMenuResDTO.class, "menuId", -1, "resId", 1, "note", "read")), resources.queryList(-1L).getData());
    // Deletes by menu, removing every link of menu -1.
    resources.delete(-1L);
    assertEquals(List.of(), resources.queryList(-1L).getData());
  }

  @Test
  void roleLinks() {
    var roleApps = client(RelRoleAppClientService.class);
    Long app = id(roleApps.save(new RelRoleAppDTO()));
    roleApps.update(dto(RelRoleAppDTO.class, "relRoleAppId", app, "appId", 2));
    assertEquals(2L, roleApps.selectById(app).getData().getAppId());
    // Page 1 with size 1 holds one row whenever any row exists, and the row saved above guarantees
    // that.
    assertEquals(1, roleApps.queryList(dto(Pager.class, "page", 1, "size", 1)).getData().getList().size());
    roleApps.del(app);
    // The id was deleted just before, so nothing is removed and the reply is "0".
    assertEquals("0", roleApps.delByIds(new Long[] {app}).getData());
    var roleFuncs = client(RelRoleFuncClientService.class);
    Long func = id(roleFuncs.save(new RelRoleFuncDTO()));
    roleFuncs.update(dto(RelRoleFuncDTO.class, "relRoleFuncId", func, "funcId", 2));
    assertEquals(2L, roleFuncs.selectById(func).getData().getFuncId());
    assertEquals("1", roleFuncs.delByIds(new Long[] {func}).getData());
    var roleMenus = client(RelRoleMenuClientService.class);
    RelRoleMenuDTO link = dto(RelRoleMenuDTO.class, "roleId", -1, "menuId", 5);
    roleMenus.save(link);
    // A Pager with no page and no size gives every row, so total counts all role-menu links,
    // including those that assign calls in other tests add.
    long total = roleMenus.queryList(new Pager()).getData().getTotal();
    // Page total with size 1 is the last row in save order. With a total of 7 it starts at index
    // 6, which is the link saved just above.
    Object last = roleMenus.queryList(dto(Pager.class, "page", total, "size", 1)).getData().getList().get(0);
    assertEquals(link, JSON.convertValue(last, RelRoleMenuDTO.class));
  }

  @Test
  void userRoleLinksKeepTheirParameterOrder() {
    var links = client(RelUserRoleClientService.class);
    // User -1 gets three links, with (role, college) pairs (1, 10), (2, 20) and (3, 30).
    links.save(-1L, 1L, 10L);
    links.save(-1L, 2L, 20L);
    links.save(-1L, 3L, 30L);
    // del takes user, college, role in that order, so this removes the (1, 10) link.
    links.del(-1L, 10L, 1L);
    // delBatch matches whole beans, which removes the (3, 30) link.
    links.delBatch(List.of(dto(RelUserRoleDTO.class, "userId", -1, "roleId", 3, "collegeId", 30)));
    // Only the (2, 20) link is left, and it is read through the user client.
    assertEquals(List.of(dto(RelUserRoleDTO.class, "userId", -1, "roleId", 2, "collegeId", 20)),
        client(UserClientService.class).queryUserRoles(-1L).getData());
  }

  @Test
  void rolesAndTheirPrivileges() {
    var roles = client(RoleClientService.class);
    Long role = id(roles.save(new RoleDTO()));
    roles.update(dto(RoleDTO.class, "roleId", role, "roleName", "Tutor"));
    assertTrue(roles.queryList().getData().contains(roles.selectById(role).getData()));
    Long app = id(client(ApplicationsClientService.class).save(new ApplicationsDTO()));
    Long menu = id(client(MenuClientService.class).save(dto(MenuDTO.class, "appId", app)));
    // Menu 6 and function 7 are never saved, and they are still stored as links.
    roles.assign(app, role, List.of(menu, 6L), List.of(7L));
    // The role is fresh, so its privileges are exactly what assign just set.
    assertEquals(dto(RolePrivilegsDTO.class, "appId", app, "menuIds", List.of(menu, 6), "funcIds", List.of(7)),
        roles.queryMenusFuncs(role).getData());
    assertEquals(app, roles.queryAppByRoleId(List.of(role)).getData().get(0).getAppId());
    roles.del(role);
    // Deleted on the line above, so "0".
    assertEquals("0", roles.delByIds(new Long[] {role}).getData());
  }

  @Test
  void schools() {
    var schools = client(SchoolClientService.class);
    SchoolDTO school = dto(SchoolDTO.class, "schoolName", "North Hill", "area", "hills");
    school.setSchoolId(id(schools.save(school)));
    // The update sends the saved bean back unchanged.
    schools.update(school);
    List<SchoolDTO> found = List.of(schools.selectById(school.getSchoolId()).getData());
    // A size with no page means no paging here, so total is the number of names that contain
    // "Hill". That is 1, because only this test saves such a name.
    assertEquals(1, schools.queryList(dto(SchoolDTO.class, "schoolName", "Hill", "size", 1)).getData().getTotal());
    assertEquals(found, schools.queryByIds(new Long[] {school.getSchoolId()}).getData());
    assertEquals(found, schools.queryAllByIds(List.of(school.getSchoolId())).getData());
    assertEquals(found, schools.queryAllByArea("hills").getData());
    // searchType 1 needs the exact name.
    assertEquals(found, schools.queryByName("North Hill", 1).getData());
    // Any other searchType matches part of the name, such as "th Hi".
    assertEquals(found, schools.queryByName("th Hi", 2).getData());
    schools.del(school.getSchoolId());
    assertEquals("0", schools.delByIds(new Long[] {school.getSchoolId()}).getData());
  }

  @Test
  void userAuthInfo() {
    var auths = client(UserAuthClientService.class);
    Long first = id(auths.save(dto(UserAuthDTO.class, "userId", -1)));
    // This bean has no userAuthId, so the update step finds no row and saveOrUpdate saves a new
    // one.
    Long second = id(auths.saveOrUpdate(dto(UserAuthDTO.class, "userId", -1)));
    auths.update(dto(UserAuthDTO.class, "userAuthId", first, "userId", -1));
    // This one has an id, so it updates second and sets the name.
    auths.saveOrUpdate(dto(UserAuthDTO.class, "userAuthId", second, "userId", -1, "realName", "Bo"));
    assertEquals(2, auths.queryList(dto(UserAuthDTO.class, "userId", -1)).getData().getTotal());
    assertEquals("Bo", auths.queryByIds(new Long[] {second}).getData().get(0).getRealName());
    // Both rows belong to user -1. The map keeps the later row for that key, which is second.
    assertEquals(second, auths.queryByUserIds(new Long[] {-1L}).getData().get(-1L).getUserAuthId());
    auths.del(first);
    // A missing row comes back as a fail reply with null data, not as an exception.
    assertNull(auths.selectById(first).getData());
  }

  @Test
  void users() {
    var users = client(UserClientService.class);
    // One id comes back per user, in list order.
    List<Long> ids = users.saveBatch(List.of(new UserDTO(), new UserDTO())).getData();
    users.updateBatch(List.of(dto(UserDTO.class, "userId", ids.get(1), "account", "u-ann", "userName", "Ann")));
    Long bob = id(users.save(dto(UserDTO.class, "account", "u-bob")));
    users.update(dto(UserDTO.class, "userId", bob, "account", "u-bob", "userName", "Bob"));
    // updatePwd and updateImg change fields of the stored row, so together with the name set by
    // update all three survive, as checked below.
    users.updatePwd(bob, "secret");
    users.updateImg(bob, "bob.png");
    UserDTO read = users.queryById(bob).getData();
    assertEquals(List.of("Bob", "secret", "bob.png"), List.of(read.getUserName(), read.getPwd(), read.getPhoto()));
    // Account "u-ann" matches "u-" but her name is Ann, so only Bob passes both filters.
    assertEquals(List.of(read), users.queryList(dto(UserDTO.class, "account", "u-", "userName", "Bob")).getData().getList());
    assertEquals(List.of(read), users.queryRepeatedAccount(List.of("u-bob")).getData());
    assertEquals(List.of(read), users.queryList("Bob", List.of(ids.get(0), bob), 5).getData());
    // Ann and Bob both contain "u-", in id order. Page 2 with size 1 starts at index 1, so the
    // page holds Bob alone.
    assertEquals(List.of(read), users.queryPageByIds("u-", List.of(ids.get(1), bob), 2, 1).getData().getList());
    users.del(bob);
    // Bob is already deleted, so two of the three ids are removed.
    assertEquals("2", users.delByIds(new Long[] {ids.get(0), ids.get(1), bob}).getData());
  }

  @Test
  @ExtendWith(OutputCaptureExtension.class)
  void examplePrintsWhatItSetUp(CapturedOutput output) {
    // Starts and closes a second client context against the same service.
    ExampleApplication.main(new String[] {instanceArgument});
    // The names main saved appear in the user's systems that it prints.
    assertTrue(output.getOut().contains("schoolName=Riverside, roleName=Teacher, appName=Grades"));
  }

  @Test
  void clearingUsersKeepsAdmin() {
    var users = client(UserClientService.class);
    Long admin = id(users.save(dto(UserDTO.class, "account", "admin")));
    Long gone = id(users.save(new UserDTO()));
    // Gives the user a role, so the check below shows that its role link goes too.
    users.assign(gone, 1L, 1L);
    // deleteUser removes every user whose account is not "admin", along with their role links.
    users.deleteUser();
    assertEquals(List.of(users.queryById(admin).getData()), users.queryList(new UserDTO()).getData().getList());
    assertEquals(List.of(), users.queryUserRoles(gone).getData());
  }

  @Test
  void failuresReachTheCaller() {
    // An unknown id gives a reply with code 500 and a message, not an exception.
    AjaxResult<SchoolDTO> missing = client(SchoolClientService.class).selectById(-5L);
    assertEquals(List.of(500, "No record with id -5"), List.of(missing.getCode(), missing.getMsg()));
    var links = client(RelUserRoleClientService.class);
    // A null roleId gets HTTP 400 from the service, and Feign raises that as FeignException
    // instead of returning a reply.
    assertEquals(400, assertThrows(FeignException.class, () -> links.save(1L, null, 1L)).status());
  }
}
