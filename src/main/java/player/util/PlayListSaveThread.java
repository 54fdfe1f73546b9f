/*
 * Serialises the player's item list into private app storage on a background thread.
 */
package player.util;

import android.content.Context;

import com.google.gson.Gson;

import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * Writes the list as JSON to "ipl.dat", the file PlayListLoadThread reads back. MODE_PRIVATE
 * replaces the old file.
 */
class PlayListSaveThread extends Thread {
    private ArrayList list;
    final IboPlayerCenter center;

    PlayListSaveThread(IboPlayerCenter center) {
        super();
        this.center = center;
    }

    /**
     * The list must be set before start(). run() returns without writing if no list was set or the
     * center has no service.
     */
    public void setList(ArrayList list) {
        this.list = list;
    }

    @Override
    public void run() {
        if((this.center.service == null) || (this.list == null)) {
            return;
        }

        try {
            Gson gson = new Gson();
            FileOutputStream stream = this.center.service.openFileOutput("ipl.dat", Context.MODE_PRIVATE);
            // getBytes() uses the platform default charset, which is the same one the
            // InputStreamReader in PlayListLoadThread decodes with.
            stream.write(gson.toJson(this.list).getBytes());
            stream.close();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }
}
