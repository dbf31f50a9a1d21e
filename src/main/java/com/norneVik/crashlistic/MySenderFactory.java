/*
 * Supplies ACRA with a report sender: create returns a new CrashReportSender on every call, and
 * enabled returns true for any configuration.
 */
package com.norneVik.crashlistic;

import android.content.Context;

import org.acra.config.CoreConfiguration;
import org.acra.sender.ReportSender;
import org.acra.sender.ReportSenderFactory;

public class MySenderFactory implements ReportSenderFactory {
    @Override
    public ReportSender create(Context context, CoreConfiguration config) {
        return new CrashReportSender();
    }
    @Override
    public boolean enabled(CoreConfiguration config) {
        return true;
    }
}
