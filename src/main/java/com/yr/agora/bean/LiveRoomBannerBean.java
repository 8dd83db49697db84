/*
 * Holds one banner as parsed, plus one piece of screen state. The parsed fields are read-only, and
 * currentShowRankItem is the only writable field, holding which entry of rank_lists is on show.
 */
package com.yr.agora.bean;

import java.util.List;

/**
 * A banner of the live room (/v1/live/banner-lists); jump types 9 to 11 carry rank lists shown in turn.
 */
public class LiveRoomBannerBean {
    private int type;
    private int jump_type;
    private String jump_id;
    private String url;
    private String images;
    private String images_small;
    private List<Rank_listsEntity> rank_lists;
    public int getType() { return type; }
    public int getJump_type() { return jump_type; }
    public String getJump_id() { return jump_id; }
    public String getUrl() { return url; }
    public String getImages() { return images; }
    public String getImages_small() { return images_small; }
    public List<Rank_listsEntity> getRank_lists() { return rank_lists; }
    /**
     * Marked transient so this screen state is left out when the object is serialized; it starts
     * null, so callers must handle null before the first setCurrentShowRankItem.
     */
    private transient Rank_listsEntity currentShowRankItem;
    public Rank_listsEntity getCurrentShowRankItem() { return currentShowRankItem; }
    public void setCurrentShowRankItem(Rank_listsEntity item) { this.currentShowRankItem = item; }

    public static class Rank_listsEntity {
        private int no;
        private String rank_name;
        private int current_credit;
        private int next_credit;
        public int getNo() { return no; }
        public String getRank_name() { return rank_name; }
        public int getCurrent_credit() { return current_credit; }
        public int getNext_credit() { return next_credit; }
    }
}
