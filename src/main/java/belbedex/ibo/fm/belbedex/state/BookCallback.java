/*
 * Single-method callback through which a finished load hands its ItemDetail over.
 */
package belbedex.ibo.fm.belbedex.state;

import belbedex.ibo.fm.belbedex.entity.detail.ItemDetail;

public interface BookCallback {

    /**
     * 当文章加载成功时得到回调
     */
    void onBookLoaded(ItemDetail itemDetail);
}
