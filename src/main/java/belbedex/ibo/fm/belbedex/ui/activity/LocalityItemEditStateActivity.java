/*
 * Shows a book's locally stored episodes in a selectable list with a batch action bar for acting
 * on the chosen items. onCreate reads the book, sets fixed navigation texts, and builds the load
 * view, the list with its LocalityItemEditAdapter, the batch bar with EditStateListCallback and a
 * sending indicator. It then calls loadItems(true), which hides the list and starts
 * EditStateItemsLoadThread. showDataState and showEmptyState switch between the list and the load
 * view's no-local-content message.
 */
package belbedex.ibo.fm.belbedex.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import belbedex.ibo.fm.belbedex.R;
import belbedex.ibo.fm.belbedex.adapter.LocalityItemEditAdapter;
import belbedex.ibo.fm.belbedex.entity.Book;
import belbedex.ibo.fm.belbedex.state.PlayerControlListener;
import belbedex.ibo.fm.belbedex.ui.view.BatchActionBar;
import belbedex.ibo.fm.belbedex.ui.view.DataLoadView;
import belbedex.ibo.fm.belbedex.ui.view.LoadingView;
import app.util.db.DownloadDao;

public class LocalityItemEditStateActivity extends IboAllActivitySuperActivity
{
    // 首次加载视图
    private DataLoadView loadView;
    // 有数据时的视图
    private View dataView;
    // 列表
    private ListView listView;
    // 列表适配器
    LocalityItemEditAdapter adapter;
    // 左上角按钮
    Button backButton;
    // 右上角
    Button editButton;
    
    LoadingView loadingIndicator;
    
    Book book;
    
    PlayerControlListener completionListener;
    
    // 批量操作条
    BatchActionBar deleteBar;
    
    DownloadDao localityDb;
    
    
    final void showDataState()
    {
        dataView.setVisibility(View.VISIBLE);
        loadView.setContainerVisibility(android.view.View.GONE);
    }
    
    // 导入加载本地节目单
    private void loadItems(boolean showState)
    {
        // onCreate passes true, so the list starts hidden behind the load view.
        if (showState)
            showLoadingState();
        new EditStateItemsLoadThread(this).start();
    }
    
    // 显示loading视图
    private void showLoadingState()
    {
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
        setContentView(R.layout.activity_locality_item_edit_state);
        
        Intent intent = getIntent();
        if (intent != null)
        {
            try
            {
                // A failure here is only printed and leaves book null.
                book = (Book) intent.getSerializableExtra("book");
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        
        backButton = (Button) this.findViewById(R.id.navigationBar_backButton);
        editButton = (Button) this.findViewById(R.id.navigationBar_editButton);
        TextView currentClassText=(TextView)this.findViewById(R.id.navigationBar_titleText);
        // Unlike LocalityItemActivity, the edit button is hidden and only the back button gets the
        // click listener.
        editButton.setVisibility(View.GONE);
        backButton.setText("返回");
        currentClassText.setText("选择节目");
        EditStateClickListener listener = new EditStateClickListener(this);
        backButton.setOnClickListener(listener);
        
        View loadContainer = this.findViewById(R.id.localityItemEditState_loadView);
        loadView = new DataLoadView(loadContainer, LocalityItemEditStateActivity.this);
        
        dataView = this.findViewById(R.id.localityItemEditState_dataView);
        
        listView = (ListView) this.findViewById(R.id.localityItemEditState_listView);
        // Item taps go to EditStateItemClickListener, which is built with this activity.
        listView.setOnItemClickListener(new EditStateItemClickListener(this));
        adapter = new LocalityItemEditAdapter(this);
        // The adapter is given the list view as well as being set as the list's adapter.
        adapter.setListView(listView);
        listView.setAdapter(adapter);
        
        deleteBar=new BatchActionBar(this.findViewById(R.id.localityItemEditState_delectShowView),0);
        // Actions chosen on the batch bar are delivered to EditStateListCallback, which is built
        // with this activity.
        deleteBar.setCallback(new EditStateListCallback(this));
        
        loadingIndicator = new LoadingView(this.findViewById(R.id.localityItemEditState_senddataLoading));
        
        loadItems(true);
    }
}
