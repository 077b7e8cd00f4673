package com.syvitix.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.syvitix.R;

public class CommonUtils {

    private static ProgressDialog progressDialog = null;
    private static Gson gson;

    //This method simply returns a Gson instance
    public static Gson getGsonInstance() {
        if (gson == null) {
            gson = new Gson();
        }
        return gson;
    }

    //Simply used to show a toast msg
    public static void showMessage(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }

    //Creates a new non-cancelable progress dialog and shows it
    public static void showLoadingDialog(Context context) {
        // Each call makes a new dialog and overwrites the stored one, so the one still shown is
        // closed first, and hideLoading reaches every dialog.
        hideLoading();
        progressDialog = new ProgressDialog(context);
        progressDialog.show();
        progressDialog.setMessage(context.getString(R.string.processing));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Does nothing if no dialog was ever shown or the latest one is already closed.
     */
    public static void hideLoading() {
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.cancel();
    }

    /**
     * Always loads the bundled loader GIF. animationId is passed to Glide as the animation applied
     * on load.
     */
    public static void displayGifLoader(Context context, ImageView imageView, int animationId) {
        Glide.with(context)
                .load(R.drawable.loader)
                .asGif()
                .animate(animationId)
                .crossFade()
                .fitCenter()
                .into(imageView);
    }

    /**
     * To check whether the app is connected to internet or not
     *
     * @return returns true if connected to internet else false
     */
    public static boolean isNetworkConnected(Context mcontext) {
        ConnectivityManager cm = (ConnectivityManager) mcontext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        // A connecting network also counts, so true does not mean data can flow yet.
        return (networkInfo != null && (networkInfo.isConnectedOrConnecting()));
    }

}
