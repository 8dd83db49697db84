/*
 * Serializes the home screen's popups so that one is shown at a time. Each enqueue method adds an
 * entry to a FIFO queue and then calls showNext, which polls an entry only when the showing flag
 * is clear. Dialog entries are shown directly, and their dismiss or close listeners clear the flag
 * and show the next entry. Route strings and RouteRequests are opened through Router, and for them
 * the flag stays set until resetShowing is called. The two view arguments of the constructor are
 * not stored.
 */
package com.yr.main.dialog;

import android.app.Dialog;
import android.content.DialogInterface;

import com.yr.base.bean.UpdateAppInfoRespBean;
import com.yr.base.mvp.YRBaseActivity;
import com.yr.home.view.HomeView;
import com.yr.home.view.IndexView;
import com.yr.main.bean.HelloGoddessRespBean;
import com.yr.main.bean.WonderfulRecommendBean;
import com.yr.router.Router;
import com.yr.router.builder.RouteRequest;

import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public class PopupQueue {

    /**
     * Entries are Dialogs, route strings or RouteRequests, served in arrival order.
     */
    private Queue<Object> queue = new LinkedList<>();
    /**
     * This is true from the moment an entry is polled until a dismissal, a close click or
     * resetShowing clears it.
     */
    private boolean       showing = false;
    private YRBaseActivity activity;


    public PopupQueue(YRBaseActivity activity, HomeView homeView, IndexView homeIndexView) {
        this.activity = activity;
    }

    /**
     * 重置 弹窗状态
     */
    public void resetShowing() {
        // Route entries have no dismiss callback, so this is the only way to release the queue
        // after one of them; without it, later entries would never show.
        showing = false;
    }

    /**
     * 入队 - 青少年视频推荐显示
     */
    public void enqueueYoungPeopleVideo() {
        queue.offer("miyueapp://m.miyue.com/user_info/young_people_video_list");
        showNext();
    }

    /**
     * 入队 - 首充引导页显示
     */
    public void enqueueFirstRecharge() {
        queue.offer("miyueapp://m.miyue.com/pay/first_recharge");
        showNext();
    }

    /**
     * 入队 - 提示弹窗，关闭后显示下一个
     */
    public void enqueueCloseableDialog() {
        YoungPeopleTipDialog dialog = new YoungPeopleTipDialog(activity);
        // Every way the dialog ends dismisses it: close, goto and the back key.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                showing = false;
                showNext();
            }
        });
        queue.offer(dialog);
        showNext();
    }

    /**
     * 显示 下一个
     */

    public void showNext() {
        if (showing) {
            // 当前有正在显示的不处理
            return;
        }
        Object dialog = queue.poll();
        if (dialog == null) {
            return;
        }
        // The flag is set before the entry is displayed, so an enqueue triggered while it opens
        // only queues its entry and does not show a second popup.
        showing = true;
        if (dialog instanceof Dialog) {
            ((Dialog) dialog).show();
        } else if (dialog instanceof String) {
            Router.getInstance().createRequest((String) dialog).go(activity);
        } else if (dialog instanceof RouteRequest) {
            Router.getInstance().route(activity, (RouteRequest) dialog);
        }
    }

    /**
     * 入队 - 精彩推荐
     */
    public void enqueueWonderfulRecommend(List<WonderfulRecommendBean> wonderfulRecommendList) {
        Dialog dialog = new WonderfulRecommendDialog(activity, wonderfulRecommendList);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                showing = false;
                showNext();
            }
        });
        queue.offer(dialog);
        showNext();
    }

    /**
     * 入队 - 应用更新
     */
    public void enqueueUpdateApp(UpdateAppInfoRespBean updateAppInfo) {
        // Every value is passed as a string extra, including the type and the force flag; for
        // example, true becomes "true".
        String version_name = updateAppInfo.getNewVersion();
        String down_load_url = updateAppInfo.getApkFileUrl();
        String update_log = updateAppInfo.getUpdateLog();
        String type = String.valueOf(updateAppInfo.getType());
        String md5_code = updateAppInfo.getMd5_code();
        boolean is_force = updateAppInfo.isForceUpdate();
        RouteRequest request = Router.getInstance().createRequest("miyueapp://m.miyue.com/update_app/update");
        request.putString("version_name", version_name);
        request.putString("down_load_url", down_load_url);
        request.putString("update_log", update_log);
        request.putString("type", type);
        request.putString("md5_code", md5_code);
        request.putString("is_force", String.valueOf(is_force));
        queue.offer(request);
        showNext();
    }

    /**
     * 入队 - 女神打招呼弹窗
     */

    public void enqueueHelloGoddess(List<HelloGoddessRespBean.DataBean> goddessList) {
        OneSayHelloDialog dialog = new OneSayHelloDialog(activity, goddessList);
        // The one-element array lets both anonymous listeners share a mutable flag, so a close
        // click followed by the dismiss releases the queue only once. Otherwise the second
        // callback would clear showing while the next popup is already up, and two popups could
        // show together.
        final boolean[] released = {false};
        dialog.setOnCloseClick(new OneSayHelloDialog.HelloCloseListener() {
            @Override
            public void onCloseClick() {
                if (released[0]) {
                    return;
                }
                released[0] = true;
                showing = false;
                showNext();
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (released[0]) {
                    return;
                }
                released[0] = true;
                showing = false;
                showNext();
            }
        });
        queue.offer(dialog);
        showNext();
    }
}
