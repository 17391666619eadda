/*
 * Hosts one social action and sends its results to the platform that started it. On a fresh start,
 * onCreate runs the launch that SocialComponent stored, with this activity as host. Results from
 * onActivityResult and onNewIntent go to SocialComponent's current platform through
 * onIntentResult. The activity finishes after an activity result, on a tap on its content, or on
 * any resume after the first, and it clears the stored launch when destroyed.
 */
package com.norrovex.socialcore;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.norrovex.socialcore.util.Logger;

public class HandlerActivity extends Activity {
    /**
     * Extra keys that onActivityResult writes the request and result codes under, so the platform
     * can read them from the one intent it receives.
     */
    public static final String SOCIAL_REQUEST_CODE="social_request_code";
    public static final String SOCIAL_RESULT_CODE="social_result_code";
    /**
     * Reset in onCreate and cleared by the first onResume, so any later resume, such as coming
     * back from another app without a result, finishes the activity.
     */
    private boolean firstResume=true;

    private void handleIntent(Intent intent) {
        if(SocialComponent.getInstance().getCurrentPlatform()!=null)
            SocialComponent.getInstance().getCurrentPlatform().onIntentResult(this,intent);
        else{
            Logger.error("SocialComponent curPlatform is null");
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode,resultCode,intent);
        if(intent!=null){
            intent.putExtra(SOCIAL_REQUEST_CODE,requestCode);
            intent.putExtra(SOCIAL_RESULT_CODE,resultCode);
            Logger.debug("HandlerActivity onActivityResult() intent:"+intent.getExtras());
        }else{
            Logger.error("HandlerActivity onActivityResult() intent is null");
        }
        // Runs even when the intent is null, because onIntentResult accepts null data.
        handleIntent(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        firstResume=true;
        findViewById(android.R.id.content).setOnClickListener(this::onContentClick);
        // A saved state means the activity was re-created, so the stored launch is not run again
        // and the starting intent goes to the platform.
        if(savedInstanceState!=null){
            Logger.debug("HandlerActivity onCreate intent:"+(getIntent()!=null?getIntent().getExtras():"intent = null"));
            handleIntent(getIntent());
        }else{
            SocialComponent.getInstance().launchPending(this);
        }
    }

    private void onContentClick(View v){
        finish();
    }

    @Override
    protected void onDestroy() {
        Logger.debug("HandlerActivity onDestroy()");
        // Drops the stored launch so a later HandlerActivity cannot run it again.
        SocialComponent.getInstance().clearPendingLaunch();
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Logger.debug("HandlerActivity onNewIntent() intent:"+intent.getExtras());
        handleIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(!firstResume){
            finish();
        }else{
            firstResume=false;
        }
        Logger.debug("HandlerActivity onResume()");
    }

    public interface ActivityLauncher{
        void launch(Activity activity);
    }
}
