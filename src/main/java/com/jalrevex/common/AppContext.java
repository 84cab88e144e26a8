/*
 * Holds app-wide state for the car-owner app in one Application object that activities share.
 * Login identity and plate number live in the "lunch_pref" shared preferences, while session
 * values such as login flag, park list, search settings, timer and current location sit in fields.
 * onCreate reads the version and installs a crash handler that uploads the stack trace and then
 * kills the process. getVoiceData turns a recorded file into Base64 text for sending.
 */
package com.jalrevex.common;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.CountDownTimer;
import android.os.Environment;

import com.baidu.mapapi.BMapManager;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.gg.park.dto.park.GgParkDTO;
import com.gg.park.ifc.dto.app.QtAppLogDTO;
import com.jalrevex.service.AccessServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.codec.binary.Base64;

public class AppContext extends Application { 
	
	/**语音录音文件路径*/
    public static final String VOICE_PATH = Environment.getExternalStorageDirectory() + File.separator + "guguparkforcar" + File.separator + "voice" + ".spx";
	
    public boolean m_bKeyRight = true;
    
    public BMapManager mBMapManager = null;
    
	/**版本码*/
	public int versionCode;

	/**版本名*/
	public String versionName;
	
	/**是否登录*/
	public boolean login = false;
	/**停车场列表*/
	public List<GgParkDTO> parkList = new ArrayList<GgParkDTO>();
	
	/**是否显示再泊按钮*/
	public boolean isShowRePark = true;
    
    /**停车结束倒计时计时器*/
    public CountDownTimer countDownTimer;
    
    /**当前位置*/
    private GeoPoint currentLocation;
    
    /**推送服务是否可用*/
	private boolean isPushServiceReady = false;
    
    /**是否从通知栏点击进入EndParkActivity*/
    public boolean isFromNotific = false;
    
	/**寻找范围*/
	public double distance = 500;
	/**换车位提醒*/
	public double tip = 0;
	/**泊车时长*/
	public Integer timeLength = 3;
	
	/**寻找范围:上次选择*/
	public int distanceLastIndex = 0;
	/**换车位提醒:上次选择*/
	public int tipLastIndex = 0;
	/**泊车时长:上次选择*/
	public int timeLengthLastIndex = 0;
	
	public boolean isPushAvailable = false;
	
	public AppContext() {
	    super();
	}
	
	/**
	 * 获取版本号
	 */
	private void getVersionName() {
		try {
			// The package name is fixed here, not read from the context. If the lookup fails,
			// versionName stays null and versionCode stays 0.
			versionName = getPackageManager().getPackageInfo(
					"com.jalrevex.guguparkcar", 0).versionName;
			versionCode = getPackageManager().getPackageInfo(
					"com.jalrevex.guguparkcar", 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}
	
	
	/** 删除旧的录音文件 **/
	public void deleteOldVoiceFile() {
		File voiceFile = new File(VOICE_PATH);
		// The result of delete is ignored, so a file that can't be deleted just stays.
		if(voiceFile.exists()){
			voiceFile.delete();
		}
	}

	/**
	 * 初始化应用，获取版本信息
	 */
	public void onCreate() {
		super.onCreate();
		
		/* 获取版本信息 **/
		getVersionName();
		// The handler is installed early in onCreate, so it covers crashes in any later code in
		// the process.
		setDefaultUncaughtExceptionHandler();
			
		/** 检查录音文件是否存在 **/
		File voiceFile = new File(VOICE_PATH);
		if (!voiceFile.exists()) {
			voiceFile.exists();
		}
		
	}

	/**
	 * 判断是否有网络可用
	 */
	public boolean isNetworkConnected() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();
		// A network that is still connecting counts as available. A null active network returns
		// false.
		return ni != null && ni.isConnectedOrConnecting();
	}

	/**
	 * 登录成功，保存手机号，车辆ID，access_token，车牌号
	 * @param mobilePhone
	 * @param carId
	 * @param accessToken
	 * @param plateNum
	 */
	public void saveLoginInfo(String mobilePhone,long carId,String accessToken,String plateNum) {
		// Every login accessor in this class shares this preferences file and the four keys
		// written here. commit writes synchronously.
		SharedPreferences sp = getSharedPreferences("lunch_pref",Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("mobilePhone", mobilePhone);
		editor.putLong("carId", carId);
		editor.putString("accessToken", accessToken);
		editor.putString("plateNum", plateNum);
		editor.commit();
	}
	
	/**清空登录信息*/
	public void clearLoginInfo(){
		SharedPreferences sp = getSharedPreferences("lunch_pref",Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		// The cleared values match the getters' defaults ("" and -1), so after logout the stored
		// data reads the same as a fresh install.
		editor.putString("mobilePhone",  "");
		editor.putLong("carId",  -1);
		editor.putString("accessToken", "");
		editor.putString("plateNum", "");
		editor.commit();
	}
	
	/**获取车辆ID*/
	public long getCarId() {
		SharedPreferences sp = getSharedPreferences("lunch_pref",Context.MODE_PRIVATE);
		// -1 means no car id is stored.
		return sp.getLong("carId", -1);
	}
	
	/**获取手机号*/
	public String getMobilePhone() {
		SharedPreferences sp = getSharedPreferences("lunch_pref",Context.MODE_PRIVATE);
		return sp.getString("mobilePhone", "");
	}
	
	/**获取access_token*/
	public String getAccessToken() {
		SharedPreferences sp = getSharedPreferences("lunch_pref",Context.MODE_PRIVATE);
		return sp.getString("accessToken", "");
	}
	
	/** 获取用户上次输入的车牌号 */
	public String getPlateNum(){
		SharedPreferences sp = getSharedPreferences("lunch_pref",Context.MODE_PRIVATE);
		return sp.getString("plateNum", "");
	}
	
	/** 保存车牌号到本地文件 */
	public void savePlateNum(String plateNum) {
		// Only the plate key is touched, so the rest of the login info stays as it was.
		SharedPreferences sp = getSharedPreferences("lunch_pref",Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("plateNum", plateNum);
		editor.commit();
	}
	
	/** 获取停车时的录音数据 **/
	public String getVoiceData(String parkVoicePath) {
		String contentBase64 = null;
		File parkVoice = new File(parkVoicePath);
		// The buffer is sized to the file's length. A missing file has length 0.
		byte[] voiceData = new byte[(int) parkVoice.length()];
		InputStream is = null;
		try {
			is = new FileInputStream(parkVoice);
			// A single read fills the buffer. The result stays null if the file is missing or
			// empty, or if opening or reading throws, since the catch swallows it.
			if (is.read(voiceData) > 0) {
				contentBase64 = new String(Base64.encodeBase64(voiceData));
			}
			is.close();
		} catch (Exception e) {

		} finally {
			if (is != null) {
				try {
					is.close();
					is = null;
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return contentBase64;
	}
	
	/**获取当前位置*/
	public GeoPoint getCurrentLocation() {
		return currentLocation;
	}

	/**设置当前位置*/
	public void setCurrentLocation(GeoPoint currentLocation) {
		this.currentLocation = currentLocation;
	}
	
	/**
	 * 推送服务是否可用
	 */
	public boolean isPushServiceReady() {
		return isPushServiceReady;
	}

	/**
	 * 设置推送服务是否可用
	 * @param isPushServiceReady
	 */
	public void setPushServiceReady(boolean isPushServiceReady) {
		this.isPushServiceReady = isPushServiceReady;
	}

	/** 设置未捕获异常处理器为自定义异常处理器 */
	private void setDefaultUncaughtExceptionHandler() {
		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
					@Override
					public void uncaughtException(Thread thread,final Throwable ex) {
						/* 打印异常信息 */
						ex.printStackTrace();
							// The upload runs on a new thread. That thread ends the process once
							// the post has returned or thrown AppException.
							new Thread() {
							@Override
							public void run() {
								
								/* 上传到服务器 */
								QtAppLogDTO qtDTO = new QtAppLogDTO();
								qtDTO.setAppId(Integer.valueOf(17));
								qtDTO.setAppName("咕咕停车车主端安卓版");
								qtDTO.setLogType("04");
								qtDTO.setLogTypeName("系统崩溃");
								qtDTO.setLogContent(exception2String(ex));
								try {
									AccessServer.postAppLog(qtDTO);
								} catch (AppException e) {
									e.printStackTrace();
								}
								
								/** 结束进程 */
								android.os.Process.killProcess(android.os.Process.myPid());
							}
						}.start();
					}
				});
	}
	
	/**
	 * 将错误信息转化为字符串
	 */
	private String exception2String(Throwable ex) {
		StringBuffer exStr = new StringBuffer();
		exStr.append(ex.getMessage());
		for (StackTraceElement element : ex.getStackTrace()){
			exStr.append("at ")
				.append(element.getClassName()).append(".")
				.append(element.getMethodName()).append("(")
				.append(element.getLineNumber()).append(")" + "\n");
		}
		
		// Only the direct cause is added. Deeper causes in the chain are left out.
		Throwable cause = ex.getCause();
		if(cause!=null){
			exStr.append(cause.getMessage());
			for (StackTraceElement ste : cause.getStackTrace()){
				exStr.append("at ")
				.append(ste.getClassName()).append(".")
				.append(ste.getMethodName()).append("(")
				.append(ste.getLineNumber()).append(")" + "\n");
			}
		}
		return exStr.toString();
	}
}
