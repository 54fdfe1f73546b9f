/*
 * Declares an empty package-private class with no members.
 */
package belbedex.ibo.fm.belbedex.ui.activity.main;

class EmptyHolder {
}
