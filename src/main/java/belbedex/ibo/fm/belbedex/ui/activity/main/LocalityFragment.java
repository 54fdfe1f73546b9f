package belbedex.ibo.fm.belbedex.ui.activity.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import belbedex.ibo.fm.belbedex.R;
import belbedex.ibo.fm.belbedex.adapter.LocalityBookAdapter;
import belbedex.ibo.fm.belbedex.ui.view.DataLoadView;
import player.util.NotificationCenter;
import app.util.db.DownloadDao;

/**
 * The offline tab. It loads local books on a background thread, and refreshTask is registered for
 * book-state notifications in onResume() and removed in onPause().
 */
public class LocalityFragment extends IboSuperFragment {
    public LocalityFragment() {
        // Required empty public constructor
    }

    private View rootView;
    private DataLoadView loadView;
    private View dataView;

    DownloadDao dataStore;
    LocalityBookAdapter adapter;
    private ListView listView;
    private LocalityNotificationListener refreshTask;

    /**
     * Shows the data view and hides loadView. showLoadView does the opposite.
     */
    void showDataView() {
        dataView.setVisibility(View.VISIBLE);
        loadView.setContainerVisibility(View.GONE);
    }

    private void showLoadView() {
        dataView.setVisibility(View.GONE);
        loadView.setContainerVisibility(View.VISIBLE);
    }

    void showEmptyView() {
        dataView.setVisibility(View.GONE);
        loadView.showNoLocality();
        loadView.setContainerVisibility(View.VISIBLE);
    }

    void loadLocalBooks() {
        // Each call starts a new thread, and nothing here waits for or stops an earlier one.
        Thread thread = new LocalityLoadThread(this);
        thread.start();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_main_locality, container, false);
            loadView = new DataLoadView(rootView, R.id.localityFragment_loadView, getContext());
            dataView = rootView.findViewById(R.id.localityFragment_dataView);

            View backButton = rootView.findViewById(R.id.navigationBar_backButton);
            View moreButton = rootView.findViewById(R.id.navigationBar_editButton);
            TextView titleTextView = (TextView) rootView.findViewById(R.id.navigationBar_titleText);

            backButton.setVisibility(View.GONE);
            moreButton.setVisibility(View.GONE);
            titleTextView.setText("离线");

            listView = (ListView) rootView.findViewById(R.id.localityFragment_listView);
            listView.setOnItemClickListener(new LocalityItemClickListener(this));

            adapter = new LocalityBookAdapter(getActivity());
            listView.setAdapter(adapter);

            // The screen starts with loadView showing and the list hidden.
            showLoadView();
            refreshTask = new LocalityNotificationListener(this);
        }else {
            try {
                ViewGroup parent = (ViewGroup) rootView.getParent();
                parent.removeView(rootView);
            } catch (Exception err) {
            }
        }
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        // Calls the superclass onResume(), so the MobclickAgent page start is recorded here.
        // Registration and the reload happen on every call.
        super.onResume();
        NotificationCenter.addBookStateListener(refreshTask);
        loadLocalBooks();
    }

    @Override
    public void onPause() {
        super.onPause();
        // This must be the same refreshTask instance that onResume() added. It is created only on the
        // first onCreateView.
        NotificationCenter.removeBookStateListener(refreshTask);
    }
}
