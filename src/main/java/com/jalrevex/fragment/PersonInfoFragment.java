/*
 * Shows the owner's phone number and plate number, and lets the plate be edited. onCreateView
 * finds the views, reads the id from the application and starts GetPersonInfoTask, which fills
 * both labels. Tapping the plate row opens a dialog; a non-empty entry is shown at once and sent
 * by ModifyPersonInfoTask. That task's onPostExecute puts back the earlier label unless the server
 * answers with code "1". The fields plateNum and oldPlateNum carry the entered and previous values
 * from the dialog to that task, and both tasks show the progress bar while they run.
 */
package com.jalrevex.fragment;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.gg.park.ifc.core.Response;
import com.gg.park.ifc.dto.car.QtGetUserInfoDTO;
import com.gg.park.ifc.dto.car.QtModifyUserInfoDTO;
import com.gg.park.ifc.dto.car.SpGetUserInfoDTO;
import com.gg.park.ifc.dto.car.SpModifyUserInfoDTO;
import com.jalrevex.common.AppContext;
import com.jalrevex.common.AppException;
import com.jalrevex.common.UIHelper;
import com.jalrevex.guguparkcar.Main;
import com.jalrevex.guguparkcar.R;
import com.jalrevex.service.AccessServer;
import com.jalrevex.view.CustomDialog;
import com.jalrevex.view.LoadingDialog;

/**
 * 描述：个人信息界面
 *
 */
public class PersonInfoFragment extends Fragment{
	
	private TextView tvPhoneNum;
	private TextView tvPlateNum;
	private LoadingDialog dialog;
	private View vPlateNum;
	private ProgressBar progressBar;
	private ImageView backView;
	private AppContext app;
	/**
	 * Application context, used for toasts and error text in the tasks.
	 */
	private Context context;
	/**
	 * Filled from the application's car id by getUserId and sent with both requests.
	 */
	private long userId;
	// 修改车牌号对话框
	private CustomDialog plateNumDialog;
	private EditText etPlateNum;
	private TextView tvCancel;
	private TextView tvSure;
	/**
	 * Last trimmed entry from the dialog; modifyUserInfo reads it, so it must be set before that
	 * call.
	 */
	private String plateNum;
	/**
	 * Label text from before the latest save, put back when that save fails.
	 */
	private String oldPlateNum;
	private OptListener listener;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.person_activity, container, false);
		initViews(rootView, inflater);
		// These must be set before getUserId and getUserInfo run: getUserId reads app, and the
		// tasks pass context for error text.
		context=getActivity().getApplicationContext();
		app=(AppContext)getActivity().getApplication();
		getUserId();
		getUserInfo();
		// A single listener serves both clickable views and tells them apart by id.
		listener = new OptListener();
		
		backView.setOnClickListener(listener);
		vPlateNum.setOnClickListener(listener);
		return rootView;
	}

	/**
	 * 初始化界面控件
	 * 
	 * @param rootView
	 * @param inflater
	 */
	public void initViews(View rootView, LayoutInflater inflater) {
		backView = (ImageView) rootView.findViewById(R.id.iv_sliding);
		tvPhoneNum = (TextView) rootView.findViewById(R.id.phoneNum);
		tvPlateNum = (TextView) rootView.findViewById(R.id.tv_platenum);
		vPlateNum = rootView.findViewById(R.id.layout_platenum);
		
		dialog=new LoadingDialog(getActivity(), R.style.Dialog, inflater
				.inflate(R.layout.loadingdialog, null), 100, 60);
		dialog.setLoadText("加载中");
		progressBar=(ProgressBar) rootView.findViewById(R.id.progressBar);
	}

	/**
	 * 修改车牌号
	 */
	private void editPlateNum() {
		// A new dialog is built on every tap, so its views are looked up again each time.
		plateNumDialog = new CustomDialog(getActivity(), 280, 160, R.layout.cum_dialog, R.style.Dialog);
		etPlateNum = (EditText) plateNumDialog.findViewById(R.id.edit_plateNum);
		tvCancel = (TextView) plateNumDialog.findViewById(R.id.text_cancel);
		tvSure = (TextView) plateNumDialog.findViewById(R.id.text_save);
		
		tvCancel.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				plateNumDialog.dismiss();		
			}	
		});	
		
		tvSure.setOnClickListener(new View.OnClickListener(){	
			@Override
			public void onClick(View v) {
				plateNum = etPlateNum.getText().toString().trim();
				// trim runs first, so an entry of only spaces counts as empty and is rejected with
				// a toast.
				if(plateNum.equals("")){
					UIHelper.ToastMessage(getActivity(),"车牌号不能为空");
				}else{
					// The label changes before the request returns; a failed save restores the
					// old label.
					oldPlateNum = tvPlateNum.getText().toString();
					tvPlateNum.setText(plateNum);
					modifyUserInfo();
					plateNumDialog.dismiss();
				}
			}
		});
		// The dialog is shown and the keyboard requested; then the field is filled with the
		// current label and set to select all on focus, so typing replaces the old plate.
		plateNumDialog.show();
		showInputMethod();
		etPlateNum.setText(tvPlateNum.getText().toString());
		etPlateNum.setSelectAllOnFocus(true);	
	}

	public void getUserId() {
		userId=app.getCarId();
	}

	/**
	 * 查询车主信息
	 */
	public void getUserInfo() {
		// The id goes to the task as a string and is parsed back to a long.
		new GetPersonInfoTask().execute(userId+"");
	}
	
	/**
	 * 打开软键盘
	 */
	private void showInputMethod() {
		// The toggle runs 300 ms later on the thread that created the Handler, here the main
		// thread; getActivity() is read only at that point.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				InputMethodManager inputMgr = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE); 
				inputMgr.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}, 300);
	}
	
	/**
	 * 修改车主信息
	 */
	public void modifyUserInfo(){
		// Sends the id and the plate stored in plateNum; by this point the label already shows the
		// new plate.
		new ModifyPersonInfoTask().execute(userId+"",plateNum);
	}
	
	/**
	 * 描述：查询车主信息
	 *
	 */
	class GetPersonInfoTask extends AsyncTask<String, Void, Response<SpGetUserInfoDTO>> {

		@Override
		protected void onPreExecute() {
			progressBar.setVisibility(View.VISIBLE);
			super.onPreExecute();
		}
		@Override
		protected Response<SpGetUserInfoDTO> doInBackground(String... params) {
			Response<SpGetUserInfoDTO> response;
			try {
				QtGetUserInfoDTO qtDTO=new QtGetUserInfoDTO();
				qtDTO.setUserId(Long.valueOf(params[0]));
				response=AccessServer.getPersonInfo(qtDTO);
			} catch (AppException e) {
				// A client-side failure becomes code "-1" with the exception's message, so
				// onPostExecute takes its last branch.
				response=new Response<SpGetUserInfoDTO>();
				response.setResponseCode("-1");
				response.setErrorMessage(e.getExceptionMessage(context));
			}
			return response;
		}

		@Override
		protected void onPostExecute(Response<SpGetUserInfoDTO> response) {
			progressBar.setVisibility(View.GONE);
			System.out.println(response.getResponseCode());
			// Only code "1" fills the labels; any other code leaves them unchanged and shows the
			// error message.
			if("1".equals(response.getResponseCode())){
				tvPhoneNum.setText(response.getData().getMobilePhone());
				tvPlateNum.setText(response.getData().getPlateNo());
			}else if("0".equals(response.getResponseCode())){
				UIHelper.ToastMessage(context,response.getErrorMessage());
			}else{			
				UIHelper.ToastMessage(context,response.getErrorMessage());
			}
			super.onPostExecute(response);
		}
	}
	
	/**
	 * 描述：修改车主信息
	 *
	 */
	class ModifyPersonInfoTask extends AsyncTask<String, Void, Response<SpModifyUserInfoDTO>> {

		@Override
		protected void onPreExecute() {
			progressBar.setVisibility(View.VISIBLE);
			super.onPreExecute();
		}
		@Override
		protected Response<SpModifyUserInfoDTO> doInBackground(String... params) {
			Response<SpModifyUserInfoDTO> response;
			try {
				QtModifyUserInfoDTO qtDTO=new QtModifyUserInfoDTO();
				// The same id is sent here as the car id.
				qtDTO.setCarId(Long.valueOf(params[0]));
				qtDTO.setPlateNo(params[1]);
				response=AccessServer.modifyUserInfo(qtDTO);
			} catch (AppException e) {
				response=new Response<SpModifyUserInfoDTO>();
				response.setResponseCode("-1");
				response.setErrorMessage(e.getExceptionMessage(context));
			}
			return response;
		}

		@Override
		protected void onPostExecute(Response<SpModifyUserInfoDTO> response) {
			progressBar.setVisibility(View.GONE);
			// A successful save shows nothing. Any other code restores the label and shows the
			// error message.
			if(!"1".equals(response.getResponseCode())){
				tvPlateNum.setText(oldPlateNum);
				if("0".equals(response.getResponseCode())){
					UIHelper.ToastMessage(context,response.getErrorMessage());
				}else{			
					UIHelper.ToastMessage(context,response.getErrorMessage());
				}
			}
			super.onPostExecute(response);
		}
	}
	
	class OptListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			// Dispatches on the id of the tapped view: the slide button calls toggle on Main's sm,
			// and the plate row opens the edit dialog.
			switch (v.getId()) {
			case R.id.iv_sliding:
				((Main) getActivity()).sm.toggle();
				break;
			case R.id.layout_platenum:
				editPlateNum();
				break;

			default:
				break;
			}			
		}	
	}
}
