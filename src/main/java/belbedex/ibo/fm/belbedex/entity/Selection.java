package belbedex.ibo.fm.belbedex.entity;

public class Selection {

     /**
      * Field initializers run before this body, so the constructor arguments always win.
      * needToDeselect becomes selected.
      */
     public Selection(int position, boolean needToDeselect) {
          this.index = position;
          this.selected = needToDeselect;
     }

     private int index = -1;
     private boolean selected = false;

     public int getIndex() {
          return index;
     }

     public boolean isSelected() {
          return selected;
     }
}
