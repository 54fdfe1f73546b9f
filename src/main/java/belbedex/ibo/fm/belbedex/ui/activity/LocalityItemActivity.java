/*
 * Lists the locally stored episodes of one book passed in the intent. onCreate reads the book and
 * titles and wires the navigation bar, load view, list and a PlayItemAdapter keyed by the book's
 * id. It then registers one listener for that book's play item states and for play changes, and
 * calls loadItems(true). loadItems can show the loading view before starting
 * LocalityItemsLoadThread. showDataState and showEmptyState switch between the list and the load
 * view's no-local-content message. onDestroy removes both registrations using the same book id.
 */
package belbedex.ibo.fm.belbedex.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import belbedex.ibo.fm.belbedex.R;
import belbedex.ibo.fm.belbedex.adapter2.PlayItemAdapter;
import belbedex.ibo.fm.belbedex.entity.Book;
import belbedex.ibo.fm.belbedex.enums.IboItemType;
import belbedex.ibo.fm.belbedex.ui.view.DataLoadView;
import belbedex.ibo.fm.belbedex.ui.view.LoadingView;
import player.util.NotificationCenter;
import app.util.db.DownloadDao;

public class LocalityItemActivity extends IboAllActivitySuperActivity
{
    // 首次加载视图
    private DataLoadView loadView;
    // 有数据时的视图
    private View dataView;
    // 列表
    private ListView listView;
    // 列表适配器
    PlayItemAdapter adapter;
    // 左上角按钮
    Button backButton;
    // 右上角
    Button editButton;
    
    LoadingView loadingIndicator;
    
    private  String upTitle;
    
    private String curTitle;
    
    Book book;
    
    DownloadDao localityDb;
    
    
    final void showDataState()
    {
        dataView.setVisibility(View.VISIBLE);
        loadView.setContainerVisibility(android.view.View.GONE);
    }
    
    private LocalityItemNotificationListener dataListener;
    
    // 导入加载本地节目单
    final void loadItems(boolean showState)
    {
        // Passing false reloads in place without hiding the list behind the load view.
        if (showState)
            showLoadingState();
        new LocalityItemsLoadThread(this).start();
    }
    
    // 显示loading视图
    private void showLoadingState()
    {
        // Unlike showEmptyState, this only reveals the load container and sets no message on it.
        dataView.setVisibility(View.GONE);
        loadView.setContainerVisibility(android.view.View.VISIBLE);
    }
    
    final void showEmptyState()
    {
        dataView.setVisibility(View.GONE);
        loadView.showNoLocality();
        loadView.setContainerVisibility(android.view.View.VISIBLE);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_locality_item);
        
        Intent intent = getIntent();
        if (intent != null)
        {
            try
            {
                book = (Book) intent.getSerializableExtra("book");
                upTitle = intent.getStringExtra("upActivityTitle");
                try
                {
                    curTitle = intent.getStringExtra("curActivityTitle");
                }
                catch (Exception e)
                {
                    
                }
                
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        
        backButton = (Button) this.findViewById(R.id.navigationBar_backButton);
        editButton = (Button) this.findViewById(R.id.navigationBar_editButton);
        TextView currentClassText=(TextView)this.findViewById(R.id.navigationBar_titleText);
        // The edit button starts disabled and shares one click listener with the back button.
        editButton.setEnabled(false);
        LocalityItemClickListener listener = new LocalityItemClickListener(this);
        backButton.setOnClickListener(listener);
        editButton.setOnClickListener(listener);
        
        if(upTitle!=null)
        {
            backButton.setText(upTitle);
        }
        
        if(curTitle!=null)
        {
            currentClassText.setText(curTitle);
        }
        
        View loadLayout = this.findViewById(R.id.localityItemActivity_loadView);
        loadView = new DataLoadView(loadLayout, LocalityItemActivity.this);
        
        dataView = this.findViewById(R.id.localityItemActivity_dataView);
        listView = (ListView) this.findViewById(R.id.localityItemActivity_listView);
        listView.setOnItemClickListener(new LocalityItemItemClickListener(this));
        // Requires the intent's book extra, because the adapter and both registrations below are
        // keyed by its id.
        adapter = new PlayItemAdapter(this, book.getId(), IboItemType.IboItemType_LocalityItem, listView);
        adapter.setDownloadChecker(new LocalityItemRemoveCallback(this));
        listView.setAdapter(adapter);
        loadingIndicator = new LoadingView(this.findViewById(R.id.localityItemActivity_senddataLoading));
        
        dataListener=new LocalityItemNotificationListener(this);
        // Registered under the book id, so onDestroy must remove it with the same id.
        NotificationCenter.addPlayItemStateListener(book.getId(), dataListener);
        NotificationCenter.addPlayMusicChangerListener(dataListener);
        
        // The first load hides the list until the data is shown.
        loadItems(true);
    }
    
    @Override
    protected void onDestroy()
    {
        // Removes both registrations made in onCreate, again reading book.getId().
        super.onDestroy();
        NotificationCenter.removePlayItemStateListener(book.getId(), dataListener);
        NotificationCenter.removePlayMusicChangerListener(dataListener);
    }

}
