/*
 * A plain stand-in for the WeChat official-account API server, not the platform: it answers on this
 * machine the endpoints that the library's request classes call, from what it is sent, from state
 * kept in memory and from the accounts, followers, tags and industries in application.yml.
 */
package stub;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.context.properties.bind.Bindable;
import org.springframework.boot.context.properties.bind.Binder;
import org.springframework.core.ResolvableType;
import org.springframework.core.env.Environment;
import org.springframework.util.DigestUtils;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@SpringBootApplication
@RestController
public class WechatApiStandIn {

    public static void main(String[] args) {
        SpringApplication.run(WechatApiStandIn.class, args);
    }

    /** What one account holds. */
    static class Account {
        final String appid;
        final String secret;
        Map<String, Object> menu;
        final List<Map<String, Object>> conditionalMenus = new ArrayList<>();
        final List<String> industries = new ArrayList<>();
        final Map<String, Map<String, Object>> templates = new LinkedHashMap<>();
        final Map<Integer, Set<String>> tagMembers = new HashMap<>();
        final Set<String> blacklist = new TreeSet<>();

        Account(String appid, String secret) {
            this.appid = appid;
            this.secret = secret;
        }
    }

    private final Map<String, Account> accounts = new ConcurrentHashMap<>();
    private final Map<Integer, String> tags;
    private final Map<String, String> industries;
    /**
     * One follower map serves every account, so the same openid is known to every appid, unlike
     * the platform, where openids differ per official account.
     */
    private final Map<String, Map<String, Object>> followers = new LinkedHashMap<>();
    private final Map<String, Account> accessTokens = new ConcurrentHashMap<>();
    private final Map<String, String[]> webTokens = new ConcurrentHashMap<>();
    private final Map<String, String[]> refreshTokens = new ConcurrentHashMap<>();
    private final Set<String> usedCodes = ConcurrentHashMap.newKeySet();
    private final AtomicLong sequence = new AtomicLong(100);

    public WechatApiStandIn(Environment environment) {
        Binder binder = Binder.get(environment);
        tags = binder.bind("stand-in.tags", Bindable.mapOf(Integer.class, String.class)).get();
        industries = binder.bind("stand-in.industries", Bindable.mapOf(String.class, String.class)).get();
        Bindable<List<Map<String, Object>>> followerList = Bindable.of(ResolvableType.forClassWithGenerics(List.class,
                ResolvableType.forClassWithGenerics(Map.class, String.class, Object.class)));
        for (Map<String, Object> follower : binder.bind("stand-in.followers", followerList).get()) {
            followers.put((String) follower.get("openid"), follower);
        }
        binder.bind("stand-in.accounts", Bindable.mapOf(String.class, String.class)).get().forEach((appid, secret) -> {
            Account account = new Account(appid, secret);
            tags.keySet().forEach(tag -> account.tagMembers.put(tag, new TreeSet<>()));
            followers.values().forEach(follower -> tagIds(follower).forEach(tag -> account.tagMembers.get(tag).add((String) follower.get("openid"))));
            accounts.put(appid, account);
        });
    }

    static Map<String, Object> error(int errcode, String errmsg) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("errcode", errcode);
        map.put("errmsg", errmsg);
        return map;
    }

    static Map<String, Object> ok(Object... pairs) {
        Map<String, Object> map = error(0, "ok");
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }

    /**
     * A configured follower's tags: the binder gives a list inside a map as a map by index, and an
     * empty YAML list as a list.
     */
    static List<Integer> tagIds(Map<String, Object> follower) {
        Object ids = follower.get("tagid_list");
        Collection<?> values = ids instanceof Map ? ((Map<?, ?>) ids).values() : (Collection<?>) ids;
        return values == null ? List.of() : values.stream().map(id -> Integer.valueOf(id.toString())).collect(Collectors.toList());
    }

    String issue(String prefix) {
        return prefix + UUID.randomUUID().toString().replace("-", "");
    }

    /** Runs a /cgi-bin call for the account that issued the token, or answers 40001. */
    Map<String, Object> call(String accessToken, Function<Account, Map<String, Object>> body) {
        Account account = accessToken == null ? null : accessTokens.get(accessToken);
        if (account == null) {
            return error(40001, "invalid credential, access_token is invalid or not latest");
        }
        synchronized (account) {
            return body.apply(account);
        }
    }

    // ---- access token, jsapi ticket

    /** Null for a known appid with its secret, else the error. */
    Map<String, Object> refusal(String appid, String secret) {
        Account account = appid == null ? null : accounts.get(appid);
        if (account == null) {
            return error(40013, "invalid appid");
        }
        return account.secret.equals(secret) ? null : error(40125, "invalid appsecret");
    }

    @GetMapping("/cgi-bin/token")
    public Map<String, Object> token(@RequestParam(required = false) String appid, @RequestParam(required = false) String secret) {
        Map<String, Object> refused = refusal(appid, secret);
        if (refused != null) {
            return refused;
        }
        String token = issue("ACCESS_");
        accessTokens.put(token, accounts.get(appid));
        // Tokens stored here never expire and are never replaced, so they stay valid past the 7200
        // seconds announced, unlike the platform.
        return ok("access_token", token, "expires_in", 7200);
    }

    @GetMapping("/cgi-bin/ticket/getticket")
    public Map<String, Object> ticket(@RequestParam(required = false) String access_token) {
        // The ticket is a fresh random string that is neither stored nor checked later, and any
        // type parameter is ignored.
        return call(access_token, account -> ok("ticket", issue("TICKET_"), "expires_in", 7200));
    }

    // ---- web authorization

    @GetMapping("/sns/oauth2/access_token")
    public Map<String, Object> webToken(@RequestParam(required = false) String appid, @RequestParam(required = false) String secret,
                                        @RequestParam(required = false) String code) {
        Map<String, Object> refused = refusal(appid, secret);
        if (refused != null) {
            return refused;
        }
        if (code == null || code.isBlank()) {
            return error(40029, "invalid code");
        }
        if (!usedCodes.add(appid + "/" + code)) {
            return error(40163, "code been used");
        }
        // Each code is hashed with the appid into a new openid, so two codes for the same person
        // give two openids, unlike the platform. Codes here never expire; they are only refused on
        // reuse.
        String openid = "o" + DigestUtils.md5DigestAsHex((appid + "/" + code).getBytes(StandardCharsets.UTF_8)).substring(0, 27);
        return webGrant(appid, openid);
    }

    Map<String, Object> webGrant(String appid, String openid) {
        String token = issue("WEB_");
        String refresh = issue("REFRESH_");
        webTokens.put(token, new String[]{appid, openid});
        refreshTokens.put(refresh, new String[]{appid, openid});
        return ok("access_token", token, "expires_in", 7200, "refresh_token", refresh, "openid", openid,
                "scope", "snsapi_userinfo", "unionid", "u" + openid.substring(1));
    }

    @GetMapping("/sns/oauth2/refresh_token")
    public Map<String, Object> refresh(@RequestParam(required = false) String appid, @RequestParam(required = false) String refresh_token) {
        String[] grant = refresh_token == null ? null : refreshTokens.remove(refresh_token);
        if (grant == null || !grant[0].equals(appid)) {
            return error(40030, "invalid refresh_token");
        }
        Map<String, Object> answer = webGrant(grant[0], grant[1]);
        answer.remove("unionid");
        return answer;
    }

    Map<String, Object> checkWebToken(String accessToken, String openid, Function<String, Map<String, Object>> body) {
        String[] grant = accessToken == null ? null : webTokens.get(accessToken);
        if (grant == null) {
            return error(40001, "invalid credential, access_token is invalid or not latest");
        }
        return grant[1].equals(openid) ? body.apply(openid) : error(40003, "invalid openid");
    }

    @GetMapping("/sns/userinfo")
    public Map<String, Object> webUserinfo(@RequestParam(required = false) String access_token, @RequestParam(required = false) String openid) {
        // The profile is fixed except for parts derived from the openid, and any lang parameter is
        // ignored.
        return checkWebToken(access_token, openid, id -> ok("openid", id, "nickname", "用户" + id.substring(1, 7), "sex", 0,
                "province", "广东", "city", "广州", "country", "中国", "headimgurl", "http://thirdwx.qlogo.cn/mmopen/" + id + "/132",
                "privilege", List.of(), "unionid", "u" + id.substring(1)));
    }

    @GetMapping("/sns/auth")
    public Map<String, Object> auth(@RequestParam(required = false) String access_token, @RequestParam(required = false) String openid) {
        return checkWebToken(access_token, openid, id -> ok());
    }

    // ---- menus

    @PostMapping("/cgi-bin/menu/create")
    public Map<String, Object> createMenu(@RequestParam(required = false) String access_token, @RequestBody Map<String, Object> body) {
        return call(access_token, account -> {
            account.menu = new LinkedHashMap<>();
            // The button list is stored as sent, without the structure checks the platform makes
            // before accepting a menu.
            account.menu.put("button", body.get("button"));
            account.menu.put("menuid", sequence.incrementAndGet());
            return ok();
        });
    }

    @GetMapping("/cgi-bin/menu/get")
    public Map<String, Object> getMenu(@RequestParam(required = false) String access_token) {
        return call(access_token, account -> account.menu == null ? error(46003, "menu no exist")
                : Map.of("menu", account.menu, "conditionalmenu", account.conditionalMenus));
    }

    @GetMapping("/cgi-bin/menu/delete")
    public Map<String, Object> deleteMenu(@RequestParam(required = false) String access_token) {
        return call(access_token, account -> {
            account.menu = null;
            account.conditionalMenus.clear();
            return ok();
        });
    }

    @PostMapping("/cgi-bin/menu/addconditional")
    public Map<String, Object> addConditional(@RequestParam(required = false) String access_token, @RequestBody Map<String, Object> body) {
        return call(access_token, account -> {
            String menuid = String.valueOf(sequence.incrementAndGet());
            account.conditionalMenus.add(Map.of("button", body.get("button"), "matchrule", body.getOrDefault("matchrule", Map.of()), "menuid", menuid));
            return Map.of("menuid", menuid);
        });
    }

    @PostMapping("/cgi-bin/menu/delconditional")
    public Map<String, Object> delConditional(@RequestParam(required = false) String access_token, @RequestBody Map<String, Object> body) {
        return call(access_token, account -> {
            account.conditionalMenus.removeIf(menu -> menu.get("menuid").equals(String.valueOf(body.get("menuid"))));
            return ok();
        });
    }

    /** The newest conditional menu whose every rule fits the follower, else the default menu. */
    @PostMapping("/cgi-bin/menu/trymatch")
    public Map<String, Object> tryMatch(@RequestParam(required = false) String access_token, @RequestBody Map<String, Object> body) {
        return call(access_token, account -> {
            Map<String, Object> follower = followers.get(String.valueOf(body.get("user_id")));
            if (follower == null) {
                return error(46002, "not exist user");
            }
            Object button = account.menu == null ? null : account.menu.get("button");
            for (Map<String, Object> menu : account.conditionalMenus) {
                Map<?, ?> rule = (Map<?, ?>) menu.get("matchrule");
                boolean fits = rule.entrySet().stream().filter(e -> e.getValue() != null && !e.getValue().toString().isEmpty()).allMatch(e ->
                        "tag_id".equals(e.getKey()) ? account.tagMembers.getOrDefault(Integer.valueOf(e.getValue().toString()), Set.of()).contains(follower.get("openid"))
                                : e.getValue().toString().equals(String.valueOf(follower.get(e.getKey()))));
                if (fits) {
                    button = menu.get("button");
                }
            }
            return button == null ? error(46003, "menu no exist") : Map.of("menu", Map.of("button", button));
        });
    }

    @GetMapping("/cgi-bin/get_current_selfmenu_info")
    public Map<String, Object> currentMenu(@RequestParam(required = false) String access_token) {
        return call(access_token, account -> account.menu == null ? Map.of("is_menu_open", 0)
                : Map.of("is_menu_open", 1, "selfmenu_info", Map.of("button", selfMenu((List<?>) account.menu.get("button")))));
    }

    /** Buttons in the current-menu shape: sub_button becomes an object holding list. */
    static List<Map<String, Object>> selfMenu(List<?> buttons) {
        List<Map<String, Object>> shaped = new ArrayList<>();
        for (Object button : buttons) {
            Map<String, Object> copy = new LinkedHashMap<>();
            ((Map<?, ?>) button).forEach((key, value) -> {
                if (value != null) {
                    copy.put((String) key, "sub_button".equals(key) ? Map.of("list", selfMenu((List<?>) value)) : value);
                }
            });
            shaped.add(copy);
        }
        return shaped;
    }

    // ---- templates

    @PostMapping("/cgi-bin/template/api_set_industry")
    public Map<String, Object> setIndustry(@RequestParam(required = false) String access_token, @RequestBody Map<String, Object> body) {
        return call(access_token, account -> {
            List<String> ids = List.of(String.valueOf(body.get("industry_id1")), String.valueOf(body.get("industry_id2")));
            if (!industries.keySet().containsAll(ids)) {
                return error(40102, "invalid industry id");
            }
            account.industries.clear();
            account.industries.addAll(ids);
            return ok();
        });
    }

    Map<String, Object> industry(Account account, int index) {
        String[] classes = industries.get(account.industries.get(index)).split("/", 2);
        return Map.of("first_class", classes[0], "second_class", classes[1]);
    }

    @GetMapping("/cgi-bin/template/get_industry")
    public Map<String, Object> getIndustry(@RequestParam(required = false) String access_token) {
        return call(access_token, account -> account.industries.isEmpty() ? ok()
                : Map.of("primary_industry", industry(account, 0), "secondary_industry", industry(account, 1)));
    }

    @PostMapping("/cgi-bin/template/api_add_template")
    public Map<String, Object> addTemplate(@RequestParam(required = false) String access_token, @RequestBody Map<String, Object> body) {
        return call(access_token, account -> {
            String shortId = String.valueOf(body.get("template_id_short"));
            String templateId = Base64.getUrlEncoder().withoutPadding().encodeToString((account.appid + "/" + shortId).getBytes(StandardCharsets.UTF_8));
            Map<String, Object> template = new LinkedHashMap<>();
            template.put("template_id", templateId);
            template.put("title", "模板" + shortId);
            if (!account.industries.isEmpty()) {
                template.put("primary_industry", industry(account, 0).get("first_class"));
                template.put("deputy_industry", industry(account, 0).get("second_class"));
            }
            template.put("content", "{{first.DATA}}\n{{keyword1.DATA}}\n{{remark.DATA}}");
            template.put("example", shortId);
            account.templates.put(templateId, template);
            return ok("template_id", templateId);
        });
    }

    @GetMapping("/cgi-bin/template/get_all_private_template")
    public Map<String, Object> allTemplates(@RequestParam(required = false) String access_token) {
        return call(access_token, account -> Map.of("template_list", new ArrayList<>(account.templates.values())));
    }

    @PostMapping("/cgi-bin/template/del_private_template")
    public Map<String, Object> delTemplate(@RequestParam(required = false) String access_token, @RequestBody Map<String, Object> body) {
        return call(access_token, account -> account.templates.remove(String.valueOf(body.get("template_id"))) == null
                ? error(40037, "invalid template_id") : ok());
    }

    // ---- users, tags and blacklist

    Map<String, Object> userInfo(Account account, String openid) {
        Map<String, Object> follower = followers.get(openid);
        if (follower == null) {
            return Map.of("subscribe", 0, "openid", openid);
        }
        Map<String, Object> info = new LinkedHashMap<>(follower);
        info.put("subscribe", 1);
        info.put("subscribe_time", 1700000000L);
        info.put("tagid_list", account.tagMembers.entrySet().stream().filter(e -> e.getValue().contains(openid)).map(Map.Entry::getKey).collect(Collectors.toList()));
        return info;
    }

    @GetMapping("/cgi-bin/user/info")
    public Map<String, Object> user(@RequestParam(required = false) String access_token, @RequestParam(required = false) String openid) {
        return call(access_token, account -> userInfo(account, openid));
    }

    @PostMapping("/cgi-bin/user/info/batchget")
    public Map<String, Object> users(@RequestParam(required = false) String access_token, @RequestBody Map<String, Object> body) {
        return call(access_token, account -> Map.of("user_info_list", ((List<?>) body.get("user_list")).stream()
                .map(user -> userInfo(account, String.valueOf(((Map<?, ?>) user).get("openid")))).collect(Collectors.toList())));
    }

    /** The openids after the given one, with count and next_openid. */
    static Map<String, Object> page(Iterable<String> openids, Object after) {
        List<String> page = new ArrayList<>();
        boolean started = after == null || after.toString().isEmpty();
        for (String openid : openids) {
            if (started) {
                page.add(openid);
            }
            started |= openid.equals(after);
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("count", page.size());
        answer.put("data", Map.of("openid", page));
        answer.put("next_openid", page.isEmpty() ? "" : page.get(page.size() - 1));
        return answer;
    }

    @GetMapping("/cgi-bin/user/get")
    public Map<String, Object> followers(@RequestParam(required = false) String access_token, @RequestParam(required = false) String next_openid) {
        return call(access_token, account -> {
            // All openids after next_openid come back in one answer, with no page-size cap such as
            // the platform's 10,000.
            Map<String, Object> answer = page(followers.keySet(), next_openid);
            answer.put("total", followers.size());
            return answer;
        });
    }

    @GetMapping("/cgi-bin/tags/get")
    public Map<String, Object> tags(@RequestParam(required = false) String access_token) {
        return call(access_token, account -> Map.of("tags", tags.entrySet().stream()
                .map(tag -> Map.of("id", tag.getKey(), "name", tag.getValue(), "count", account.tagMembers.get(tag.getKey()).size()))
                .collect(Collectors.toList())));
    }

    Map<String, Object> tagged(Account account, Map<String, Object> body, Function<Set<String>, Map<String, Object>> action) {
        Set<String> members = account.tagMembers.get(Integer.valueOf(String.valueOf(body.get("tagid"))));
        return members == null ? error(45159, "invalid tag") : action.apply(members);
    }

    @SuppressWarnings("unchecked")
    static List<String> openids(Map<String, Object> body) {
        return (List<String>) body.getOrDefault("openid_list", List.of());
    }

    @PostMapping("/cgi-bin/tags/members/batchtagging")
    public Map<String, Object> tag(@RequestParam(required = false) String access_token, @RequestBody Map<String, Object> body) {
        return call(access_token, account -> tagged(account, body, members -> {
            // Any strings are added, whether or not they belong to configured followers, and the
            // list length is not limited.
            members.addAll(openids(body));
            return ok();
        }));
    }

    @PostMapping("/cgi-bin/tags/members/batchuntagging")
    public Map<String, Object> untag(@RequestParam(required = false) String access_token, @RequestBody Map<String, Object> body) {
        return call(access_token, account -> tagged(account, body, members -> {
            members.removeAll(openids(body));
            return ok();
        }));
    }

    @PostMapping("/cgi-bin/user/tag/get")
    public Map<String, Object> tagMembers(@RequestParam(required = false) String access_token, @RequestBody Map<String, Object> body) {
        return call(access_token, account -> tagged(account, body, members -> page(members, body.get("next_openid"))));
    }

    @PostMapping("/cgi-bin/tags/members/getblacklist")
    public Map<String, Object> blacklist(@RequestParam(required = false) String access_token, @RequestBody Map<String, Object> body) {
        return call(access_token, account -> {
            Map<String, Object> answer = page(account.blacklist, body.get("begin_openid"));
            answer.put("total", account.blacklist.size());
            return answer;
        });
    }

    @PostMapping("/cgi-bin/tags/members/batchblacklist")
    public Map<String, Object> block(@RequestParam(required = false) String access_token, @RequestBody Map<String, Object> body) {
        return call(access_token, account -> {
            account.blacklist.addAll(openids(body));
            return ok();
        });
    }

    @PostMapping("/cgi-bin/tags/members/batchunblacklist")
    public Map<String, Object> unblock(@RequestParam(required = false) String access_token, @RequestBody Map<String, Object> body) {
        return call(access_token, account -> {
            account.blacklist.removeAll(openids(body));
            return ok();
        });
    }

    // ---- QR codes

    @PostMapping("/cgi-bin/qrcode/create")
    public Map<String, Object> qrcode(@RequestParam(required = false) String access_token, @RequestBody Map<String, Object> body) {
        return call(access_token, account -> {
            String action = String.valueOf(body.get("action_name"));
            Object info = body.get("action_info");
            Map<?, ?> scene = info instanceof Map ? (Map<?, ?>) ((Map<?, ?>) info).get("scene") : null;
            Object value = scene == null ? null : scene.get(action.endsWith("STR_SCENE") ? "scene_str" : "scene_id");
            if (!List.of("QR_SCENE", "QR_STR_SCENE", "QR_LIMIT_SCENE", "QR_LIMIT_STR_SCENE").contains(action) || value == null) {
                return error(40053, "invalid action info");
            }
            String ticket = Base64.getUrlEncoder().withoutPadding()
                    .encodeToString((account.appid + "/" + action + "/" + value + "/" + sequence.incrementAndGet()).getBytes(StandardCharsets.UTF_8));
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("ticket", ticket);
            if (!action.startsWith("QR_LIMIT")) {
                Object seconds = body.get("expire_seconds");
                answer.put("expire_seconds", seconds == null ? 60 : Math.min(Long.parseLong(seconds.toString()), 2592000L));
            }
            answer.put("url", "http://weixin.qq.com/q/" + ticket);
            return answer;
        });
    }
}
