package belbedex.ibo.fm.belbedex.entity;

public class Selection {

     /**
      * Field initializers run before this body, so the constructor arguments always win.
      */
     public Selection(int index, boolean selected) {
          this.index = index;
          this.selected = selected;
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
