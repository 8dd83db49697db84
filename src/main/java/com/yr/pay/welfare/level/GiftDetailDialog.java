/*
 * Shows one level reward's icon, title and remark, and closes from either the close icon or the
 * card background. The views are set up in onCreate, so the reward is read when the dialog is
 * first created. A view-animation button appears only for type "6" rewards that have an animation
 * URL. Tapping it shows a background layer, decodes the SVGA file from that URL and plays it in
 * svgaImage. The parse and playback callbacks hide the layer again when playback finishes or
 * loading fails.
 */
package com.yr.pay.welfare.level;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.yr.pay.R;
import com.yr.pay.bean.LevelCardBean;
import com.yr.tool.ImageLoader;

import java.net.MalformedURLException;
import java.net.URL;

public class GiftDetailDialog extends Dialog {
    /**
     * Used by ImageLoader; the SVGA parser uses getContext() instead.
     */
    Context context;
    /**
     * Assigned in onCreate; the parse callback later puts the decoded drawable on it.
     */
    SVGAImageView svgaImage;
    private LevelCardBean.RewardListEntity reward;

    public GiftDetailDialog(Context context, LevelCardBean.RewardListEntity reward) {
        super(context, R.style.pop_base_dialog);
        this.context = context;
        this.reward = reward;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.pay_dialog_card_gift_details);
        ImageView header = (ImageView) findViewById(R.id.iv_gift_pic);
        ImageLoader.loadImage(context, reward.getIcon(), header);
        TextView name = (TextView) findViewById(R.id.tv_gift_name);
        TextView remark = (TextView) findViewById(R.id.tv_gift_remark);
        TextView viewAnim = findViewById(R.id.tv_view_anim);
        RelativeLayout svgBg = findViewById(R.id.fl_svg_bg);
        svgaImage = findViewById(R.id.svga_gift_image);


        name.setText(reward.getTitle());
        remark.setText(reward.getRemark());

        findViewById(R.id.iv_gift_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.rl_card_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Writing "6".equals keeps a null type from throwing. A null or empty animation also hides
        // the button, so type "2", or type "6" with no animation, both give GONE.
        if ("6".equals(reward.getType()) && !TextUtils.isEmpty(reward.getAnimation())){
            viewAnim.setVisibility(View.VISIBLE);
            viewAnim.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Each tap creates a new parser and starts a new decode, so repeated taps
                        // start separate loads.
                        SVGAParser parser = new SVGAParser(getContext());
                        // The background is shown before loading starts. The onFinished callback
                        // hides it as INVISIBLE, while onError and a bad URL hide it as GONE.
                        svgBg.setVisibility(View.VISIBLE);
                        // new URL throws MalformedURLException for text with no known protocol,
                        // and the catch below handles that case.
                        parser.decodeFromURL(new URL(reward.getAnimation()), new SVGAParser.ParseCompletion() {
                            @Override
                            public void onComplete(SVGAVideoEntity videoItem) {
                                // The decoded entity is wrapped in a drawable and started. The
                                // callback is attached right after startAnimation, and onFinished
                                // is the only one of its four methods that does anything.
                                SVGADrawable drawable = new SVGADrawable(videoItem);
                                svgaImage.setImageDrawable(drawable);
                                svgaImage.startAnimation();
                                svgaImage.setCallback(new SVGACallback() {
                                    @Override
                                    public void onFinished() {
                                        svgBg.setVisibility(View.INVISIBLE);
                                    }

                                    @Override
                                    public void onStep(int i, double v) {

                                    }

                                    @Override
                                    public void onRepeat() {

                                    }

                                    @Override
                                    public void onPause() {

                                    }
                                });
                            }

                            @Override
                            public void onError() {
                                svgBg.setVisibility(View.GONE);
                            }
                        });
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                        svgBg.setVisibility(View.GONE);
                    }
                }
            });

        }else {
            viewAnim.setVisibility(View.GONE);
        }

    }
}
