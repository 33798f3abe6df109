/*
 * Receives the result of a WeChat payment and reports it. onCreate and onNewIntent pass the intent
 * to the SDK, which calls onResp, and only pay-type responses are acted on. A success shows a
 * dialog that can't be dismissed by cancelling; its confirm button posts CloseActivity(1) and
 * closes the screen. Every other pay code closes the screen at once, and error and cancel codes
 * are also logged.
 */
package com.example.zhuxiaoming.newsweethome.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.example.zhuxiaoming.newsweethome.eventBus.CloseActivity;
import com.orhanobut.logger.Logger;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends AppCompatActivity implements IWXAPIEventHandler{
	
	private IWXAPI api;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		api = WXAPIFactory.createWXAPI(this,   "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// setIntent keeps getIntent in step with the intent now being handled.
		setIntent(intent);
        api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {

		// Responses of any other type are ignored and leave this activity open.
		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
			if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
				/**
				 * 0	用户操作成功	比如用户成功付款，或者用户取消授权，一般做这个类型的错误码，都是因为用户主动操作导致的。
				 * -1	错误	比如没有网络、参数、签名问题等。
				 * -2	用户操作取消	比如用户付款无响应，用户点击取消等。
				 */

				Logger.i("微信支付成功");
				SweetAlertDialog sd = new SweetAlertDialog(this, SweetAlertDialog.SUCCESS_TYPE);
				sd.setTitleText("提示");
				sd.setContentText("支付成功");
				// With cancelling turned off, the confirm button is the way out of the dialog, so
				// the CloseActivity event is posted before the screen closes.
				sd.setCancelable(false);
				sd.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
					@Override
					public void onClick(SweetAlertDialog sweetAlertDialog) {
						sd.cancel();
                        EventBus.getDefault().post(new CloseActivity(1));
						finish();
					}
				});
				sd.show();
				return;//一定要return，不然下面会多一个关闭界面的操作
			} else if (resp.errCode == BaseResp.ErrCode.ERR_COMM) {
				Logger.i("支付失败");
			} else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
				Logger.i("支付取消");
			}
			// Reached for every non-success pay code, including codes not listed above.
			this.finish();
		}
	}
}
