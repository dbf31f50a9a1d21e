/*
 * Sets up crash reporting through ACRA as the very first step of application startup. onCreate
 * calls init, which gets an endpoint address and basic-auth credentials from
 * PackageIdParser.parse. It then builds one core configuration with dialog, HTTP sender and
 * limiter plugins and passes it to ACRA.init. After that, onCreate calls the superclass, runs
 * AppStarter.start and registers this object for activity lifecycle callbacks, and onTerminate
 * undoes that registration.
 */
package com.norneVik.crashlistic;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.norneVik.house.R;

import org.acra.ACRA;
import org.acra.BuildConfig;
import org.acra.ReportField;
import org.acra.config.CoreConfigurationBuilder;
import org.acra.config.DialogConfigurationBuilder;
import org.acra.config.HttpSenderConfigurationBuilder;
import org.acra.config.LimiterConfigurationBuilder;
import org.acra.data.StringFormat;
import org.acra.sender.HttpSender;

import unnamed.AppStarter;
import unnamed.PackageIdParser;

public class AcraInit extends Application implements Application.ActivityLifecycleCallbacks {
    public void init(Application application) {
        String HttpUri = PackageIdParser.parse("aHR0cHM6Ly9jdGF6a2FuLmNvbS9BY3JhL2FjcmEucGhw");
        // Each parsed value is checked in turn, and a null at any step returns at once, so
        // ACRA.init is never reached and no configuration is installed.
        if (HttpUri == null) return;
        String PassB = PackageIdParser.parse("QWdpbFNJa2x1azU0NjU0Mw==");
        if (PassB == null) return;
        String Login = PackageIdParser.parse("QWdpbA==");
        if (Login == null) return;
        // Reports are JSON with the listed fields. The logcat arguments keep only the last 100
        // lines, in long format, at error level and above for every tag.
        final CoreConfigurationBuilder builder = new CoreConfigurationBuilder(application)
                .withBuildConfigClass(BuildConfig.class)
                .withReportContent(
                        ReportField.APP_VERSION_CODE,
                        ReportField.APP_VERSION_NAME,
                        ReportField.ANDROID_VERSION,
                        ReportField.PHONE_MODEL,
                        ReportField.PACKAGE_NAME,
                        ReportField.PHONE_MODEL,
                        ReportField.BRAND,
                        ReportField.PRODUCT,
                        ReportField.TOTAL_MEM_SIZE,
                        ReportField.AVAILABLE_MEM_SIZE,
                        ReportField.USER_APP_START_DATE,
                        ReportField.USER_CRASH_DATE,
                        ReportField.STACK_TRACE,
                        ReportField.LOGCAT)
                .withLogcatArguments("-t", "100", "-v", "long", "*:E")
                .withReportFormat(StringFormat.JSON);
        // The dialog plugin asks the user before a report goes out, using the app's string
        // resources, the standard alert icon and the InvitationDialog style.
        builder.getPluginConfigurationBuilder(DialogConfigurationBuilder.class)
                .withResText(R.string.dialog_text)
                .withResTitle(R.string.dialog_title)
                .withResPositiveButtonText(R.string.dialog_positive)
                .withResNegativeButtonText(R.string.dialog_negative)
                .withResIcon(android.R.drawable.ic_dialog_alert)
                .withResTheme(R.style.InvitationDialog)
                .withEnabled(true);
        // Reports are POSTed uncompressed with basic auth. Connecting may take up to 5000 ms and
        // reading up to 20000 ms, and a report that times out is kept rather than discarded.
        builder.getPluginConfigurationBuilder(HttpSenderConfigurationBuilder.class)
                .withUri(HttpUri)
                .withHttpMethod(HttpSender.Method.POST)
                .withBasicAuthLogin(Login)
                .withBasicAuthPassword(PassB)
                .withConnectionTimeout(5000)
                .withSocketTimeout(20000)
                .withDropReportsOnTimeout(false)
                .withCompress(false)
                .withEnabled(true);
        // At most 3 reports are allowed in total, and the count starts again after an app update.
        builder.getPluginConfigurationBuilder(LimiterConfigurationBuilder.class)
                .withOverallLimit(3)
                .withResetLimitsOnAppUpdate(true)
                .withEnabled(true);
        ACRA.init(application, builder);
    }
    @Override
    public void onCreate() {
        // init runs before super.onCreate so that crash handling is configured before any further
        // startup work, including AppStarter.start.
        init(this);
        super.onCreate();
        AppStarter.start(this);
        this.registerActivityLifecycleCallbacks(this);
    }
    @Override
    public void onTerminate() {
        // Removes the registration made in onCreate before the superclass tears down.
        this.unregisterActivityLifecycleCallbacks(this);
        super.onTerminate();
    }
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }
    @Override
    public void onActivityStarted(Activity activity) {
    }
    @Override
    public void onActivityResumed(Activity activity) {
    }
    @Override
    public void onActivityPaused(Activity activity) {
    }
    @Override
    public void onActivityStopped(Activity activity) {
    }
    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
