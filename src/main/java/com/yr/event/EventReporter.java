package com.yr.event;

import io.reactivex.functions.Consumer;

import android.text.TextUtils;

import com.yr.event.model.EventPage;
import com.yr.event.model.ObjectType;
import com.yr.event.model.TrackPage;
import com.yr.statistics.bean.StatisticsReqBean;
import com.yr.usermanager.model.BaseRespBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户行为数据埋点统计
 */
public class EventReporter {
    /**
     * Events wait here until more than five have been queued.
     */
    private static List<StatisticsReqBean.EventBean> pendingEvents = new ArrayList<>();
    /**
     * Holds the events of uploads that failed, so a failed batch is sent again with the next one.
     */
    private static List<StatisticsReqBean.EventBean> inFlightEvents = new ArrayList<>();

    /**
     * Moves the queue and any failed events into a batch of its own, then uploads it. Example: if
     * a batch of 6 fails, the next flush sends those 6 plus 6 new events, 12 in all.
     */
    private static void flush() {
        inFlightEvents.addAll(pendingEvents);
        pendingEvents.clear();
        final List<StatisticsReqBean.EventBean> batch = new ArrayList<>(inFlightEvents);
        inFlightEvents.clear();
        EventUploader.upload(batch)
                .subscribe(new Consumer<BaseRespBean>() {
                    @Override
                    public void accept(BaseRespBean respBean) throws Exception {
                        // The batch has been delivered; nothing is kept for it.
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // 上报失败时保留事件，下次一并重传
                        inFlightEvents.addAll(batch);
                    }
                });
    }

    /**
     * 上报页面或动作事件
     *
     * @param eventPage 事件类型
     * @param page      用户一级页面
     */
    public static void reportEvent(EventPage eventPage, TrackPage page) {
        reportEventWithObject(eventPage, page, null, null);
    }


    /**
     * 上报带点击对象的事件
     *
     * @param eventPage 当前页起跳事件 曝光/动作
     * @param page      用户一级页面
     */
    public static void reportEventWithObject(EventPage eventPage, TrackPage page,
                                             ObjectType objectType, String objectId) {
        // A missing event type or page drops the event without any report.
        if (eventPage == null || page == null) return;
        StatisticsReqBean.EventBean eventBean = new StatisticsReqBean.EventBean();
        eventBean.setType(eventPage.getType());
        eventBean.setModuleId(page.getModuleId());
        // Page events fill pageCurrent and Action events fill pageAction. Any other EventPage
        // fills neither field.
        if (EventPage.Page == eventPage) {
            eventBean.setPageCurrent(page.getPageId());
        } else if (EventPage.Action == eventPage) {
            eventBean.setPageAction(page.getPageId());
        }
        if (objectType != null) {
            eventBean.setBeObjType(objectType.getType());
        }
        if (!TextUtils.isEmpty(objectId)) {
            eventBean.setBeObjId(objectId);
        }
        pendingEvents.add(eventBean);
        // The sixth queued event starts an upload.
        if (pendingEvents.size() > 5) {
            flush();
        }
    }

    /**
     * 点击二级页面
     *
     * @param empty     被点击二级页面的先事件类型
     * @param pageName  二级页面
     * @param trackPage 用户一级页面
     */
    public static void reportPageEvent(EventPage empty, String pageName, TrackPage trackPage,
                                       ObjectType objectType, String objectId) {
        if (empty == null || trackPage == null) return;
        StatisticsReqBean.EventBean eventBean = new StatisticsReqBean.EventBean();
        eventBean.setType(empty.getType());
        eventBean.setModuleId(trackPage.getModuleId());
        // Both page fields are set here whatever the event type. The second-level page name goes
        // into pageCurrent and the first-level page id into pageAction.
        eventBean.setPageCurrent(pageName);
        eventBean.setPageAction(trackPage.getPageId());
        if (objectType != null) {
            eventBean.setBeObjType(objectType.getType());
        }
        if (!TextUtils.isEmpty(objectId)) {
            eventBean.setBeObjId(objectId);
        }
        pendingEvents.add(eventBean);
        if (pendingEvents.size() > 5) {
            flush();
        }
    }
}
