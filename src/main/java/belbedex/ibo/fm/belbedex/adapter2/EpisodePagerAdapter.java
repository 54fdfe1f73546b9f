/*
 * Turns an episode count into page labels such as "1-80" and gives an adapter view one cell per
 * label. Page blocks are sized so that there are at least as many pages as columns that fit across
 * the screen. buildPageLabels must run before getCount, getView, getFirstEpisode or getTotalWidth
 * return anything but their defaults. selectPage stores the new page and posts a PageRefreshTask.
 * That task reads selectedPage and adapterView from this adapter and finds cells by the
 * position+1000 tag that getView sets.
 */
package belbedex.ibo.fm.belbedex.adapter2;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import belbedex.ibo.fm.belbedex.ui.view.IboEpisodesItemCellView;
import player.util.MainHandler;
import player.util.ScreenUtils;

import java.util.ArrayList;

public class EpisodePagerAdapter extends BaseAdapter {

    private int pageSize = 20; //默认的分页大小，也是最小分页大小


    private Activity activity;
    private ArrayList pageLabels;
    private int itemWidth;
    private int screenWidth;

    public int getPageCount() {
        return pageCount;
    }

    private int pageCount = 0;
    AdapterView adapterView;
    int selectedPage = 0;
    /**
     * Returns true and posts a refresh only when the page changes. The refresh runs later on the
     * main thread, so it sees whatever selectedPage holds by then.
     */
    public boolean selectPage(int pageNo)
    {
        if(selectedPage != pageNo) {
            final int lastPage = selectedPage;
            selectedPage = pageNo;
            //选中后刷新lastPage & selectedPage
            MainHandler.getMainHandler().post(new PageRefreshTask(this,lastPage));
            return true;
        }
        else
        {
            return false;
        }
    }
    public int getScreenWidth() {
        return screenWidth;
    }
    private int pageSpan = 1; //多少个pageSize为一页
    private int groupSize = pageSize; //每页节目数，用于定位第一集集数
    private int totalWidth = 0;
    private int columnCount; //默认展示的个数

    public EpisodePagerAdapter(Activity activity, AdapterView adapterView)
    {
        if( activity!= null)
        {
            this.activity = activity;
            this.adapterView = adapterView;

            int[] size = ScreenUtils.getScreenSize(activity);
            screenWidth = size[0];
            itemWidth = ScreenUtils.dp2px(90.0F);
            // Counts the columns that fit across the screen, rounded up: a 1080 px screen with 270
            // px items gives 4, and a 1000 px screen gives ceil(3.7) = 4. With a null activity
            // this stays 0, so buildPageLabels accepts span 5 for any count.
            columnCount = (int)Math.ceil(1f*screenWidth/itemWidth);
        }
    }

    public int getSelectedPage() {
        return selectedPage;
    }

    /**
     * Tries blocks of 100, 80, 60, 40 and 20 episodes (pageSize times span 5 down to 1) and keeps
     * the largest that gives at least columnCount pages. With columnCount 4 and count 250, blocks
     * of 100 give 3 pages and are rejected. Blocks of 80 give 4 pages and are kept, so the labels
     * are 1-80, 81-160, 161-240, 241-250 and pageSpan is 4.
     */
    public void buildPageLabels(int count)
    {
        if(count > 0)
        {
            //求以pageSize为基本单位，多少pageSize为一页，展示页数大于columnCount==多于一屏幕
            int span = 5;
            int _groupCount = 0;
            int _groupSize = 0;
            int _remain = 0;
            while (span > 0)
            {
                int groupSize = pageSize * span;
                int groupCount = (int) Math.ceil(1f * count / groupSize);
                if (groupCount >= columnCount)
                {
                    _groupSize = groupSize;
                    _groupCount = groupCount;
                    _remain = count % groupSize;
                    break;
                }
                else
                {
                    span--;
                }
            }
            // Reached when no span gives columnCount pages, for example 30 episodes against 4
            // columns. It falls back to 20-episode blocks, giving 1-20 and 21-30.
            if( _groupCount <=0 || _groupSize <= 0 )
            {
                int groupSize = pageSize;
                int groupCount = (int) Math.ceil(1f * count / groupSize);

                _groupSize = groupSize;
                _groupCount = groupCount;
                _remain = count % groupSize;
            }

            // An exact multiple leaves remainder 0, and then the last block is full. So 160
            // episodes in blocks of 80 end with 81-160, not 161-160.
            if(_remain <= 0) {_remain = _groupSize;}
            pageSpan = _groupSize/pageSize;
            groupSize = _groupSize;

            //pagelabels
            ArrayList labels = new ArrayList();
            for(int i=0; i<_groupCount; i++)
            {
                int start = i*_groupSize;
                int end ;
                if(i == _groupCount -1)
                {
                    //最后一段
                    end = start + _remain;
                    String label = (start+1) + "-" + (end);
                    labels.add(label);
                }
                else
                {
                    //非最后一段
                    end = start + _groupSize;
                    String label = (start+1) + "-" + (end);
                    labels.add(label);
                }
            }
            this.pageLabels = labels;
            this.pageCount = labels.size();
            totalWidth =  itemWidth * pageCount;
        }
        else
        {
            // Only the labels are cleared here; pageCount, pageSpan and totalWidth keep the values
            // from the last build with a positive count.
            this.pageLabels = null;
        }
    }

    public int getPageSpan() {
        return pageSpan;
    }

    /**
     * Returns pageIdx*pageSpan+1, so page 1 with pageSpan 4 gives 5. An out-of-range index,
     * unbuilt labels or a non-positive span give 0.
     */
    public int getFirstEpisode(int pageIdx)
    {
        int first = 0;
        if(pageIdx >= 0
                && pageLabels != null
                && pageIdx<pageCount
                && pageSpan>0)
        {
            first = pageIdx*pageSpan + 1;
        }
        return first;
    }

    public int getItemWidth() {
        return itemWidth;
    }


    public int getTotalWidth() {
        return totalWidth;
    }

    public int getGroupSize() {
        return groupSize;
    }

    @Override
    public int getCount() {
        return pageCount;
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
    public View getView(int position, View convertView, ViewGroup parent) {

        IboEpisodesItemCellView cell;
        if(convertView == null)
        {
            cell = new IboEpisodesItemCellView(activity, this);
        }
        else
        {
            cell = (IboEpisodesItemCellView)convertView;
        }
        // Tags the cell with its page index plus 1000, the same offset PageRefreshTask searches
        // for. A position without a label keeps the recycled cell's old content and tag.
        if(pageLabels != null && pageLabels.size()>position)
        {
            String pageLabel = (String)pageLabels.get(position);
            cell.setItemInfo(pageLabel, position);
            cell.setTag(position + 1000);
        }
        return cell ;
    }
}
