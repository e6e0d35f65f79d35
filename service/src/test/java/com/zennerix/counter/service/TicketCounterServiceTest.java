/*
 * Integration tests that drive the running application over HTTP and through the injected service,
 * then poll Redis and topic files until the expected counters and messages show up. A provider
 * exported before all tests answers each view and click with a fresh bill id and offer price 42,
 * listing bill ids in BILLS and clicks in CLICKS. Each test instance draws its own appkey, so keys
 * and topic lines are found by it. Topic messages are read as JSON lines from target/mq-test, and
 * failed sends from send_error_<name> files in the working directory.
 */
package com.zennerix.counter.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import com.alibaba.dubbo.config.ApplicationConfig;
import com.alibaba.dubbo.config.ProtocolConfig;
import com.alibaba.dubbo.config.RegistryConfig;
import com.alibaba.dubbo.config.ServiceConfig;
import com.alibaba.fastjson.JSONObject;
import com.zennerix.adsprod.facade.ticket.ClickRequest;
import com.zennerix.adsprod.facade.ticket.Ticket;
import com.zennerix.adsprod.facade.ticket.TicketService;
import com.zennerix.adsprod.facade.ticket.ViewRequest;
import com.zennerix.counter.facade.ticket.AdGroupCountMsg;
import com.zennerix.counter.facade.ticket.MonitorInfo;
import com.zennerix.counter.facade.ticket.TicketCountMsgDto;
import com.zennerix.counter.facade.ticket.TicketCounterRequest;
import com.zennerix.counter.facade.ticket.TicketCounterService;
import com.zennerix.counter.facade.ticket.TicketMsgDto;
import com.zennerix.warcar.utils.DateHelper;
import com.zennerix.warcar.utils.UUIDHelper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Supplier;

import org.apache.commons.io.FileUtils;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;

import redis.clients.jedis.Jedis;

/**
 * The jobs through the running program: HTTP and Dubbo in front, the Redis that .ci/run starts, the
 * MQ replacement's files, and an ad-product provider registered here that records the clicks.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT, properties = {
        "dubbo.registry.address=" + TicketCounterServiceTest.REGISTRY, "dubbo.protocol.port=-1", "mq.folder=target/mq-test"})
class TicketCounterServiceTest {
    // The Dubbo registry lives in the same Redis the tests read; the group parameter keeps these
    // entries under their own name.
    static final String REGISTRY = "redis://127.0.0.1:6379?group=adscounter-test";
    static final File MQ = new File("target/mq-test");
    // Copy-on-write because Dubbo threads add while test threads read.
    static final List<String> BILLS = new CopyOnWriteArrayList<>();
    static final List<ClickRequest> CLICKS = new CopyOnWriteArrayList<>();

    @Autowired
    TestRestTemplate rest;
    @Autowired
    TicketCounterService service;

    // JUnit makes one instance per test, so each test opens its own connection and closes it
    // afterwards.
    final Jedis redis = new Jedis("127.0.0.1", 6379);
    // Ten characters of a fresh id; every key and line of this test is found by it.
    final String appkey = "t" + UUIDHelper.generate().substring(0, 10);
    // The position segment of the counter keys asserted below.
    final String position = appkey + "-9";

    @BeforeAll
    static void registerAdsprod() {
        ServiceConfig<TicketService> adsprod = new ServiceConfig<>();
        ApplicationConfig application = new ApplicationConfig("adsprod-test");
        application.setQosEnable(false);
        adsprod.setApplication(application);
        adsprod.setRegistry(new RegistryConfig(REGISTRY));
        // Port -1 lets Dubbo pick a free port, so the provider can run beside the application's
        // own protocol.
        adsprod.setProtocol(new ProtocolConfig("dubbo", -1));
        // Remote scope exports only for remote calls, without an in-JVM export.
        adsprod.setScope("remote");
        adsprod.setInterface(TicketService.class);
        // Dubbo matches providers by interface and version, so this must equal the version the
        // consumer asks for.
        adsprod.setVersion("1.0.0");
        adsprod.setRef(new TicketService() {
            public Ticket view(ViewRequest request) {
                return bill();
            }

            public Ticket click(ClickRequest request) {
                CLICKS.add(request);
                return bill();
            }
        });
        adsprod.export();
    }

    // Records each bill id in BILLS so tests can check that a countId came from this provider;
    // every ticket carries offer price 42.
    static Ticket bill() {
        BILLS.add(UUIDHelper.generate());
        return new Ticket(BILLS.get(BILLS.size() - 1), 42);
    }

    @AfterEach
    void close() {
        redis.close();
    }

    // Activity 5, direct 1, assets 101 and preid 77 drive the keys asserted below; a null
    // modeltype tests the default.
    TicketCountMsgDto msg(Integer modeltype) {
        TicketCountMsgDto msg = new TicketCountMsgDto();
        msg.setAppkey(appkey);
        msg.setBusiness("money-9");
        msg.setActivityid(5L);
        msg.setModeltype(modeltype);
        msg.setDirect(1);
        msg.setAssetsId("101");
        msg.setUid("u1");
        msg.setPreid(77L);
        msg.setIpAddress("10.0.0.1");
        msg.setAppos(1);
        msg.setUa("Mozilla");
        return msg;
    }

    // The monitor entry trace holds the appkey, so the monitor topic line can be found by it.
    TicketMsgDto count(TicketCountMsgDto msg) {
        MonitorInfo monitor = new MonitorInfo();
        monitor.put("trace", appkey);
        return rest.postForObject("/ticketCounterService/saveTicketCountMsg", new TicketCounterRequest(msg, monitor), TicketMsgDto.class);
    }

    void confirm(String bxmId) {
        // Status 1 and modeltype 7; the 7 ends the day key checked in confirmsAClickOnce.
        AdGroupCountMsg msg = new AdGroupCountMsg();
        msg.setBxm_id(bxmId);
        msg.setStatus("1");
        msg.setModeltype("7");
        rest.postForObject("/ticketCounterService/saveGroupCountMsg", msg, Void.class);
    }

    String get(int db, String key) {
        // Selects before every read, because one connection is used against databases 0, 3 and 11.
        redis.select(db);
        return redis.get(key);
    }

    /** The first line of the file that holds the text, waiting for it up to ten seconds. */
    static JSONObject line(File file, String text) {
        return await(() -> {
            // A file that is missing or cannot be read or parsed yet counts as not found, and the
            // wait goes on.
            try {
                return file.exists() ? FileUtils.readLines(file, StandardCharsets.UTF_8).stream().filter(l -> l.contains(text))
                        .findFirst().map(JSONObject::parseObject).orElse(null) : null;
            } catch (Exception e) {
                return null;
            }
        });
    }

    static <T> T await(Supplier<T> value) {
        // 100 tries 100 ms apart make about ten seconds; an interrupt stops early and fails the
        // test.
        for (int i = 0; i < 100; i++) {
            T found = value.get();
            if (null != found) {
                return found;
            }
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                break;
            }
        }
        // fail always throws; its generic return type only satisfies the compiler.
        return fail("waited in vain");
    }

    JSONObject award(String countId) {
        // The click topic line holding the countId, narrowed to its award payload.
        return line(new File(MQ, "ads_counter_click"), countId).getJSONObject("countAwradmsg");
    }

    // saveTicketCountMsg: a click asks adsprod, answers at once, then counts in Redis and sends MQ.
    @Test
    void countsAClick() {
        // Counting runs after the reply, so the Redis values below are awaited.
        TicketMsgDto reply = count(msg(7));
        String id = reply.getCountId();
        // The countId is the bill id the provider issued.
        assertTrue(BILLS.contains(id));
        assertEquals(42, reply.getOfferPrice());

        assertEquals("1", await(() -> get(3, "AD:COUNTER:ACTIVITY:ALL:CLICK:5:" + position)));
        // Still on database 3 from the call above; this hash counts assets 101 at the position.
        assertEquals("1", redis.hget("AD:DIRECT:TICKET:MATERIAL:CLICK:" + position, "101"));
        assertEquals("42", await(() -> get(0, "AD:OCPC:OFFER_PRICE:" + id)));
        // Database 0 keeps the offer price under the countId for more than an hour.
        assertTrue(redis.ttl("AD:OCPC:OFFER_PRICE:" + id) > 3600);
        // Colon string of ip, appkey, business, activity, preid, uid, assetsId, appos and the
        // shortened ua, in database 11.
        assertEquals("10.0.0.1:" + appkey + ":ad-9:5:77:u1:101:1:M", await(() -> get(11, "clickMsg:" + id)));
        // The JSON copy of the click that a confirmation reads first.
        assertEquals(appkey, JSONObject.parseObject(await(() -> get(0, "AD:COUNTER:CLICK:BXMID:" + id))).getString("appKey"));
        JSONObject award = award(id);
        assertEquals(42, award.getIntValue("offerPrice"));
        assertEquals(appkey, line(new File(MQ, "ads_counter_monitor"), appkey).getString("trace"));
    }

    @Test
    void normalisesTheMessage() throws Exception {
        TicketCountMsgDto untyped = msg(null);
        // 11 + 32 = 43 characters, which the award message cuts to 32.
        untyped.setAppkey(appkey + "-0123456789012345678901234567890");
        // Scene 5 lies outside 0 to 2 and comes back as 0.
        untyped.setScene(5);
        // Calls the injected service directly with no monitor info; award waits for the topic
        // line.
        JSONObject award = award(service.saveTicketCountMsg2(new TicketCounterRequest(untyped, null)).getCountId());
        assertEquals(90, award.getIntValue("modeltype"));
        assertEquals(0, award.getIntValue("awardtype"));
        assertEquals(0, award.getIntValue("scene"));
        assertEquals("M", award.getString("ua"));
        assertEquals(32, award.getString("appkey").length());
        assertEquals("ad-9", award.getString("business"));

        // A view of type 6 in scene 1 still gets a bill id from the provider's view call, and
        // awardtype 2.
        TicketCountMsgDto view = msg(6);
        view.setScene(1);
        TicketMsgDto reply = service.saveTicketCountMsg2(new TicketCounterRequest(view, null));
        assertTrue(BILLS.contains(reply.getCountId()));
        JSONObject viewAward = award(reply.getCountId());
        assertEquals(2, viewAward.getIntValue("awardtype"));
        assertEquals(1, viewAward.getIntValue("scene"));
    }

    @Test
    void countsEachModelTypeUnderItsKeys() throws Exception {
        // Three messages with scene 2, popup p1 and no preid; award waits for each one's topic
        // line before the checks.
        for (int type : new int[] {3, 4, 6}) {
            TicketCountMsgDto msg = msg(type);
            msg.setPreid(null);
            msg.setScene(2);
            msg.setPopupId("p1");
            award(service.saveTicketCountMsg2(new TicketCounterRequest(msg, null)).getCountId());
        }
        redis.select(3);
        // One uid added three times gives a distinct count of 1.
        assertEquals(1, redis.pfcount("AD:COUNTER:ACTIVITY:ALL:UV:5:" + position));
        assertEquals("1", redis.hget("AD:ACTIVITY:POPUP:VIEW:2:" + position, "p1"));
        assertEquals("1", redis.hget("AD:ACTIVITY:POPUP:CLICK:2:" + position, "p1"));
        assertEquals("1", redis.hget("AD:DIRECT:TICKET:MATERIAL:VIEW:" + position, "101"));
        // None of these types touched the click counter.
        assertNull(redis.get("AD:COUNTER:ACTIVITY:ALL:CLICK:5:" + position));

        // Without a scene the popup key gets segment 0.
        TicketCountMsgDto popup = msg(6);
        popup.setPopupId("p2");
        award(service.saveTicketCountMsg2(new TicketCounterRequest(popup, null)).getCountId());
        assertEquals("1", redis.hget("AD:ACTIVITY:POPUP:VIEW:0:" + position, "p2"));
    }

    // saveGroupCountMsg: a confirmed click counts once a day, goes to MQ and is reported to adsprod.
    @Test
    void confirmsAClickOnce() {
        String id = count(msg(7)).getCountId();
        // Waits for the JSON copy so the confirmation can find the click.
        await(() -> get(0, "AD:COUNTER:CLICK:BXMID:" + id));
        // Two confirmations of one id; the day count below must still be 1.
        confirm(id);
        confirm(id);
        // Date, appkey, business, activity, preid and the confirmation's modeltype 7.
        String day = DateHelper.format("yyyy-MM-dd") + ":" + appkey + ":ad-9:5:77:7";
        redis.select(11);
        assertEquals(1, redis.pfcount(day));
        // The day key is also listed in a set per day and modeltype.
        assertTrue(redis.sismember("adShopMsgClickKeys:" + DateHelper.format("yyyy-MM-dd") + ":7", day));
        JSONObject adshop = line(new File(MQ, "ads_counter_click"), "\"bxm_id\":\"" + id).getJSONObject("countCertifiateAdshop");
        assertEquals(77, adshop.getLongValue("shotCertificateid"));
        // The click reported to the provider is valid and carries the countId as bill id.
        assertTrue(CLICKS.stream().anyMatch(click -> click.isValid() && id.equals(click.getBillId())));
    }

    @Test
    void confirmsFromTheOldStringWithoutTheJsonCopy() {
        String id = count(msg(7)).getCountId();
        await(() -> get(0, "AD:COUNTER:CLICK:BXMID:" + id));
        // Leaves only the colon string in database 11, from which the confirmation still gets
        // appkey and assetsId.
        redis.del("AD:COUNTER:CLICK:BXMID:" + id);
        confirm(id);
        JSONObject adshop = line(new File(MQ, "ads_counter_click"), "\"bxm_id\":\"" + id).getJSONObject("countCertifiateAdshop");
        assertEquals(appkey, adshop.getString("shotAppkey"));
        assertEquals("101", adshop.getString("assetsId"));
        assertTrue(CLICKS.stream().anyMatch(click -> id.equals(click.getBillId())));
    }

    @Test
    void confirmsNothingForABlankOrUnknownId() throws Exception {
        String unknown = "unknown-" + appkey;
        // An id never counted and a blank id must send nothing and report nothing.
        confirm(unknown);
        confirm(" ");
        File topic = new File(MQ, "ads_counter_click");
        // A missing topic file passes too, since then nothing was written at all.
        assertTrue(!topic.exists() || FileUtils.readLines(topic, StandardCharsets.UTF_8).stream()
                .noneMatch(l -> l.contains("\"bxm_id\":\"" + unknown) || l.contains("\"bxm_id\":\" ")));
        assertTrue(CLICKS.stream().noneMatch(click -> unknown.equals(click.getBillId()) || " ".equals(click.getBillId())));
    }

    // A message that could not be sent is kept in send_error_<name> in the working directory.
    @Test
    void keepsWhatTheMqCouldNotTake() throws Exception {
        // A plain file at the folder's path makes every topic write fail, so the messages go to
        // send_error files.
        FileUtils.deleteDirectory(MQ);
        FileUtils.touch(MQ);
        try {
            String id = count(msg(7)).getCountId();
            // Only waits for the award line; line fails the test if it never appears.
            line(new File("send_error_award"), id);
            assertEquals(appkey, line(new File("send_error_monitor"), appkey).getString("trace"));
            confirm(id);
            assertEquals("1", line(new File("send_error_adshop"), id).getJSONObject("countCertifiateAdshop").getString("status"));
        } finally {
            // Runs even when an assertion fails, so later tests can write topics again.
            FileUtils.forceDelete(MQ);
        }
    }

    @Test
    void keepsTheAwardMessageWhenRedisFails() {
        redis.select(3);
        // A hash on the key the click counter increments makes that command fail with a wrong-type
        // error.
        redis.hset("AD:COUNTER:ACTIVITY:ALL:CLICK:5:" + position, "wrong", "type");
        String id = count(msg(7)).getCountId();
        // Even with the Redis step failing, the award message is kept, marked type 1.
        JSONObject kept = line(new File("send_error_award"), id);
        assertEquals(1, kept.getIntValue("type"));
        assertEquals(appkey, kept.getJSONObject("countAwradmsg").getString("appkey"));
    }
}
