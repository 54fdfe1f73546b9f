package player.util;

import android.os.Message;

import com.google.gson.Gson;

import belbedex.ibo.fm.belbedex.util.playback.IboPlaybackCenterService;
import belbedex.ibo.fm.belbedex.entity.detail.PlaybackRecord;
import belbedex.ibo.fm.belbedex.util.http.BookDataCenter;
import app.util.db.RecentlyBookDao;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Restores the last playback record and the playlist saved in "ipl.dat". Any exception is only
 * printed.
 */
class PlayListLoadThread extends Thread {
    final IboPlayerCenter center;

    PlayListLoadThread(IboPlayerCenter center) {
        super();
        this.center = center;
    }

    @Override
    public void run() {
        IboPlaybackCenterService service = this.center.service;
        // The private file is opened through the service, so without it nothing is restored.
        if(service == null) {
            return;
        }

        try {
            // Shares the DAO cached in center.recentlyBookDaoRef with PlayRecordSaveThread. A new one
            // is made if it was collected.
            RecentlyBookDao dao = null;
            if(center.recentlyBookDaoRef != null) {
                dao = (RecentlyBookDao) center.recentlyBookDaoRef.get();
            }

            if(dao == null) {
                dao = new RecentlyBookDao();
                center.recentlyBookDaoRef = new WeakReference<RecentlyBookDao>(dao);
            }

            PlaybackRecord record = dao.getLastBook();
            // With no record, the playlist file is not read at all.
            if(record == null) {
                return;
            }

            // savedRecord is set before the file is read, so it stays set even if reading or parsing
            // fails.
            this.center.savedRecord = record;

            BufferedReader reader = new BufferedReader(new InputStreamReader(this.center.service.openFileInput("ipl.dat")));
            StringBuilder builder = new StringBuilder();

            // The separator goes only between lines. "a\nb\n" becomes "a", separator, "b", with
            // the trailing newline dropped.
            boolean first = true;
            while(true) {
                String line = reader.readLine();
                if(line != null) {
                    if(first) {
                        first = false;
                    }
                    else {
                        builder.append(System.getProperty("line.separator"));
                    }

                    builder.append(line);
                    continue;
                }

                break;
            }
            reader.close();

            Gson gson = new Gson();
            Type type = new PlayListTypeToken(this).getType();

            ArrayList list = gson.fromJson(builder.toString(), type);
            // A missing or empty list leaves the current playlist untouched and sends no message.
            if(list == null) {
                return;
            }

            if(list.size() <= 0) {
                return;
            }

            this.center.savedItems = list;

            // The message with what = 3 is sent only after savedItems has been replaced.
            Message message = this.center.listener.obtainMessage();
            message.what = 3;
            this.center.listener.sendMessage(message);

            // Local play data is set up only for records saved with auto play on.
            if(!record.isAutoPlay()) {
                return;
            }

            BookDataCenter.getInstance().initLocalityPlayData(record.getBook(), list, record.getItemPage(), record.isHasMore());
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }
}
