package com.valvora.userservice;

import static com.valvora.base.common.AjaxResult.success;

import com.alibaba.fastjson.JSONObject;
import com.valvora.base.common.AjaxResult;
import com.valvora.base.common.PageResult;
import com.valvora.base.common.Pager;
import com.valvora.user.*;
import com.valvora.user.beans.*;

import java.util.*;
import java.util.function.*;
import java.util.stream.Collectors;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.BeanWrapperImpl;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.web.bind.annotation.*;

/**
 * Stand-in for the real user-service microservice, which can't be had here: it answers the
 * com.valvora.user clients from tables in memory that start empty. Each controller implements one
 * client under that client's path and takes its mappings from it; a parameter the client leaves
 * unannotated is the request body.
 */
@SpringBootApplication
public class UserServiceApplication {

  static final Table<ApplicationsDTO> APPS = new Table<>("appId");
  static final Table<FuncDTO> FUNCS = new Table<>("funcId");
  static final Table<MenuDTO> MENUS = new Table<>("menuId");
  static final Table<MenuFuncDTO> MENU_FUNCS = new Table<>("menuFuncId");
  static final Table<RelMenuResDTO> MENU_RES = new Table<>();
  static final Table<RelRoleAppDTO> ROLE_APPS = new Table<>("relRoleAppId");
  static final Table<RelRoleFuncDTO> ROLE_FUNCS = new Table<>("relRoleFuncId");
  static final Table<RelRoleMenuDTO> ROLE_MENUS = new Table<>();
  static final Table<RelUserRoleDTO> USER_ROLES = new Table<>();
  static final Table<RoleDTO> ROLES = new Table<>("roleId");
  static final Table<SchoolDTO> SCHOOLS = new Table<>("schoolId");
  static final Table<UserAuthDTO> USER_AUTHS = new Table<>("userAuthId");
  static final Table<UserDTO> USERS = new Table<>("userId");

  public static void main(String[] args) {
    SpringApplication.run(UserServiceApplication.class, args);
  }

  static boolean like(String value, String part) {
    return part == null || value != null && value.contains(part);
  }

  static RelUserRoleDTO userRole(Long userId, Long roleId, Long collegeId) {
    RelUserRoleDTO link = new RelUserRoleDTO();
    link.setUserId(userId);
    link.setRoleId(roleId);
    link.setCollegeId(collegeId);
    return link;
  }

  /**
   * What the clients with the id in the path share. Spring reads no mapping from a subclass's
   * interface for a method declared here, so the mappings are written out.
   */
  abstract static class Crud<T> {
    private final Table<T> table;

    Crud(Table<T> table) {
      this.table = table;
    }

    @RequestMapping("/get/{id}")
    public AjaxResult<T> selectById(@PathVariable("id") Long id) { return table.get(id); }

    @PostMapping("/save")
    public AjaxResult<String> save(@RequestBody T row) { return table.save(row); }

    @PostMapping("/update")
    public AjaxResult<String> update(@RequestBody T row) { return table.update(row); }

    @PostMapping("/del/{id}")
    public AjaxResult<String> del(@PathVariable("id") Long id) { return table.del(id); }
  }

  @RestController
  @RequestMapping("/applications")
  static class Applications extends Crud<ApplicationsDTO> implements ApplicationsClientService {
    Applications() {
      super(APPS);
    }

    public AjaxResult<List<ApplicationsDTO>> queryList() { return success(APPS.find(app -> true)); }
    public AjaxResult<String> delByIds(@RequestBody Long[] applicationsIds) { return APPS.delAll(List.of(applicationsIds)); }
  }

  @RestController
  @RequestMapping("/micro")
  static class CommonInfo implements CommonInfoClientService {
    public AjaxResult<JSONObject> getCommonInfo() {
      return success(new JSONObject(Map.of("appCount", APPS.size(), "roleCount", ROLES.size(),
          "schoolCount", SCHOOLS.size(), "userCount", USERS.size())));
    }
  }

  @RestController
  @RequestMapping("/func")
  static class Func extends Crud<FuncDTO> implements FuncClientService {
    Func() {
      super(FUNCS);
    }

    public AjaxResult<List<FuncDTO>> queryByIds(List<Long> funcIds) { return success(FUNCS.find(func -> funcIds.contains(func.getFuncId()))); }
    public AjaxResult<List<FuncDTO>> queryByMenuId(Long menuId) { return success(FUNCS.find(func -> menuId.equals(func.getMenuId()))); }
    public AjaxResult<List<FuncDTO>> queryByAppId(Long appId) { return success(FUNCS.find(func -> appId.equals(func.getAppId()))); }
  }

  @RestController
  @RequestMapping("/menu")
  static class Menu extends Crud<MenuDTO> implements MenuClientService {
    Menu() {
      super(MENUS);
    }

    /**
     * Copies of the app's menus, each under its parent or, with none in the app, at the top.
     */
    public AjaxResult<List<MenuDTO>> queryAllTreeMenuByAppId(Long appId) {
      Map<Long, MenuDTO> nodes = new LinkedHashMap<>();
      for (MenuDTO menu : MENUS.find(menu -> appId.equals(menu.getAppId()))) {
        MenuDTO node = new MenuDTO();
        BeanUtils.copyProperties(menu, node);
        node.setChildren(new ArrayList<>());
        nodes.put(node.getMenuId(), node);
      }
      List<MenuDTO> tree = new ArrayList<>();
      for (MenuDTO node : nodes.values()) {
        MenuDTO parent = nodes.get(node.getParentId());
        (parent == null ? tree : parent.getChildren()).add(node);
      }
      return success(tree);
    }

    public AjaxResult<List<MenuDTO>> queryAllByAppId(Long appId) { return success(MENUS.find(menu -> appId.equals(menu.getAppId()))); }

    public AjaxResult<List<MenuDTO>> queryByFuncIds(List<Long> funcIds) {
      List<Long> menuIds = FUNCS.column(func -> funcIds.contains(func.getFuncId()), FuncDTO::getMenuId);
      return success(MENUS.find(menu -> menuIds.contains(menu.getMenuId())));
    }
  }

  @RestController
  @RequestMapping("/menuFunc")
  static class MenuFunc implements MenuFuncClientService {
    public AjaxResult<MenuFuncDTO> selectById(Long menuFuncId) { return MENU_FUNCS.get(menuFuncId); }
    public AjaxResult<PageResult> queryList(@RequestBody Pager pager) { return MENU_FUNCS.page(pager, row -> true); }
    public AjaxResult<String> save(@RequestBody MenuFuncDTO menuFunc) { return MENU_FUNCS.save(menuFunc); }
    public AjaxResult<String> update(@RequestBody MenuFuncDTO menuFunc) { return MENU_FUNCS.update(menuFunc); }
    public AjaxResult<String> del(Long menuFuncId) { return MENU_FUNCS.del(menuFuncId); }
    public AjaxResult<String> delByIds(@RequestBody Long[] menuFuncIds) { return MENU_FUNCS.delAll(List.of(menuFuncIds)); }
  }

  @RestController
  @RequestMapping("/relMenuRes")
  static class RelMenuRes implements RelMenuResClientService {
    public AjaxResult<List<RelMenuResDTO>> queryList(Long menuId) { return success(MENU_RES.find(link -> menuId.equals(link.getMenuId()))); }

    public AjaxResult<String> save(Long menuId, Long resId, String note) {
      RelMenuResDTO link = new RelMenuResDTO();
      link.setMenuId(menuId);
      link.setResId(resId);
      link.setNote(note);
      return MENU_RES.save(link);
    }

    public AjaxResult<String> delete(Long menuId) { return success(String.valueOf(MENU_RES.removeIf(link -> menuId.equals(link.getMenuId())))); }
  }

  @RestController
  @RequestMapping("/relRoleApp")
  static class RelRoleApp extends Crud<RelRoleAppDTO> implements RelRoleAppClientService {
    RelRoleApp() {
      super(ROLE_APPS);
    }

    public AjaxResult<PageResult> queryList(@RequestBody Pager pager) { return ROLE_APPS.page(pager, row -> true); }
    public AjaxResult<String> delByIds(@RequestBody Long[] relRoleAppIds) { return ROLE_APPS.delAll(List.of(relRoleAppIds)); }
  }

  @RestController
  @RequestMapping("/relRoleFunc")
  static class RelRoleFunc extends Crud<RelRoleFuncDTO> implements RelRoleFuncClientService {
    RelRoleFunc() {
      super(ROLE_FUNCS);
    }

    public AjaxResult<PageResult> queryList(@RequestBody Pager pager) { return ROLE_FUNCS.page(pager, row -> true); }
    public AjaxResult<String> delByIds(@RequestBody Long[] relRoleFuncIds) { return ROLE_FUNCS.delAll(List.of(relRoleFuncIds)); }
  }

  @RestController
  @RequestMapping("/relRoleMenu")
  static class RelRoleMenu implements RelRoleMenuClientService {
    public AjaxResult<PageResult> queryList(@RequestBody Pager pager) { return ROLE_MENUS.page(pager, row -> true); }
    public AjaxResult<String> save(@RequestBody RelRoleMenuDTO relRoleMenu) { return ROLE_MENUS.save(relRoleMenu); }
  }

  @RestController
  @RequestMapping("/relUserRole")
  static class RelUserRole implements RelUserRoleClientService {
    public AjaxResult<String> save(Long userId, Long roleId, Long collegeId) { return USER_ROLES.save(userRole(userId, roleId, collegeId)); }
    public AjaxResult<String> del(Long userId, Long collegeId, Long roleId) { return delBatch(List.of(userRole(userId, roleId, collegeId))); }
    public AjaxResult<String> delBatch(List<RelUserRoleDTO> relUserRoles) { return success(String.valueOf(USER_ROLES.removeIf(relUserRoles::contains))); }
  }

  @RestController
  @RequestMapping("/role")
  static class Role implements RoleClientService {
    public AjaxResult<RoleDTO> selectById(Long roleId) { return ROLES.get(roleId); }
    public AjaxResult<List<RoleDTO>> queryList() { return success(ROLES.find(role -> true)); }
    public AjaxResult<String> save(RoleDTO role) { return ROLES.save(role); }
    public AjaxResult<String> update(RoleDTO role) { return ROLES.update(role); }
    public AjaxResult<String> del(Long roleId) { return ROLES.del(roleId); }
    public AjaxResult<String> delByIds(@RequestBody Long[] roleIds) { return ROLES.delAll(List.of(roleIds)); }

    public AjaxResult<List<ApplicationsDTO>> queryAppByRoleId(List<Long> roleIds) {
      List<Long> appIds = ROLE_APPS.column(link -> roleIds.contains(link.getRoleId()), RelRoleAppDTO::getAppId);
      return success(APPS.find(app -> appIds.contains(app.getAppId())));
    }

    /**
     * Links the role to the app, and puts the given menus and functions in place of its own there.
     */
    public AjaxResult<String> assign(Long appId, Long roleId, List<Long> menuIds, List<Long> funcIds) {
      if (ROLE_APPS.find(link -> roleId.equals(link.getRoleId()) && appId.equals(link.getAppId())).isEmpty()) {
        RelRoleAppDTO link = new RelRoleAppDTO();
        link.setRoleId(roleId);
        link.setAppId(appId);
        ROLE_APPS.save(link);
      }
      List<Long> appMenus = MENUS.column(menu -> appId.equals(menu.getAppId()), MenuDTO::getMenuId);
      ROLE_MENUS.removeIf(link -> roleId.equals(link.getRoleId()) && appMenus.contains(link.getMenuId()));
      for (Long menuId : menuIds) {
        RelRoleMenuDTO link = new RelRoleMenuDTO();
        link.setRoleId(roleId);
        link.setMenuId(menuId);
        ROLE_MENUS.save(link);
      }
      List<Long> appFuncs = FUNCS.column(func -> appId.equals(func.getAppId()), FuncDTO::getFuncId);
      ROLE_FUNCS.removeIf(link -> roleId.equals(link.getRoleId()) && appFuncs.contains(link.getFuncId()));
      for (Long funcId : funcIds) {
        RelRoleFuncDTO link = new RelRoleFuncDTO();
        link.setRoleId(roleId);
        link.setFuncId(funcId);
        ROLE_FUNCS.save(link);
      }
      return success(String.valueOf(roleId));
    }

    public AjaxResult<RolePrivilegsDTO> queryMenusFuncs(Long roleId) {
      RolePrivilegsDTO privileges = new RolePrivilegsDTO();
      ROLE_APPS.column(link -> roleId.equals(link.getRoleId()), RelRoleAppDTO::getAppId).stream()
          .findFirst().ifPresent(privileges::setAppId);
      privileges.setMenuIds(ROLE_MENUS.column(link -> roleId.equals(link.getRoleId()), RelRoleMenuDTO::getMenuId));
      privileges.setFuncIds(ROLE_FUNCS.column(link -> roleId.equals(link.getRoleId()), RelRoleFuncDTO::getFuncId));
      return success(privileges);
    }
  }

  @RestController
  @RequestMapping("/micro/school")
  static class School implements SchoolClientService {
    public AjaxResult<SchoolDTO> selectById(Long schoolId) { return SCHOOLS.get(schoolId); }

    public AjaxResult<PageResult> queryList(SchoolDTO query) {
      return SCHOOLS.page(query, school -> like(school.getSchoolName(), query.getSchoolName())
          && (query.getArea() == null || query.getArea().equals(school.getArea())));
    }

    public AjaxResult<String> save(SchoolDTO school) { return SCHOOLS.save(school); }
    public AjaxResult<String> update(SchoolDTO school) { return SCHOOLS.update(school); }
    public AjaxResult<String> del(Long schoolId) { return SCHOOLS.del(schoolId); }
    public AjaxResult<String> delByIds(Long[] ids) { return SCHOOLS.delAll(List.of(ids)); }
    public AjaxResult<List<SchoolDTO>> queryByIds(Long[] params) { return queryAllByIds(List.of(params)); }
    public AjaxResult<List<SchoolDTO>> queryAllByIds(List<Long> params) { return success(SCHOOLS.find(school -> params.contains(school.getSchoolId()))); }
    public AjaxResult<List<SchoolDTO>> queryAllByArea(String area) { return success(SCHOOLS.find(school -> area.equals(school.getArea()))); }

    /**
     * searchType 1 asks for the exact name; any other, for names that contain it.
     */
    public AjaxResult<List<SchoolDTO>> queryByName(String schoolName, Integer searchType) {
      return success(SCHOOLS.find(school -> searchType == 1
          ? schoolName.equals(school.getSchoolName()) : like(school.getSchoolName(), schoolName)));
    }
  }

  @RestController
  @RequestMapping("/micro/userauth")
  static class UserAuth implements UserAuthClientService {
    public AjaxResult<UserAuthDTO> selectById(Long userAuthId) { return USER_AUTHS.get(userAuthId); }

    public AjaxResult<PageResult> queryList(UserAuthDTO userauth) {
      return USER_AUTHS.page(userauth, auth -> userauth.getUserId() == null || userauth.getUserId().equals(auth.getUserId()));
    }

    public AjaxResult<String> save(UserAuthDTO userAuth) { return USER_AUTHS.save(userAuth); }
    public AjaxResult<String> update(UserAuthDTO userAuth) { return USER_AUTHS.update(userAuth); }
    public AjaxResult<String> del(Long userAuthId) { return USER_AUTHS.del(userAuthId); }

    public AjaxResult<List<UserAuthDTO>> queryByIds(Long[] params) {
      return success(USER_AUTHS.find(auth -> List.of(params).contains(auth.getUserAuthId())));
    }

    public AjaxResult<Map<Long, UserAuthDTO>> queryByUserIds(Long[] params) {
      return success(USER_AUTHS.find(auth -> List.of(params).contains(auth.getUserId())).stream()
          .collect(Collectors.toMap(UserAuthDTO::getUserId, auth -> auth, (first, last) -> last)));
    }

    public AjaxResult<String> saveOrUpdate(UserAuthDTO userAuth) {
      AjaxResult<String> updated = USER_AUTHS.update(userAuth);
      return updated.getCode() == 200 ? updated : USER_AUTHS.save(userAuth);
    }
  }

  @RestController
  @RequestMapping("/user")
  static class User implements UserClientService {
    public AjaxResult<UserDTO> queryById(Long userId) { return USERS.get(userId); }

    public AjaxResult<PageResult<UserDTO>> queryList(UserDTO userDTO) {
      return USERS.page(userDTO, user -> like(user.getAccount(), userDTO.getAccount())
          && like(user.getUserName(), userDTO.getUserName()));
    }

    public AjaxResult<String> save(UserDTO user) { return USERS.save(user); }
    public AjaxResult<List<Long>> saveBatch(List<UserDTO> users) { return success(users.stream().map(user -> Long.valueOf(USERS.save(user).getData())).toList()); }
    public AjaxResult<String> update(UserDTO user) { return USERS.update(user); }

    public AjaxResult<String> updateBatch(List<UserDTO> users) {
      return users.stream().map(USERS::update).filter(updated -> updated.getCode() != 200).findFirst()
          .orElse(success(String.valueOf(users.size())));
    }

    public AjaxResult<String> del(Long userId) { return USERS.del(userId); }
    public AjaxResult<String> delByIds(@RequestBody Long[] userIds) { return USERS.delAll(List.of(userIds)); }
    public AjaxResult<List<RelUserRoleDTO>> queryUserRoles(Long userId) { return success(USER_ROLES.find(link -> userId.equals(link.getUserId()))); }

    static Predicate<UserDTO> among(List<Long> userIds, String keyWrods) {
      return user -> userIds.contains(user.getUserId())
          && (like(user.getAccount(), keyWrods) || like(user.getUserName(), keyWrods));
    }

    public AjaxResult<List<UserDTO>> queryList(String keyWrods, List<Long> userIds, Integer size) {
      List<UserDTO> users = USERS.find(among(userIds, keyWrods));
      return success(users.subList(0, Math.min(size, users.size())));
    }

    /**
     * One system for each role of the user and each application of that role.
     */
    public AjaxResult<List<UserSysDTO>> querySysList(Long userId) {
      UserDTO user = USERS.row(userId);
      if (user == null) {
        return Table.missing(userId);
      }
      List<UserSysDTO> systems = new ArrayList<>();
      for (RelUserRoleDTO link : USER_ROLES.find(link -> userId.equals(link.getUserId()))) {
        List<Long> appIds = ROLE_APPS.column(roleApp -> link.getRoleId().equals(roleApp.getRoleId()), RelRoleAppDTO::getAppId);
        for (ApplicationsDTO app : APPS.find(app -> appIds.contains(app.getAppId()))) {
          UserSysDTO system = new UserSysDTO();
          for (Object source : new Object[] {user, link, ROLES.row(link.getRoleId()), app, SCHOOLS.row(user.getSchoolId())}) {
            if (source != null) {
              BeanUtils.copyProperties(source, system);
            }
          }
          systems.add(system);
        }
      }
      return success(systems);
    }

    private AjaxResult<String> change(Long userId, Consumer<UserDTO> change) {
      UserDTO user = USERS.row(userId);
      if (user == null) {
        return Table.missing(userId);
      }
      change.accept(user);
      return success(String.valueOf(userId));
    }

    public AjaxResult<String> updatePwd(Long userId, String newPwd) { return change(userId, user -> user.setPwd(newPwd)); }

    public AjaxResult<String> assign(Long userId, Long roleId, Long schoolId) {
      return change(userId, user -> {
        user.setSchoolId(schoolId);
        USER_ROLES.save(userRole(userId, roleId, null));
      });
    }

    public AjaxResult<List<UserDTO>> queryRepeatedAccount(List<String> accountList) { return success(USERS.find(user -> accountList.contains(user.getAccount()))); }
    public AjaxResult<String> updateImg(Long userId, String photo) { return change(userId, user -> user.setPhoto(photo)); }

    public AjaxResult<PageResult<UserDTO>> queryPageByIds(String keyWrods, List<Long> userIds, Integer page, Integer size) {
      Pager pager = new Pager();
      pager.setPage(page);
      pager.setSize(size);
      return USERS.page(pager, among(userIds, keyWrods));
    }

    public AjaxResult<String> deleteUser() {
      List<Long> gone = USERS.column(user -> !"admin".equals(user.getAccount()), UserDTO::getUserId);
      USERS.removeIf(user -> gone.contains(user.getUserId()));
      USER_ROLES.removeIf(link -> gone.contains(link.getUserId()));
      return success(String.valueOf(gone.size()));
    }
  }

  /**
   * One resource's rows in id order, ids from 1 set in the property idName. A link with no id
   * property gets an id all the same, but can't be looked up by it.
   */
  static class Table<T> {
    private final Map<Long, T> rows = new LinkedHashMap<>();
    private final String idName;
    private long lastId;

    Table(String idName) {
      this.idName = idName;
    }

    Table() {
      this(null);
    }

    private Long idOf(T row) {
      return idName == null ? null : (Long) new BeanWrapperImpl(row).getPropertyValue(idName);
    }

    synchronized AjaxResult<String> save(T row) {
      rows.put(++lastId, row);
      if (idName != null) {
        new BeanWrapperImpl(row).setPropertyValue(idName, lastId);
      }
      return success(String.valueOf(lastId));
    }

    synchronized T row(Long id) {
      return rows.get(id);
    }

    AjaxResult<T> get(Long id) {
      T row = row(id);
      return row == null ? missing(id) : success(row);
    }

    synchronized AjaxResult<String> update(T row) {
      Long id = idOf(row);
      return rows.replace(id, row) == null ? missing(id) : success(String.valueOf(id));
    }

    synchronized AjaxResult<String> del(Long id) {
      return rows.remove(id) == null ? missing(id) : success(String.valueOf(id));
    }

    AjaxResult<String> delAll(Collection<Long> ids) {
      return success(String.valueOf(removeIf(row -> ids.contains(idOf(row)))));
    }

    synchronized int removeIf(Predicate<T> which) {
      int before = rows.size();
      rows.values().removeIf(which);
      return before - rows.size();
    }

    synchronized List<T> find(Predicate<T> which) {
      return rows.values().stream().filter(which).toList();
    }

    <V> List<V> column(Predicate<T> which, Function<T, V> value) {
      return find(which).stream().map(value).toList();
    }

    synchronized int size() {
      return rows.size();
    }

    /**
     * The page that pager names of the matching rows, or all of them when it names no page or size.
     */
    @SuppressWarnings("unchecked")
    <R> AjaxResult<R> page(Pager pager, Predicate<T> which) {
      List<T> all = find(which);
      PageResult<T> page = new PageResult<>();
      page.setTotal(all.size());
      page.setList(all);
      if (pager.getPage() != null && pager.getSize() != null) {
        int from = Math.min(all.size(), (pager.getPage() - 1) * pager.getSize());
        page.setList(all.subList(from, Math.min(all.size(), from + pager.getSize())));
      }
      return (AjaxResult<R>) success(page);
    }

    static <R> AjaxResult<R> missing(Long id) {
      return AjaxResult.fail("No record with id " + id);
    }
  }
}
