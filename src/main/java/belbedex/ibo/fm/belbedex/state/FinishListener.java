/*
 * Single-method callback signalling that some operation has finished, with no result.
 */
package belbedex.ibo.fm.belbedex.state;

public interface FinishListener {
    void onFinish();
}
