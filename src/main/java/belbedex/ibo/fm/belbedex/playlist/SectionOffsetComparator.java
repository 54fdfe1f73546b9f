/*
 * Orders PageSection entries by ascending page number; addSection sorts with it so that position
 * lookups walk pages in order. Equal pages compare as 0.
 */
package belbedex.ibo.fm.belbedex.playlist;

import java.util.Comparator;

class SectionOffsetComparator implements Comparator {
    final PlaylistAdapter adapter;

    SectionOffsetComparator(PlaylistAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public int compare(Object first, Object second) {
        int firstPage = ((PageSection)first).page;
        int secondPage = ((PageSection)second).page;
        if(firstPage > secondPage) {
            return 1;
        }

        if(firstPage == secondPage) {
            return 0;
        }

        return -1;
    }
}
