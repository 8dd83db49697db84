/*
 * Actions the small-video screen asks for: loading one page by index, and per-item calls that pair
 * a server id with the list position the result should update.
 */
package com.yr.discovermodule.discover.child.smallvideo;

import com.yr.base.mvp.IPresenter;

public interface SmallVideoPresenter extends IPresenter {
    void reportVideo(int id,int position);
    void follow(int id,int position);
    void unfollow(int id,int position);
    void loadVideos(int pageIndex);
    void likeVideo(int id,int position);
    void unlikeVideo(int id,int position);
    void payForVideo(int id,int position);
}
