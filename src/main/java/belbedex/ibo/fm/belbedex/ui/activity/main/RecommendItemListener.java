/*
 * Handles clicks from the recommendation list through the DataListener callbacks, and each click
 * starts a screen from the fragment's activity. The "more" action opens a recommend-type book
 * list. A subject opens a subject-type book list with a banner image, and a book opens its info
 * page. Every intent carries the same back title and the SINGLE_TOP flag.
 */
package belbedex.ibo.fm.belbedex.ui.activity.main;

import android.content.Intent;

import belbedex.ibo.fm.belbedex.entity.ContentInfo;
import belbedex.ibo.fm.belbedex.enums.IboGetBookListTypeEnum;
import belbedex.ibo.fm.belbedex.state.DataListener;
import belbedex.ibo.fm.belbedex.ui.activity.BookInfoActivity;
import belbedex.ibo.fm.belbedex.ui.activity.BookListActivity;
import player.util.DebugLog;
import player.util.ScreenUtils;

/**
 * 推荐列表的监听器，监听每一项的点击事件
 */
class RecommendItemListener implements DataListener {

    /**
     * 点击推荐分类的“更多”，打开对应的图书列表
     *
     * @param recommendId   推荐分类id
     * @param recommendName 推荐分类名
     */
    @Override
    public void onDataLoaded(int recommendId, String recommendName) {
        DebugLog.logVerbose("onClickMoreButton recommendId:" + recommendId + " recommendName:" + recommendName);

        Intent intent = new Intent(fragment.getActivity(), BookListActivity.class);
        intent.putExtra("openId", recommendId);
        // The list type is sent as the enum ordinal, so the receiving screen must read it back in
        // the same order.
        intent.putExtra("openType", IboGetBookListTypeEnum.GetBookListType_Recommend.ordinal());
        intent.putExtra("curActivityTitle", recommendName);
        intent.putExtra("upActivityTitle", "推荐");
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        fragment.getActivity().startActivity(intent);
    }

    /**
     * 点击专题，打开专题图书列表
     */
    @Override
    public void onInfoLoaded(ContentInfo info) {

        if (info != null) {
            Intent intent = new Intent(fragment.getActivity(), BookListActivity.class);
            // Subject data rides in ContentInfo fields: url holds the numeric subject id and cover
            // holds the title. A non-numeric url throws NumberFormatException, and nothing here
            // catches it.
            intent.putExtra("openId", Integer.valueOf(info.getUrl()));
            intent.putExtra("upActivityTitle", "推荐");
            intent.putExtra("curActivityTitle", info.getCover());
            intent.putExtra("openType", IboGetBookListTypeEnum.GetBookListType_Subject.ordinal());
            // The banner image depends on the first value of the dp screen size. Above 420, for
            // example 600, the intro field is sent; at 420 or below, for example 360, the author
            // field is sent.
            if (ScreenUtils.getScreenSizeDp(fragment.getActivity())[0] > 420) {
                intent.putExtra("bannerImageUrl", info.getIntro());
            } else {
                intent.putExtra("bannerImageUrl", info.getAuthor());
            }
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            fragment.getActivity().startActivity(intent);
        }
    }

    /**
     * 点击图书，打开图书信息页
     */
    @Override
    public void onTextLoaded(String bookId, String bookName) {
        DebugLog.logVerbose("onClickBookOpenInfo bookid:" + bookId + " bookName:" + bookName);
        Intent intent = new Intent(fragment.getActivity(), BookInfoActivity.class);
        intent.putExtra("openId", bookId);
        intent.putExtra("upActivityTitle", "推荐");
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        fragment.getActivity().startActivity(intent);
    }

    final RecommendFragment fragment;

    RecommendItemListener(RecommendFragment fragment) {
        this.fragment = fragment;
    }
}
