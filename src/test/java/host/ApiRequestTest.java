/*
 * Drives esaccountsClient against a MockRestServiceServer bound to the client's own RestTemplate.
 * For several cgi-bin endpoints it checks the URL built, the HTTP method and the JSON posted, then
 * how each answer binds into its response model. Before each test a token aged zero seconds is
 * saved, so it is well within its 7200-second life and every call appends TOKEN without fetching a
 * new one. Expectations are ordered, so the calls in a test must run in the order they are
 * declared. server.verify() then fails if an expected call never happened.
 */
package host;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.client.match.MockRestRequestMatchers.jsonPath;
import static org.springframework.test.web.client.match.MockRestRequestMatchers.method;
import static org.springframework.test.web.client.match.MockRestRequestMatchers.requestTo;
import static org.springframework.test.web.client.response.MockRestResponseCreators.withSuccess;

import com.dorvilin.wxaccount.attention.em.AccountAction;
import com.dorvilin.wxaccount.attention.entity.ActionInfo;
import com.dorvilin.wxaccount.attention.entity.Scene;
import com.dorvilin.wxaccount.attention.model.AttentionAccountReq;
import com.dorvilin.wxaccount.attention.model.AttentionAccountRes;
import com.dorvilin.wxaccount.client.WxaccountsClient;
import com.dorvilin.wxaccount.menu.entity.Button;
import com.dorvilin.wxaccount.menu.model.CreateMenuReq;
import com.dorvilin.wxaccount.menu.model.GetAllMenuReq;
import com.dorvilin.wxaccount.menu.model.GetAllMenuRes;
import com.dorvilin.wxaccount.menu.model.QueryMenuReq;
import com.dorvilin.wxaccount.menu.model.QueryMenuRes;
import com.dorvilin.wxaccount.template.mode.GetIndustryReq;
import com.dorvilin.wxaccount.template.mode.GetIndustryRes;
import com.dorvilin.wxaccount.template.mode.GetTemplateIdReq;
import com.dorvilin.wxaccount.user.model.BatchGetUserInfoReq;
import com.dorvilin.wxaccount.user.model.BatchGetUserInfoRes;
import com.dorvilin.wxaccount.user.model.GetNextUserReq;
import com.dorvilin.wxaccount.user.model.GetTagUserReq;
import com.dorvilin.wxaccount.user.model.GetTagUserRes;
import com.dorvilin.wxaccount.user.model.GetUserInfoReq;
import com.dorvilin.wxaccount.user.model.QueryTagReq;
import com.ysscale.sevice.AccountCertUtilsService;

import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.test.context.ActiveProfiles;
import org.springframework.test.web.client.MockRestServiceServer;

@SpringBootTest(classes = HostApplication.class)
@ActiveProfiles("accounts")
class ApiRequestTest {

    /**
     * Every expected URL starts with this prefix, which is where the es client's calls go under
     * the accounts profile.
     */
    static final String CGI = "https://api.weixin.qq.com/cgi-bin";

    @Autowired
    WxaccountsClient esaccountsClient;

    @Autowired
    AccountCertUtilsService accountCertUtilsService;

    MockRestServiceServer server;

    @BeforeEach
    void cacheAToken() {
        // Saved before each test, so a token left by another test cannot change the access_token
        // in the expected URLs.
        accountCertUtilsService.saveAccesstoken(WebAuthorizationTest.token("TOKEN", 0), "WX-MINI-ACCESS-TOKEN", "es-demo");
        // A new server per test drops the previous test's expectations. Binding replaces the
        // RestTemplate's request factory, so no real network call is made.
        server = MockRestServiceServer.bindTo(esaccountsClient.getRestTemplate()).build();
    }

    /**
     * Builds a leaf button of type click that carries the given key.
     */
    static Button.NewButton button(String name, String key) {
        Button.NewButton button = new Button.NewButton();
        button.setType("click");
        button.setName(name);
        button.setKey(key);
        return button;
    }

    @Test
    void createsAndReadsMenus() {
        // Menu creation must be a POST whose body nests the leaf under button[0].sub_button. The
        // answer is sent as text/plain and must still be parsed as JSON for checkResult to see
        // errcode 0.
        server.expect(requestTo(CGI + "/menu/create?access_token=TOKEN")).andExpect(method(HttpMethod.POST))
                .andExpect(jsonPath("$.button[0].name").value("Top"))
                .andExpect(jsonPath("$.button[0].sub_button[0].key").value("K1"))
                .andRespond(withSuccess("{\"errcode\":0,\"errmsg\":\"ok\"}", MediaType.TEXT_PLAIN));
        // menuid arrives as a JSON number, but the assertions read it back as the string "100".
        server.expect(requestTo(CGI + "/menu/get?access_token=TOKEN")).andExpect(method(HttpMethod.GET))
                .andRespond(withSuccess("{\"menu\":{\"button\":[{\"name\":\"Top\",\"sub_button\":[{\"type\":\"click\",\"name\":\"Sub\",\"key\":\"K1\"}]}],\"menuid\":100},"
                        + "\"conditionalmenu\":[{\"button\":[{\"type\":\"view\",\"name\":\"Web\",\"url\":\"http://u\"}],\"matchrule\":{\"tag_id\":\"2\",\"sex\":\"1\"},\"menuid\":208}]}", MediaType.APPLICATION_JSON));
        // Here sub_button is an object wrapping a list, unlike the plain array in menu/get, and a
        // button may carry a value instead of a key. QueryMenuRes has to model that shape.
        server.expect(requestTo(CGI + "/get_current_selfmenu_info?access_token=TOKEN"))
                .andRespond(withSuccess("{\"is_menu_open\":1,\"selfmenu_info\":{\"button\":[{\"name\":\"Top\",\"sub_button\":{\"list\":[{\"type\":\"click\",\"name\":\"Sub\",\"key\":\"K1\"}]}},"
                        + "{\"type\":\"text\",\"name\":\"Txt\",\"value\":\"hi\"}]}}", MediaType.TEXT_PLAIN));
        Button.NewButton top = new Button.NewButton();
        top.setName("Top");
        top.setSub_button(List.of(button("Sub", "K1")));

        // checkResult is true here because errcode is 0.
        assertThat(esaccountsClient.execute(new CreateMenuReq(List.of(top))).checkResult()).isTrue();
        GetAllMenuRes all = esaccountsClient.execute(new GetAllMenuReq());
        QueryMenuRes current = esaccountsClient.execute(new QueryMenuReq());

        // Verified first, so a call that was never made is reported as such rather than as a null
        // field in a later assertion.
        server.verify();
        assertThat(all.getMenu().getMenuid()).isEqualTo("100");
        assertThat(all.getMenu().getButton().get(0).getSub_button().get(0).getKey()).isEqualTo("K1");
        // Conditional menus keep their own menuid and match rule, and tag_id is read back as the
        // string "2".
        assertThat(all.getConditionalmenu().get(0).getMenuid()).isEqualTo("208");
        assertThat(all.getConditionalmenu().get(0).getMatchrule().getTag_id()).isEqualTo("2");
        assertThat(current.getIs_menu_open()).isEqualTo(1);
        assertThat(current.getSelfmenu_info().getButton().get(0).getSub_button().getList().get(0).getKey()).isEqualTo("K1");
        assertThat(current.getSelfmenu_info().getButton().get(1).getValue()).isEqualTo("hi");
    }

    @Test
    void addsTemplatesAndReadsIndustries() {
        // Only template_id_short is posted; the new id comes back in template_id.
        server.expect(requestTo(CGI + "/template/api_add_template?access_token=TOKEN")).andExpect(method(HttpMethod.POST))
                .andExpect(jsonPath("$.template_id_short").value("TM00015"))
                .andRespond(withSuccess("{\"errcode\":0,\"errmsg\":\"ok\",\"template_id\":\"Doclyl5uP7Aciu\"}", MediaType.TEXT_PLAIN));
        // The industry classes hold Chinese text, which is asserted below to decode unchanged.
        server.expect(requestTo(CGI + "/template/get_industry?access_token=TOKEN"))
                .andRespond(withSuccess("{\"primary_industry\":{\"first_class\":\"运输与仓储\",\"second_class\":\"快递\"},"
                        + "\"secondary_industry\":{\"first_class\":\"IT科技\",\"second_class\":\"互联网|电子商务\"}}", MediaType.APPLICATION_JSON));
        GetTemplateIdReq add = new GetTemplateIdReq();
        add.setTemplate_id_short("TM00015");

        assertThat(esaccountsClient.execute(add).getTemplate_id()).isEqualTo("Doclyl5uP7Aciu");
        GetIndustryRes industry = esaccountsClient.execute(new GetIndustryReq());

        server.verify();
        assertThat(industry.getPrimary_industry().getSecond_class()).isEqualTo("快递");
        assertThat(industry.getSecondary_industry().getFirst_class()).isEqualTo("IT科技");
    }

    @Test
    void fillsUserPlaceholdersInStepAndBindsOpenidLists() {
        // lang is appended only when it is given. "en" makes the query end in &lang=en, while null
        // in the next call leaves the parameter out entirely.
        server.expect(requestTo(CGI + "/user/info?access_token=TOKEN&openid=O1&lang=en"))
                .andRespond(withSuccess("{\"subscribe\":1,\"openid\":\"O1\",\"language\":\"en\",\"tagid_list\":[2]}", MediaType.TEXT_PLAIN));
        server.expect(requestTo(CGI + "/user/info?access_token=TOKEN&openid=O2"))
                .andRespond(withSuccess("{\"subscribe\":0,\"openid\":\"O2\"}", MediaType.TEXT_PLAIN));
        // The batch call posts a user_list of openid and lang objects; only the first openid is
        // checked.
        server.expect(requestTo(CGI + "/user/info/batchget?access_token=TOKEN")).andExpect(jsonPath("$.user_list[0].openid").value("O2"))
                .andRespond(withSuccess("{\"user_info_list\":[{\"subscribe\":1,\"openid\":\"O2\",\"nickname\":\"Lee\"}]}", MediaType.TEXT_PLAIN));
        // next_openid=O1 goes in the query. The answer reports count 2 of total 3 and gives O3 as
        // the next openid.
        server.expect(requestTo(CGI + "/user/get?access_token=TOKEN&next_openid=O1"))
                .andRespond(withSuccess("{\"total\":3,\"count\":2,\"data\":{\"openid\":[\"O2\",\"O3\"]},\"next_openid\":\"O3\"}", MediaType.TEXT_PLAIN));
        // The tag id goes in the JSON body as the number 2, not in the URL.
        server.expect(requestTo(CGI + "/user/tag/get?access_token=TOKEN")).andExpect(jsonPath("$.tagid").value(2))
                .andRespond(withSuccess("{\"count\":1,\"data\":{\"openid\":[\"O1\"]},\"next_openid\":\"O1\"}", MediaType.TEXT_PLAIN));
        server.expect(requestTo(CGI + "/tags/get?access_token=TOKEN"))
                .andRespond(withSuccess("{\"tags\":[{\"id\":2,\"name\":\"星标组\",\"count\":1}]}", MediaType.TEXT_PLAIN));

        // tagid_list binds as a list of numbers.
        assertThat(esaccountsClient.execute(new GetUserInfoReq("O1", "en")).getTagid_list()).containsExactly(2);
        // An answer carrying only subscribe and openid still binds, and subscribe reads back as 0.
        assertThat(esaccountsClient.execute(new GetUserInfoReq("O2", null)).getSubscribe()).isZero();
        BatchGetUserInfoRes.UserInfo batched = esaccountsClient.execute(new BatchGetUserInfoReq(List.of(new BatchGetUserInfoReq.GetUserInfo("O2", "en")))).getUser_info_list().get(0);
        assertThat(batched.getNickname()).isEqualTo("Lee");
        assertThat(esaccountsClient.execute(new GetNextUserReq("O1")).getData().getOpenid()).containsExactly("O2", "O3");
        // The result is kept and asserted after verify. This call still has to run here to match
        // the order of the expectations.
        GetTagUserRes tagged = esaccountsClient.execute(new GetTagUserReq(2, null));
        assertThat(esaccountsClient.execute(new QueryTagReq()).getTags().get(0).getName()).isEqualTo("星标组");

        server.verify();
        assertThat(tagged.getData().getOpenid()).containsExactly("O1");
    }

    @Test
    void postsAPermanentStringSceneForAQrTicket() {
        // AccountAction.永久的字符串参数值 must serialize as QR_LIMIT_STR_SCENE, and the string scene must
        // land under action_info.scene.scene_str.
        server.expect(requestTo(CGI + "/qrcode/create?access_token=TOKEN")).andExpect(method(HttpMethod.POST))
                .andExpect(jsonPath("$.action_name").value("QR_LIMIT_STR_SCENE"))
                .andExpect(jsonPath("$.action_info.scene.scene_str").value("shop-1"))
                .andRespond(withSuccess("{\"ticket\":\"gQH47joAAAAAAAAAASxodHRw\",\"url\":\"http://weixin.qq.com/q/kZgfwMTm72WWPkovabbI\"}", MediaType.APPLICATION_JSON));
        AttentionAccountReq request = new AttentionAccountReq();
        request.setActionName(AccountAction.永久的字符串参数值);
        request.setAction_info(new ActionInfo(new Scene("shop-1")));

        AttentionAccountRes response = esaccountsClient.execute(request);

        server.verify();
        assertThat(response.getTicket()).isEqualTo("gQH47joAAAAAAAAAASxodHRw");
        assertThat(response.getUrl()).isEqualTo("http://weixin.qq.com/q/kZgfwMTm72WWPkovabbI");
    }

    @Test
    void anErrorAnswerFailsItsCheck() {
        // The error comes back with HTTP 200, so the client returns it as a response object
        // instead of throwing.
        server.expect(requestTo(CGI + "/menu/get?access_token=TOKEN"))
                .andRespond(withSuccess("{\"errcode\":40001,\"errmsg\":\"invalid credential\"}", MediaType.TEXT_PLAIN));

        GetAllMenuRes response = esaccountsClient.execute(new GetAllMenuReq());

        // A non-zero errcode makes checkResult false, and the code itself stays readable.
        assertThat(response.checkResult()).isFalse();
        assertThat(response.getErrcode()).isEqualTo(40001);
    }
}
