/*
 * Starts the subscription state check from an AsyncTask's background thread and shows a red
 * message bar if it fails. doInBackground returns null right after it starts the check, so
 * onPostExecute receives null and does nothing beyond the base call.
 */
package com.brarolin.app.utils;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import com.brarolin.app.controller.SubscriptionController;

public class CommunalSubscriptionCheckTask extends AsyncTask<Void, Void, String> {
    /**
     * Used only in onFailure, where it is cast to Activity, so the task must be built with an
     * Activity.
     */
    private Context context;
    private SubscriptionController subscriptionController;

    public CommunalSubscriptionCheckTask(Context context) {
        this.subscriptionController = SubscriptionController.getInstance();
        this.context = context;
    }

    @Override
    protected String doInBackground(Void... voids) {
        SubscriptionController.CommunalSubscriptionStateCallBack callBack = new SubscriptionController.CommunalSubscriptionStateCallBack() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFailure(String msg) {
                Notifier.showMessage("Failed to load your subscriptions", false, (Activity) context);
            }
        };
        // Starting the check returns right away here; the callback runs whenever the controller
        // reports back.
        subscriptionController.checkCommunalSubscriptionState(callBack);
        return null;
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
    }
}
