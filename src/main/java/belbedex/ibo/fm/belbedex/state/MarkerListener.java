/*
 * Interface with no methods; implementing it only tags a type.
 */
package belbedex.ibo.fm.belbedex.state;

public interface MarkerListener {
}
