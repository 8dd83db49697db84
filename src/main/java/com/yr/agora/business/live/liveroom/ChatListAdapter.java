/*
 * Renders live-room chat entries as one styled TextView per row, with an optional side button.
 * onBindViewHolder chooses a text layout by the entity's type code, joins sender, receiver, gift
 * and content strings, and marks ranges with color spans and clickable spans. For several types it
 * first calls buildBadges to turn grade, guardian, medal, manager and level data into image spans,
 * then buildMessageText to put those badges in front of the text and mark the name ranges. Span
 * taps and button taps all go to the one ChatItemClickListener set on the adapter, which may still
 * be null.
 */
package com.yr.agora.business.live.liveroom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.BidiFormatter;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextDirectionHeuristics;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.yr.agora.R;
import com.yr.agora.bean.YRChatEntity;
import com.yr.agora.widget.GuardianSpan;
import com.yr.agora.widget.IconSpan;
import com.yr.agora.widget.LevelSpan;
import com.yr.agora.widget.MedalSpan;
import com.yr.tool.ImageLoader;
import com.yr.uikit.bitmap.BitmapUtils;
import com.yr.usermanager.model.ChatTagBean;

import java.util.ArrayList;
import java.util.List;

public class ChatListAdapter extends RecyclerView.Adapter<ChatListAdapter.ChatViewHolder> {
    private Context context;
    /**
     * Kept by reference, not copied: getItemCount and every bind read this list directly, and
     * setEntities swaps it.
     */
    private List<YRChatEntity> entities;
    /**
     * Null until setOnItemClickListener is called; every click path checks for null, so taps
     * before then do nothing.
     */
    private ChatItemClickListener itemClickListener;

    public ChatListAdapter(List<YRChatEntity> entities, Context context){

        this.entities = entities;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return entities.size();
    }

    public void setOnItemClickListener(ChatItemClickListener itemClickListener1){
        this.itemClickListener = itemClickListener1;
    }

    /**
     * Replaces the list reference and calls notifyDataSetChanged, so every visible row is rebound
     * at once with no item animations.
     */
    public void setEntities(List<YRChatEntity> entities) {
        this.entities = entities;
        notifyDataSetChanged();
    }

    @Override
    public ChatViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.agora_item_msg_liveroom_list_item, viewGroup, false);
        return new ChatViewHolder(v);
    }
    @Override
    public void onBindViewHolder(ChatViewHolder viewHolder, int i) {
        // A position past the end of the list returns without binding, so the row keeps whatever
        // it showed before.
        if (entities.size() <= i) {
            return;
        }
        SpannableStringBuilder builder = null;
        List<ImageSpan> badges = new ArrayList<>();
        YRChatEntity entity = entities.get(i);
        viewHolder.contentLayout.setTag(com.yr.tool.R.id.chat_frame,i);
        // Hidden by default so a recycled row does not keep the button from an earlier type; types
        // 2, 7, 6 and 10 turn it back on below.
        viewHolder.gotoLuckWheelView.setVisibility(View.GONE);
        //  set bg
        if(entity.getChat_frame() == null || TextUtils.isEmpty(entity.getChat_frame().getImage())) {
            viewHolder.contentLayout.setBackgroundResource(R.drawable.agora_corner_16_alpha_bg);
            viewHolder.contentLayout.setPadding(18,8,18,8);
        }else{
            ImageLoader.loadBackground(context,entity.getChat_frame().getImage(),viewHolder.contentLayout,R.drawable.agora_corner_16_alpha_bg,i);
        }
        // Types 0, 4, 5, 8 and 10 go through buildBadges and buildMessageText, where the last
        // argument is the gap between the end of the sender name and the start of the receiver or
        // PK name. Types 1, 2, 7, 6 and 9 build their spans here with fixed or length-based
        // offsets, and any other code shows the content unstyled.
        switch (entity.getType()){
            case 0:
                // Without an @ target the text is sender plus content; with one, the target name
                // and a space go between them, and buildMessageText colors that range and makes it
                // clickable.
                if(entity.getAt_userInfo_bean() == null){
                    String msg = entity.getSenderName()+ "" +entity.getContent();
                    badges = buildBadges(entity.getUser_grade(),entity.getUser_roles(),entity.getChat_tag(),viewHolder.messageView);
                    builder = buildMessageText(msg,entity,badges,0);
                }else{
                    // at message
                    String msg = entity.getSenderName()+"" + entity.getAt_userInfo_bean().getUsername()+" "+entity.getContent();
                    badges = buildBadges(entity.getUser_grade(),entity.getUser_roles(),entity.getChat_tag(),viewHolder.messageView);
                    builder = buildMessageText(msg,entity,badges,0);
                }
                break;
            case 1:
                String msgSecret = ""+ entity.getContent();
                builder = new SpannableStringBuilder(msgSecret);
                // Colors a fixed range of the first four characters, whatever the content is.
                builder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.agora_chat_nickname_color)),0,4, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                break;
            case 2:
            case 7:
                String game = ""+entity.getSenderName() +" "+ entity.getContent();
                viewHolder.gotoLuckWheelView.setVisibility(View.VISIBLE);
                viewHolder.gotoLuckWheelView.setText("");
                builder = new SpannableStringBuilder(game);
                // The listener is set again on every bind, so it always reads the entity bound
                // last; type 2 goes to onSystemMessageClick and type 7 to onLuckWheelClick.
                viewHolder.gotoLuckWheelView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(itemClickListener != null){
                            if (entity.getType() == 2) {
                                itemClickListener.onSystemMessageClick();
                            } else {
                                itemClickListener.onLuckWheelClick();
                            }
                        }
                    }
                });

                builder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.agora_chat_nickname_color)),0,6, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                // The sender range is fixed to start at offset 8 and run for the sender name's
                // length, and it gets both a click span and the nickname color.
                builder.setSpan(new SenderSpan(entity),
                        8,
                        8+entity.getSenderName().length(),
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                builder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.agora_chat_nickname_color)),
                        8,
                        8+entity.getSenderName().length(),
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

                break;
            case 4:
                String love = entity.getSenderName() + "" +entity.getReceiveName()+entity.getContent()+entity.getGift_name();
                badges = buildBadges(entity.getUser_grade(),entity.getUser_roles(),entity.getChat_tag(),viewHolder.messageView);
                // Passing 3 makes the receiver range start three characters after the end of the
                // sender name.
                builder = buildMessageText(love,entity,badges,3);
                break;
            case 5:
                String pkMsg = entity.getSenderName() + entity.getContent();
                badges = buildBadges(entity.getUser_grade(),entity.getUser_roles(),entity.getChat_tag(),viewHolder.messageView);
                builder = buildMessageText(pkMsg,entity,badges,0);

                break;
            case 6:
                // All type-6 ranges are derived from the gift name and sender name lengths.
                // Example: a gift name of length 5 and a sender name of length 4 color 0..7, mark
                // the sender at 9..13 and mark the receiver from 17 for the receiver name's
                // length.
                String giftMsg = entity.getGift_name()+ "" +entity.getSenderName() + ""+entity.getReceiveName()+entity.getGift_name() + "" +entity.getContent() ;
                builder = new SpannableStringBuilder(giftMsg);
                builder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.agora_chat_nickname_color)),
                        0,
                        entity.getGift_name().length()+2,
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                builder.setSpan(new SenderSpan(entity),
                        entity.getGift_name().length()+4,
                        entity.getGift_name().length()+4+entity.getSenderName().length(),
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                builder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.agora_chat_nickname_color)),
                        entity.getGift_name().length()+4,
                        entity.getGift_name().length()+4+entity.getSenderName().length(),
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                builder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.agora_chat_nickname_color)),
                        entity.getGift_name().length()+8+entity.getSenderName().length(),
                        entity.getGift_name().length()+8+entity.getSenderName().length()+entity.getReceiveName().length(),
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                builder.setSpan(new UserIdSpan(entity.getReceiveId()),
                        entity.getGift_name().length()+8+entity.getSenderName().length(),
                        entity.getGift_name().length()+8+entity.getSenderName().length()+entity.getReceiveName().length(),
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                // Shows the side button and sends its taps to onGiftClick.
                viewHolder.gotoLuckWheelView.setVisibility(View.VISIBLE);
                viewHolder.gotoLuckWheelView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(itemClickListener != null){
                            itemClickListener.onGiftClick();
                        }
                    }
                });
                break;
            case 8:
                String partyStr = entity.getSenderName() + ""+entity.getContent();
                badges = buildBadges(entity.getUser_grade(),entity.getUser_roles(),entity.getChat_tag(),viewHolder.messageView);
                // Passing 4 puts the receiver range four characters after the end of the sender
                // name.
                builder = buildMessageText(partyStr,entity,badges,4);
                break;
            case 9:
                String msg = entity.getContent();
                builder = new SpannableStringBuilder(msg);
                // Type 9 colors the whole content and adds no clickable spans.
                builder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.agora_chat_nickname_color)),0,entity.getContent().length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                break;
            case 10:
                badges = buildBadges(entity.getUser_grade(),entity.getUser_roles(),entity.getChat_tag(),viewHolder.messageView);
                 builder = buildMessageText(entity.getContent(),entity,badges,0);
                // Colors the whole built text, badge positions included, on top of the spans
                // buildMessageText already set; the side button then goes to onContentClick.
                builder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.agora_chat_nickname_color)),0,builder.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                viewHolder.gotoLuckWheelView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(itemClickListener != null){
                            itemClickListener.onContentClick();
                        }
                    }
                });
                viewHolder.gotoLuckWheelView.setVisibility(View.VISIBLE);
                viewHolder.gotoLuckWheelView.setText("");
                break;
            default:
                // Unknown type codes fall through to plain content with no spans.
                builder = new SpannableStringBuilder(entity.getContent());
                viewHolder.messageView.setTextColor(context.getResources().getColor(R.color.agora_chat_nickname_color));
                break;
        }
        if(builder != null) {
            BidiFormatter bidiFormatter = BidiFormatter.getInstance();
            // The CharSequence overload of unicodeWrap exists only from API 26, hence the version
            // check. It wraps the text as left-to-right so names in right-to-left scripts do not
            // reorder the line. Older devices show the text unwrapped.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                builder = SpannableStringBuilder.valueOf(bidiFormatter.unicodeWrap(builder, TextDirectionHeuristics.LTR));
            }
        }
        // LinkMovementMethod is what lets the ClickableSpans receive taps; without it the sender,
        // user-id and @ spans would not respond.
        viewHolder.messageView.setMovementMethod(LinkMovementMethod.getInstance());
        // Reset to white on each bind; the ForegroundColorSpans override this only within their
        // ranges.
        viewHolder.messageView.setTextColor(context.getResources().getColor(R.color.white));
        viewHolder.messageView.setText(builder);
    }
    //  build string
    public SpannableStringBuilder buildMessageText(String msg,YRChatEntity entity, List<ImageSpan> badges,int count){
        // Badge i is set on character i, so the first badge-count characters carry the icons and
        // start ends up equal to the badge count. Every later range is shifted by that amount.
        // Example: two badges and a sender name of length 3 give a sender span of 2..5; with count
        // 3 and a receiver name of length 3, the receiver span is 8..11.
        int start = 0;
        int offset = badges.size();
        for (int k = 0; k < offset; k++) {
            msg = "" + msg;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(msg);
        for (int index = 0; index < offset; index++) {
            builder.setSpan(badges.get(index), index, index + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            start += 1;
        }
        builder.setSpan(new SenderSpan(entity),
                start,
                start+entity.getSenderName().length(),
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.agora_chat_nickname_color)),
                start,
                start+entity.getSenderName().length(),
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // The @ range runs from one past the end of the sender name to three characters past it
        // plus the username length. It is tinted with the @ color and clicking it reports the @
        // user's id.
        if(entity.getAt_userInfo_bean() != null && !TextUtils.isEmpty(entity.getAt_userInfo_bean().getUsername())){
            builder.setSpan(new UserIdSpan(entity.getAt_userInfo_bean().getUserId()),
                    start+entity.getSenderName().length()+1,
                    start+entity.getSenderName().length()+3+entity.getAt_userInfo_bean().getUsername().length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.agora_chat_at_color)),
                    start+entity.getSenderName().length()+1,
                    start+entity.getSenderName().length()+3+entity.getAt_userInfo_bean().getUsername().length(),
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        // Assumes the gift name is the tail of the text and colors its last gift-name-length
        // characters; type 4 builds its string ending with the gift name.
        if(!TextUtils.isEmpty(entity.getGift_name())){
            builder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.colorPrimary)),
                    builder.length()-entity.getGift_name().length(),
                    builder.length(),
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        // Receiver and PK user ranges both start at start + sender length + count, so when both
        // names are present their spans overlap.
        if(!TextUtils.isEmpty(entity.getReceiveName())){
            builder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.agora_chat_nickname_color)),
                    start+entity.getSenderName().length()+count,
                    start+entity.getSenderName().length()+count+entity.getReceiveName().length(),
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            builder.setSpan(new UserIdSpan(entity.getReceiveId()),
                    start+entity.getSenderName().length()+count,
                    start+entity.getSenderName().length()+count+entity.getReceiveName().length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if(!TextUtils.isEmpty(entity.getPkUserName())){
            builder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.agora_chat_nickname_color)),
                    start+entity.getSenderName().length()+count,
                    start+entity.getSenderName().length()+count+entity.getPkUserName().length(),
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            builder.setSpan(new UserIdSpan(entity.getPkUserId()),
                    start+entity.getSenderName().length()+count,
                    start+entity.getSenderName().length()+count+entity.getPkUserName().length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }
    //  build badges
    public List<ImageSpan> buildBadges(String user_grade,String roles,ChatTagBean tagBean,TextView messageView){
        // Badges come out in a fixed order: level, guardian, medal, manager, then the level icon
        // from getMz_level; that is also their order in the text. The level badge is always added.
        // Integer.parseInt throws NumberFormatException if user_grade is null or not numeric, and
        // the same holds for a non-numeric getMz_level value below.
        List<ImageSpan> badges = new ArrayList<>();
        String grade = user_grade;
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),BitmapUtils.getLevelIcon(Integer.parseInt(grade),"".equals(roles)));
        badges.add(new LevelSpan(context,BitmapUtils.scaleBitmap(bitmap,ScreenUtil.dip2px(40f),ScreenUtil.dip2px(18f)),grade));
        if(tagBean != null){
            if(!TextUtils.isEmpty(tagBean.getUser_guardian())) {
                int type = -1;
                // Guardian values "1" to "4" map to type 0 to 3, and each type uses badge level
                // type + 1. Level 1 is scaled to 25 dp wide and the rest to 64 dp. Any other value
                // leaves type at -1 and adds no guardian badge.
                switch (tagBean.getUser_guardian()) {
                    case "1":
                        type = 0;
                        break;
                    case "2":
                        type = 1;
                        break;
                    case "3":
                        type = 2;
                        break;
                    case "4":
                        type = 3;
                        break;
                }
                switch (type) {
                    case 0:
                        badges.add(new GuardianSpan(context, BitmapUtils.scaleBitmap(getGuardBadge(1), ScreenUtil.dip2px(25f), ScreenUtil.dip2px(18f)),tagBean.getShort_name()));
                        break;
                    case 1:
                        badges.add(new GuardianSpan(context, BitmapUtils.scaleBitmap(getGuardBadge(2), ScreenUtil.dip2px(64f), ScreenUtil.dip2px(18f)),tagBean.getShort_name()));
                        break;
                    case 2:
                        badges.add(new GuardianSpan(context, BitmapUtils.scaleBitmap(getGuardBadge(3), ScreenUtil.dip2px(64f), ScreenUtil.dip2px(18f)),tagBean.getShort_name()));
                        break;
                    case 3:
                        badges.add(new GuardianSpan(context, BitmapUtils.scaleBitmap(getGuardBadge(4), ScreenUtil.dip2px(64f), ScreenUtil.dip2px(18f)),tagBean.getShort_name()));
                        break;
                }
            }
            if(!TextUtils.isEmpty(tagBean.getMedal_icon())){
                // An empty 24 dp square ARGB bitmap is handed to MedalSpan together with the icon
                // string and the text view.
                Bitmap medalIcon = Bitmap.createBitmap(ScreenUtil.dip2px(24f),ScreenUtil.dip2px(24f), Bitmap.Config.ARGB_8888);
                badges.add(new MedalSpan(context,tagBean.getMedal_icon(),messageView,medalIcon));
            }
            if(!TextUtils.isEmpty(tagBean.getManager_status()) && tagBean.getManager_status().equals("")){
                Bitmap managerIcon = BitmapFactory.decodeResource(context.getResources(),R.mipmap.agora_chat_manager_icon);
                badges.add(new IconSpan(context,BitmapUtils.scaleBitmap(managerIcon,ScreenUtil.dip2px(24f),ScreenUtil.dip2px(24f))));
            }
            // Only levels above zero add an icon; 1 to 4 each have their own drawable, and any
            // higher level uses the shared default icon. Every icon is scaled to 18 dp square.
            if(!TextUtils.isEmpty(tagBean.getMz_level()) && Integer.parseInt(tagBean.getMz_level()) > 0){
                int level = Integer.parseInt(tagBean.getMz_level());
                Bitmap bmp1;
                switch (level){
                    case 1:
                        bmp1 = BitmapFactory.decodeResource(context.getResources(),R.mipmap.uikit_ic_mizu_level_1);
                        break;
                    case 2:
                        bmp1 = BitmapFactory.decodeResource(context.getResources(),R.mipmap.uikit_ic_mizu_level_2);
                        break;
                    case 3:
                        bmp1 = BitmapFactory.decodeResource(context.getResources(),R.mipmap.uikit_ic_mizu_level_3);
                        break;
                    case 4:
                        bmp1 = BitmapFactory.decodeResource(context.getResources(),R.mipmap.uikit_ic_mizu_level_4);
                        break;
                    default:
                        bmp1 = BitmapFactory.decodeResource(context.getResources(),R.mipmap.agora_liveroom_mz_icon);
                        break;
                }
                badges.add(new IconSpan(context,BitmapUtils.scaleBitmap(bmp1,ScreenUtil.dip2px(18f),ScreenUtil.dip2px(18f))));
            }
        }
        return badges;
    }
    //  get guardian icon
    public Bitmap getGuardBadge(int guardian){
        // Level 1 returns the fans-with-text icon unchanged. Levels 2 to 4 pick a matching flag
        // background, and any other value falls back to the level-2 background. The fans icon,
        // scaled to 28x18 dp, is then overlaid on that background.
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),R.mipmap.agora_fans_icon_with_text);
        Bitmap guardBadge;
        if(guardian == 1){
            return bitmap;
        }else{
            switch (guardian){
                case 2:
                    guardBadge = BitmapFactory.decodeResource(context.getResources(),R.mipmap.agora_guard_flag_bg_level2);
                    break;
                case 3:
                    guardBadge = BitmapFactory.decodeResource(context.getResources(),R.mipmap.agora_guard_flag_bg_level3);
                    break;
                case 4:
                    guardBadge = BitmapFactory.decodeResource(context.getResources(),R.mipmap.agora_guard_flag_bg_level4);
                    break;
                default:
                    guardBadge = BitmapFactory.decodeResource(context.getResources(),R.mipmap.agora_guard_flag_bg_level2);
                    break;
            }
            return BitmapUtils.overlayBitmap(guardBadge,BitmapUtils.scaleBitmap(bitmap,ScreenUtil.dip2px(28f),ScreenUtil.dip2px(18f)));
        }
    }
    //  span userId
    private class UserIdSpan extends ClickableSpan {
        /**
         * Forwards its stored user id to onUserIdClick. updateDrawState only turns off the
         * underline and does not call super, so the default link color is not applied; the visible
         * color comes from the ForegroundColorSpan set on the same range.
         */
        private String userId;
        private UserIdSpan(String userId) {
            this.userId = userId;
        }
        @Override
        public void onClick(View view) {
            if (itemClickListener != null) {
                itemClickListener.onUserIdClick(userId);
            }
        }
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);
        }

    }
    //  span sender
    private  class SenderSpan extends ClickableSpan {
        /**
         * Like UserIdSpan, but passes the whole chat entity to onSenderClick, and it also skips
         * the default link styling.
         */
        private YRChatEntity entity;
        private SenderSpan(YRChatEntity entity) {
            this.entity = entity;
        }
        @Override
        public void onClick(View view) {
            if (itemClickListener != null) {
                itemClickListener.onSenderClick(entity);
            }
        }
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);
        }

    }


    public class ChatViewHolder extends RecyclerView.ViewHolder {
        /**
         * The three views are looked up once per holder and reused on every bind.
         */
        RelativeLayout contentLayout;
        TextView messageView;
        TextView gotoLuckWheelView;

        public ChatViewHolder(View view){
            super(view);
            contentLayout = (RelativeLayout)view.findViewById(R.id.rl_content);
            messageView = (TextView)view.findViewById(R.id.tv_msg_content);
            gotoLuckWheelView = (TextView)view.findViewById(R.id.tv_goto_luck_wheel);
        }
    }

    public interface ChatItemClickListener {
        /**
         * Called from the side button for type 6; onSenderClick and onUserIdClick come from the
         * text spans, and the other three come from the side button for types 2, 7 and 10.
         */
        public void onGiftClick();
        public void onSenderClick(YRChatEntity entity);
        public void onUserIdClick(String userId);
        public void onSystemMessageClick();
        public void onLuckWheelClick();
        public void onContentClick();
    }
}
