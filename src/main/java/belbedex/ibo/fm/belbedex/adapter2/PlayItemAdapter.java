/*
 * Adapts a list of play items, local items or downloading items to a list view. The item type
 * picks the source: the downloads cache for downloading items, and the public items list for every
 * other type. playingId marks the current row. Each constructor sets it from the player center
 * when the book matches, and setPlayingItem or selectPlayingItem change it and post a
 * PlayingItemRefreshTask. That task searches listView for rows tagged with item ids in getView.
 * Clickable cells share one PlayItemClickListener, which filters through the checker passed to
 * setDownloadChecker.
 */
package belbedex.ibo.fm.belbedex.adapter2;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import belbedex.ibo.fm.belbedex.entity.Item;
import belbedex.ibo.fm.belbedex.enums.IboItemType;
import belbedex.ibo.fm.belbedex.state.ItemFilter;
import belbedex.ibo.fm.belbedex.ui.view.IboPlayItemCellView;
import player.util.IboPlayerCenter;
import player.util.MainHandler;
import belbedex.ibo.fm.belbedex.util.download.OrderedCache;

import java.util.ArrayList;
import java.util.HashMap;

public class PlayItemAdapter extends BaseAdapter {
    private Activity activity;
    ListView listView;
    private String bookId;
    public ArrayList items; //playItems
    public OrderedCache downloads;
    private IboItemType itemType;
    private HashMap stateMap;
    private PlayItemClickListener clickListener;
    String playingId; //当前正在播放项
    ItemFilter downloadChecker;

    public HashMap itemMap;

    /**
     * Leaves listView null, so setPlayingItem and selectPlayingItem never change playingId or post
     * refreshes.
     */
    public PlayItemAdapter(Activity act, String playBookId, IboItemType type)
    {
        itemType = type;
        activity = act;
        bookId = playBookId;

        // Play items take the player's current item only while it auto-plays this book, and local
        // items only while it plays this book without auto play. Because && short-circuits,
        // playBookId is dereferenced only after the auto-play test passes.
        if(itemType == IboItemType.IboItemType_PlayItem)
        {
            if(IboPlayerCenter.getInstance().isAutoPlay() && playBookId.equals(IboPlayerCenter.getInstance().getBookId()))
            {
                playingId = IboPlayerCenter.getInstance().getItemId();
            }
        }
        else if(itemType == IboItemType.IboItemType_LocalityItem)
        {
            if(!IboPlayerCenter.getInstance().isAutoPlay() && playBookId.equals(IboPlayerCenter.getInstance().getBookId()))
            {
                playingId = IboPlayerCenter.getInstance().getItemId();
            }

        }

    }

    /**
     * Matches the other constructor, but also keeps the list view that PlayingItemRefreshTask
     * searches.
     */
    public PlayItemAdapter(Activity act, String playBookId, IboItemType type, ListView lstView)
    {
        itemType = type;
        activity = act;
        bookId = playBookId;
        listView = lstView;

        if(itemType == IboItemType.IboItemType_PlayItem)
        {
            if(IboPlayerCenter.getInstance().isAutoPlay() && playBookId.equals(IboPlayerCenter.getInstance().getBookId()))
            {
                playingId = IboPlayerCenter.getInstance().getItemId();
            }
        }
        else if(itemType == IboItemType.IboItemType_LocalityItem)
        {
            if(!IboPlayerCenter.getInstance().isAutoPlay() && playBookId.equals(IboPlayerCenter.getInstance().getBookId()))
            {
                playingId = IboPlayerCenter.getInstance().getItemId();
            }

        }

    }

    public String getPlayingId() {
        return playingId;
    }

    public void setDownloadChecker(ItemFilter downloadChecker) {
        this.downloadChecker = downloadChecker;
    }

    //设置正在播放节目
    public void setPlayingItem(String id, int size, int position)
    {
        if(listView != null && (id ==null  || !id.equals(playingId)))
        {
            String lastItemId = playingId;
            this.playingId = id;
            MainHandler.getMainHandler().post(new PlayingItemRefreshTask(this, lastItemId));
        }
    }

    public void setStateMap(HashMap _stateMap)
    {
        this.stateMap = _stateMap;
    }

    /**
     * Unlike setPlayingItem, this rejects a null id, and it returns whether a refresh was posted.
     */
    public boolean selectPlayingItem(String itemId)
    {
        if(listView != null && itemId!=null && !itemId.equals(playingId))
        {
            final String lastItemId = this.playingId;
            this.playingId = itemId;
            MainHandler.getMainHandler().post(new PlayingItemRefreshTask(this, lastItemId));
            return true;
        }
        else
        {
            return false;
        }
    }

    public HashMap getStateMap() {
        return stateMap;
    }

    /**
     * Downloading items are counted from the download cache and every other type from items; a
     * null source counts as 0.
     */
    public int getCount() {

        if(itemType == IboItemType.IboItemType_DownloadingItem)
        {
            return (downloads == null)? 0 : downloads.size();
        }
      else
        {
            return (items == null)? 0 : items.size();
        }
    }

    public Object getItem(int i) {
        return null;
    }

    public long getItemId(int i) {
        return 0;
    }

    /**
     * A cell gets its book id and click listener only when it is created, so a recycled cell keeps
     * the ones it was built with. All clickable cells share one listener, created when the first
     * one is needed.
     */
    public View getView(int position, View convertView, ViewGroup parent) {

        IboPlayItemCellView cell = null;
        if(convertView == null)
        {
            cell = new IboPlayItemCellView(activity, this, itemType);
            if(bookId!=null)
            {
                cell.setCurBookId(bookId);
            }

            if(itemType != IboItemType.IboItemType_DownloadingItem) {
                //播放列表项、缓存项允许点击
                if(clickListener==null)
                {
                    clickListener = new PlayItemClickListener(this);
                }
                cell.setOnPlayItemCellClickButtonListener(clickListener);
            }

        }
        else
        {
            cell = (IboPlayItemCellView)convertView;
        }
        //设置item
        if (itemType == IboItemType.IboItemType_DownloadingItem)
        {
            if(downloads != null && downloads.size() > position)
            {
                Item item = (Item) downloads.getAt(position);
                if(item != null)
                {
                    cell.setCurItem(item);
                }
            }
        }
        else
        {
            // A row past the end of the source, or with a null entry, keeps what the recycled cell
            // last showed.
            if(items != null && items.size() > position)
            {
                Item item = (Item)items.get(position);
                if(item != null) {
                    cell.setCurItem(item) ;
                    // item.getId() must be non-null here. Tagging the row with its id lets
                    // PlayingItemRefreshTask find it with findViewWithTag.
                    cell.setItemSelected(item.getId().equals(playingId));
                    cell.setTag(item.getId());
                }
            }
        }


        return cell;
    }

}
