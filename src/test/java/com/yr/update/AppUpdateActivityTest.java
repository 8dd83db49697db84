package com.yr.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.yr.base.bean.UpdateAppInfoRespBean;
import com.yr.loginmodule.LoginScreensTest;
import com.yr.userinfo.UserInfoNavigator;
import com.yxxinglin.xzid191650.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The in-app update (X1): the release the backend offers is downloaded from the backend, its MD5
 * checked, and the package handed to the system's installer; a package whose MD5 differs is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateActivityTest extends LoginScreensTest {

    /** Opens the update screen for the backend's release (as the settings' version check does), downloads it. */
    private AppUpdateActivity download(String md5) throws Exception {
        // The phone's shared storage, where the package is saved.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        JsonObject data = get("/v1/init/app-update").getAsJsonObject("data");
        if (md5 != null) {
            data.addProperty("md5_code", md5);
        }
        UserInfoNavigator.openUpdateApp(app, new Gson().fromJson(data, UpdateAppInfoRespBean.class));
        AppUpdateActivity screen = start(nextScreen(AppUpdateActivity.class));
        click(screen, R.id.btn_update);
        // The system's download service: fetches the URL the app asked for into the file it named.
        ShadowDownloadManager downloads = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
        await("the download to be asked for", () -> downloads.getRequest(LastValueHolder.getLastValue()) != null);
        ShadowDownloadManager.ShadowRequest request = shadowOf(downloads.getRequest(LastValueHolder.getLastValue()));
        byte[] apk;
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(request.getUri().toString()).build()).execute()) {
            apk = response.body().bytes();
        }
        Files.write(new File(request.getDestination().getPath()).toPath(), apk);
        request.setTotalSize(apk.length);
        request.setBytesSoFar(apk.length);
        request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        return screen;
    }

    @Test
    public void theReleaseIsDownloadedCheckedAndInstalled() throws Exception {
        AppUpdateActivity screen = download(null);
        final Intent[] install = new Intent[1];
        await("the installer", () -> (install[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        assertEquals(app.getPackageName() + ".fileProvider", install[0].getData().getAuthority());
        assertEquals("立即安装", ((android.widget.Button) screen.findViewById(R.id.btn_update)).getText().toString());
        // A crash anywhere else in the app is no failed download.
        assertFalse(Thread.getDefaultUncaughtExceptionHandler() instanceof AppUpgradeThread);
    }

    @Test
    public void aPackageWithAnotherMd5IsRefused() throws Exception {
        download("00000000000000000000000000000000");
        await("the refusal", () -> "文件检测失败".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    private JsonObject get(String path) throws Exception {
        Request request = new Request.Builder().url("http://127.0.0.1:" + backend.port() + path).header("version", "0.9").build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }
}
