/*
 * Declares an empty package-private class with no fields or methods.
 */
package belbedex.ibo.fm.belbedex.ui.activity.user.setting;

class EmptyActivityStub {
}
