package com.soldalin.mlpp.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.norrovex.socialcore.HandlerActivity;
import com.soldalin.game.model.event.ShareSuccessEvent;
import com.soldalin.mlpp.R;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat starts this screen with its answer to a share or a login. A share answer is posted as
 * ShareSuccessEvent; every answer goes on to the live HandlerActivity, whose platform reads it.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This screen has no UI; it hands the intent to the SDK and closes straight away.
        WXAPIFactory.createWXAPI(this, getString(R.string.wx_app_id), true).handleIntent(getIntent(), this);
        finish();
    }

    /**
     * Requests started from WeChat are ignored.
     */
    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only share answers become ShareSuccessEvent; success means ERR_OK, so any other code, a
        // user cancel included, posts false.
        if (resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
            EventBus.getDefault().post(new ShareSuccessEvent(resp.errCode == BaseResp.ErrCode.ERR_OK, true));
        }
        // CLEAR_TOP with SINGLE_TOP reaches the running relay through onNewIntent.
        startActivity(new Intent(this, HandlerActivity.class).putExtras(getIntent())
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
    }
}
