/*
 * Declares an empty package-private class with no members.
 */
package belbedex.ibo.fm.belbedex.util.http;

class EnumSwitchMap {
}
