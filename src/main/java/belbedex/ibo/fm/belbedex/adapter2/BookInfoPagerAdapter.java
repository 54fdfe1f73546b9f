/*
 * Two-page ViewPager adapter for one book. Page 0 lists the book's info lines under a fixed 176dp
 * header. Page 1 lists episodes with a load-more footer and a floating horizontal strip of
 * episode-page buttons. Both lists report to one BookScrollListener, which moves the strip and
 * steps its selected button as the episode list passes page boundaries. headerHeight, itemHeight
 * and scrollOffset are shared with that listener and with the posted tasks. headerHeight starts at
 * 0 and caps the strip offset, so setHeaderHeight must be called before the scroll syncing does
 * anything useful.
 */
package belbedex.ibo.fm.belbedex.adapter2;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import belbedex.ibo.fm.belbedex.R;
import belbedex.ibo.fm.belbedex.entity.Book;
import belbedex.ibo.fm.belbedex.entity.Item;
import belbedex.ibo.fm.belbedex.enums.IboItemType;
import belbedex.ibo.fm.belbedex.state.ItemActionListener;
import belbedex.ibo.fm.belbedex.state.ListScrollListener;
import belbedex.ibo.fm.belbedex.state.PositionListener;
import belbedex.ibo.fm.belbedex.ui.view.HorizontalListView;
import belbedex.ibo.fm.belbedex.ui.view.ListLoadDataFooterView;
import player.util.MainHandler;
import player.util.ScreenUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class BookInfoPagerAdapter extends PagerAdapter
{
	private Activity activity;
	private LayoutInflater inflater;
	/**
	 * Holds the two page views, built once in the constructor and only attached and detached
	 * afterwards.
	 */
	private ArrayList views;
	private BookScrollListener scrollHandler;
	/**
	 * Pixel height forced onto page 0's header. The strip's top margin is this value minus the
	 * clamped scroll offset.
	 */
	private int headerOffset;
	private View secondHeader;
	private ListLoadDataFooterView footerView;
	private HashMap extraParams;
	private View loadingText;
	private InfoAdapter infoAdapter;

	// 第一页的内容
	ListView firstListView;

	// 第二页的内容
	ListView secondListView;

	// 剧集列表
	HorizontalListView episodeList;

	// 第二页的节目列表适配器
	PlayItemAdapter episodeAdapter;

	// 剧集列表适配器
	EpisodePagerAdapter episodeStripAdapter;

	/**
	 * Height in pixels of one episode row, replaced in the constructor by 55dp converted to
	 * pixels. It turns an item index into a scroll offset.
	 */
	float itemHeight = 55;

	int headerHeight;

	/**
	 * The last top given to setCurrentPage; BookScrollListener reads it to find the centre page.
	 */
	public int scrollOffset;

	ListScrollListener scrollListener;

	ItemActionListener itemClickListener;

	PositionListener positionListener;

	public BookInfoPagerAdapter(Activity activity, ViewPager pager, String bookId)
	{
		this.activity = activity;
		this.inflater = LayoutInflater.from(activity);

		views = new ArrayList();

		this.scrollHandler = new BookScrollListener(this);

		itemHeight = ScreenUtils.dp2pxFloat(55f);

		for (int i = 0; i < 2; i++)
		{
			View view = null;
			if (i == 0) // 第一页
			{
				view = inflater.inflate(R.layout.layout_bookinfo_page_first, null);

				firstListView = (ListView) view.findViewById(R.id.bookInfoFirstPage_itemListView);
				firstListView.setOnScrollListener(scrollHandler);

				infoAdapter = new InfoAdapter(activity);

				View header = inflater.inflate(R.layout.layout_itemlistview_head, null);
				LinearLayout parentLayout = (LinearLayout) header.findViewById(R.id.itemlisthead_parentView);
				ViewGroup.LayoutParams lp = parentLayout.getLayoutParams();
				headerOffset = ScreenUtils.dp2px(176f);
				lp.height = headerOffset;
				parentLayout.setLayoutParams(lp);

				firstListView.addHeaderView(header, null, false);

				View tailer = inflater.inflate(R.layout.layout_user_listsection_header_15, null);
				firstListView.addFooterView(tailer);

				firstListView.setAdapter(infoAdapter);

				views.add(view);
			}
			else if (i == 1) // 第二页
			{
				view = inflater.inflate(R.layout.layout_bookinfo_page_second, null);

				secondListView = (ListView) view.findViewById(R.id.bookInfoSecondPage_itemListView);
				secondListView.setOnScrollListener(scrollHandler);
				// Clicks arrive with the header counted as position 0; ItemClickListener removes
				// it.
				secondListView.setOnItemClickListener(new ItemClickListener(this));

				episodeAdapter = new PlayItemAdapter(activity, bookId, IboItemType.IboItemType_PlayItem,
						secondListView);
				// The filter passes each item to the outer itemClickListener's canSelectItem.
				episodeAdapter.setDownloadChecker(new ItemSelectListener(this));

				// 创建列表头部
				secondHeader = inflater.inflate(R.layout.layout_itemlistview_head, null);
				secondListView.addHeaderView(secondHeader, null, false);

				// 创建列表尾部
				LinearLayout footer = (LinearLayout) inflater.inflate(R.layout.layout_load_data_list_footer, null);
				secondListView.addFooterView(footer);

				// 创建尾部容器提示类
				footerView = new ListLoadDataFooterView(footer);

				secondListView.setAdapter(episodeAdapter);

				views.add(view);

				// 创建剧集列表
				episodeList = (HorizontalListView) view.findViewById(R.id.bookInfoSecondPage_eplisodesHorizontalListView);
				episodeList.setOnItemClickListener(new EpisodeClickListener(this));
				episodeList.setParentScrollView(pager);

				// 创建剧集列表适配器
				episodeStripAdapter = new EpisodePagerAdapter(activity, episodeList);
				episodeList.setAdapter(episodeStripAdapter);

				loadingText = view.findViewById(R.id.bookInfoSecondPage_selectEplisodesLoadingText);

			}
		}
	}

	// 根据首个可见项计算垂直滚动位置
	int computeScrollOffset(AbsListView view)
	{
		// The offset is the first child's height times the first visible position, minus that
		// child's top, plus the list's own height once the first visible position is 1 or more.
		// Example: position 0 with top -40 gives 40; position 2 with rows 100 high, top -30 and a
		// list 800 high gives 800 + 30 + 200 = 1030. With no children the result is 0.
		int offset = 0;
		View first = view.getChildAt(0);
		if (first != null)
		{
			int count = view.getFirstVisiblePosition();
			int top = first.getTop();
			if (count >= 1)
				offset = view.getHeight();

			offset += -top + first.getHeight() * count;
		}

		return offset;
	}

	/**
	 * A null list is ignored.
	 */
	private void applyResults(final ArrayList items, boolean scroll)
	{
		if (items != null)
		{
			// This is computed before items is replaced, because it must know whether a list was
			// already shown.
			boolean scrollTop = scroll && episodeAdapter.items != null && headerHeight > 0; // 当前正在刷新，且不是新搜索

			episodeAdapter.items = items;
			episodeAdapter.notifyDataSetChanged();

			if (scrollTop) // 已经突破头部，需要弹回
				MainHandler.getMainHandler().post(new RefreshTask(this));
		}
	}

	/** 浮动剧集列表偏移量 */
	final void scrollEpisodeStrip(int offset)
	{
		// Clamps the offset to the range 0..headerHeight and sets the strip's top margin to
		// headerOffset minus it, so the strip rises with the header and then stops. Example:
		// headerOffset 528, headerHeight 400, offset 500 is clamped to 400, giving a margin of
		// 128.
		if (episodeList != null)
		{
			if (offset < 0)
				offset = 0;
			else if (offset > headerHeight)
				offset = headerHeight;

			RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) episodeList.getLayoutParams();
			param.setMargins(0, headerOffset - offset, 0, 0);
			episodeList.setLayoutParams(param);
		}
	}

	/** 滚动剧集列表 */
	final void scrollToEpisode(int page)
	{
		// 滚动横向列表
		if (page >= 0)
		{
			// Aims to centre the button in the strip, with a pinned scroll of 0 near the left end
			// and total minus width near the right end. Example: width 1080 and itemWidth 200 give
			// offset 440. Page 5 of 20 scrolls to 560; page 1 scrolls to 0 because 200 < 440. A
			// negative page does nothing.
			int pageCount = episodeStripAdapter.getPageCount();
			if (page > pageCount) // 不可大于最大值
				page = pageCount - 1;

			int width = episodeStripAdapter.getScreenWidth();
			int total = episodeStripAdapter.getTotalWidth();
			int itemWidth = episodeStripAdapter.getItemWidth();

			int offset = (int) ((width - itemWidth) * .5f);

			// 左半边稍小的按钮，需要留白以移动到屏幕中央
			int scroll;
			if (page * itemWidth < offset)
				scroll = 0;
			// 右半边也许不足一页
			else if ((pageCount - 1 - page) * itemWidth < offset)
				scroll = total - width;
			else
				scroll = page * itemWidth - offset;

			if (scroll < 0)
				scroll = 0;

			MainHandler.getMainHandler().post(new ScrollPlayTask(this, scroll));
		}
	}

	@Override
	public int getCount()
	{
		return 2;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position)
	{
		View view = (View) views.get(position);

		container.addView(view);

		if (position == 1)
			infoAdapter.notifyDataSetChanged();

		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object)
	{
		// The view is only detached; it stays in views for the next instantiateItem.
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object)
	{
		return view == object;
	}

	public void scrollListToOffset(ListView view, int offset)
	{
		// Positions the list so the pixel offset, counted the way computeScrollOffset counts it,
		// sits at the top. If nothing is laid out yet, the list goes to the very top.
		View child = view.getChildAt(0);
		if (child != null)
		{
			int pos = 0, off = 0, listHeight = 0;
			for (int i = 0; i < view.getAdapter().getCount(); i++)
			{
				// 第一项之后加上列表高度
				if (i >= 1)
					listHeight = view.getHeight();

				// 计算当前项的偏移量
				int itemOffset = child.getHeight() * i + listHeight;

				// 不超过目标偏移量即停止
				if (itemOffset <= offset)
				{
					pos = i;
					off = itemOffset;
					break;
				}
			}

			// A negative top places the row partly above the list edge.
			view.setSelectionFromTop(pos, -(offset - off));
		}
		else
			view.setSelectionFromTop(0, 0);
	}

	public void setScrollListener(ListScrollListener listener)
	{
		this.scrollListener = listener;
	}

	public void setItemClickListener(ItemActionListener listener)
	{
		this.itemClickListener = listener;
	}

	public void setPositionListener(PositionListener listener)
	{
		this.positionListener = listener;
	}

	/** 设置当前绑定的节目信息 */
	public void setBook(Book book)
	{
		// A null book changes nothing; otherwise the info lines and the strip's page labels are
		// both rebuilt.
		if (book != null)
		{
			infoAdapter.setBook(book);
			infoAdapter.notifyDataSetChanged();

			episodeStripAdapter.buildPageLabels(book.getEpisodes());
			episodeStripAdapter.notifyDataSetChanged();
		}
	}

	/** 辅助 - 手工设置播放集数 */
	public void updatePlaying(String playId, int datasource, int index)
	{
		episodeAdapter.setPlayingItem(playId, datasource, index);
	}

	/** 根据播放的ID滚动到最合适的位置 */
	public void setItems(final ArrayList newItems)
	{
		// Unlike replaceItems, this never posts the header reset. If the playing item is found,
		// the list scrolls to headerHeight plus its index times itemHeight after a 350 ms delay.
		// Example: 400 + 10 × 165 = 2050.
		applyResults(newItems, false);

		String id = episodeAdapter.getPlayingId();
		if (id != null)
		{
			int find = -1;
			int index = 0;
			for (int size = newItems.size(); index < size; index++)
			{
				if (id.equals(((Item) newItems.get(index)).getId()))
				{
					find = index;
					break;
				}
			}

			if (find >= 0)
			{
				int offset = (int) (headerHeight + find * itemHeight);
				new ScrollDelayThread(this, offset).start();
			}
		}
	}

	public void setExtraParams(HashMap params)
	{
		extraParams = params;
		episodeAdapter.setStateMap(params);
	}

	public void setLoading(boolean visible)
	{
		if (visible)
		{
			// true shows the episode list and hides the loading text; false does the reverse.
			secondListView.setVisibility(View.VISIBLE);
			loadingText.setVisibility(View.GONE);
		}
		else
		{
			secondListView.setVisibility(View.GONE);
			loadingText.setVisibility(View.VISIBLE);
		}
	}

	public boolean selectItem(String itemId)
	{
		return itemId == null ? false : episodeAdapter.selectPlayingItem(itemId);
	}

	/** 替换成最新的节目列表 */
	public void replaceItems(final ArrayList newItems)
	{
		applyResults(newItems, true);
	}

	/** 根据偏移量滚动横向列表并选中对应分页 */
	public void setCurrentPage(int top)
	{
		// Example: with a page span of 20, top 1..20 gives page 0 and top 21 gives page 1. Top 0
		// gives page -1, which scrollToEpisode skips.
		int page = (int) Math.floor((top - 1) * 1.0f / episodeStripAdapter.getPageSpan());

		// 保存当前偏移量
		scrollOffset = top;

		// 选中当前按钮位置
		episodeStripAdapter.selectPage(page);

		scrollToEpisode(page);
	}

	/** 恢复底部加载状态 */
	public void startFooterLoading()
	{
		footerView.reset();
	}

	/** 加载下一页成功，显示无新增数据 */
	public void resetFooter()
	{
		footerView.showNoMoreData();
	}

	/** 加载下一页失败 */
	public void stopFooterLoading()
	{
		footerView.showLoadFail();
	}

	/** 是否正在加载下一页 */
	public boolean isFooterLoading()
	{
		return footerView.startLoadNext();
	}

	/** 添加数据 */
	public void appendItems(ArrayList items)
	{
		// With no list yet, the given list becomes the list; otherwise the items are added to the
		// existing list in place.
		if (items != null)
		{
			if (episodeAdapter.items == null)
				episodeAdapter.items = items;
			else
				episodeAdapter.items.addAll(items);

			episodeAdapter.notifyDataSetChanged();
		}
	}

	/** 获取播放列表 */
	public PlayItemAdapter getEpisodeAdapter()
	{
		return episodeAdapter;
	}

	/** 设置头部总高度 */
	public void setHeaderHeight(int height)
	{
		headerHeight = height;
	}

	/** 同步两个滚动列表的偏移量 */
	public void scrollToPage(int pageIndex)
	{
		// Moves the page being switched to toward the other page's offset, capped at headerHeight,
		// so the two headers line up. Nothing moves when both lists are past headerHeight.
		// Example: with headerHeight 400, page 0 at 900 and page 1 at 100, switching to page 1
		// moves it to 400.
		int firstOffset = computeScrollOffset(firstListView);
		int secondOffset = computeScrollOffset(secondListView);

		// 页面的偏移量小于头部高度
		if (pageIndex == 1)
		{
			if (firstOffset >= headerHeight && secondOffset >= headerHeight)
			{

			}
			else // 正在列表中滚动
			{
				int offset = firstOffset;

				// 第一页突破限制
				if (firstOffset > headerHeight)
					offset = headerHeight;

				scrollListToOffset(secondListView, offset);
			}
		}
		else
		{
			if (firstOffset >= headerHeight && secondOffset >= headerHeight)
			{

			}
			else // 正在列表中滚动
			{
				int offset = secondOffset;

				// 第二页突破限制
				if (secondOffset > headerHeight)
					offset = headerHeight;

				scrollListToOffset(firstListView, offset);
			}
		}
	}

}
