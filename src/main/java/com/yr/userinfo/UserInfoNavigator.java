/*
 * Opens screens of the user-info area and of other modules. Activities in this module are started
 * by an explicit Intent, with arguments as extras. Screens elsewhere are reached through Router
 * requests built from a route string, with arguments as route parameters. In both cases the string
 * keys here form the contract with the receiving screen and must match what it reads. The class
 * holds no state, and every method that takes an Activity starts for result with request code 1.
 */
package com.yr.userinfo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.yr.event.model.TrackPage;
import com.yr.router.Router;
import com.yr.router.builder.RouteRequest;
import com.yr.user.type.LinkOrigin;
import com.yr.base.bean.UpdateAppInfoRespBean;
import com.yr.userinfo.constant.EntranceType;
import com.yr.userinfo.index.UserGradeInfo;
import com.yr.userinfo.business.about.SettingAboutActivity;
import com.yr.userinfo.business.authentication.AuthImage6UpdateActivity;
import com.yr.userinfo.business.authentication.AuthLiveActivity;
import com.yr.userinfo.business.authentication.AuthSelectTypeActivity;
import com.yr.userinfo.business.authentication.AuthTypeActivity;
import com.yr.userinfo.business.authentication.AuthUpdateActivity;
import com.yr.userinfo.business.authentication.AuthUpdateVideoActivity;
import com.yr.userinfo.business.authentication.AuthenticationActivity;
import com.yr.userinfo.business.black.view.IdBlacklistActivity;
import com.yr.userinfo.business.chat.ChatWithCustomerActivity;
import com.yr.userinfo.business.child.backpack.BackpackActivity;
import com.yr.userinfo.business.child.callhistory.MyCallActivity;
import com.yr.userinfo.business.child.callhistory.usercalllist.CallListsRecordActivity;
import com.yr.userinfo.business.child.checkfriend.CheckFriendActivity;
import com.yr.userinfo.business.child.coupon.CouponActivity;
import com.yr.userinfo.business.child.editmydata.EditMyDataActivity;
import com.yr.userinfo.business.contribution.view.ContributionListActivity;
import com.yr.userinfo.business.feedback.FeedbackActivity;
import com.yr.userinfo.business.input.InputWXOrQQActivity;
import com.yr.userinfo.business.level.MyLevelActivity;
import com.yr.userinfo.business.manage.HideSettingActivity;
import com.yr.userinfo.business.mypacket.MyPacketActivity;
import com.yr.userinfo.business.mypacket.child.mili.MiLiIncomeDetailActivity;
import com.yr.userinfo.business.personal.commit.CommitListActivity;
import com.yr.userinfo.business.personal.complaint.ReportActivity;
import com.yr.userinfo.business.phonebind.PhoneBindingActivity;
import com.yr.userinfo.business.setting.SettingActivity;
import com.yr.userinfo.business.unreg.AccountSafeActivity;
import com.yr.userinfo.business.unreg.AccountUnRegDetailActivity;
import com.yr.userinfo.business.youngpeople.view.OpenYoungPeopleActivity;
import com.yr.userinfo.business.youngpeople.view.YoungPeoplePasswordActivity;
import com.yr.usermanager.model.GetUserDynamicDataRespBean;

public class UserInfoNavigator {
    /**
     * entranceType travels under the key type, so its class must remain a type Intent.putExtra
     * accepts, and MiLiIncomeDetailActivity must read the same key.
     */
    public static void openMiLiIncomeDetail(Context context, EntranceType entranceType) {
        Intent intent = new Intent(context, MiLiIncomeDetailActivity.class);
        intent.putExtra("type", entranceType);
        context.startActivity(intent);
    }

    /**
     * userRoles is an int extra under user_roles, so the receiver reads it with an int getter and
     * a default.
     */
    public static void openCoupon(Context context, int userRoles) {
        Intent intent = new Intent(context, CouponActivity.class);
        intent.putExtra("user_roles", userRoles);
        context.startActivity(intent);
    }

    /**
     * The mobile number goes under phone_number, the same key that openAuthLive and
     * openAuthSelectType use.
     */
    public static void openAuthentication(Context context, String mobile) {
        Intent intent = new Intent(context, AuthenticationActivity.class);
        intent.putExtra("phone_number", mobile);
        context.startActivity(intent);
    }

    /**
     * Uses the router instead of an explicit class. origin is sent as its getType() string, so it
     * must not be null, and originId goes under origin_id; the VIP pay routes use the same pair.
     */
    public static void openRechargePage(Context context, LinkOrigin origin, int originId) {
        RouteRequest routeRequest = Router.getInstance().createRequest("mimiyueapp://m.miyue.com/pay/recharge");
        routeRequest.putString("origin", origin.getType());
        routeRequest.putInt("origin_id", originId);
        routeRequest.go(context);
    }

    /**
     * Opens the edit screen by explicit class; openEditMyDataRoute reaches an edit screen through
     * the router instead.
     */
    public static void openEditMyData(Context context) {
        context.startActivity(new Intent(context, EditMyDataActivity.class));
    }

    public static void openFeedback(Context context) {
        context.startActivity(new Intent(context, FeedbackActivity.class));
    }

    public static void openHideSetting(Context context) {
        context.startActivity(new Intent(context, HideSettingActivity.class));
    }

    public static void openIdBlacklist(Context context) {
        context.startActivity(new Intent(context, IdBlacklistActivity.class));
    }

    public static void openBackpack(Context context) {
        context.startActivity(new Intent(context, BackpackActivity.class));
    }

    /**
     * uid is a string route parameter; openPersonalCenterByUid builds the identical request.
     */
    public static void openPersonalCenter(Context context, String uid) {
        RouteRequest routeRequest = Router.getInstance().createRequest("miyueapp://m.miyue.com/user_info/personal_center");
        routeRequest.putString("uid", uid);
        routeRequest.go(context);
    }

    public static void openMyPacket(Context context) {
        context.startActivity(new Intent(context, MyPacketActivity.class));
    }

    public static void openYoungPeopleOpen(Context context) {
        context.startActivity(new Intent(context, OpenYoungPeopleActivity.class));
    }

    public static void openSettings(Context context) {
        context.startActivity(new Intent(context, SettingActivity.class));
    }

    public static void openSettingAbout(Context context) {
        context.startActivity(new Intent(context, SettingAboutActivity.class));
    }

    /**
     * uid goes under the key uid, as in openContributionList and openReport, so these screens
     * share one extra name.
     */
    public static void openCommitList(Context context, String uid) {
        Intent intent = new Intent(context, CommitListActivity.class);
        intent.putExtra("uid", uid);
        context.startActivity(intent);
    }

    public static void openContributionList(Context context, String uid) {
        Intent intent = new Intent(context, ContributionListActivity.class);
        intent.putExtra("uid", uid);
        context.startActivity(intent);
    }

    /**
     * Here the number goes under mobile, not under phone_number as in the authentication screens.
     */
    public static void openPhoneBinding(Context context, String mobile) {
        Intent intent = new Intent(context, PhoneBindingActivity.class);
        intent.putExtra("mobile", mobile);
        context.startActivity(intent);
    }

    public static void openReport(Context context, String uid) {
        Intent intent = new Intent(context, ReportActivity.class);
        intent.putExtra("uid", uid);
        context.startActivity(intent);
    }

    /**
     * This builds the same route and parameter as openPersonalCenter, so either one reaches the
     * same screen.
     */
    public static void openPersonalCenterByUid(Context context, String uid) {
        RouteRequest routeRequest = Router.getInstance().createRequest("miyueapp://m.miyue.com/user_info/personal_center");
        routeRequest.putString("uid", uid);
        routeRequest.go(context);
    }

    /**
     * Delegates to openPersonalCenterByUid, so user detail and personal center share one route.
     */
    public static void openUserDetail(Context context, String uid) {
        openPersonalCenterByUid(context, uid);
    }

    /**
     * from is stored under the key type, so CheckFriendActivity reads the caller's value from
     * type.
     */
    public static void openCheckFriend(Context context, int from) {
        Intent intent = new Intent(context, CheckFriendActivity.class);
        intent.putExtra("type", from);
        context.startActivity(intent);
    }

    public static void openAuthLive(Context context, String phone_number) {
        Intent intent = new Intent(context, AuthLiveActivity.class);
        intent.putExtra("phone_number", phone_number);
        context.startActivity(intent);
    }

    /**
     * A router-based variant with no parameters attached.
     */
    public static void openEditMyDataRoute(Context context) {
        Router.getInstance().createRequest("miyueapp://m.miyue.com/user_info/edit_my_data").go(context);
    }

    public static void openMyCall(Context context) {
        context.startActivity(new Intent(context, MyCallActivity.class));
    }

    public static void openAuthSelectType(Context context, String mobile) {
        Intent intent = new Intent(context, AuthSelectTypeActivity.class);
        intent.putExtra("phone_number", mobile);
        context.startActivity(intent);
    }

    /**
     * originModel is sent as origin_id, the same parameter name openRechargePage uses; origin must
     * not be null, since getType() is called on it.
     */
    public static void openBeMizuVipPay(Context context, LinkOrigin origin, int originModel) {
        RouteRequest routeRequest = Router.getInstance().createRequest("miyueapp://m.miyue.com/pay/be_mizu_vip");
        routeRequest.putString("origin", origin.getType());
        routeRequest.putInt("origin_id", originModel);
        routeRequest.go(context);
    }

    public static void openCallListsRecord(Context context) {
        context.startActivity(new Intent(context, CallListsRecordActivity.class));
    }

    /**
     * Same parameter layout as openBeMizuVipPay; only the route differs.
     */
    public static void openBeVipPay(Context context, LinkOrigin origin, int originModel) {
        RouteRequest routeRequest = Router.getInstance().createRequest("miyueapp://m.miyue.com/pay/be_vip");
        routeRequest.putString("origin", origin.getType());
        routeRequest.putInt("origin_id", originModel);
        routeRequest.go(context);
    }

    public static void openChatWithCustomer(Context context) {
        context.startActivity(new Intent(context, ChatWithCustomerActivity.class));
    }

    /**
     * UserGradeInfo is carried inside the Intent, so it must stay a type putExtra accepts; the
     * receiver reads it under user_level_info.
     */
    public static void openMyLevel(Context context, UserGradeInfo userLevelInfo) {
        Intent intent = new Intent(context, MyLevelActivity.class);
        intent.putExtra("user_level_info", userLevelInfo);
        context.startActivity(intent);
    }

    /**
     * Starts for result with request code 1; the message goes under error.
     */
    public static void openAuthImage6Update(Activity context, String message) {
        Intent intent = new Intent(context, AuthImage6UpdateActivity.class);
        intent.putExtra("error", message);
        context.startActivityForResult(intent, 1);
    }

    /**
     * Flattens the update response into string route parameters. type is converted with
     * String.valueOf, and the force flag becomes the text true or false, so the update screen must
     * parse both back. Null version, URL, log or md5 values are handed to putString unchanged.
     */
    public static void openUpdateApp(Context context, UpdateAppInfoRespBean msg) {
        String versionName = msg.getNewVersion();
        String downLoadUrl = msg.getApkFileUrl();
        String fileType = String.valueOf(msg.getType());
        String updateLog = msg.getUpdateLog();
        String md5Code = msg.getMd5_code();
        boolean isForce = msg.isForceUpdate();
        RouteRequest routeRequest = Router.getInstance().createRequest("miyueapp://m.miyue.com/update_app/update");
        routeRequest.putString("version_name", versionName);
        routeRequest.putString("down_load_url", downLoadUrl);
        routeRequest.putString("type", fileType);
        routeRequest.putString("update_log", updateLog);
        routeRequest.putString("md5_code", md5Code);
        routeRequest.putString("is_force", String.valueOf(isForce));
        routeRequest.go(context);
    }

    /**
     * The text goes under text and the int under type, so the screen depends on both keys.
     */
    public static void openInputWXOrQQ(Context context, String wxOrQQ, int type) {
        Intent intent = new Intent(context, InputWXOrQQActivity.class);
        intent.putExtra("text", wxOrQQ);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * The three contact values go under mobile, wechat and qq; any of them may be null and is then
     * carried as a null extra.
     */
    public static void openAccountSafe(Context context, String mobile, String wechat_number, String qq_number) {
        Intent intent = new Intent(context, AccountSafeActivity.class);
        intent.putExtra("mobile", mobile);
        intent.putExtra("wechat", wechat_number);
        intent.putExtra("qq", qq_number);
        context.startActivity(intent);
    }

    public static void openAccountUnRegDetail(Context context) {
        context.startActivity(new Intent(context, AccountUnRegDetailActivity.class));
    }

    /**
     * url and referrer are both string route parameters of the web view route.
     */
    public static void openWebView(Context context, String url, String referrer) {
        RouteRequest routeRequest = Router.getInstance().createRequest("miyueapp://m.miyue.com/web_view/index");
        routeRequest.putString("url", url);
        routeRequest.putString("referrer", referrer);
        routeRequest.go(context);
    }

    /**
     * type goes under pass_type here, not under type as elsewhere in this class, with password
     * alongside.
     */
    public static void openYoungPeoplePassword(Context context, int type, String password) {
        Intent intent = new Intent(context, YoungPeoplePasswordActivity.class);
        intent.putExtra("pass_type", type);
        intent.putExtra("password", password);
        context.startActivity(intent);
    }

    /**
     * Shares request code 1 with the other for-result helpers, so the caller cannot tell them
     * apart by code alone; type and errorImage go under type and error.
     */
    public static void openAuthUpdate(Activity context, int type, String errorImage) {
        Intent intent = new Intent(context, AuthUpdateActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("error", errorImage);
        context.startActivityForResult(intent, 1);
    }

    /**
     * Starts the auth type screen for result with request code 1 and no extras.
     */
    public static void openAuthType(Activity context) {
        context.startActivityForResult(new Intent(context, AuthTypeActivity.class), 1);
    }

    /**
     * errorImage goes under error, the same key openAuthImage6Update uses for its message.
     */
    public static void openAuthUpdateVideo(Activity context, String errorImage) {
        Intent intent = new Intent(context, AuthUpdateVideoActivity.class);
        intent.putExtra("error", errorImage);
        context.startActivityForResult(intent, 1);
    }

    /**
     * trackPage supplies the attach string through getPageId(), so it must not be null. from is
     * always 2 here, and accId travels as the int remote_uid.
     */
    public static void openP2pAvChat(Context context, int type, int accId, TrackPage trackPage) {
        RouteRequest routeRequest = Router.getInstance().createRequest("miyueapp://m.miyue.com/av_chat/p2p_av_chat");
        routeRequest.putInt("type", type);
        routeRequest.putInt("from", 2);
        routeRequest.putString("attach", trackPage.getPageId());
        routeRequest.putInt("remote_uid", accId);
        routeRequest.go(context);
    }

    /**
     * Any Context works despite the parameter name; accId is sent as the string user_im_id.
     */
    public static void openP2pSessionChat(Context fragment, String accId) {
        RouteRequest routeRequest = Router.getInstance().createRequest("miyueapp://m.miyue.com/message_center/p2p_session_chat");
        routeRequest.putString("user_im_id", accId);
        routeRequest.go(fragment);
    }

    /**
     * position is sent as index, dynamicType as type and dynamicId as id.
     */
    public static void openDynamicImageShow(Context context, int position, int dynamicType, int dynamicId) {
        RouteRequest routeRequest = Router.getInstance().createRequest("miyueapp://m.miyue.com/discover/dynamic_image_show");
        routeRequest.putInt("index", position);
        routeRequest.putInt("type", dynamicType);
        routeRequest.putInt("id", dynamicId);
        routeRequest.go(context);
    }

    /**
     * positionId is sent under type, and data goes through putSerializable under data.
     */
    public static void openDynamicVideoShow(Context context, GetUserDynamicDataRespBean.UserDynamicData data, int positionId) {
        RouteRequest routeRequest = Router.getInstance().createRequest("miyueapp://m.miyue.com/discover/dynamic_voide_show");
        routeRequest.putInt("type", positionId);
        routeRequest.putSerializable("data", data);
        routeRequest.go(context);
    }

    /**
     * type and activityId go under type and id.
     */
    public static void openAllComment(Context context, int type, int activityId) {
        RouteRequest routeRequest = Router.getInstance().createRequest("miyueapp://m.miyue.com/private_room/allcomment");
        routeRequest.putInt("type", type);
        routeRequest.putInt("id", activityId);
        routeRequest.go(context);
    }
}
