/*
 * Started service that runs one heartbeat request for each start command carrying a "value" extra
 * of the form "orderId:lon:lat". The service parses the extra into its fields, and HeartBeatTask
 * sends the order id and coordinates to AccessServer.heartBeat off the main thread. A response
 * code of "1" with a park list or a send-to-park number is rebroadcast under action
 * "com.jalrevex.guguparkcar.receiver". Any other code shows its error message as a toast. Binding
 * is not offered.
 */
package com.jalrevex.service;

import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.IBinder;

import com.gg.park.dto.park.GgParkDTO;
import com.gg.park.ifc.core.Response;
import com.gg.park.ifc.dto.car.QtGetOrderParkDTO;
import com.gg.park.ifc.dto.car.SpGetOrderParkDTO;
import com.jalrevex.common.AppException;
import com.jalrevex.common.UIHelper;

import java.io.Serializable;
import java.util.List;

/**
 * 推送后开启心跳任务
 */
public class HeartBeatService extends Service
{
	private long orderId;
	private double lon;
	private double lat;

	private String initValue;

	public void initData(String initValue)
	{
		// The string needs at least three colon-separated numeric parts: fewer parts throw
		// ArrayIndexOutOfBoundsException, and non-numbers throw NumberFormatException. For
		// example, "42:0:0" gives orderId 42, lon 0.0 and lat 0.0.
		String[] arrVal = initValue.split(":");
		orderId = Long.parseLong(arrVal[0]);
		lon = Double.parseDouble(arrVal[1]);
		lat = Double.parseDouble(arrVal[2]);
	}

	class HeartBeatTask extends
			AsyncTask<String, Void, Response<SpGetOrderParkDTO>>
	{

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
		}

		@Override
		protected Response<SpGetOrderParkDTO> doInBackground(String... params)
		{
			Response<SpGetOrderParkDTO> result;
			try
			{
				QtGetOrderParkDTO qtDTO = new QtGetOrderParkDTO();
				qtDTO.setOrderId(Long.valueOf(params[0]));
				qtDTO.setLat(Double.valueOf(params[1]));
				qtDTO.setLng(Double.valueOf(params[2]));
				// An AppException becomes a Response with code "-1", so onPostExecute shows its
				// message as a toast.
				result = AccessServer.heartBeat(qtDTO);
			}
			catch (AppException e)
			{
				result = new Response<SpGetOrderParkDTO>();
				result.setResponseCode("-1");
				result.setErrorMessage(e.getExceptionMessage(HeartBeatService.this));
			}
			return result;
		}

		@Override
		protected void onPostExecute(Response<SpGetOrderParkDTO> result)
		{
			if (result != null)
			{
				if ("1".equals(result.getResponseCode()))
				{
					List<GgParkDTO> ggParkList = result.getData().getParkList();
					Integer sendToParkNum = result.getData().getSendToParkNumber();
					// The broadcast goes out when either value is non-null, so either extra may
					// carry null.
					if (ggParkList != null || sendToParkNum != null)
					{
						Intent broadcastIntent = new Intent();
						broadcastIntent
								.setAction("com.jalrevex.guguparkcar.receiver");
						broadcastIntent.putExtra("parkList",
								(Serializable) ggParkList);
						broadcastIntent.putExtra("sendToParkNum", sendToParkNum);
						sendBroadcast(broadcastIntent);
					}
				}else if("0".equals(result.getResponseCode())){
					UIHelper.ToastMessage(HeartBeatService.this,
							result.getErrorMessage());
				}
				else
				{
					UIHelper.ToastMessage(HeartBeatService.this,
							result.getErrorMessage());
				}
			}
			super.onPostExecute(result);
		}

	}

	@Override
	public IBinder onBind(Intent intent)
	{
		return null;
	}

	@Override
	public void onCreate()
	{
		super.onCreate();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		if (intent != null)
		{
			initValue = intent.getStringExtra("value");
			if (initValue != null)
			{
				initData(initValue);
				// The arguments are passed as orderId, lat, lon, which matches doInBackground
				// reading params[1] as latitude and params[2] as longitude.
				new HeartBeatTask().execute(orderId + "", lat + "", lon + "");
			}
		}
		// Returns the superclass default start mode.
		return super.onStartCommand(intent, flags, startId);
	}

}
