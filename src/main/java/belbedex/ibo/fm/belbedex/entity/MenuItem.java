/*
 * Fields are set once in the constructor and read afterwards only through getters. activityClass
 * is a raw Class, so any type can be passed and nothing here checks that it is an activity.
 */
package belbedex.ibo.fm.belbedex.entity;

/**
 * One row of the user ("我") menu: icon, title and the activity it opens.
 */
public class MenuItem {
    private int iconRes;
    private String title;
    private Class activityClass;

    public MenuItem(int iconRes, String title, Class activityClass) {
        this.iconRes = iconRes;
        this.title = title;
        this.activityClass = activityClass;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getTitle() {
        return title;
    }

    public Class getActivityClass() {
        return activityClass;
    }
}
