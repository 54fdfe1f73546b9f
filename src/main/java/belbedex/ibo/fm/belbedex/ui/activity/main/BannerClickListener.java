/*
 * Turns a banner click into navigation. onResult maps the numeric click type to an
 * IBoClickOpenType by ordinal and starts the matching screen from the fragment's activity.
 * Depending on the type, clickContent is passed on as a subject id, a book id or a web address. A
 * null clickContent does nothing. Any failure inside, such as an out-of-range type or a
 * non-numeric subject id, is caught and logged rather than thrown.
 */
package belbedex.ibo.fm.belbedex.ui.activity.main;

import android.content.Intent;
import android.net.Uri;

import belbedex.ibo.fm.belbedex.enums.IBoClickOpenType;
import belbedex.ibo.fm.belbedex.enums.IboGetBookListTypeEnum;
import belbedex.ibo.fm.belbedex.state.ResultListener;
import belbedex.ibo.fm.belbedex.ui.activity.BookInfoActivity;
import belbedex.ibo.fm.belbedex.ui.activity.BookListActivity;
import player.util.DebugLog;

/**
 * banner点击回调，根据点击类型，打开不同的页面
 */
class BannerClickListener implements ResultListener {
    @Override
    public void onResult(int clickType, String clickContent) {

        if (clickContent != null) {
            try {
                // clickType must be a valid ordinal; a value equal to values().length throws
                // ArrayIndexOutOfBoundsException, which the catch below logs. Types not listed in
                // the switch do nothing.
                IBoClickOpenType openType = IBoClickOpenType.values()[clickType];
                switch (openType) {
                    //打开专题图书列表
                    case IBoClickOpenType_OpenSubjectBookList: {
                        Intent intent = new Intent(fragment.getActivity(), BookListActivity.class);
                        // The subject id is sent as an Integer, so clickContent must parse as a
                        // decimal int: "12" becomes 12, while "abc" throws before any activity
                        // starts.
                        intent.putExtra("openId", Integer.valueOf(clickContent));
                        intent.putExtra("openType", IboGetBookListTypeEnum.GetBookListType_Subject.ordinal());
                        intent.putExtra("upActivityTitle", "推荐");
                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        fragment.getActivity().startActivity(intent);
                        break;
                    }
                    //打开图书信息
                    case IBoClickOpenType_OpenBookInfo:
                    // Book info and item clicks share one branch and pass clickContent as a String
                    // id, unlike the Integer used for subjects.
                    case IBoClickOpenType_OpenItem: {
                        Intent intent = new Intent(fragment.getActivity(), BookInfoActivity.class);
                        intent.putExtra("openId", clickContent);
                        intent.putExtra("upActivityTitle", "推荐");
                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        fragment.getActivity().startActivity(intent);
                        break;
                    }
                    //跳转到系统浏览器，打开对应url
                    case IBoClickOpenType_OpenWeb: {
                        Intent intent = new Intent();
                        // A VIEW intent with the parsed URI lets the system choose a handler such
                        // as a browser; unlike the other branches, no flags are set.
                        intent.setAction("android.intent.action.VIEW");
                        Uri content_url = Uri.parse(clickContent);
                        intent.setData(content_url);
                        fragment.getActivity().startActivity(intent);
                        break;

                    }
                }

            } catch (Exception err) {
                DebugLog.logError("IboOnClickBannerListener onClick,clickType:" + clickType + " clickContent:" + clickContent + " err:" + err);
            }
        }
    }

    final RecommendFragment fragment;

    BannerClickListener(RecommendFragment fragment) {
        this.fragment = fragment;
    }
}
