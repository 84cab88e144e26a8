/*
 * Wraps one Umeng social controller for sharing to Sina Weibo, WeChat, QZone and SMS. Constructing
 * it obtains the "com.umeng.share" controller and registers a handler for each platform.
 * getInstance keeps a single instance built from the first Activity it receives. Each showShareTo
 * method sets content on that shared controller and then calls directShare for one platform. Media
 * set by one call therefore stays on the controller until the next call replaces it.
 */
package com.jalrevex.service;

import android.app.Activity;
import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.SmsShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.SmsHandler;
import com.umeng.socialize.utils.OauthHelper;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

public class ShareService
{
	
	
	/**
	 * Created lazily by getInstance; the public constructor can still create further instances
	 * outside it.
	 */
	private static ShareService instance = null;
	private UMSocialService mController = null;
	
	
	
	public ShareService(Activity ctx) 
	{
		mController = UMServiceFactory.getUMSocialService("com.umeng.share");
		addWeixinService(ctx);
		addWeiboService();
		addQQZoneService(ctx);
		addSMSService();
	}
	
	/**
	 * Synchronized so that concurrent first calls build only one instance; the ctx passed to later
	 * calls is ignored.
	 */
	public static synchronized ShareService getInstance(Activity ctx)
	{
		if(instance == null) instance = new ShareService(ctx);
		
		return instance;
	}
	
	private void addWeixinService(Activity ctx)
	{
		
		// The handler is registered with the SDK through addToSocialSDK and is not kept in a
		// field.
		UMWXHandler wxHandler = new UMWXHandler(ctx,"");
		wxHandler.addToSocialSDK();
		
	}
	
	private void addWeiboService()
	{
		// Weibo is set up through the controller's config SSO handler instead of addToSocialSDK.
		mController.getConfig().setSsoHandler(new SinaSsoHandler());
	}
	
	private void addQQZoneService(Activity ctx)
	{
		// 添加QZone平台
		QZoneSsoHandler handler = new QZoneSsoHandler(ctx, "", "");
		handler.addToSocialSDK();
	}
	
	
	private void addSMSService()
	{
		SmsHandler smsHandler = new SmsHandler();
		smsHandler.addToSocialSDK();
	}
	
	
	/**
	 * 分享前确认用户是否已经授权，如果没有授权，则先调用授权方法。
	 * 
	 * @param ctx
	 */
	public void showShareToWeibo(Context ctx)
	{
		// When no Sina authorization exists, verification starts with a null listener, and the
		// method goes straight on to set content and share.
		boolean isOauth = OauthHelper.isAuthenticated(ctx, SHARE_MEDIA.SINA);
		if(!isOauth)
		{
			mController.doOauthVerify(ctx, SHARE_MEDIA.SINA, null);
		}
		
		//设置分享信息
		mController.setShareContent("友盟社会化组件（SDK）让移动应用快速整合社交分享功能，http://www.umeng.com/social");
		mController.setShareMedia(new UMImage(ctx, "http://www.umeng.com/images/pic/banner_module_social.png"));
		mController.directShare(ctx, SHARE_MEDIA.SINA, null);
	}
	
	
	public void showShareToWeixin(Context ctx)
	{
		//设置微信好友分享内容
		WeiXinShareContent wixinMedia = new WeiXinShareContent();
		//设置分享文字
		wixinMedia.setShareContent("来自友盟社会化组件（SDK）让移动应用快速整合社交分享功能，朋友圈");
		
		mController.setShareMedia(wixinMedia);
		
		// The listener only prints the start and the result code to standard output.
		mController.directShare(ctx, SHARE_MEDIA.WEIXIN, new SocializeListeners.SnsPostListener()
		{
			@Override
			public void onStart()
			{
				System.out.println("onStart");
			}

			@Override
			public void onComplete(SHARE_MEDIA platform, int code, SocializeEntity entity)
			{
				System.out.println(code);
			}});
		
	}
	
	
	
	
	public void showShareToQzone(Context ctx)
	{
		//设置QQ空间分享内容
        QQShareContent qzone = new QQShareContent(new UMImage(ctx, "http://www.umeng.com/images/pic/social/chart_1.png"));
        //设置分享文字
        qzone.setShareContent("来自友盟社会化组件（SDK）让移动应用快速整合社交分享功能，朋友圈");
        // This replaces whatever media an earlier share left on the shared controller.
        mController.setShareMedia(qzone);
         
        mController.directShare(ctx, SHARE_MEDIA.QZONE, null);
	}
	
	
	
	public void showShareToMsg(Context ctx)
	{
		// The SMS content carries both an image and the text set below.
		SmsShareContent smsShareContent = new SmsShareContent(new UMImage(
				ctx,
				"http://www.umeng.com/images/pic/social/chart_1.png"));
		smsShareContent.setShareContent("来自友盟社会化组件（SDK）让移动应用快速整合社交分享功能，朋友圈");
		mController.setShareMedia(smsShareContent);
		mController.directShare(ctx, SHARE_MEDIA.SMS, null);
	}
	
}
