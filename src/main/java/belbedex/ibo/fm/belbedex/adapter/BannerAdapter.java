/*
 * Supplies each page of a home-screen banner carousel, implementing the carousel library's holder
 * contract. createView inflates a page, attaches one shared click listener and optionally resizes
 * the cover image. UpdateUI then passes the page's CountedName to bindBanner. bindBanner loads the
 * item's title as an image URI and stores the item as the view tag. BannerClickListener later
 * reads that tag and reports the item's count and name to the ResultListener.
 */
package belbedex.ibo.fm.belbedex.adapter;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;

import belbedex.ibo.fm.belbedex.R;
import belbedex.ibo.fm.belbedex.entity.CountedName;
import belbedex.ibo.fm.belbedex.state.ResultListener;
import player.util.ScreenUtils;

/**
 * 自定义首页Banner的holder
 * <p>
 */
public class BannerAdapter implements com.bigkoo.convenientbanner.CBPageAdapter.Holder {

    // 布局加载器
    private LayoutInflater inflater;

    // 封面图像
    private SimpleDraweeView imageView;
    /**
     * Receives the count and name of a clicked banner; BannerClickListener reads this field
     * directly, and when it is null clicks are ignored.
     */
    ResultListener callback;
    // 点击监听器
    private BannerClickListener clickListener;

    public BannerAdapter(ResultListener callback) {
        this.callback = callback;
    }

    @Override
    public View createView(Context context) {
        // 布局加载器
        if (inflater == null) {
            inflater = LayoutInflater.from(context);
        }

        if (clickListener == null) {
            // One listener is created lazily and shared by every page this holder inflates, since
            // the clicked item travels in the view tag, not in the listener.
            clickListener = new BannerClickListener(this);
        }

        // 加载布局
        View view = inflater.inflate(R.layout.cell_homepage_banner, null);

        // 封面图像
        imageView = (SimpleDraweeView) view.findViewById(R.id.bannerCell_imageView);
        imageView.setOnClickListener(clickListener);

        // 非小屏幕时调整图像大小
        if (!ScreenUtils.isSmallScreen()) {
            // The context must be an Activity here, otherwise the cast throws; sizes[0] becomes
            // the width and sizes[1] the height.
            int[] sizes = ScreenUtils.getScreenSizeWithHeader((Activity) context);

            // 图像高度大小
            ViewGroup.LayoutParams params = imageView.getLayoutParams();
            params.width = sizes[0];
            params.height = sizes[1];
            imageView.setLayoutParams(params);
        }

        GenericDraweeHierarchy hierarchy = imageView.getHierarchy();
        // The placeholder shows until the image set in bindBanner finishes loading.
        hierarchy.setPlaceholderImage(R.drawable.cover_flow_default_phone);
        return view;
    }

    /**
     * 绑定数据
     *
     * @param context context
     * @param position 位置
     * @param item 封面item
     */
    public void bindBanner(Context context, int position, CountedName item) {
        // 封面图像
        imageView.setImageURI(Uri.parse("res://belbedex.ibo.fm.belbedex/2130837583"));

        // With a null item or null title the tag is left as it was, so a click may report the
        // previously bound item.
        if (item != null && item.getTitle() != null) {
            // tag
            imageView.setTag(item);

            // 加载图片
            imageView.setImageURI(Uri.parse(item.getTitle()));
        }
    }

    @Override
    public void UpdateUI(Context context, int position, Object visitObject) {
        // A visitObject that is not a CountedName makes this cast throw.
        CountedName item = (CountedName) visitObject;
        bindBanner(context, position, item);
    }
}
