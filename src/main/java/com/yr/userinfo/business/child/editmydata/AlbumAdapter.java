/*
 * Binds each album entry to a row of the photo-album item layout. It does this by loading the
 * entry's images string into the row's image view through ImageLoader, using the Context passed at
 * construction.
 */
package com.yr.userinfo.business.child.editmydata;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yr.tool.ImageLoader;
import com.yr.userinfo.R;
import com.yr.userinfo.bean.EditUserData;

/**
 * 相册
 */
public class AlbumAdapter extends BaseQuickAdapter<EditUserData.JsonAlbum, BaseViewHolder> {

    private Context context;

    public AlbumAdapter(Context context) {
        super(R.layout.userinfo_item_edit_photo_album);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, EditUserData.JsonAlbum item) {
        ImageLoader.loadImage(context, item.getImages(), (ImageView) helper.getView(R.id.iv_img));
    }
}
