/*
 * Three load callbacks: an amount with a mark, text with a mark, and a ContentInfo.
 */
package belbedex.ibo.fm.belbedex.state;

import belbedex.ibo.fm.belbedex.entity.ContentInfo;

/**
 * 数据加载接听器
 */
public interface DataListener {

    void onDataLoaded(int amount, String mark);

    void onTextLoaded(String text, String mark);

    void onInfoLoaded(ContentInfo info);
}
