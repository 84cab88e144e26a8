// Stand-in replacement of the parking server: the JSON interface that AccessServer posts to, state in memory.
package com.gg.park.server;

import com.gg.park.dto.park.GgCardDTO;
import com.gg.park.dto.park.GgCardOrderDTO;
import com.gg.park.dto.park.GgOrderDTO;
import com.gg.park.dto.park.GgParkDTO;
import com.gg.park.dto.park.GgParkSpaceDTO;
import com.gg.park.dto.park.GgUserParkSpaceDTO;
import com.gg.park.dto.sys.GgConsultDTO;
import com.gg.park.ifc.core.Response;
import com.gg.park.ifc.dto.app.QtAppLogDTO;
import com.gg.park.ifc.dto.app.QtUpgradeDTO;
import com.gg.park.ifc.dto.app.SpAppLogDTO;
import com.gg.park.ifc.dto.app.SpUpgradeDTO;
import com.gg.park.ifc.dto.car.*;
import com.gg.park.ifc.dto.park.QtGetParkListDTO;
import com.gg.park.ifc.dto.park.QtGetParkSpaceListDTO;
import com.gg.park.ifc.dto.park.SpGetParkListDTO;
import com.gg.park.ifc.dto.park.SpGetParkSpaceListDTO;
import com.gg.park.ifc.dto.pay.QtAlipayClientRecordDTO;
import com.gg.park.ifc.dto.pay.SpAlipayClientRecordDTO;
import com.gg.park.ifc.dto.sys.QtGetConsultListDTO;
import com.gg.park.ifc.dto.sys.SpGetConsultListDTO;
import com.gg.park.ifc.util.GsonUtil;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.*;
import java.util.function.Consumer;
import java.util.function.Predicate;

/**
 * 停车服务端替身：一个 POST 接口，按 requestCode 分派，状态在内存中，初始数据来自 stubs/park-seed.json
 */
public class ParkServer implements HttpHandler {

    private static final Gson GSON = GsonUtil.createGson();
    /**
     * Index i gives status "0"+i through state(). For example, state(r, 3) sets status "03" and
     * the matching message.
     */
    private static final String[] STATES = {"已发布", "已确认停车场", "已完成", "已取消", "已过期"};

    static class No extends RuntimeException {
        No(String message) {
            super(message);
        }
    }

    static class Space {
        Long id, userId, parkId;
        String parkName, spaceCode, dayType, spaceStatus, parkAuditingSpace, userPhone, spaceCarNo, spaceCarName, spaceCarSex;
        Double unitPrice, earnings;
    }

    static class CardOrder {
        Long orderId, carId, cardId, parkId;
        String parkName, cardType, payFlag;
        Date statrDate, endDate, buyTime;
        Double totalMoney;
    }

    static class Seed {
        List<SpMobilePhoneValidateDTO> owners;
        List<GgParkDTO> parks;
        Map<Long, List<GgCardDTO>> cards;
        List<Space> spaces;
        List<GgConsultDTO> news;
        JsonObject upgrade;
    }

    private final Seed seed;
    private final Map<String, SpMobilePhoneValidateDTO> owners = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<Long, GgParkDTO> parks = new LinkedHashMap<>();
    private final Map<Long, Space> spaces = new LinkedHashMap<>();
    private final Map<Long, GgOrderDTO> orders = new LinkedHashMap<>();
    private final Map<Long, Set<Long>> answered = new HashMap<>();
    private final Map<Long, CardOrder> cardOrders = new LinkedHashMap<>();
    private final List<Object> records = new ArrayList<>();
    private final Random random = new Random();
    /**
     * One counter numbers new car ids, order ids, card order ids and space ids. It is
     * pre-incremented, so the first id issued is 1001.
     */
    private long seq = 1000;
    private HttpServer http;

    private ParkServer() throws IOException {
        // The seed path is relative to the working directory, so construction fails with an
        // IOException when the process runs elsewhere.
        seed = GSON.fromJson(Files.readString(Paths.get("stubs/park-seed.json")), Seed.class);
        seed.owners.forEach(o -> owners.put(o.getMobilePhone(), o));
        seed.parks.forEach(p -> parks.put(p.getParkId(), p));
        seed.spaces.forEach(s -> {
            s.parkName = parks.get(s.parkId).getParkName();
            spaces.put(s.id, s);
        });
    }

    public static ParkServer start(int port) throws IOException {
        ParkServer s = new ParkServer();
        s.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        s.http.createContext("/", s);
        s.http.start();
        return s;
    }

    public static void main(String[] args) throws IOException {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 8080).getUrl());
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public String getUrl() {
        return "http://127.0.0.1:" + getPort() + "/ggparkifc/ifc";
    }

    public synchronized String sms(String phone) {
        return codes.get(phone);
    }

    public synchronized List<Object> records() {
        return new ArrayList<>(records);
    }

    public void stop() {
        http.stop(0);
    }

    @Override
    public synchronized void handle(HttpExchange ex) throws IOException {
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), reply = "";
        int status = 200;
        try {
            JsonObject request = JsonParser.parseString(body).getAsJsonObject();
            Response<Object> response;
            try {
                response = call(request.get("requestCode").getAsString(), request.get("data"));
            } catch (No e) {
                response = new Response<>();
                response.setResponseCode("0");
                response.setErrorMessage(e.getMessage());
            }
            reply = GSON.toJson(response);
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
        }
        System.out.println(body + " -> " + status + " " + reply);
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private Response<Object> call(String code, JsonElement d) {
        switch (code) {
            case "021001": return validate(in(d, QtGetValidateCodeBySMSDTO.class));
            case "021002": return login(in(d, QtMobilePhoneValidateDTO.class));
            case "021004": {
                QtGetParkListByLocationDTO q = in(d, QtGetParkListByLocationDTO.class);
                SpGetParkListByLocationDTO sp = new SpGetParkListByLocationDTO();
                sp.setParkList(near(num(q.getLat()), num(q.getLng()), q.getDistance()));
                return ok(sp, null);
            }
            case "021005": return publish(in(d, QtPublishOrderDTO.class));
            case "021006": return heartBeat(in(d, QtGetOrderParkDTO.class));
            case "021007": return parkHere(in(d, QtVerifyParkDTO.class));
            case "021025": {
                QtConfirmParkOrderDTO q = in(d, QtConfirmParkOrderDTO.class);
                SpMobilePhoneValidateDTO o = driver(q.getCarId());
                GgParkDTO p = park(q.getParkId());
                String spaceCode = take(p);
                GgOrderDTO r = newOrder(o, q.getLat(), q.getLng(), "1");
                bind(r, p, spaceCode);
                SpConfirmParkOrderDTO sp = new SpConfirmParkOrderDTO();
                sp.setOrderId(r.getOrderId());
                return ok(sp, null);
            }
            case "021008": return finish(in(d, QtParkFinishDTO.class));
            case "021010": {
                GgOrderDTO r = order(in(d, QtCarGiveupOrderDTO.class).getOrderId());
                check("00".equals(r.getStatus()) || "01".equals(r.getStatus()), "订单" + r.getOrderStatusMsg());
                if ("01".equals(r.getStatus())) {
                    release(r);
                }
                state(r, 3);
                return ok(new SpCarGiveupOrderDTO(), "订单已取消");
            }
            case "021009": return eval(in(d, QtOrderCarEvalDTO.class));
            case "021013": {
                QtGetCarOrderListDTO q = in(d, QtGetCarOrderListDTO.class);
                Long carId = owner(q.getCarId()).getCarId();
                List<GgOrderDTO> list = newest(orders.values(), r -> carId.equals(r.getCarId()));
                SpGetCarOrderListDTO sp = new SpGetCarOrderListDTO();
                sp.setRecTotal(list.size());
                sp.setOrderList(page(list, q.getPageNo(), q.getPageSize(), sp::setPageTotal));
                return ok(sp, null);
            }
            case "022005": {
                QtGetConsultListDTO q = in(d, QtGetConsultListDTO.class);
                SpGetConsultListDTO sp = new SpGetConsultListDTO();
                sp.setConsultList(page(seed.news, q.getPageNo(), q.getPageSize(), sp::setPageTotal));
                return ok(sp, null);
            }
            case "021011": return ok(as(owner(in(d, QtGetUserInfoDTO.class).getUserId()), SpGetUserInfoDTO.class), null);
            case "021012": {
                QtModifyUserInfoDTO q = in(d, QtModifyUserInfoDTO.class);
                SpMobilePhoneValidateDTO o = owner(q.getCarId());
                check(q.getPlateNo() != null && !q.getPlateNo().trim().isEmpty(), "车牌号不能为空");
                o.setPlateNo(q.getPlateNo().trim());
                return ok(new SpModifyUserInfoDTO(), "修改成功");
            }
            case "021030": {
                GgParkDTO p = park(in(d, QtBuyCardDTO.class).getParkId());
                check("1".equals(p.getIsCard()), p.getParkName() + "不提供优惠卡");
                SpBuyCardDTO sp = new SpBuyCardDTO();
                sp.setCardMap(new HashMap<>());
                seed.cards.getOrDefault(p.getParkId(), List.of()).forEach(c -> sp.getCardMap().put(c.getCardType(), c));
                return ok(sp, null);
            }
            case "021031": return buyCard(in(d, QtConfirmBuyCardDTO.class));
            case "021032": {
                QtGetCardOrderListDTO q = in(d, QtGetCardOrderListDTO.class);
                Long carId = owner(q.getCarId()).getCarId();
                List<GgCardOrderDTO> list = new ArrayList<>();
                newest(cardOrders.values(), c -> carId.equals(c.carId)).forEach(c -> list.add(as(c, GgCardOrderDTO.class)));
                SpGetCardOrderListDTO sp = new SpGetCardOrderListDTO();
                sp.setCardOrderList(page(list, q.getPageNo(), q.getPageSize(), sp::setPageTotal));
                return ok(sp, null);
            }
            case "022001": {
                QtUpgradeDTO q = in(d, QtUpgradeDTO.class);
                check(q.getVersionCode() != null, "版本号为空");
                boolean newer = seed.upgrade.get("versionCode").getAsDouble() > q.getVersionCode();
                return ok(newer ? GSON.fromJson(seed.upgrade, SpUpgradeDTO.class) : null, newer ? "发现新版本" : "当前已是最新版本");
            }
            case "022002": {
                QtAppLogDTO q = in(d, QtAppLogDTO.class);
                check(q.getLogContent() != null && !q.getLogContent().isEmpty(), "日志内容为空");
                records.add(q);
                return ok(new SpAppLogDTO(), null);
            }
            case "023001": {
                QtAlipayClientRecordDTO q = in(d, QtAlipayClientRecordDTO.class);
                GgOrderDTO r = order(q.getOrderId());
                check("02".equals(r.getStatus()), "订单未完成，不能支付");
                check(!"1".equals(r.getPayFlag()), "订单已支付");
                r.setPayFlag("1");
                r.setPayTime(new Date());
                records.add(q);
                return ok(new SpAlipayClientRecordDTO(), "支付记录已上传");
            }
            case "023002": {
                QtAlipayClientRecordDTO q = in(d, QtAlipayClientRecordDTO.class);
                CardOrder c = found(cardOrders.get(q.getOrderId()), "优惠卡订单不存在");
                check(!"1".equals(c.payFlag), "优惠卡订单已支付");
                c.payFlag = "1";
                records.add(q);
                return ok(new SpAlipayClientRecordDTO(), "支付记录已上传");
            }
            case "021020": return addSpace(in(d, QtUserParkSpaceDTO.class));
            case "021021": {
                Space s = space(in(d, QtRemoveUserParkSpaceDTO.class).getId());
                check(!"02".equals(s.spaceStatus), "车位出租中，不能删除");
                spaces.remove(s.id);
                return ok(new SpRemoveUserParkSpaceDTO(), "车位已删除");
            }
            case "021016": {
                QtUserParkSpaceStopDTO q = in(d, QtUserParkSpaceStopDTO.class);
                Space s = space(q.getId());
                check(!"02".equals(s.spaceStatus), "车位出租中，不能修改");
                check("00".equals(q.getSpaceStatus()) || "01".equals(q.getSpaceStatus()), "出租状态错误");
                s.spaceStatus = q.getSpaceStatus();
                return ok(new SpUserParkSpaceStopDTO(), "00".equals(s.spaceStatus) ? "已停止出租" : "已开始出租");
            }
            case "021022": {
                Long carId = owner(in(d, QtGetUserParkSpaceDTO.class).getUserId()).getCarId();
                SpGetUserParkSpaceDTO sp = new SpGetUserParkSpaceDTO();
                sp.setUserParkSpaces(new ArrayList<>());
                spaces.values().stream().filter(s -> carId.equals(s.userId)).forEach(s -> sp.getUserParkSpaces().add(as(s, GgUserParkSpaceDTO.class)));
                return ok(sp, null);
            }
            case "021024": return ok(as(space(in(d, QtUserParkSpaceInfoDTO.class).getId()), SpUserParkSpaceInfoDTO.class), null);
            case "021017": {
                GgOrderDTO r = order(in(d, QtGetHaveParkSpaceDTO.class).getOrderId());
                SpGetHaveParkSpaceDTO sp = new SpGetHaveParkSpaceDTO();
                sp.setParkSpaceList(rentable(near(r.getLat(), r.getLng(), r.getDistance())));
                return ok(sp, null);
            }
            case "021018": {
                QtGetHaveParkSpaceInfoDTO q = in(d, QtGetHaveParkSpaceInfoDTO.class);
                Space s = space(q.getSpaceId());
                check(s.parkId.equals(q.getParkId()) && rentable(s), "该车位不可出租");
                SpGetHaveParkSpaceInfoDTO sp = new SpGetHaveParkSpaceInfoDTO();
                sp.setParkSpace(gg(s));
                return ok(sp, null);
            }
            case "021120": {
                QtGetParkSpaceListDTO q = in(d, QtGetParkSpaceListDTO.class);
                SpGetParkSpaceListDTO sp = new SpGetParkSpaceListDTO();
                sp.setParkSpaceList(rentable(near(q.getLat(), q.getLng(), q.getDistance())));
                return ok(sp, null);
            }
            case "021121": {
                QtGetParkListDTO q = in(d, QtGetParkListDTO.class);
                String name = q.getParkName() == null ? "" : q.getParkName().trim();
                SpGetParkListDTO sp = new SpGetParkListDTO();
                sp.setParkList(near(q.getLat(), q.getLng(), Double.MAX_VALUE));
                sp.getParkList().removeIf(p -> !p.getParkName().contains(name));
                return ok(sp, null);
            }
            default: throw new No("未知的请求码：" + code);
        }
    }

    private Response<Object> validate(QtGetValidateCodeBySMSDTO q) {
        String phone = q.getMobilePhone();
        check(phone != null && phone.matches("1\\d{10}"), "手机号码格式不正确");
        // The code is zero-padded to six digits, so 42 gives "000042". It goes back in both the
        // data and the message and is printed, which is how the tests' login helper reads it.
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, code);
        System.out.println("短信 " + phone + "：验证码 " + code);
        SpGetValidateCodeBySMSDTO sp = new SpGetValidateCodeBySMSDTO();
        sp.setValidateCode(code);
        return ok(sp, "验证码：" + code);
    }

    private Response<Object> login(QtMobilePhoneValidateDTO q) {
        String phone = q.getMobilePhone();
        check(q.getValidateCode() != null && q.getValidateCode().equals(codes.get(phone)), "验证码错误");
        check("1".equals(q.getProtocolStatus()), "请先同意用户协议");
        // The code is dropped only after both checks pass, so a wrong attempt keeps it and a
        // successful one uses it up.
        codes.remove(phone);
        SpMobilePhoneValidateDTO o = owners.computeIfAbsent(phone, p -> {
            SpMobilePhoneValidateDTO n = new SpMobilePhoneValidateDTO();
            n.setCarId(++seq);
            n.setMobilePhone(p);
            return n;
        });
        o.setAt(UUID.randomUUID().toString().replace("-", ""));
        return ok(o, null);
    }

    private Response<Object> publish(QtPublishOrderDTO q) {
        SpMobilePhoneValidateDTO o = driver(q.getCarId());
        check(!"2".equals(q.getOrderType()) || q.getParkTime() != null, "请选择停车时间");
        check(q.getDistance() != null && q.getDistance() > 0, "请选择范围");
        // Any earlier order of this car still at "00" is set to "04" first. So each car has at
        // most one published order open.
        orders.values().stream().filter(r -> o.getCarId().equals(r.getCarId()) && "00".equals(r.getStatus())).forEach(r -> state(r, 4));
        GgOrderDTO r = newOrder(o, num(q.getLat()), num(q.getLng()), q.getOrderType());
        r.setDistance(q.getDistance());
        r.setTip(q.getTip());
        r.setTimeLength(q.getTimeLength());
        if (q.getParkTime() != null) {
            r.setParkTime(q.getParkTime());
        }
        state(r, 0);
        SpPublishOrderDTO sp = new SpPublishOrderDTO();
        sp.setOrderId(r.getOrderId());
        sp.setParkList(free(r, "0"));
        return ok(sp, null);
    }

    private Response<Object> heartBeat(QtGetOrderParkDTO q) {
        GgOrderDTO r = order(q.getOrderId());
        check("00".equals(r.getStatus()), "订单" + r.getOrderStatusMsg());
        List<GgParkDTO> list = free(r, "1");
        // The per-order set that newOrder created lets each park show in the heartbeat list at
        // most once per order. A park already answered is removed.
        list.removeIf(p -> !answered.get(r.getOrderId()).add(p.getParkId()));
        SpGetOrderParkDTO sp = new SpGetOrderParkDTO();
        sp.setOrderId(r.getOrderId());
        sp.setPuLat(r.getLat());
        sp.setPuLng(r.getLng());
        sp.setSendToParkNumber((int) near(r.getLat(), r.getLng(), r.getDistance()).stream().filter(p -> "1".equals(p.getOnlineFlag())).count());
        sp.setParkList(list);
        return ok(sp, null);
    }

    private Response<Object> parkHere(QtVerifyParkDTO q) {
        GgOrderDTO r = order(q.getOrderId());
        check("00".equals(r.getStatus()), "订单" + r.getOrderStatusMsg());
        GgParkDTO p = park(q.getParkId());
        String code;
        if (q.getSpaceId() != null) {
            Space s = space(q.getSpaceId());
            check(s.parkId.equals(p.getParkId()) && rentable(s), "该车位不可停靠");
            s.spaceStatus = "02";
            r.setParkSpaceId(s.id);
            code = s.spaceCode;
        } else {
            code = take(p);
        }
        bind(r, p, code);
        SpVerifyParkDTO sp = new SpVerifyParkDTO();
        sp.setParkName(p.getParkName());
        sp.setSpaceCode(code);
        return ok(sp, null);
    }

    private Response<Object> finish(QtParkFinishDTO q) {
        SpMobilePhoneValidateDTO o = owner(q.getCarId());
        check(o.getAt() != null && o.getAt().equals(q.getAt()), "登录已失效，请重新登录");
        GgOrderDTO r = order(q.getOrderId());
        check(o.getCarId().equals(r.getCarId()) && "01".equals(r.getStatus()), "订单" + r.getOrderStatusMsg());
        Space s = release(r);
        // Parking time is rounded up to whole hours with a minimum of one. For example, 61 minutes
        // gives (3660000+3599999)/3600000 = 2 hours.
        long hours = Math.max(1, (System.currentTimeMillis() - r.getVerifyTime().getTime() + 3599999) / 3600000);
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        GgParkDTO p = parks.get(r.getParkId());
        // A rented space charges its unitPrice. Otherwise the park's day price applies when the
        // local hour is 7 to 18, and the night price applies at other hours. The tip is added to
        // the pay amount but not to the space's earnings.
        double price = s != null ? s.unitPrice : hour >= 7 && hour < 19 ? p.getDayPrice() : p.getNightPrice();
        if (s != null) {
            s.earnings += hours * price;
        }
        r.setPayAmount(hours * price + (r.getTip() == null ? 0 : r.getTip()));
        r.setPayFlag("0");
        state(r, 2);
        return ok(new SpParkFinishDTO(), "停车完成，应付" + r.getPayAmount() + "元");
    }

    private Response<Object> eval(QtOrderCarEvalDTO q) {
        GgOrderDTO r = order(q.getOrderId());
        check(r.getCarEvalFlag() == null, "该订单已评价");
        check("02".equals(r.getStatus()), "订单未完成，不能评价");
        check(q.getEnvStar() != null && q.getServiceStar() != null && q.getPriceStar() != null, "请为每项打分");
        r.setCarEvalFlag("1");
        r.setCarEvalStar((q.getEnvStar() + q.getServiceStar() + q.getPriceStar()) / 3.0);
        records.add(q);
        return ok(new SpOrderCarEvalDTO(), "评价成功");
    }

    private Response<Object> buyCard(QtConfirmBuyCardDTO q) {
        SpMobilePhoneValidateDTO o = owner(q.getCarId());
        CardOrder c = new CardOrder();
        seed.cards.forEach((parkId, list) -> list.stream().filter(card -> card.getCardId().equals(q.getCardId())).forEach(card -> {
            c.parkId = parkId;
            c.cardType = card.getCardType();
            c.totalMoney = card.getPrice();
        }));
        check(c.parkId != null, "优惠卡不存在");
        check(q.getStatrDate() != null && q.getEndDate() != null && q.getEndDate().after(q.getStatrDate()), "有效期错误");
        check(Objects.equals(q.getTotalMoney(), c.totalMoney), "金额与优惠卡价格不符");
        c.orderId = ++seq;
        c.carId = o.getCarId();
        c.cardId = q.getCardId();
        c.parkName = parks.get(c.parkId).getParkName();
        c.statrDate = q.getStatrDate();
        c.endDate = q.getEndDate();
        c.buyTime = new Date();
        c.payFlag = "0";
        cardOrders.put(c.orderId, c);
        SpConfirmBuyCardDTO sp = new SpConfirmBuyCardDTO();
        sp.setOrderId(c.orderId);
        return ok(sp, null);
    }

    private Response<Object> addSpace(QtUserParkSpaceDTO q) {
        owner(q.getUserId());
        GgParkDTO p = park(q.getParkId());
        check(q.getSpaceCode() != null && !q.getSpaceCode().trim().isEmpty(), "请选择车位");
        check(q.getUnitPrice() != null && q.getUnitPrice() > 0, "请输入单价");
        check(q.getDayType() != null && q.getDayType().matches("[1-4]"), "请选择日期类型");
        check(spaces.values().stream().noneMatch(s -> s.parkId.equals(p.getParkId()) && s.spaceCode.equals(q.getSpaceCode().trim())), "该车位已登记");
        Space s = as(q, Space.class);
        s.id = ++seq;
        s.spaceCode = q.getSpaceCode().trim();
        s.parkName = p.getParkName();
        s.userPhone = q.getSpaceCarPhone();
        s.earnings = 0.0;
        s.spaceStatus = "01";
        s.parkAuditingSpace = "00";
        spaces.put(s.id, s);
        return ok(new SpUserParkSpaceDTO(), "车位已添加，等待审核");
    }

    private GgOrderDTO newOrder(SpMobilePhoneValidateDTO o, Double lat, Double lng, String orderType) {
        GgOrderDTO r = new GgOrderDTO(++seq);
        r.setCarId(o.getCarId());
        r.setCarPhone(o.getMobilePhone());
        r.setPlateNo(o.getPlateNo());
        r.setLat(lat);
        r.setLng(lng);
        r.setOrderType(orderType);
        r.setOrderTime(new Date());
        r.setParkTime(r.getOrderTime());
        orders.put(r.getOrderId(), r);
        answered.put(r.getOrderId(), new HashSet<>());
        return r;
    }

    private void bind(GgOrderDTO r, GgParkDTO p, String spaceCode) {
        r.setParkId(p.getParkId());
        r.setParkName(p.getParkName());
        r.setParkPhone(p.getLinkerPhone());
        r.setParkSpaceCode(spaceCode);
        r.setVerifyTime(new Date());
        state(r, 1);
    }

    private String take(GgParkDTO p) {
        check(p.getParkingSpaceHavenot() > 0, p.getParkName() + "车位已满");
        p.setParkingSpaceHavenot(p.getParkingSpaceHavenot() - 1);
        p.setParkingSpaceAlready(p.getParkingSpaceAlready() + 1);
        // The code comes from the taken count after the increment. For example, taking the fourth
        // space gives "P-004".
        return String.format("P-%03d", p.getParkingSpaceAlready());
    }

    private Space release(GgOrderDTO r) {
        Space s = r.getParkSpaceId() == null ? null : spaces.get(r.getParkSpaceId());
        if (s != null) {
            s.spaceStatus = "01";
        } else {
            GgParkDTO p = parks.get(r.getParkId());
            p.setParkingSpaceHavenot(p.getParkingSpaceHavenot() + 1);
            p.setParkingSpaceAlready(p.getParkingSpaceAlready() - 1);
        }
        return s;
    }

    private static void state(GgOrderDTO r, int state) {
        r.setStatus("0" + state);
        r.setOrderStatusMsg(STATES[state]);
    }

    private List<GgParkDTO> near(Double lat, Double lng, Double distance) {
        check(lat != null && lng != null && distance != null, "位置信息错误");
        List<GgParkDTO> list = new ArrayList<>();
        for (GgParkDTO p : parks.values()) {
            double dLat = Math.toRadians(p.getLat() - lat), dLng = Math.toRadians(p.getLng() - lng);
            double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat)) * Math.cos(Math.toRadians(p.getLat())) * Math.pow(Math.sin(dLng / 2), 2);
            // 12742000 m is twice a 6371 km Earth radius in the haversine formula, rounded to
            // whole metres. The distance is written onto the shared park objects themselves.
            p.setDistance((double) Math.round(12742000 * Math.asin(Math.sqrt(a))));
            if (p.getDistance() <= distance) {
                list.add(p);
            }
        }
        list.sort(Comparator.comparing(GgParkDTO::getDistance));
        return list;
    }

    private List<GgParkDTO> free(GgOrderDTO r, String onlineFlag) {
        List<GgParkDTO> list = near(r.getLat(), r.getLng(), r.getDistance());
        list.removeIf(p -> p.getParkingSpaceHavenot() <= 0 || !onlineFlag.equals(p.getOnlineFlag()));
        return list;
    }

    private boolean rentable(Space s) {
        return "01".equals(s.spaceStatus) && "02".equals(s.parkAuditingSpace);
    }

    private List<GgParkSpaceDTO> rentable(List<GgParkDTO> near) {
        List<GgParkSpaceDTO> list = new ArrayList<>();
        near.forEach(p -> spaces.values().stream().filter(s -> s.parkId.equals(p.getParkId()) && rentable(s)).forEach(s -> list.add(gg(s))));
        return list;
    }

    private GgParkSpaceDTO gg(Space s) {
        GgParkDTO p = parks.get(s.parkId);
        GgParkSpaceDTO g = as(s, GgParkSpaceDTO.class);
        g.setSpaceId(s.id);
        g.setLat(p.getLat());
        g.setLng(p.getLng());
        return g;
    }

    private static <T> List<T> newest(Collection<T> all, Predicate<T> filter) {
        List<T> list = new ArrayList<>();
        // Each match is put at the front, which reverses insertion order so the newest entry comes
        // first.
        all.stream().filter(filter).forEach(t -> list.add(0, t));
        return list;
    }

    private static <T> List<T> page(List<T> all, Integer pageNo, Integer pageSize, Consumer<Integer> pageTotal) {
        // A null or sub-1 size means 10, and a null page means 1. With 23 items and size 10,
        // pageTotal is 3, page 3 holds items 20 to 22, and page 4 is empty. An empty list still
        // reports one page.
        int size = pageSize == null || pageSize < 1 ? 10 : pageSize, from = Math.max(0, (pageNo == null ? 1 : pageNo) - 1) * size;
        pageTotal.accept(Math.max(1, (all.size() + size - 1) / size));
        return new ArrayList<>(all.subList(Math.min(from, all.size()), Math.min(from + size, all.size())));
    }

    private SpMobilePhoneValidateDTO owner(Long carId) {
        return owners.values().stream().filter(o -> o.getCarId().equals(carId)).findFirst().orElseThrow(() -> new No("用户不存在"));
    }

    private SpMobilePhoneValidateDTO driver(Long carId) {
        SpMobilePhoneValidateDTO o = owner(carId);
        check(o.getPlateNo() != null && !o.getPlateNo().isEmpty(), "请先设置车牌号");
        return o;
    }

    private GgParkDTO park(Long parkId) {
        return found(parks.get(parkId), "停车场不存在");
    }

    private GgOrderDTO order(Long orderId) {
        return found(orders.get(orderId), "订单不存在");
    }

    private Space space(Long id) {
        return found(spaces.get(id), "车位不存在");
    }

    private static double num(String s) {
        try {
            return Double.parseDouble(s);
        } catch (RuntimeException e) {
            throw new No("位置信息错误");
        }
    }

    private static <T> T found(T value, String message) {
        check(value != null, message);
        return value;
    }

    private static void check(boolean ok, String message) {
        if (!ok) {
            throw new No(message);
        }
    }

    private static <T> T in(JsonElement data, Class<T> type) {
        return found(GSON.fromJson(data, type), "请求数据为空");
    }

    private static <T> T as(Object from, Class<T> type) {
        // Copies fields by round-tripping through a JSON tree, so only fields with the same names
        // and compatible types carry over.
        return GSON.fromJson(GSON.toJsonTree(from), type);
    }

    private static Response<Object> ok(Object data, String message) {
        Response<Object> response = new Response<>();
        response.setResponseCode("1");
        response.setErrorMessage(message);
        response.setData(data);
        return response;
    }
}
