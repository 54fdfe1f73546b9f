/*
 * An empty package-private class with no fields or methods.
 */
package belbedex.ibo.fm.belbedex.util.circleprogress;

class EmptyPlaceholder {
}
