/*
 * Kinds of clicked object an event can name; getType gives the code string, "1" to "4", stored as
 * the event's object type.
 */
package com.yr.event.model;

/**
 * 用户行为数据统计 上报字段 点击对象
 *
 */
public enum ObjectType {
    Anchor("1","主播"),
    Posts("2","帖子"),
    Video("3","视频"),
    Picture("4","图片"),
    ;

    private String type;
     private String desc;

    ObjectType(String type,String desc) {
        this.type = type;
        this.desc=desc;
    }

    public String getType() {
        return type;
    }
}
