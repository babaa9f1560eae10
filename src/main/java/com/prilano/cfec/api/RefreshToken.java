/*
 * Keeps the auth token fresh with a process-wide instance. Its Timer fires shortly before the
 * expiry stored in MeridianAPIResponses and starts a refresh through MeridianAPICalls. On success
 * the next run is scheduled from the new expiry; on failure the refresh is retried after a fixed
 * delay. stopTokenTimer ends the cycle and drops the instance.
 */
package com.prilano.cfec.api;

import android.content.Context;

import com.prilano.cfec.core.AppInfo;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Response;

public class RefreshToken {


    private Context context;
    private Timer timer;
    private int tokenExpirationMinutes;

    /**
     * Process-wide instance. stopTokenTimer clears it, so the next getInstance builds a fresh one
     * with a new Timer.
     */
    private static RefreshToken refreshToken;


    public static RefreshToken getInstance(Context con){
        if(refreshToken==null){
            refreshToken = new RefreshToken(con);
        }
        return refreshToken;
    }

    private RefreshToken(Context con){
        context = con;
        timer = new Timer();
    }

    public void startTokenTimer(){

        // Schedule the refresh two minutes before the auth token expires
        tokenExpirationMinutes = MeridianAPIResponses.getInstance(context).getAuthDetl().getExpireInMinutes();

        // For example, an expiry of 30 minutes schedules the run 28 minutes from now. An expiry of
        // 2 or less gives a time at or before now, which Timer runs at once.
        tokenExpirationMinutes--;
        tokenExpirationMinutes--;

        Calendar cal =  GregorianCalendar.getInstance();
        AppInfo.log("start time " + cal.getTime());
        cal.add(Calendar.MINUTE, tokenExpirationMinutes);

        AppInfo.log( "New time " + cal.getTime());
        timer.schedule(new TokenTask(), cal.getTime());
    }


    public void stopTokenTimer(){
        timer.cancel();
        // A cancelled Timer rejects new tasks, so clearing the instance lets the listener below
        // skip rescheduling on it.
        refreshToken = null;
        AppInfo.log("Terminated token timer");
    }

    class TokenTask extends TimerTask {
        /**
         * This runs on the Timer's own thread, so the refresh request starts off the caller's
         * thread.
         */
        public void run() {
            refreshTokenTask();
        }
    }

    /** A failed refresh is tried again this long after it failed. */
    private static final long RETRY_DELAY_MILLIS = 60 * 1000;

    /**
     * On success the timer is rescheduled from the new expiry; on failure the refresh is tried
     * again after RETRY_DELAY_MILLIS.
     */
    private MeridianAPICalls.ResponseCompleteListener listener = new MeridianAPICalls.ResponseCompleteListener() {
        @Override
        public void onResponseComplete() {
            AppInfo.log("onSuccessfulResponse of Refresh Token ");
            // Ignores results that arrive after stopTokenTimer, or for an instance that is no
            // longer current.
            if (refreshToken != RefreshToken.this) {
                return;
            }
            startTokenTimer();
        }
        @Override
        public void onFailure(String error) {
            AppInfo.log("onUnSuccessfulResponse of Refresh Token ");
            if (refreshToken != RefreshToken.this) {
                return;
            }
            timer.schedule(new TokenTask(), RETRY_DELAY_MILLIS);
        }
        @Override
        public <T> void onRawResponse(Call<T> call, Response<T> response) {

        }
    };


    private void refreshTokenTask(){
        AppInfo.log("Token Expired ");
        // Without refresh parameters, no request is made and nothing is rescheduled, so the timer
        // cycle ends here.
        if( MeridianAPIResponses.getInstance(context).getRefreshTokenParam()!=null){
            AppInfo.log("Refreshing Token ");
            new MeridianAPICalls(context, listener).refreshToken();
        }
    }

}
