/*
 * Lists the adjustable beauty and face-shaping options, grouped into basic beauty, shaping, fine
 * reshaping and tone adjustments. Each option pairs an integer type code with a Chinese display
 * label, and getType and getName read them back.
 */
package com.yr.agora.effect;

/**
 * The type codes follow neither declaration order nor a contiguous range, so ordinal() never
 * stands in for getType(): JiChuMeiYan_MeiBai has ordinal 0 but type 4.
 */
public enum BeautyType {
    //基础美颜
    JiChuMeiYan_MeiBai(4, "美白"),
    JiChuMeiYan_HongRun(1, "红润"),
    JiChuMeiYan_MoPi(3, "磨皮"),
    //美型
    MeiXing_ShouLian(6, "瘦脸"),
    MeiXing_DaYan(5, "大眼"),
    MeiXing_XiaoLian(7, "小脸"),
    MeiXing_ZhaiLian(11, "窄脸"),
    MeiXing_YuanYan(12, "圆眼"),
    //微整型
    WeiZengXing_ShouLianXing(26, "瘦脸型"),
    WeiZengXing_XiaBa(22, "下巴"),
    WeiZengXing_ETou(25, "额头"),
    WeiZengXing_PingGuoJi(35,"苹果肌"),
    WeiZengXing_ShouBiYi(20, "瘦鼻翼"),
    WeiZengXing_ChangBi(21, "长鼻"),
    WeiZengXing_CeLianLongBi(30, "侧脸隆鼻"),
    WeiZengXing_ZuiXing(23, "嘴型"),
    WeiZengXing_SuoRenZhong(24, "缩人中"),
    WeiZengXing_YanJu(27, "眼距"),
    WeiZengXing_YanJingJiaoDu(28, "眼睛角度"),
    WeiZengXing_KaiYanJiao(29, "开眼角"),
    WeiZengXing_LiangYan(31, "亮眼"),
    WeiZengXing_QuHeiYanQuan(32, "祛黑眼圈"),
    WeiZengXing_QuFaLingWen(33, "祛法令纹"),
    WeiZengXing_BaiYa(34, "白牙"),

    WeiZengXing_ShouQuangu(13, "瘦颧骨"),
    //调整
    TiaoZheng_DuiBiDu(8, "对比度"),
    TiaoZheng_BaoHeDu(9, "饱和度"),
    TiaoZheng_RuiHua(14, "锐化"),
    ;

    /**
     * No two constants share a code, so each code names exactly one option. Codes 2, 10 and 15 to
     * 19 are unused.
     */
    private int type;
    private String name;

    BeautyType(int type, String name) {
        this.type = type;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }
}
