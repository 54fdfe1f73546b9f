/*
 * Callback receiving a request's integer result code with accompanying text.
 */
package belbedex.ibo.fm.belbedex.state;

public interface ResultListener {

    /**
     * 请求的结果
     */
    void onResult(int result, String info);
}
