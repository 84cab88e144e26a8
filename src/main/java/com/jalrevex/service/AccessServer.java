/*
 * Static client for a remote parking interface. Each public method wraps its request object in a
 * Request tagged with a fixed six-digit request code and turns it into JSON with Gson. It sends
 * the JSON through getResponse, which posts it to the configured endpoint with postData, and
 * parses the reply into a Response of the matching type. The class keeps no state: each call
 * builds its own Gson and its own HTTP client, so calls do not depend on order. Blocking network
 * I/O makes every method unsuitable for a thread that must stay responsive.
 */
package com.jalrevex.service;

import com.gg.park.ifc.core.Request;
import com.gg.park.ifc.core.Response;
import com.gg.park.ifc.dto.app.QtAppLogDTO;
import com.gg.park.ifc.dto.app.QtUpgradeDTO;
import com.gg.park.ifc.dto.app.SpAppLogDTO;
import com.gg.park.ifc.dto.app.SpUpgradeDTO;
import com.gg.park.ifc.dto.car.QtBuyCardDTO;
import com.gg.park.ifc.dto.car.QtCarGiveupOrderDTO;
import com.gg.park.ifc.dto.car.QtConfirmBuyCardDTO;
import com.gg.park.ifc.dto.car.QtConfirmParkOrderDTO;
import com.gg.park.ifc.dto.car.QtGetCarOrderListDTO;
import com.gg.park.ifc.dto.car.QtGetCardOrderListDTO;
import com.gg.park.ifc.dto.car.QtGetHaveParkSpaceDTO;
import com.gg.park.ifc.dto.car.QtGetHaveParkSpaceInfoDTO;
import com.gg.park.ifc.dto.car.QtGetOrderParkDTO;
import com.gg.park.ifc.dto.car.QtGetParkListByLocationDTO;
import com.gg.park.ifc.dto.car.QtGetUserInfoDTO;
import com.gg.park.ifc.dto.car.QtGetUserParkSpaceDTO;
import com.gg.park.ifc.dto.car.QtGetValidateCodeBySMSDTO;
import com.gg.park.ifc.dto.car.QtMobilePhoneValidateDTO;
import com.gg.park.ifc.dto.car.QtModifyUserInfoDTO;
import com.gg.park.ifc.dto.car.QtOrderCarEvalDTO;
import com.gg.park.ifc.dto.car.QtParkFinishDTO;
import com.gg.park.ifc.dto.car.QtPublishOrderDTO;
import com.gg.park.ifc.dto.car.QtRemoveUserParkSpaceDTO;
import com.gg.park.ifc.dto.car.QtUserParkSpaceDTO;
import com.gg.park.ifc.dto.car.QtUserParkSpaceInfoDTO;
import com.gg.park.ifc.dto.car.QtUserParkSpaceStopDTO;
import com.gg.park.ifc.dto.car.QtVerifyParkDTO;
import com.gg.park.ifc.dto.car.SpBuyCardDTO;
import com.gg.park.ifc.dto.car.SpCarGiveupOrderDTO;
import com.gg.park.ifc.dto.car.SpConfirmBuyCardDTO;
import com.gg.park.ifc.dto.car.SpConfirmParkOrderDTO;
import com.gg.park.ifc.dto.car.SpGetCarOrderListDTO;
import com.gg.park.ifc.dto.car.SpGetCardOrderListDTO;
import com.gg.park.ifc.dto.car.SpGetHaveParkSpaceDTO;
import com.gg.park.ifc.dto.car.SpGetHaveParkSpaceInfoDTO;
import com.gg.park.ifc.dto.car.SpGetOrderParkDTO;
import com.gg.park.ifc.dto.car.SpGetParkListByLocationDTO;
import com.gg.park.ifc.dto.car.SpGetUserInfoDTO;
import com.gg.park.ifc.dto.car.SpGetUserParkSpaceDTO;
import com.gg.park.ifc.dto.car.SpGetValidateCodeBySMSDTO;
import com.gg.park.ifc.dto.car.SpMobilePhoneValidateDTO;
import com.gg.park.ifc.dto.car.SpModifyUserInfoDTO;
import com.gg.park.ifc.dto.car.SpOrderCarEvalDTO;
import com.gg.park.ifc.dto.car.SpParkFinishDTO;
import com.gg.park.ifc.dto.car.SpPublishOrderDTO;
import com.gg.park.ifc.dto.car.SpRemoveUserParkSpaceDTO;
import com.gg.park.ifc.dto.car.SpUserParkSpaceDTO;
import com.gg.park.ifc.dto.car.SpUserParkSpaceInfoDTO;
import com.gg.park.ifc.dto.car.SpUserParkSpaceStopDTO;
import com.gg.park.ifc.dto.car.SpVerifyParkDTO;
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
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.jalrevex.common.AppException;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.ParseException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.InputStreamEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

/**
 * Holds only static methods and no fields, so callers need no instance and no setup before a call.
 * Every public method declares AppException because getResponse turns transport failures and blank
 * replies into that exception. Parsing errors from Response.fromJson are not caught here.
 */
public class AccessServer {

    public static Response<SpGetValidateCodeBySMSDTO> validate(QtGetValidateCodeBySMSDTO qtDTO) throws AppException {
        // Requests built with GsonUtil.createGson carry whatever settings that helper applies. The
        // methods that build their own Gson instead differ only in how Date fields are written.
        Gson gson = GsonUtil.createGson();

        /*取验证码请求报文*/
        Request<QtGetValidateCodeBySMSDTO> request = new Request<>();
        // The request code is the only thing that tells apart two operations sending the same
        // request type. The code string must match exactly what the server expects for this
        // operation.
        request.setRequestCode("021001");
        request.setData(qtDTO);

        String qtData = gson.toJson(request);

        // Blocks until the server answers or a 15 second timeout in postData fires. A blank body
        // or any exception reaches the caller as AppException.
        String spData = getResponse(qtData);
        System.out.println("获取验证码：" + spData);

        // The anonymous TypeToken subclass keeps the full generic type, including
        // SpGetValidateCodeBySMSDTO, at runtime; a plain class literal would lose the data type.
        // The fresh Response serves only as the receiver of fromJson, and the method returns what
        // fromJson produces.
        Response<SpGetValidateCodeBySMSDTO> response = new Response<>().fromJson(spData, new TypeToken<Response<SpGetValidateCodeBySMSDTO>>() {
        });
        return response;
    }

    public static Response<SpMobilePhoneValidateDTO> login(QtMobilePhoneValidateDTO qtDTO) throws AppException {
        // Same flow as validate under its own request code. Only the reply is printed, not the
        // request.
        Gson gson = GsonUtil.createGson();

        /*登录请求报文*/
        Request<QtMobilePhoneValidateDTO> request = new Request<>();
        request.setRequestCode("021002");
        request.setData(qtDTO);

        String qtData = gson.toJson(request);

        String spData = getResponse(qtData);
        System.out.println("登录：" + spData);

        Response<SpMobilePhoneValidateDTO> response = new Response<>().fromJson(spData, new TypeToken<Response<SpMobilePhoneValidateDTO>>() {
        });
        return response;
    }

    /**
     * 根据经纬度获取附近停车点
     *
     * @param qtDTO
     * @return
     * @throws AppException
     */
    public static Response<SpGetParkListByLocationDTO> getParkListByLocation(QtGetParkListByLocationDTO qtDTO) throws AppException {
        // Prints the request JSON before sending and the reply after, so both bodies go to
        // standard output.
        Gson gson = GsonUtil.createGson();

        Request<QtGetParkListByLocationDTO> request = new Request<>();
        request.setRequestCode("021004");
        request.setData(qtDTO);

        String qtData = gson.toJson(request);
        // Printed before getResponse, so the request is still logged when the call then fails.
        System.out.println("获取停车场：" + qtData);

        String spData = getResponse(qtData);
        System.out.println("获取停车场：" + spData);

        Response<SpGetParkListByLocationDTO> response = new Response<>().fromJson(spData, new TypeToken<Response<SpGetParkListByLocationDTO>>() {
        });
        return response;
    }

    /**
     * 发单
     *
     * @param qtDTO
     * @return
     * @throws AppException
     */
    public static Response<SpPublishOrderDTO> parkNow(QtPublishOrderDTO qtDTO) throws AppException {
        // Uses a Gson with the pattern yyyy-MM-dd HH:mm:ss instead of GsonUtil.createGson, so Date
        // fields in the request go out in that text form. HH is the 24-hour clock: three in the
        // afternoon is written 15. This Gson only serializes the request; parsing goes through
        // Response.fromJson.
        Gson gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd HH:mm:ss")
                .create();

        Request<QtPublishOrderDTO> request = new Request<>();
        request.setRequestCode("021005");
        request.setData(qtDTO);

        String qtData = gson.toJson(request);
        System.out.println("停车：" + qtData);

        String spData = getResponse(qtData);
        System.out.println("马上停车：" + spData);

        // Parsed with the SpPublishOrderDTO type token, so the reply's data field must match that
        // type's layout.
        Response<SpPublishOrderDTO> response = new Response<>().fromJson(spData, new TypeToken<Response<SpPublishOrderDTO>>() {
        });

        return response;
    }

    /**
     * 心跳请求，各种数据同步
     *
     * @param qtDTO
     * @return
     */
    public static Response<SpGetOrderParkDTO> heartBeat(QtGetOrderParkDTO qtDTO) throws AppException {
        // Called periodically by callers, it sends one request per call. Nothing here repeats or
        // schedules it.
        Gson gson = GsonUtil.createGson();

        /*心跳请求报文*/
        Request<QtGetOrderParkDTO> request = new Request<>();
        request.setRequestCode("021006");
        request.setData(qtDTO);

        String qtData = gson.toJson(request);
        System.out.println("请求报文：" + qtData);

        String spData = getResponse(qtData);
        System.out.println("心跳响应报文：" + spData);

        Response<SpGetOrderParkDTO> response = new Response<>().fromJson(spData, new TypeToken<Response<SpGetOrderParkDTO>>() {
        });
        return response;
    }

    /**
     * 到达停车点
     *
     * @param qtDTO
     * @return
     * @throws AppException
     */
    public static Response<SpVerifyParkDTO> parkHere(QtVerifyParkDTO qtDTO) throws AppException {
        // Same single round trip as the other methods. Both the outgoing and incoming JSON are
        // printed under the same label.
        Gson gson = GsonUtil.createGson();

        Request<QtVerifyParkDTO> request = new Request<>();
        request.setRequestCode("021007");
        request.setData(qtDTO);

        String qtData = gson.toJson(request);
        System.out.println("停这里：" + qtData);

        String spData = getResponse(qtData);
        System.out.println("停这里：" + spData);

        Response<SpVerifyParkDTO> response = new Response<>().fromJson(spData, new TypeToken<Response<SpVerifyParkDTO>>() {
        });
        return response;
    }

    /**
     * 快捷停靠
     *
     * @param qtDTO
     * @return
     * @throws AppException
     */
    public static Response<SpConfirmParkOrderDTO> parkHereDirect(QtConfirmParkOrderDTO qtDTO) throws AppException {
        // Sends a QtConfirmParkOrderDTO rather than the QtVerifyParkDTO used by parkHere, and uses
        // a different request code.
        Gson gson = GsonUtil.createGson();

        Request<QtConfirmParkOrderDTO> request = new Request<>();
        request.setRequestCode("021025");
        request.setData(qtDTO);

        String qtData = gson.toJson(request);
        System.out.println("快捷停这里：" + qtData);

        String spData = getResponse(qtData);
        System.out.println("快捷停这里：" + spData);

        Response<SpConfirmParkOrderDTO> response = new Response<>().fromJson(spData, new TypeToken<Response<SpConfirmParkOrderDTO>>() {
        });
        return response;
    }

    /**
     * 确认取车
     *
     * @param qtDTO
     * @return
     * @throws AppException
     */
    public static Response<SpParkFinishDTO> parkFinish(QtParkFinishDTO qtDTO) throws AppException {
        // Only the reply is printed. The request body is not logged.
        Gson gson = GsonUtil.createGson();

        Request<QtParkFinishDTO> request = new Request<>();
        request.setRequestCode("021008");
        request.setData(qtDTO);

        String qtData = gson.toJson(request);

        String spData = getResponse(qtData);
        System.out.println("停车完成报文：" + spData);

        Response<SpParkFinishDTO> response = new Response<>().fromJson(spData, new TypeToken<Response<SpParkFinishDTO>>() {
        });
        return response;
    }

    /**
     * 车主发出的放弃订单操作
     *
     * @param qtDTO
     * @return
     * @throws AppException
     */
    public static Response<SpCarGiveupOrderDTO> giveUpOrder(QtCarGiveupOrderDTO qtDTO) throws AppException {
        // Logs only the reply. An error status from the server arrives as a blank body and
        // surfaces as AppException from getResponse.
        Gson gson = GsonUtil.createGson();

        Request<QtCarGiveupOrderDTO> request = new Request<>();
        request.setRequestCode("021010");
        request.setData(qtDTO);

        String qtData = gson.toJson(request);

        String spData = getResponse(qtData);
        System.out.println("放弃订单报文：" + spData);

        Response<SpCarGiveupOrderDTO> response = new Response<>().fromJson(spData, new TypeToken<Response<SpCarGiveupOrderDTO>>() {
        });
        return response;
    }

    /**
     * 车主评价
     *
     * @param qtDTO
     * @return
     * @throws AppException
     */
    public static Response<SpOrderCarEvalDTO> eval(QtOrderCarEvalDTO qtDTO) throws AppException {
        // Both request and reply are printed before the parsed Response is returned.
        Gson gson = GsonUtil.createGson();

        Request<QtOrderCarEvalDTO> request = new Request<>();
        request.setRequestCode("021009");
        request.setData(qtDTO);

        String qtData = gson.toJson(request);
        System.out.println("评价：" + qtData);

        String spData = getResponse(qtData);
        System.out.println("评价：" + spData);

        Response<SpOrderCarEvalDTO> response = new Response<>().fromJson(spData, new TypeToken<Response<SpOrderCarEvalDTO>>() {
        });
        return response;
    }

    /**
     * 车主停车记录（发单的停车记录）
     *
     * @param qtDTO
     * @return
     * @throws AppException
     */
    public static Response<SpGetCarOrderListDTO> getParkHistory(QtGetCarOrderListDTO qtDTO) throws AppException {
        // Builds its own Gson with the date pattern yyyy-MM-dd HH:mm:ss, so Date fields in the
        // request are written in that form rather than as GsonUtil.createGson would write them.
        Gson gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd HH:mm:ss")
                .create();

        Request<QtGetCarOrderListDTO> request = new Request<>();
        request.setRequestCode("021013");
        request.setData(qtDTO);

        String qtData = gson.toJson(request);
        System.out.println("评价：" + qtData);

        String spData = getResponse(qtData);
        System.out.println("评价：" + spData);

        Response<SpGetCarOrderListDTO> response = new Response<>().fromJson(spData, new TypeToken<Response<SpGetCarOrderListDTO>>() {
        });

        return response;

    }

    /**
     * 获取资讯列表信息
     *
     * @param qtDTO
     * @return
     * @throws AppException
     */

    public static Response<SpGetConsultListDTO> getInformationList(QtGetConsultListDTO qtDTO) throws AppException {

        // Uses the same date pattern Gson as parkNow for the outgoing request. The reply is parsed
        // by Response.fromJson with its own settings.
        Gson gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd HH:mm:ss")
                .create();

        Request<QtGetConsultListDTO> request = new Request<>();
        request.setRequestCode("022005");
        request.setData(qtDTO);

        String qtData = gson.toJson(request);
        System.out.println("资讯：" + qtData);

        String spData = getResponse(qtData);
        System.out.println("资讯：" + spData);

        Response<SpGetConsultListDTO> response = new Response<>().fromJson(spData, new TypeToken<Response<SpGetConsultListDTO>>() {
        });
        return response;
    }

    /**
     * 获取个人信息
     *
     * @param qtDTO
     * @return
     * @throws AppException
     */
    public static Response<SpGetUserInfoDTO> getPersonInfo(QtGetUserInfoDTO qtDTO) throws AppException {
        // Plain round trip with request and reply both printed.
        Gson gson = GsonUtil.createGson();

        Request<QtGetUserInfoDTO> request = new Request<>();
        request.setRequestCode("021011");
        request.setData(qtDTO);

        String qtData = gson.toJson(request);
        System.out.println("获取用户信息：" + qtData);

        String spData = getResponse(qtData);
        System.out.println("获取用户信息：" + spData);

        Response<SpGetUserInfoDTO> response = new Response<>().fromJson(spData, new TypeToken<Response<SpGetUserInfoDTO>>() {
        });
        return response;
    }

    /**
     * 修改个人信息
     *
     * @param qtDTO
     * @return
     * @throws AppException
     */
    public static Response<SpModifyUserInfoDTO> modifyUserInfo(QtModifyUserInfoDTO qtDTO) throws AppException {
        // Sends the changed fields as given in qtDTO. Nothing is checked or merged locally before
        // sending.
        Gson gson = GsonUtil.createGson();

        Request<QtModifyUserInfoDTO> request = new Request<>();
        request.setRequestCode("021012");
        request.setData(qtDTO);

        String qtData = gson.toJson(request);
        System.out.println("修改：" + qtData);

        String spData = getResponse(qtData);
        System.out.println("修改用户：" + spData);

        Response<SpModifyUserInfoDTO> response = new Response<>().fromJson(spData, new TypeToken<Response<SpModifyUserInfoDTO>>() {
        });
        return response;
    }

    /**
     * 购买优惠卡，确认
     *
     * @param qtDTO
     * @return
     * @throws AppException
     */
    public static Response<SpConfirmBuyCardDTO> confirmBuyCard(QtConfirmBuyCardDTO qtDTO) throws AppException {
        // Sends a QtConfirmBuyCardDTO under its own request code. The typed reply comes back
        // unchanged.
        Gson gson = GsonUtil.createGson();

        Request<QtConfirmBuyCardDTO> request = new Request<>();
        request.setRequestCode("021031");
        request.setData(qtDTO);

        String qtData = gson.toJson(request);
        System.out.println("确认购买优惠卡：" + qtData);

        String spData = getResponse(qtData);
        System.out.println("确认购买优惠卡：" + spData);

        Response<SpConfirmBuyCardDTO> response = new Response<>().fromJson(spData, new TypeToken<Response<SpConfirmBuyCardDTO>>() {
        });
        return response;
    }

    /**
     * 检查版本更新
     *
     * @param qtDTO
     * @throws AppException
     */
    public static Response<SpUpgradeDTO> upgrade(QtUpgradeDTO qtDTO) throws AppException {
        // Prints nothing, so neither the request nor the reply of this call shows up on standard
        // output.
        Gson gson = GsonUtil.createGson();

        Request<QtUpgradeDTO> request = new Request<>();
        request.setRequestCode("022001");
        request.setData(qtDTO);

        String qtData = gson.toJson(request);

        String spData = getResponse(qtData);
        Response<SpUpgradeDTO> response = new Response<>().fromJson(spData, new TypeToken<Response<SpUpgradeDTO>>() {
        });
        return response;
    }

    /**
     * 上传支付记录
     *
     * @param qtDTO 请求报文
     * @return 请求是否成功
     */
    public static Response<SpAlipayClientRecordDTO> uploadPayRecord(QtAlipayClientRecordDTO qtDTO) throws AppException {

        // Shares its request and reply types with uploadCardPayRecord. Only the request code
        // decides which kind of record the server receives.
        Gson gson = GsonUtil.createGson();

        Request<QtAlipayClientRecordDTO> request = new Request<>();
        request.setRequestCode("023001");
        request.setData(qtDTO);

        String qtData = gson.toJson(request);
        System.out.println(qtData);

        String spData = getResponse(qtData);
        System.out.println("上传支付记录：" + spData);
        Response<SpAlipayClientRecordDTO> response = new Response<>().fromJson(spData, new TypeToken<Response<SpAlipayClientRecordDTO>>() {
        });
        return response;
    }

    /**
     * 上传购买优惠卡支付记录
     *
     * @param qtDTO 请求报文
     * @return 请求是否成功
     */
    public static Response<SpAlipayClientRecordDTO> uploadCardPayRecord(QtAlipayClientRecordDTO qtDTO) throws AppException {

        Gson gson = GsonUtil.createGson();

        Request<QtAlipayClientRecordDTO> request = new Request<>();
        // Identical to uploadPayRecord apart from this code string. Swapping the two codes would
        // file records under the other operation without any local error.
        request.setRequestCode("023002");
        request.setData(qtDTO);

        String qtData = gson.toJson(request);
        System.out.println(qtData);

        String spData = getResponse(qtData);
        System.out.println("上传支付记录：" + spData);
        Response<SpAlipayClientRecordDTO> response = new Response<>().fromJson(spData, new TypeToken<Response<SpAlipayClientRecordDTO>>() {
        });
        return response;
    }

    /**
     * 获取车位列表
     *
     * @param qtDTO
     * @return
     * @throws AppException
     */
    public static Response<SpGetUserParkSpaceDTO> getParkSpace(QtGetUserParkSpaceDTO qtDTO) throws AppException {
        // Sends a QtGetUserParkSpaceDTO. It is separate from getParkSpaceList, which uses other
        // request and reply types and another request code.
        Gson gson = GsonUtil.createGson();

        Request<QtGetUserParkSpaceDTO> request = new Request<>();
        request.setRequestCode("021022");
        request.setData(qtDTO);

        String qtData = gson.toJson(request);
        System.out.println(qtData);

        String spData = getResponse(qtData);
        System.out.println("获取车位列表：" + spData);

        Response<SpGetUserParkSpaceDTO> response = new Response<>().fromJson(spData, new TypeToken<Response<SpGetUserParkSpaceDTO>>() {
        });
        return response;
    }

    /**
     * 添加车位操作
     *
     * @param qtDTO
     * @return
     * @throws AppException
     */
    public static Response<SpUserParkSpaceDTO> addParkSpace(QtUserParkSpaceDTO qtDTO) throws AppException {
        // Plain round trip. The request JSON is printed without a label and the reply with one.
        Gson gson = GsonUtil.createGson();

        Request<QtUserParkSpaceDTO> request = new Request<>();
        request.setRequestCode("021020");
        request.setData(qtDTO);

        String qtData = gson.toJson(request);
        System.out.println(qtData);

        String spData = getResponse(qtData);
        System.out.println("添加车位：" + spData);

        Response<SpUserParkSpaceDTO> response = new Response<>().fromJson(spData, new TypeToken<Response<SpUserParkSpaceDTO>>() {
        });
        return response;
    }

    /**
     * 删除车位操作
     *
     * @param qtDTO
     * @return
     * @throws AppException
     */
    public static Response<SpRemoveUserParkSpaceDTO> removeParkSpace(QtRemoveUserParkSpaceDTO qtDTO) throws AppException {
        // Same flow as addParkSpace under its own code, with the QtRemoveUserParkSpaceDTO and
        // SpRemoveUserParkSpaceDTO types.
        Gson gson = GsonUtil.createGson();

        Request<QtRemoveUserParkSpaceDTO> request = new Request<>();
        request.setRequestCode("021021");
        request.setData(qtDTO);

        String qtData = gson.toJson(request);
        System.out.println(qtData);

        String spData = getResponse(qtData);
        System.out.println("移除车位：" + spData);

        Response<SpRemoveUserParkSpaceDTO> response = new Response<>().fromJson(spData, new TypeToken<Response<SpRemoveUserParkSpaceDTO>>() {
        });
        return response;
    }

    /**
     * 停止出租车位操作
     *
     * @param qtDTO
     * @return
     * @throws AppException
     */
    public static Response<SpUserParkSpaceStopDTO> stopRent(QtUserParkSpaceStopDTO qtDTO) throws AppException {
        // Sends a QtUserParkSpaceStopDTO and returns the parsed SpUserParkSpaceStopDTO response.
        Gson gson = GsonUtil.createGson();

        Request<QtUserParkSpaceStopDTO> request = new Request<>();
        request.setRequestCode("021016");
        request.setData(qtDTO);

        String qtData = gson.toJson(request);
        System.out.println(qtData);

        String spData = getResponse(qtData);
        System.out.println("停止出租车位：" + spData);

        Response<SpUserParkSpaceStopDTO> response = new Response<>().fromJson(spData, new TypeToken<Response<SpUserParkSpaceStopDTO>>() {
        });
        return response;
    }

    /*获取车位具体信息*/

    public static Response<SpUserParkSpaceInfoDTO> getParkSpaceDetail(QtUserParkSpaceInfoDTO qtDTO) throws AppException {
        // Round trip for a single space's details. The reply is parsed as SpUserParkSpaceInfoDTO.
        Gson gson = GsonUtil.createGson();

        Request<QtUserParkSpaceInfoDTO> request = new Request<>();
        request.setRequestCode("021024");
        request.setData(qtDTO);

        String qtData = gson.toJson(request);
        System.out.println(qtData);

        String spData = getResponse(qtData);
        System.out.println("获取车位详细信息：" + spData);

        Response<SpUserParkSpaceInfoDTO> response = new Response<>().fromJson(spData, new TypeToken<Response<SpUserParkSpaceInfoDTO>>() {
        });
        return response;
    }

    /**
     * 获取车位列表
     *
     * @param qtDTO
     * @return
     * @throws AppException
     */
    public static Response<SpGetParkSpaceListDTO> getParkSpaceList(QtGetParkSpaceListDTO qtDTO) throws AppException {
        // Builds its own Gson with the yyyy-MM-dd HH:mm:ss date pattern for the outgoing request,
        // as parkNow does.
        Gson gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd HH:mm:ss")
                .create();


        Request<QtGetParkSpaceListDTO> request = new Request<>();
        request.setRequestCode("021120");
        request.setData(qtDTO);

        String qtData = gson.toJson(request);
        System.out.println("出租车位请求：" + qtData);

        String spData = getResponse(qtData);
        System.out.println("出租车位响应：" + spData);

        Response<SpGetParkSpaceListDTO> response = new Response<>().fromJson(spData, new TypeToken<Response<SpGetParkSpaceListDTO>>() {
        });
        return response;
    }

    /**
     * 获取可停靠出租车位列表
     *
     * @param qtDTO
     * @return
     * @throws AppException
     */
    public static Response<SpGetHaveParkSpaceDTO> getHaveParkSpace(QtGetHaveParkSpaceDTO qtDTO) throws AppException {
        // Plain round trip using the QtGetHaveParkSpaceDTO request type.
        Gson gson = GsonUtil.createGson();

        Request<QtGetHaveParkSpaceDTO> request = new Request<>();
        request.setRequestCode("021017");
        request.setData(qtDTO);

        String qtData = gson.toJson(request);
        System.out.println(qtData);

        String spData = getResponse(qtData);
        System.out.println("可停车出租车位列表：" + spData);

        Response<SpGetHaveParkSpaceDTO> response = new Response<>().fromJson(spData, new TypeToken<Response<SpGetHaveParkSpaceDTO>>() {
        });
        return response;
    }

    /**
     * 可停车出租车位列表详细信息
     *
     * @param qtDTO
     * @return
     * @throws AppException
     */
    public static Response<SpGetHaveParkSpaceInfoDTO> getHaveParkSpaceDetail(QtGetHaveParkSpaceInfoDTO qtDTO) throws AppException {
        // Counterpart of getHaveParkSpace for one entry's details, under its own request code.
        Gson gson = GsonUtil.createGson();

        Request<QtGetHaveParkSpaceInfoDTO> request = new Request<>();
        request.setRequestCode("021018");
        request.setData(qtDTO);

        String qtData = gson.toJson(request);
        System.out.println(qtData);

        String spData = getResponse(qtData);
        System.out.println("可停车出租车位列表详情：" + spData);

        Response<SpGetHaveParkSpaceInfoDTO> response = new Response<>().fromJson(spData, new TypeToken<Response<SpGetHaveParkSpaceInfoDTO>>() {
        });
        return response;
    }

    /**
     * Sends a QtBuyCardDTO and returns the SpBuyCardDTO reply. Both bodies are printed.
     */
    public static Response<SpBuyCardDTO> getCardInfo(QtBuyCardDTO qtDTO) throws AppException {
        Gson gson = GsonUtil.createGson();

        Request<QtBuyCardDTO> request = new Request<>();
        request.setRequestCode("021030");
        request.setData(qtDTO);

        String qtData = gson.toJson(request);
        System.out.println("优惠卡详情："+qtData);

        String spData = getResponse(qtData);
        System.out.println("优惠卡详情："+spData);

        Response<SpBuyCardDTO> response = new Response<>().fromJson(spData, new TypeToken<Response<SpBuyCardDTO>>() {
        });
        return response;
    }

    /**
     * Same pattern as getCardInfo with the card order list types and a different request code.
     */
    public static Response<SpGetCardOrderListDTO> getCardList(QtGetCardOrderListDTO qtDTO) throws AppException {
        Gson gson = GsonUtil.createGson();

        Request<QtGetCardOrderListDTO> request = new Request<>();
        request.setRequestCode("021032");
        request.setData(qtDTO);

        String qtData = gson.toJson(request);
        System.out.println("优惠卡："+qtData);

        String spData = getResponse(qtData);
        System.out.println("优惠卡："+spData);

        Response<SpGetCardOrderListDTO> response = new Response<>().fromJson(spData, new TypeToken<Response<SpGetCardOrderListDTO>>() {
        });
        return response;
    }

    /**
     * 访问服务端获取报文信息
     *
     * @param qtData 请求报文
     * @return 响应报文
     * @throws AppException
     */
    private static String getResponse(String qtData) throws AppException {
        // Shared by every public method. It turns any send failure or blank reply into
        // AppException, so callers handle one exception type.
        String spData;
        try {
            // The endpoint is read from the system property park.ifc.url on each call, with a
            // built-in default when the property is unset. Setting the property at runtime
            // therefore affects the next call.
            spData = postData(System.getProperty("park.ifc.url", "https://i.parking.example/ggparkifc/ifc"), qtData);
        } catch (Exception e) {
            // Catches every Exception, including a runtime IllegalArgumentException that HttpPost
            // throws for a malformed URL. Each one is printed and rethrown wrapped by
            // AppException.network.
            System.out.println("异常：" + e.getClass());
            e.printStackTrace();
            throw AppException.network(e);
        }

        // A body that trims to nothing, such as two spaces and a newline, counts as empty. This
        // covers the empty string postData returns for any non-200 status, which therefore becomes
        // a plain AppException without a cause.
        if (spData != null && spData.trim().equals("")) {
            System.out.println("响应报文：为空");
            throw new AppException();
        }

        // The body is returned as received, untrimmed; only a fully blank body was rejected above.
        return spData;
    }

    /**
     * Performs one blocking POST with a fresh DefaultHttpClient built for this call and shut down
     * after it, so no connection or cookie state carries over between calls. Transport and HTTP
     * errors propagate as IOException. A non-200 status is not an error here: it comes back as an
     * empty string, and the status code is dropped.
     */
    private static String postData(String url, String qtData) throws ParseException, IOException {

        HttpParams httpParameters = new BasicHttpParams();
// 设置连接超时和 Socket 超时
        HttpConnectionParams.setConnectionTimeout(httpParameters, 15000);
        // Both limits are 15000 milliseconds, that is 15 seconds. The socket timeout bounds each
        // wait for data rather than the whole exchange, so a slow but steady reply can take longer
        // in total.
        HttpConnectionParams.setSoTimeout(httpParameters, 15000);
        String data;

        DefaultHttpClient httpClient = new DefaultHttpClient(httpParameters);
        HttpPost httpPost = new HttpPost(url);
        // Encodes the request as UTF-8 bytes so the declared length below matches the bytes
        // actually sent. Non-ASCII text, such as Chinese characters taking three bytes each, makes
        // the byte count larger than the string length.
        byte[] dataBuffer = qtData.getBytes("UTF-8");
        ByteArrayInputStream bis = new ByteArrayInputStream(dataBuffer);
        // Giving the exact byte length lets the client send a Content-Length header instead of
        // chunked encoding.
        InputStreamEntity entity = new InputStreamEntity(bis, dataBuffer.length);

        httpPost.setEntity(entity);
        try {
            // Blocks here for the whole exchange. An IOException, including a timeout, leaves
            // through the finally block to getResponse.
            HttpResponse response = httpClient.execute(httpPost);


            // 非 200 响应按空报文处理
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                // Decodes the body with the charset the response declares, falling back to UTF-8
                // when none is declared.
                data = EntityUtils.toString(response.getEntity(), "UTF-8");
            } else {
                // The status code is dropped here, so getResponse cannot tell a server error from
                // a blank 200 reply.
                data = "";
            }
        } finally {
            // Closes this call's connection, read to its end or not.
            httpClient.getConnectionManager().shutdown();
        }

        // Reached only when execute succeeded. data is then either the decoded body or the empty
        // string.
        return data;
    }

    /**
     * Sends a client log record and prints only the raw reply. Like the other methods, it fails
     * with AppException when the reply is blank.
     */
    public static Response<SpAppLogDTO> postAppLog(QtAppLogDTO qtDTO) throws AppException {
        Gson gson = GsonUtil.createGson();

        Request<QtAppLogDTO> request = new Request<>();
        request.setRequestCode("022002");
        request.setData(qtDTO);

        String qtData = gson.toJson(request);

        String spData = getResponse(qtData);
        System.out.println(spData);

        Response<SpAppLogDTO> response = new Response<>().fromJson(spData, new TypeToken<Response<SpAppLogDTO>>() {
        });
        return response;
    }

    /**
     * Neither the request nor the reply is printed. Apart from its own request code and types, the
     * flow is the same as the other methods.
     */
    public static Response<SpGetParkListDTO> getParkList(QtGetParkListDTO qtDTO) throws AppException {
        Gson gson = GsonUtil.createGson();

        Request<QtGetParkListDTO> request = new Request<>();
        request.setRequestCode("021121");
        request.setData(qtDTO);

        String qtData = gson.toJson(request);

        String spData = getResponse(qtData);

        Response<SpGetParkListDTO> response = new Response<>().fromJson(spData, new TypeToken<Response<SpGetParkListDTO>>() {
        });
        return response;
    }

}
