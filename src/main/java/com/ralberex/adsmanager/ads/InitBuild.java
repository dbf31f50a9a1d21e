/*
 * Fetches this app's ad configuration from a remote API, saves it in shared preferences, and
 * drives two dialogs from the saved values. The constructor saves an encrypted hex form of the
 * package name under "1acId". loadRequestDataServer sends that value with the package name. On a
 * good result, savePrefJson stores the ad settings and two follow-up requests run; each follow-up
 * needs Constant_Pref.ID_APP to be stored already. One follow-up saves an update target and an
 * on/off flag, which checkAppAntiBadai reads to show a blocking dialog; the other saves the custom
 * ad list. Every request is asynchronous, and any failure is dropped silently.
 */
package com.ralberex.adsmanager.ads;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Handler;
import androidx.appcompat.app.AlertDialog;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.ralberex.adsmanager.R;
import com.ralberex.adsmanager.ads.Constant.Constant_Pref;
import com.ralberex.adsmanager.ads.HouseAds.InitCustomAds;
import com.ralberex.adsmanager.ads.helper.JsonUtils;
import com.ralberex.adsmanager.ads.helper.MCrypt;
import com.ralberex.adsmanager.ads.helper.PrefsAdmob;
import com.ralberex.adsmanager.ads.listener.UtilsListener;
import com.ralberex.adsmanager.ads.listener.apiRest;
import com.ralberex.adsmanager.ads.server.ServerRequest;

import java.io.UnsupportedEncodingException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InitBuild {

    /**
     * Package name of the running app. It is both the key sent to the server and the store target
     * used by the rating dialog.
     */
    private final String paketApk;
    private final Context instance;
    /**
     * A no-argument Handler binds to the looper of the thread that builds this object, so the
     * object must be built on a looper thread, normally the main one. It delays the update dialog.
     */
    protected final Handler handler = new Handler();
    private int showRateCount = 6;
    /**
     * Optional; while null, rating outcomes are not reported to anyone.
     */
    private UtilsListener mutilslistener = null;
    private onSuksesLoadData mOnSuksesLoadData;

    /**
     * savePrefs runs here, so "1acId" is stored before any request method can read it.
     */
    public InitBuild(Context context) {
        this.instance = context;
        paketApk = context.getPackageName();
        savePrefs();
    }

    public void setRatingListener(UtilsListener mRatingListener) {
        this.mutilslistener = mRatingListener;
    }

    public void setmOnSuksesLoadData(onSuksesLoadData mOnSuksesLoadData) {
        this.mOnSuksesLoadData = mOnSuksesLoadData;
    }

    /**
     * Encrypts the package name with MCrypt and hex-encodes the bytes. If encryption throws,
     * nothing is written and any value stored by an earlier run stays in place.
     */
    private void savePrefs() {
        MCrypt mCrypt = new MCrypt();
        String encryptedPackage = null;
        try {
            encryptedPackage = MCrypt.bytesToHex(mCrypt.encrypt(paketApk));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (encryptedPackage != null) {
            PrefsAdmob.saveStringPref(instance, "1acId", encryptedPackage);
        }
    }

    /**
     * Builds the request path as the decoded prefix plus "DataApp&comApk=<package>". When "1acId"
     * is stored, "&cat_ext=<hex>" is added. For package com.example.app the path ends
     * "DataApp&comApk=com.example.app&cat_ext=" followed by the hex string.
     */
    public void loadRequestDataServer() {
        // load data
        String str1 = "";
        String uu = "YXBpL2FwaS5waHA/cmVxPQ==";
        // The decoded bytes are a fixed path prefix; the request name and its parameters are
        // appended to it.
        byte[] data = Base64.decode(uu, Base64.DEFAULT);
        try {
            str1 = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        str1 += "DataApp&comApk=" + paketApk;
        if (PrefsAdmob.getStringPref(instance, "1acId") != null) {
            str1 += "&cat_ext=" + PrefsAdmob.getStringPref(instance, "1acId");
        }

        apiRest service = ServerRequest.getClient().create(apiRest.class);
        Call<ResponseBody> call = service.getResultAppDataAsJSON(str1);

        // enqueue returns at once and the callback runs later, so the preferences are not yet
        // updated when this method returns.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String responsJsonServer = response.body().string();
                    // If the result is not OK, nothing is saved and neither follow-up request
                    // runs.
                    if (JsonUtils.get_isResultOK(responsJsonServer)) {
                        String resultDataJSON = JsonUtils.get_isResultData(responsJsonServer);
                        savePrefJson(resultDataJSON);

                        // These run only after savePrefJson, so the app id it stores is available;
                        // each returns early without it.
                        loadRequestDataAntiBadai();
                        loadRequestDataListAds();
                    }
                } catch (Exception ignored) {
                }
            }

            // A network failure leaves every previously stored preference unchanged.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
    }

    /**
     * Sends "DataBadai" with the stored app id. From the data object it saves "paket_badai" as the
     * update target and "badai_aktif" as the update flag.
     */
    private void loadRequestDataAntiBadai() {
        if (PrefsAdmob.getStringPref(instance, Constant_Pref.ID_APP) == null) {
            return;
        }
        String str1 = "";
        String uu = "YXBpL2FwaS5waHA/cmVxPQ==";
        byte[] data = Base64.decode(uu, Base64.DEFAULT);
        try {
            str1 = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        str1 += "DataBadai&id_apk=" + PrefsAdmob.getStringPref(instance, Constant_Pref.ID_APP);
        if (PrefsAdmob.getStringPref(instance, "1acId") != null) {
            str1 += "&cat_ext=" + PrefsAdmob.getStringPref(instance, "1acId");
        }

        apiRest service = ServerRequest.getClient().create(apiRest.class);
        Call<ResponseBody> call = service.getResultAppDataAsJSON(str1);

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String responsJsonServer = response.body().string();
                    if (JsonUtils.get_isResultOK(responsJsonServer)) {
                        String resultDataJSON_Badai = JsonUtils.get_isResultData(responsJsonServer);
                        if (resultDataJSON_Badai != null) {
                            try {
                                JSONObject json_data = new JSONObject(resultDataJSON_Badai);
                                // getString throws on a missing key, which jumps to the catch. A
                                // response without "paket_badai" therefore stores neither value.
                                String sComApk = json_data.getString("paket_badai");
                                if (sComApk != null) {
                                    PrefsAdmob.saveStringPref(instance, Constant_Pref.COM_APP_UPDATE, sComApk);
                                }
                                String isStatusUpdate = json_data.getString("badai_aktif");
                                if (isStatusUpdate != null) {
                                    // Only the exact string "1" turns the flag on; "0", "true" or
                                    // any other value stores false.
                                    PrefsAdmob.saveBooleanPref(instance, Constant_Pref.APP_UPDATE, isStatusUpdate.equals("1"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
    }

    /**
     * Sends "ListAds2" with the stored app id. On success it saves the ad list and has
     * InitCustomAds rebuild its models from the saved preferences.
     */
    private void loadRequestDataListAds() {
        if (PrefsAdmob.getStringPref(instance, Constant_Pref.ID_APP) == null) {
            return;
        }
        String str1 = "";
        String uu = "YXBpL2FwaS5waHA/cmVxPQ==";
        byte[] data = Base64.decode(uu, Base64.DEFAULT);
        try {
            str1 = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        str1 += "ListAds2&id_apk=" + PrefsAdmob.getStringPref(instance, Constant_Pref.ID_APP);
        if (PrefsAdmob.getStringPref(instance, "1acId") != null) {
            str1 += "&cat_ext=" + PrefsAdmob.getStringPref(instance, "1acId");
        }

        apiRest service = ServerRequest.getClient().create(apiRest.class);
        Call<ResponseBody> call = service.getResultAppDataAsJSON(str1);

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String responsJsonServer = response.body().string();
                    if (JsonUtils.get_isResultOK(responsJsonServer)) {
                        //get data json
                        JsonUtils.get_isResultData(responsJsonServer);
                        // The whole response, including its result wrapper, is saved, not just the
                        // data part.
                        PrefsAdmob.saveStringPref(instance, Constant_Pref.DATAJSON_LISTADS, responsJsonServer);
                        // Must come after the save, because setModelList is given only the context
                        // and reads the list back from preferences.
                        InitCustomAds.setModelList(instance);
                    }
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
    }

    /**
     * Ignores null input and strings of five characters or fewer, so "{}" changes nothing.
     * Otherwise each JsonUtils call extracts one setting and saves it for the ad code to read.
     */
    public void savePrefJson(String jsonServerData) {
        if (jsonServerData != null && jsonServerData.length() > 5) {
            JsonUtils.getData_banner_id(instance, jsonServerData);
            JsonUtils.getData_interestial_id(instance, jsonServerData);
            JsonUtils.getDataFB_banner_id(instance, jsonServerData);
            JsonUtils.getDataFB_interestial_id(instance, jsonServerData);
            JsonUtils.getData_Rewarded_list(instance, jsonServerData);
            JsonUtils.getData_Rewarded_listFB(instance, jsonServerData);
            JsonUtils.get_isLocation(instance, jsonServerData);
            JsonUtils.get_setLatitude(instance, jsonServerData);
            JsonUtils.get_setLongitude(instance, jsonServerData);
            JsonUtils.get_isUseFB(instance, jsonServerData);
            JsonUtils.get_idApk(instance, jsonServerData);
            JsonUtils.get_setDelayAds(instance, jsonServerData);
            JsonUtils.get_setTypeIklan(instance, jsonServerData);

            // The check comes before the flag is set, and the flag persists across launches.
            // onSukses therefore fires only on the first successful save on this install, and only
            // if a listener is set by then.
            if (mOnSuksesLoadData != null && !PrefsAdmob.getBooleanPref(instance, Constant_Pref.PREF_DATA_SUCCES)) {
                mOnSuksesLoadData.onSukses();
            }
            PrefsAdmob.saveBooleanPref(instance, Constant_Pref.PREF_DATA_SUCCES, true);
        }
    }

    /**
     * Callback for the first successful save of ad settings.
     */
    public interface onSuksesLoadData {
        void onSukses();
    }

    /**
     * Does nothing unless the saved flag is true and an update target is saved. Otherwise, after
     * 1000 ms, it shows a dialog the user cannot dismiss; its button opens the target and ends the
     * process.
     */
    public void checkAppAntiBadai(final Activity activity, final String infoText) {
        boolean isStatusUpdate = PrefsAdmob.getBooleanPref(instance, Constant_Pref.APP_UPDATE);
        if (!isStatusUpdate) {
            return;
        }
        if (PrefsAdmob.getStringPref(instance, Constant_Pref.COM_APP_UPDATE) == null) {
            return;
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The activity may have finished during the delay; the dialog is skipped rather
                // than attached to a finishing window.
                if (activity.isFinishing()) {
                    return;
                }
                //show dialog exit
                final LayoutInflater layoutInflater = LayoutInflater.from(activity);
                final AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
                alertDialog.setTitle(null);
                final View convertView = layoutInflater.inflate(R.layout.dialog_badai, null, false);
                final Button btnUpdate = convertView.findViewById(R.id.btnUpdate);
                TextView tvContent = convertView.findViewById(R.id.tvContent);
                // A null infoText falls back to the built-in message.
                if (infoText != null) {
                    tvContent.setText(infoText);
                } else {
                    String info = "Applikasi ini sudah di nonaktifkan" + "\r\n" +
                            "Silahkan download dan install app yang baru.";
                    tvContent.setText(info);
                }
                // Because the dialog cannot be cancelled, the update button is the only way out.
                alertDialog.setCancelable(false);
                alertDialog.setView(convertView);
                final AlertDialog mAlertDialog = alertDialog.create();
                mAlertDialog.show();
                btnUpdate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String str_paket = PrefsAdmob.getStringPref(instance, Constant_Pref.COM_APP_UPDATE);
                        if (str_paket.trim().startsWith("http")) {
                            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(str_paket)));
                        } else {
                            try {
                                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + str_paket)));
                            } catch (ActivityNotFoundException anfe) {
                                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + str_paket)));
                            }
                        }
                        // Ends the whole process right after the view intent is started, so the
                        // app cannot continue.
                        System.exit(0);
                    }
                });
            }
        }, 1000);
    }

    /**
     * Shows a rating dialog that cannot be cancelled. High ratings open this app's store listing,
     * and either path closes the dialog and informs the listener if one is set.
     */
    public void showRateUsDialog(final Activity activity) {

        LayoutInflater layoutInflater = LayoutInflater.from(activity);
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
        alertDialog.setTitle(null);
        final View convertView = layoutInflater.inflate(R.layout.dialog_rate, null, false);
        final RatingBar ratingBar = convertView.findViewById(R.id.ratingBar);

        // Starts at zero, so the user's first tap always changes the value and fires the listener.
        ratingBar.setRating(0);
        alertDialog.setCancelable(false);
        alertDialog.setView(convertView);
        final AlertDialog mAlertDialog = alertDialog.create();
        // A transparent window background lets only the inflated layout show.
        mAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mAlertDialog.show();

        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // Ratings of 4 or more open the listing, save IS_FIVE_START and call
                // onRateSuccess. A rating of 3.5 only shows a thank-you toast and reports nothing
                // to the listener.
                if (rating >= 4) {
                    if (paketApk.trim().startsWith("http")) {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(paketApk)));
                    } else {
                        try {
                            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + paketApk)));
                        } catch (ActivityNotFoundException anfe) {
                            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + paketApk)));
                        }
                    }

                    // Saved through the application context, so the flag does not depend on the
                    // activity that showed the dialog.
                    PrefsAdmob.saveBooleanPref(activity.getApplicationContext(), Constant_Pref.IS_FIVE_START, true);
                    if (mutilslistener != null) {
                        mutilslistener.onRateSuccess();
                    }

                } else {
                    Toast.makeText(activity.getApplicationContext(), "Thanks for your rating", Toast.LENGTH_LONG).show();
                }
                mAlertDialog.dismiss();
            }
        });

        // Closing without rating reports onRateLoaded, not onRateSuccess, so listeners can tell a
        // dismissal from a high rating.
        ImageView imgClose = convertView.findViewById(R.id.closerate);
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(activity.getApplicationContext(), "Thanks for your rating", Toast.LENGTH_LONG).show();
                mAlertDialog.dismiss();
                if (mutilslistener != null) {
                    mutilslistener.onRateLoaded();
                }
            }
        });
    }

}
