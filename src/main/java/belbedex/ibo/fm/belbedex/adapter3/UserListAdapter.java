/*
 * Feeds a pinned-header expandable list whose groups are the ArrayLists held in sections. Child 0
 * of group 0 is replaced by one avatar header view, built once and cached, whose icon shows the
 * locally stored user picture and forwards taps through HeaderClickListener to the HeaderCallback
 * set by setListener. Other children are bound from MenuItem entries into reused cell views, while
 * the first group's section header is hidden and the later ones show a 20dp header.
 */
package belbedex.ibo.fm.belbedex.adapter3;

import android.app.Activity;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import belbedex.ibo.fm.belbedex.R;
import belbedex.ibo.fm.belbedex.entity.MenuItem;
import belbedex.ibo.fm.belbedex.ui.pinnedheader.PinnedHeaderAdapter;
import player.util.ScreenUtils;
import belbedex.ibo.fm.belbedex.util.http.ApiUrls;

import java.io.File;
import java.util.ArrayList;

/**
 * 用户列表适配器.
 * <p>
 * 包含了一个用户头像格子.
 * </p>
 */
public class UserListAdapter extends PinnedHeaderAdapter {
	/** UI 组件 */
	private Activity activity;

	/**
	 * 布局加载器
	 * 
	 */
	private LayoutInflater inflater;

	/**
	 * 分组具体数据
	 * 
	 */
	public ArrayList sections;

	/**
	 * Built on the first request for group 0, child 0 and returned for every later request of that
	 * position; it is never given a holder tag here.
	 */
	private View headerView;

	/**
	 * Package-visible so HeaderClickListener can read it; while null, avatar taps are ignored.
	 */
	HeaderCallback listener;

	/**
	 * Null until the header row is first built; loadHeaderImage and HeaderClickListener both
	 * depend on it.
	 */
	SimpleDraweeView headerIcon;
	
	/**
	 * 构造函数
	 * 
	 * @param activity
	 *            Activity
	 */
	public UserListAdapter(Activity activity) {
		super();

		this.activity = activity;
		this.inflater = LayoutInflater.from(activity);
	}

	@Override
	public int getGroupCount() {
		return this.sections == null ? 0 : this.sections.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Each element of sections must be a non-null ArrayList, because its size is read after an
		// unchecked cast.
		if (this.sections != null && sections.size() > groupPosition)
			return ((ArrayList) sections.get(groupPosition)).size();

		return 0;
	}

	@Override
    public View getChildView(int groupPosition, int childPosition, View view, ViewGroup parent) {
        // The sections entry at this position is never bound; the cached header view is shown
        // instead.
        if (groupPosition == 0 && childPosition == 0) {
            if (headerView == null) {
                headerView = this.inflater.inflate(R.layout.layout_userlist_header, null);
                headerIcon = (SimpleDraweeView)headerView.findViewById(R.id.userListHeader_iconImage);
                headerIcon.setOnClickListener(new HeaderClickListener(this));

                loadHeaderImage();
            }

            view = headerView;
        }
        else {
            UserCellHolder holder = null;
            // The list may offer the untagged headerView for reuse at another position, so a
            // missing tag forces a fresh cell instead of a failed cast.
            if (view != null && view.getTag() != null) {
                holder = (UserCellHolder)view.getTag();
            }
            else {
                holder = new UserCellHolder();
                view = inflater.inflate(R.layout.cell_user, null);
                holder.icon = (ImageView)view.findViewById(R.id.userCell_iconImage);
                holder.titleText = (TextView)view.findViewById(R.id.userCell_titleText);
                
                view.setTag(holder);
            }
            
            if (sections != null && sections.size() > groupPosition) {
                ArrayList group = (ArrayList)sections.get(groupPosition);
                if (group != null && group.size() > childPosition) {
                    Object item = group.get(childPosition);
                    // Matches the exact MenuItem class only; subclasses and other types leave the
                    // reused cell's old icon and title.
                    if (item != null && item.getClass().equals(MenuItem.class)) {
                        holder.icon.setImageResource(((MenuItem)item).getIconRes());
                        holder.titleText.setText(((MenuItem)item).getTitle());
                    }
                }
            }
        }

        return view;
    }

	@Override
    public View getGroupView(int groupPosition, View view, ViewGroup parent) {
        SectionHeaderHolder holder;
        if (view == null) {
            view = this.inflater.inflate(R.layout.layout_user_listsection_header_15, null);
            holder = new SectionHeaderHolder();
            holder.contentView = view.findViewById(R.id.sectionHeader_contentView);
            view.setTag(holder);

            // The content view is resized to 20dp only when first inflated; reused header views
            // keep that height.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)holder.contentView.getLayoutParams();
            lp.height = ScreenUtils.dp2px(20.0F);
            holder.contentView.setLayoutParams(lp);
        }
        else {
            holder = (SectionHeaderHolder)view.getTag();
        }
        
        // Both the outer view and its content are hidden for the first group, so no header shows
        // above the avatar row.
        if (groupPosition == 0) {
            view.setVisibility(View.GONE);
            holder.contentView.setVisibility(View.GONE);
        }
        else {
            view.setVisibility(View.VISIBLE);
            holder.contentView.setVisibility(View.VISIBLE);
        }

        return view;
    }

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return null;
	}

	public void setListener(HeaderCallback listener) {
		this.listener = listener;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}

	/** 获取用户头像本地存储路径 */
	private Uri getHeaderImageUri() {
		String path = ApiUrls.getUserHeadPath();
		Uri uri = null;
		if (path == null) {
			uri = Uri.parse("res://belbedex.ibo.fm.belbedex/2130903079");
		} else {
			File file = new File(path);

			if (file != null && file.exists()) {
				try {
					uri = Uri.fromFile(file);

					// Evicting the file URI from the Fresco pipeline's caches makes a picture
					// replaced at the same path load fresh rather than from cache.
					com.facebook.imagepipeline.core.ImagePipelineFactory.getInstance().getImagePipeline().evictFromCache(uri);
				} catch (Exception e) {

				}
			} else {
				uri = Uri.parse("res://belbedex.ibo.fm.belbedex/2130903079");
			}
		}

		return uri;
	}

	/**
	 * Call only after getChildView has built the header row, since headerIcon is null before then.
	 */
	public void loadHeaderImage() {
		headerIcon.setImageURI(getHeaderImageUri());
	}
}
