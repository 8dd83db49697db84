/*
 * Data class for one comment thread, where sub_comment_list nests further CommentInfo objects of
 * the same shape. isShowMore is transient, so Java serialization drops it and a comment passed to
 * another screen arrives with it false.
 */
package com.yr.privatemodule.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One comment with its replies; passed between screens as an intent extra.
 */
public class CommentInfo implements Serializable {
    public int id;
    public int uid;
    public String nickname;
    public String avatar;
    public String content;
    public String create_time;
    public int is_praise;
    public String praise_num;
    public int vip_level;
    public int rice_level;
    public int user_grade;
    public List<CommentInfo> sub_comment_list;
    /** Whether the row shows all its replies; kept on the client only. */
    public transient boolean isShowMore;
}
