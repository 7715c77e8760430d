/*
 * Keeps one app-wide SystemConfig. It starts as an empty default object and is replaced by the
 * server response's data field when reqeustConfig succeeds. Readers get the default until that
 * asynchronous request finishes.
 */
package com.qr.qrts.util;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.qr.qrts.data.common.Url;
import com.qr.qrts.data.entity.SystemConfig;
import com.qr.qrts.net.callback.JsonCallback;
import com.qr.qrts.net.entity.RootResponse;

public class AppConfig {

    private static AppConfig appConfig;

    private AppConfig() {
    }

    public static AppConfig getInstance() {
        if(appConfig == null) {
            appConfig = new AppConfig();
        }
        return appConfig;
    }

    public SystemConfig systemConfig = new SystemConfig();

    public void reqeustConfig() {
        OkGo.<RootResponse<SystemConfig>>get(Url.URL_SYSTEM_CONFIG).execute(new JsonCallback<RootResponse<SystemConfig>>() {

            @Override
            public void onSuccess(Response<RootResponse<SystemConfig>> response) {
                // The whole object is swapped on success; since only onSuccess assigns it here,
                // any other outcome keeps the previous value.
                systemConfig = response.body().data;
            }
        });
    }
}
