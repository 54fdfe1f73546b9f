/*
 * Declares an empty package-private class with no fields or methods.
 */
package belbedex.ibo.fm.belbedex.playlist;

class PlaylistStub {

}
