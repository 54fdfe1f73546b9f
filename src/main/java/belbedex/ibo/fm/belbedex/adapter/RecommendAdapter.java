/*
 * Builds rows of a recommendation list, where each row is a PageResult. A result whose isHasMore
 * is true gets a subject row with one tappable image per sub list entry. Any other result gets a
 * recommend row with a title, a "more" button and a fixed number of horizontal book cells. getView
 * reuses convertView only when its holder class matches the needed row type; otherwise it takes a
 * view from a recycled list or builds a new one, then binds data. Binding stores Book, PageResult
 * or ContentInfo objects as view tags, which the three click listeners read back to call the
 * shared DataListener.
 */
package belbedex.ibo.fm.belbedex.adapter;

import android.app.Activity;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import belbedex.ibo.fm.belbedex.R;
import belbedex.ibo.fm.belbedex.entity.Book;
import belbedex.ibo.fm.belbedex.entity.ContentInfo;
import belbedex.ibo.fm.belbedex.entity.PageResult;
import belbedex.ibo.fm.belbedex.state.DataListener;
import player.util.ScreenUtils;

import java.util.ArrayList;

/**
 * 推荐页面Adapter
 * <p>
 */
public class RecommendAdapter extends BaseAdapter {

    // 显示的数据
    public ArrayList items;

    // 布局加载
    private LayoutInflater inflater;

    // 所属Activity
    private Activity activity;

    // 水平排列推荐的点击监听器
    private BookClickListener cellClickListener;

    // 更多按钮的点击监听器
    private MoreClickListener moreClickListener;

    // 推广点击监听器
    private SubjectClickListener subjectClickListener;

    // 屏幕宽度对应的单位显示空间
    private int screenWidth = 0;

    // 单元格个数
    private int cellCount = 3;

    // 回收的推荐View
    private ArrayList recycledRecommendViews;

    // 回收的专题View
    private ArrayList recycledSubjectViews;
    /**
     * Shared with BookClickListener, MoreClickListener and SubjectClickListener, which read it at
     * click time; null means clicks are ignored.
     */
    DataListener listener;

    /**
     * 构造函数
     *
     * @param activity activity
     */
    public RecommendAdapter(Activity activity) {
        // Activity
        this.activity = activity;

        // 获得layoutInflater
        inflater = LayoutInflater.from(activity);

        // 获得屏幕选择的单元格宽度
        screenWidth = ScreenUtils.getItemWidth(activity);

        // 获得横向排列的单元格个数
        cellCount = ScreenUtils.getColumnCount();
    }

    /**
     * 创建推荐Cell
     *
     * @return Cell View
     */
    private View createRecommendCell() {
        // Builds a recommend row with cellCount horizontal cells. Every cell gets the same width
        // and a square cover, and the parallel name, image and cell lists are stored in a
        // RecommendHolder tag.
        RecommendHolder holder = new RecommendHolder();
        View view = inflater.inflate(R.layout.cell_recommend, null);
        holder.titleText = (TextView) view.findViewById(R.id.recommendCellTitleText);
        holder.moreButton = (Button) view.findViewById(R.id.recommendCellButton);

        // The "more" listener is created once and shared by all rows, since the clicked PageResult
        // travels in the button tag.
        if (moreClickListener == null) {
            // 初始化“更多”按钮点击监听器
            moreClickListener = new MoreClickListener(this);
        }

        // 更多
        holder.moreButton.setOnClickListener(moreClickListener);

        // These three lists stay index-aligned by cell position, which bindRecommendCell relies
        // on.
        ArrayList nameViews = null, imageViews = null, cellViews = null;
        nameViews = new ArrayList();
        imageViews = new ArrayList();
        cellViews = new ArrayList<>();
        // 显示封面的宽度
        int imageWidth = screenWidth - ScreenUtils.dp2px(16.0F);
        RelativeLayout.LayoutParams imageLayoutParams = null, maskLayoutParams = null;
        LinearLayout.LayoutParams imageParentLayoutParams = null, cellLayoutParams = null;
        // The first three cells already exist in the layout and are looked up by ID; any cell past
        // the third is created and appended to the row's parent view.
        for (int cellIndex = 0; cellIndex < cellCount; cellIndex++) {
            int cellId;
            View cellView = null;
            switch (cellIndex) {
                case 0:
                    cellId = R.id.recommendCellHorizontal_firstCell;
                    cellView = view.findViewById(cellId);
                    break;
                case 1:
                    cellId = R.id.recommendCellHorizontal_secondCell;
                    cellView = view.findViewById(cellId);
                    break;
                case 2:
                    cellId = R.id.recommendCellHorizontal_thirdCell;
                    cellView = view.findViewById(cellId);
                    break;
                default:
                    LinearLayout parentView = (LinearLayout) view.findViewById(R.id.recommendCellHorizontal_parentView);
                    cellView = new LinearLayout(activity);
                    parentView.addView(cellView);

                    View baseView = inflater.inflate(R.layout.include_cell_recommend_horizontal_cell, null);
                    ((LinearLayout) cellView).addView(baseView);
                    break;
            }
            if (cellClickListener == null) {
                // 初始化点击监听器
                cellClickListener = new BookClickListener(this);
            }

            cellView.setOnClickListener(cellClickListener);
            cellViews.add(cellView);
            // The first cell's LayoutParams object is changed once and then assigned to every
            // cell, so all cells share one size.
            if (cellLayoutParams == null) {
                cellLayoutParams = (LinearLayout.LayoutParams) cellView.getLayoutParams();
                cellLayoutParams.width = screenWidth;
            }
            cellView.setLayoutParams(cellLayoutParams);

            // 封面容器
            View imageParent = cellView.findViewById(R.id.recommendHorizontalCell_iconImageParent);
            // The cover container, mask and image each reuse one LayoutParams object in the same
            // way, giving every cell an imageWidth by imageWidth square.
            if (imageParentLayoutParams == null) {
                imageParentLayoutParams = (LinearLayout.LayoutParams) imageParent.getLayoutParams();

                // 宽高都是封面宽高
                imageParentLayoutParams.width = imageWidth;
                imageParentLayoutParams.height = imageWidth;
            }
            imageParent.setLayoutParams(imageParentLayoutParams);

            // mask
            View maskView = cellView.findViewById(R.id.recommendHorizontalCell_iconImageMask);
            if (maskLayoutParams == null) {
                maskLayoutParams = (RelativeLayout.LayoutParams) maskView.getLayoutParams();

                // 宽高都是封面宽高
                maskLayoutParams.width = imageWidth;
                maskLayoutParams.height = imageWidth;
            }
            maskView.setLayoutParams(maskLayoutParams);

            SimpleDraweeView imageView = (SimpleDraweeView) cellView.findViewById(R.id.recommendHorizontalCell_iconImage);
            // An aspect ratio of 1 keeps the drawee square to match the square params.
            imageView.setAspectRatio(1);
            if (imageLayoutParams == null) {
                imageLayoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();

                // 宽高都是封面宽高
                imageLayoutParams.width = imageWidth;
                imageLayoutParams.height = imageWidth;
            }

            imageView.setLayoutParams(imageLayoutParams);

            nameViews.add((TextView) cellView.findViewById(R.id.recommendHorizontalCell_nameText));
            imageViews.add(imageView);
        }

        // 名称View组
        holder.nameViews = nameViews;

        // 预览图像组
        holder.imageViews = imageViews;

        // CellView
        holder.cellViews = cellViews;

        // getView and bindRecommendCell find the cached views through this tag, and getView tells
        // row types apart by its class.
        view.setTag(holder);

        return view;
    }

    /**
     * 获取推荐View，优先使用回收的View
     */
    private View obtainRecommendView(View convertView) {
        // Takes the front of the recycled list when it has entries, otherwise builds a new
        // recommend row.
        View view = null;
        if (recycledRecommendViews != null && recycledRecommendViews.size() > 0) {
            view = (View) recycledRecommendViews.get(0);
            recycledRecommendViews.remove(0);
        } else {
            view = createRecommendCell();
        }
        return view;
    }

    /**
     * 创建专题Cell
     *
     * @return Cell
     */
    private View createSubjectCell(PageResult pageResult) {
        // Builds a subject row. For a result with more items and a non-null sub list it inflates
        // one subject image per entry, each wired to the shared SubjectClickListener.
        SubjectHolder holder = new SubjectHolder();

        View view = inflater.inflate(R.layout.cell_subject_list_cell, null);

        // The holder is tagged before the images are added; when no images are inflated, its
        // imageViews stays null.
        view.setTag(holder);

        // 化入imageView
        LinearLayout parentView = (LinearLayout) view.findViewById(R.id.subjectListCell_parentView);

        boolean hasMore = pageResult.isHasMore();
        if (hasMore) {
            // 化入imageView
            ArrayList subList = pageResult.getSubList();
            if (subList != null) {
                int size = subList.size();

                ArrayList imageViews = null;
                for (int index = 0; index < size; index++) {
                    View baseView = inflater.inflate(R.layout.cell_subject, null);
                    parentView.addView(baseView);

                    if (imageViews == null) {
                        imageViews = new ArrayList<>();
                    }

                    SimpleDraweeView imageView = (SimpleDraweeView) baseView.findViewById(R.id.subject_cell_imageView);
                    imageViews.add(imageView);

                    if (subjectClickListener == null) {
                        subjectClickListener = new SubjectClickListener(this);
                    }

                    imageView.setOnClickListener(subjectClickListener);
                }

                // imageView组
                holder.imageViews = imageViews;
            }
        }

        return view;
    }

    /**
     * 绑定专题页面
     *
     * @param view 专题View
     */
    private void bindSubjectCell(View view, PageResult pageResult) {
        // 已有View
        SubjectHolder holder = (SubjectHolder) view.getTag();

        // 已有View数量
        int oldSize = 0;

        // 所需显示个数
        int displaySize;
        // A holder built for a page without sub list entries has no image list yet.
        if (holder.imageViews == null) {
            holder.imageViews = new ArrayList();
        }
        try {
            // If the holder list or sub list is missing, displaySize falls back to 0, so every
            // existing image is hidden.
            oldSize = holder.imageViews.size();
            displaySize = pageResult.getSubList().size();
        } catch (Exception ignored) {
            displaySize = 0;
        }

        // 不足的话添加
        LinearLayout parentView = null;
        // Missing image cells are added so a recycled row can show a longer sub list; for example
        // 2 existing and 4 needed adds indices 2 and 3.
        if (oldSize < displaySize) {
            for (int add = oldSize; add < displaySize; add++) {
                if (parentView == null) {
                    // 化入imageView
                    parentView = (LinearLayout) view.findViewById(R.id.subjectListCell_parentView);
                }

                View baseView = inflater.inflate(R.layout.cell_subject, null);
                parentView.addView(baseView);
                // New images go on the holder's list so the binding loop below and later reuse see
                // them.
                holder.imageViews.add((SimpleDraweeView) baseView.findViewById(R.id.subject_cell_imageView));
                if (subjectClickListener == null) {
                    subjectClickListener = new SubjectClickListener(this);
                }
                baseView.findViewById(R.id.subject_cell_imageView).setOnClickListener(subjectClickListener);
            }
        }

        // 绑定
        int size = holder.imageViews.size();
        for (int index = 0; index < size; index++) {
            SimpleDraweeView imageView = (SimpleDraweeView) holder.imageViews.get(index);
            // Extra cells are hidden rather than removed, so a later longer sub list can show them
            // again; for example 4 images and 1 entry hides indices 1 to 3.
            if (index >= displaySize) {
                // ImageView多余，隐藏
                View subjectView = (View) imageView.getParent().getParent();
                subjectView.setVisibility(View.GONE);
                continue;
            } else {
                // ImageView正常显示，写入真实数据
                View subjectView = (View) imageView.getParent().getParent();
                subjectView.setVisibility(View.VISIBLE);
                // Each entry must be a ContentInfo; the tag lets SubjectClickListener report it.
                ContentInfo info = (ContentInfo) pageResult.getSubList().get(index);
                imageView.setTag(info);
                // Clearing first stops a reused image from showing the previous subject while the
                // new URI loads.
                imageView.setImageURI(null);
                imageView.setImageURI(Uri.parse(info.getTitle()));
            }
        }
    }

    /**
     * 填充Recommend Cell的真实数据
     *
     * @param holder holder
     */
    private void bindRecommendCell(BaseHolder holder, PageResult pageResult) {
        // 标题
        ((RecommendHolder) holder).titleText.setText(pageResult.getName());

        // 推广页面重用ContentInfo
        ((RecommendHolder) holder).moreButton.setTag(pageResult);

        // Cells beyond the list size, or holding a null Book, are hidden; for example 3 cells and
        // 2 books hide the third cell.
        int cellCount = ((RecommendHolder) holder).nameViews.size();
        // A null book list throws here, outside any try, so the error leaves getView.
        int displayCount = pageResult.getList().size();
        for (int j = 0; j < cellCount; j++) {
            // 结果View
            View cellView = (View) ((RecommendHolder) holder).cellViews.get(j);

            // 封面图像
            if (j < displayCount) {
                // 填充数据
                Book item = (Book) pageResult.getList().get(j);

                if (item != null) {
                    // 书对象
                    cellView.setTag(item);

                    // 加载数据，显示
                    cellView.setVisibility(View.VISIBLE);
                    TextView nameView = (TextView) ((RecommendHolder) holder).nameViews.get(j);
                    SimpleDraweeView imageView = (SimpleDraweeView) ((RecommendHolder) holder).imageViews.get(j);
                    try {
                        ((View) nameView.getParent()).setVisibility(View.VISIBLE);
                        nameView.setVisibility(View.VISIBLE);
                        imageView.setVisibility(View.VISIBLE);
                        nameView.setText(item.getName());
                        // Clearing first avoids showing the previous book's cover on a reused
                        // cell.
                        imageView.setImageURI(null);
                        imageView.setImageURI(Uri.parse(item.getHeadPortrait()));
                    } catch (Exception ignored) {
                    }
                } else {
                    cellView.setVisibility(View.GONE);
                }
            } else {
                cellView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 获取专题View，优先使用回收的View
     */
    private View obtainSubjectView(View convertView, PageResult pageResult) {
        // Takes the front of the recycled list when it has entries, otherwise builds a new subject
        // row sized for this result.
        View view = null;
        if (recycledSubjectViews != null && recycledSubjectViews.size() > 0) {
            view = (View) recycledSubjectViews.get(0);
            recycledSubjectViews.remove(0);
        } else {
            view = createSubjectCell(pageResult);
        }
        return view;
    }


    /**
     * Sets the listener that all three click listeners in this package forward to.
     */
    public void setListener(DataListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return (items == null) ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view;
        // items must hold PageResult objects; getCount returns 0 for a null list, so this line is
        // reached only with items present.
        PageResult pageResult = (PageResult) items.get(position);
        boolean isMore = pageResult.isHasMore();
        if (convertView == null) {
            if (isMore) {
                view = createSubjectCell(pageResult);
            } else {
                view = createRecommendCell();
            }
        } else {
            view = convertView;
            // The recycled view's tag must be a BaseHolder subclass for this cast to succeed.
            BaseHolder holder = (BaseHolder) view.getTag();

            // 类型不符时获取对应类型的View
            if (isMore) {
                // The exact holder class is compared; a mismatched convertView is dropped and a
                // row of the right type is obtained instead.
                if (!holder.getClass().equals(SubjectHolder.class)) {
                    view = obtainSubjectView(view, pageResult);
                }
            } else {
                if (!holder.getClass().equals(RecommendHolder.class)) {
                    view = obtainRecommendView(view);
                }
            }
        }

        // The holder is read again because the view may have been replaced above.
        BaseHolder holder = (BaseHolder) view.getTag();
        // 设置数据
        if (isMore) {
            bindSubjectCell(view, pageResult);
        } else {
            bindRecommendCell(holder, pageResult);
        }

        return view;
    }
}
